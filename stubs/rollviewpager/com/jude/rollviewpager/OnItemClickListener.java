/*
 * Stand-in for the unserved library com.jude.rollviewpager (banner pager): told which banner was
 * tapped, by its position in the adapter's real items.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
