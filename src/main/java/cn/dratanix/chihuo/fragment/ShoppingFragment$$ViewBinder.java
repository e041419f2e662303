/*
 * Looks up the LRecyclerView with id recycler_view in the given source and stores it in the
 * fragment's recyclerView field; unbind clears that field to null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ShoppingFragment$$ViewBinder<T extends cn.dratanix.chihuo.fragment.ShoppingFragment> implements ButterKnife.ViewBinder<T> {
    public ShoppingFragment$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (LRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
