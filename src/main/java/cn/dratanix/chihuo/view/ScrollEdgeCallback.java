/*
 * Declares two yes-or-no queries for reporting whether scrolling reached an edge.
 */
package cn.dratanix.chihuo.view;

public interface ScrollEdgeCallback {
    boolean isAtTop();

    boolean isAtBottom();
}
