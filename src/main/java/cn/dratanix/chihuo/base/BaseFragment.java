package cn.dratanix.chihuo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: the subclass builds its view in createView and fills it in initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected int position;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View createView(LayoutInflater inflater);

    public abstract void initData();

    /** The page has become the shown one: its data is loaded again from what was chosen before. */
    public void onShow() {
        if (getView() != null) {
            initData();
        }
    }
}
