/*
 * Binds the exchange record list and its empty-state text onto an ExchangeRecordActivity, failing
 * with the quoted field name if either id is missing. unbind sets both fields back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
		target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
		target.tvEmpty = null;
	}
}
