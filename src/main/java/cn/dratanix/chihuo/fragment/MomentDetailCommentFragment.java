/*
 * Lists the comments of the moment held by the host MomentDetailActivity and lets the user delete
 * their own comments and reply to others. onCreateView builds a RecyclerView with CommentAdapter
 * and a loading footer, then calls loadComments, which loadData also calls. A load with status
 * "01000" replaces the list, ends the activity's refresh and updates the activity's comment count.
 * When AppConfig.State.isUpdateFromComment is set, the same load also pushes the count to the
 * MomentFragment cached at index 0 of TabFragmentFactory.fragmentCache. Tapping your own comment
 * asks you to confirm a server delete; tapping anyone else's opens the activity's reply input.
 */
package cn.dratanix.chihuo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import cn.dratanix.chihuo.activity.SomeoneAllMomentActivity;
import cn.dratanix.chihuo.adapter.FooterAdapter;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.bean.MomentDetailCommentBean;
import cn.dratanix.chihuo.clickable.ClickableMovementMethod;
import cn.dratanix.chihuo.clickable.ColoredClickableSpan;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.factory.TabFragmentFactory;
import cn.dratanix.chihuo.holder.MomentDetailCommentViewHolder;
import cn.dratanix.chihuo.listener.EndlessRecyclerOnScrollListener;
import cn.dratanix.chihuo.listener.LoadingFooter;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.SpannableStringUtils;
import cn.dratanix.chihuo.util.TimeUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentDetailCommentFragment extends BaseMomentDetailFragment {

    private final String logTag = "MomentDetailCommentFragment";

    private RecyclerView recyclerView;
    private View rootView;
    /**
     * onLoad only calls the base implementation, so scrolling near the end behaves exactly as
     * EndlessRecyclerOnScrollListener does by itself.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoad(View currentView) {
            super.onLoad(currentView);
        }
    };
    private CommentAdapter adapter;
    private LoadingFooter footer;
    /**
     * The host activity, set in onCreateView; loads, deletes, replies and count updates all go
     * through it.
     */
    private MomentDetailActivity activity;
    /**
     * Holds the latest delete confirmation dialog; each confirmDelete call replaces it.
     */
    private AlertDialog dialog;

    public MomentDetailCommentFragment() {
    }

    public static MomentDetailCommentFragment newInstance() {
        return new MomentDetailCommentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (MomentDetailActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_moment_detail_comment, null);
        initView(rootView);
        return rootView;
    }

    public void initView(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Created as an inner-class instance, so the adapter can call this fragment's
        // openPersonDetail and confirmDelete and reach its activity.
        adapter = this.new CommentAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Every call creates the footer and adds it to the adapter built in that same call.
        footer = new LoadingFooter(getContext());
        adapter.addFooter(footer);
        loadComments();
    }

    // 加载评论
    private void loadComments() {
        final String token = SpUtils.getToken();
        final int momentId = activity.getMomentId();
        // With no token nothing is sent and refreshData is not called, so the activity's refresh
        // is not ended from here.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getApiService().getMomentComments(momentId, token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful HTTP response with status code "01000" changes the list; any
                // other response leaves the list and the refresh state unchanged.
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    MomentDetailCommentBean momentDetailCommentBean = JsonUtil.fromJson(response.body(), MomentDetailCommentBean.class);
                    if ("01000".equals(momentDetailCommentBean.status_code)) {
                        // Clearing before adding makes each load replace the list, so reloading
                        // after posting a comment shows each comment once instead of appending a
                        // second copy.
                        adapter.clearData();
                        adapter.addData(momentDetailCommentBean.msg);
                        refreshData();
                        // The count is the number of comments returned; for example, 5 entries in
                        // msg set the count to 5.
                        activity.setCommentCount(momentDetailCommentBean.msg.size());
                        // 更新首页的数据
                        BaseCommonFragment baseCommonFragment = TabFragmentFactory.fragmentCache.get(0);
                        if (baseCommonFragment instanceof MomentFragment) {
                            MomentFragment momentFragment = (MomentFragment) baseCommonFragment;
                            if (AppConfig.State.isUpdateFromComment) {
                                momentFragment.updateComment(momentId, momentDetailCommentBean.msg.size());
                                // Resetting the flag makes the update happen once; later reloads
                                // leave the home list alone until the flag is set again.
                                AppConfig.State.isUpdateFromComment = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure still ends the activity's refresh and shows a load-failed
                // toast; the list keeps its previous content.
                refreshData();
                ToastUtils.showToast("加载失败");
            }
        });
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void loadData() {
        loadComments();
    }

    @Override
    public void refreshData() {
        // getActivity is checked again here because the callback may run after the fragment is
        // detached, when getActivity returns null and the instanceof test fails.
        if (getActivity() instanceof MomentDetailActivity) {
            ((MomentDetailActivity) getActivity()).finishRefresh();
        }
    }

    // 打开个人详情
    private void openPersonDetail(int friendId) {
        Intent intent = new Intent(activity, IMPersonDetailActivity.class);
        intent.putExtra("userID", friendId);
        startActivity(intent);
    }

    // 打开某人的所有动态列表
    private void openSomeoneMoments(String nickname, int friendId) {
        Intent intent = new Intent(activity, SomeoneAllMomentActivity.class);
        intent.putExtra("nickName", nickname);
        intent.putExtra("userID", friendId);
        // Started through the host activity rather than the fragment; the nickname and id travel
        // under the "nickName" and "userID" extras.
        activity.startActivity(intent);
    }

    // 确认删除评论
    private void confirmDelete(final List<MomentDetailCommentBean.MsgBean> list, final int position) {
        // The item is taken now; deleteComment removes it from the list only after the server
        // confirms the delete.
        final MomentDetailCommentBean.MsgBean deleteMsg = list.get(position);
        // Only the positive button triggers the server delete; the negative one just dismisses the
        // dialog and leaves the list untouched.
        dialog = new AlertDialog.Builder(activity)
                .setMessage("是否要删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(deleteMsg);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    // 删除评论
    private void deleteComment(MomentDetailCommentBean.MsgBean momentCommentItem) {
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The delete is keyed by the comment's id field, not by its position in the list.
        ApiClient.getApiService().deleteMomentComment(momentCommentItem.id, token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    String status_code = JsonUtil.getString(response.body(), "status_code");
                    // "02200" is the only code taken as success; the item then leaves the list and
                    // the remaining size becomes the activity's comment count, so 3 comments minus
                    // one shows 2.
                    if ("02200".equals(status_code)) {
                        ToastUtils.showToast("删除成功");
                        activity.setCommentCount(adapter.removeItem(momentCommentItem));
                    } else {
                        ToastUtils.showToast("删除失败");
                    }
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("删除失败");
            }
        });
    }

    // 时刻详情评论列表Adapter
    public class CommentAdapter extends FooterAdapter<MomentDetailCommentBean.MsgBean> {
        /**
         * List.remove(Object) matches by equals, so the instance taken in confirmDelete is found
         * even if positions have moved; notifyDataSetChanged rebinds every row, and the returned
         * size is the count after removal.
         */
        private int removeItem(MomentDetailCommentBean.MsgBean item) {
            dataList.remove(item);
            notifyDataSetChanged();
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching it, because RecyclerView attaches item
            // views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.moment_detail_item_comment, parent, false);
            return new MomentDetailCommentViewHolder(itemView);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            final MomentDetailCommentBean.MsgBean msg = dataList.get(position);
            MomentDetailCommentViewHolder viewHolder = (MomentDetailCommentViewHolder) holder;
            // A null entry skips all binding, so the row keeps whatever a recycled holder showed
            // before.
            if (msg != null) {
                // 用户头像
                ImageLoader2.displayImage(msg.avatar, viewHolder.ivUserAvatar);
                viewHolder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPersonDetail(msg.uid);
                    }
                });
                // A toid of 0 shows just the author's name; otherwise the row reads "author 回复:
                // target", with both names colored and clickable, the first opening msg.uid and
                // the second msg.toid.
                if (msg.toid == 0) {
                    viewHolder.tvNickName.setText(msg.nickName);
                    viewHolder.tvNickName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPersonDetail(msg.uid);
                        }
                    });
                } else {
                    SpannableStringUtils.SpannableBuilder spannableBuilder = new SpannableStringUtils.SpannableBuilder();
                    spannableBuilder
                            .append(msg.nickName)
                            .setForegroundColor(Color.parseColor("#1bcacc"))
                            .setClickSpan(new ColoredClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    openPersonDetail(msg.uid);
                                }
                            })
                            .append(" 回复: ").setForegroundColor(Color.parseColor("#000000"))
                            .append(msg.nickName2)
                            .setForegroundColor(Color.parseColor("#1bcacc"))
                            .setClickSpan(new ColoredClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    openPersonDetail(msg.toid);
                                }
                            });
                    viewHolder.tvNickName.setText(spannableBuilder.create());
                }
                // Clickable spans in a TextView only receive taps through a movement method, so it
                // is set in both branches for the reply names to work.
                ClickableMovementMethod movementMethod = new ClickableMovementMethod(Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
                viewHolder.tvNickName.setMovementMethod(movementMethod);

                // 评论的用户的UserId与自己相同 则可删除自己的评论
                if (msg.uid == msg.tokenid) {
                    viewHolder.llAllItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured at bind time; because removeItem calls
                            // notifyDataSetChanged, the rows are rebound after each delete and the
                            // captured positions stay in step with dataList.
                            confirmDelete(dataList, position);
                        }
                    });
                } else {
                    viewHolder.llAllItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 打开评论输入框 回复某人
                            if (activity != null) {
                                // The reply input opens with the author's name as target and hint,
                                // and msg.uid is the value passed to setParentCommentId.
                                activity.setReplyToName(msg.nickName);
                                activity.setParentCommentId(msg.uid);
                                activity.commentEdit.setHint("回复 " + msg.nickName);
                                activity.showCommentInput();
                            }
                        }
                    });
                }
                viewHolder.tvCommentContent.setText(msg.comment);
                // 处理评论时间
                viewHolder.tvCommentTime.setText(TimeUtils.getRelativeTime(msg.created_at));
            }
        }
    }
}
