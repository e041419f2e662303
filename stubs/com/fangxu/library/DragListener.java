// Stand-in for DragFooterView's (com.fangxu.library) DragListener: the content was dragged past its end.
package com.fangxu.library;

public interface DragListener {
    void onDragEvent();
}
