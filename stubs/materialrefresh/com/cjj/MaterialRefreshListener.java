/*
 * Stand-in for the unserved library com.cjj (pull-to-refresh layout): MaterialRefreshListener,
 * told by a MaterialRefreshLayout when the user asks for a refresh (pull down at the top) or for
 * more (pull up at the bottom while load-more is on), and when a refresh is finished.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    /** The list is to be loaded again; the caller ends it with finishRefresh. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The next page is wanted; the caller ends it with finishRefreshLoadMore. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** A refresh was finished (finishRefresh). */
    public void onfinish() {
    }
}
