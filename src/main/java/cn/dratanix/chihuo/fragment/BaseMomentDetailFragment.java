/*
 * Abstract support Fragment whose subclasses supply loadData and refreshData, along with any
 * ScrollHelper.ScrollableProvider methods.
 */
package cn.dratanix.chihuo.fragment;

import android.support.v4.app.Fragment;

import cn.dratanix.chihuo.view.ScrollHelper;

public abstract class BaseMomentDetailFragment extends Fragment implements ScrollHelper.ScrollableProvider {

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 刷新数据
     */
    public abstract void refreshData();

}
