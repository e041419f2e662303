/*
 * Looks up the ListView with id lv_search_result in the given source and stores it in the
 * fragment's resultListView field; unbind sets that field back to null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class SearchResultFragment$$ViewBinder<T extends cn.dratanix.chihuo.fragment.SearchResultFragment> implements ButterKnife.ViewBinder<T> {
    public SearchResultFragment$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView uses the quoted field description when it reports a missing view.
        target.resultListView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'"), R.id.lv_search_result, "field 'lvSearchResult'");
    }

    @Override
    public void unbind(T target) {
        target.resultListView = null;
    }
}
