// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnNetWorkErrorListener: a tap on the footer's network-error hint.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
