/*
 * Inherits everything from SplicingTaskPage and declares no members of its own.
 */
package com.dratelor.mix.open.api.bo.splicing;

import com.dratelor.mix.common.core.support.page.SplicingTaskPage;

public class HPage extends SplicingTaskPage {
}
