// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnItemLongClickListener; positions exclude header views.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
