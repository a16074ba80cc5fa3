package com.dratelor.mix.common.core.support.page;

/**
 * Paging parameters of the query BOs: the same 1-based page number and 1 to 500 rows (default 15)
 * as the splicing-task page.
 */
public abstract class Page extends SplicingTaskPage {
}
