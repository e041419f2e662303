// Stand-in for RollViewPager (com.jude.rollviewpager) OnItemClickListener: a tap on the page at this position.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
