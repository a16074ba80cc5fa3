package com.dratelor.mix.ops.api.constant;

/**
 * Paging parameters; the same as the common Page.
 */
public abstract class Page extends com.dratelor.mix.common.core.support.page.Page {
}
