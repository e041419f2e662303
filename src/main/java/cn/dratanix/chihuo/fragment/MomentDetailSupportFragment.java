/*
 * Lists the users who liked the moment held by the host MomentDetailActivity and opens a user's
 * detail page when a row is tapped. onCreateView builds a RecyclerView with SupportAdapter and a
 * loading footer, then calls loadSupports, which loadData also calls. A response with status
 * "02300" replaces the list and sets the activity's like count. When
 * AppConfig.State.isUpdateFromSupport is set, the count also goes to the MomentFragment cached at
 * index 0, and the flag is cleared.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.IMPersonDetailActivity;
import cn.dratanix.chihuo.activity.MomentDetailActivity;
import cn.dratanix.chihuo.adapter.FooterAdapter;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.bean.MomentDetailSupportBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.factory.TabFragmentFactory;
import cn.dratanix.chihuo.holder.MomentDetailCommentViewHolder;
import cn.dratanix.chihuo.listener.EndlessRecyclerOnScrollListener;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.TimeUtils;

import com.github.jdsjlzx.view.LoadingFooter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentDetailSupportFragment extends BaseMomentDetailFragment {

    private final String logTag = "MomentDetailSupportFragment";

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * onLoad only defers to the base listener, so near-end scrolling behaves as
     * EndlessRecyclerOnScrollListener does on its own.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoad(View currentView) {
            super.onLoad(currentView);
        }
    };
    /**
     * This footer class comes from the com.github.jdsjlzx library.
     */
    private LoadingFooter footer;
    private SupportAdapter adapter;
    private MomentDetailActivity activity;

    public MomentDetailSupportFragment() {
    }

    public static MomentDetailSupportFragment newInstance() {
        return new MomentDetailSupportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException unless the host is a MomentDetailActivity, whose moment id and
        // counts this fragment uses.
        activity = (MomentDetailActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_moment_detail_support, null);
        initView();
        return rootView;
    }

    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Created as an inner-class instance, so row clicks can call this fragment's getActivity
        // and startActivity.
        adapter = this.new SupportAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Each call creates the footer and adds it to the adapter built in that same call.
        footer = new LoadingFooter(getContext());
        adapter.addFooter(footer);
        loadSupports();
    }

    // 加载赞
    private void loadSupports() {
        final String token = SpUtils.getToken();
        final int momentId = activity.getMomentId();
        // A missing token or a moment id of 0 sends nothing and ends no refresh.
        if (TextUtils.isEmpty(token) || momentId == 0) {
            return;
        }
        ApiClient.getApiService().getMomentSupports(momentId, token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The refresh ends as soon as any response arrives, before the status is checked,
                // so it also ends for error responses.
                refreshData();
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    MomentDetailSupportBean momentDetailSupportBean = JsonUtil.fromJson(response.body(), MomentDetailSupportBean.class);
                    // Only status "02300" updates the list; clearing first means a reload replaces
                    // the list instead of appending to it, and 4 entries in msg give a like count
                    // of 4.
                    if ("02300".equals(momentDetailSupportBean.status_code)) {
                        adapter.clearData();
                        adapter.addData(momentDetailSupportBean.msg);
                        activity.setSupportCount(momentDetailSupportBean.msg.size());
                        // 更新首页的数据
                        BaseCommonFragment baseCommonFragment = TabFragmentFactory.fragmentCache.get(0);
                        if (baseCommonFragment instanceof MomentFragment) {
                            MomentFragment momentFragment = (MomentFragment) baseCommonFragment;
                            // The flag is cleared after one push, so later reloads leave the home
                            // list alone until it is set again.
                            if (AppConfig.State.isUpdateFromSupport) {
                                momentFragment.updatePraise(momentId, momentDetailSupportBean.msg.size());
                                AppConfig.State.isUpdateFromSupport = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures are only logged and end the refresh; no toast is shown and the list
                // keeps its content.
                LogUtil.e(logTag, String.valueOf(t));
                refreshData();
            }
        });
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void loadData() {
        loadSupports();
    }

    @Override
    public void refreshData() {
        // Checked again because the callback can run after the fragment is detached, when
        // getActivity returns null.
        if (getActivity() instanceof MomentDetailActivity) {
            ((MomentDetailActivity) getActivity()).finishRefresh();
        }
    }

    // 时刻详情赞列表Adapter
    public class SupportAdapter extends FooterAdapter<MomentDetailSupportBean.MsgBean> {
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.moment_detail_item_support, parent, false);
            // Like rows reuse the comment holder type; bindItem touches only its avatar, nickname,
            // time and row views.
            return new MomentDetailCommentViewHolder(itemView);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            final MomentDetailSupportBean.MsgBean msg = dataList.get(position);
            MomentDetailCommentViewHolder viewHolder = (MomentDetailCommentViewHolder) holder;
            if (msg != null) {
                // 用户头像
                ImageLoader2.displayImage(msg.avatar, viewHolder.ivUserAvatar);
                // 用户昵称
                viewHolder.tvNickName.setText(msg.nickName);
                // Shows the like entry's updated_at as a relative time.
                viewHolder.tvCommentTime.setText(TimeUtils.getRelativeTime(msg.updated_at));
                // 打开某人详情页
                viewHolder.llAllItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), IMPersonDetailActivity.class);
                        // The like entry's msg.id is the value sent as the "userID" extra.
                        intent.putExtra("userID", msg.id);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
