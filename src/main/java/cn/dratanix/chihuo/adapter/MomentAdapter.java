/*
 * Drives a RecyclerView feed of posts: each row is inflated as a MomentImageViewHolder and filled
 * with avatar, nickname, relative time, follow state, text with coloured clickable #topic# runs,
 * an image grid, comment and like counts, and an address. The list is typed T, but binding, the
 * follow callbacks and deletion all cast each element to AllMomentBean.MsgBean.DataBean, so the
 * list must hold only those beans. Taps either start an activity (profile, post detail, topic
 * feed, photo viewer) or enqueue a Retrofit call (follow, unfollow, delete, like). Those callbacks
 * change the shared list and then call notify methods so the rows are bound again. replaceData,
 * addData, removeItem and clear keep the list and the adapter notifications in step.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.IMPersonDetailActivity;
import cn.dratanix.chihuo.activity.MomentDetailActivity;
import cn.dratanix.chihuo.activity.PhotoViewActivity;
import cn.dratanix.chihuo.activity.TopicMomentActivity;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.clickable.ClickableMovementMethod;
import cn.dratanix.chihuo.clickable.ColoredClickableSpan;
import cn.dratanix.chihuo.domain.ActionItem;
import cn.dratanix.chihuo.holder.MomentImageViewHolder;
import cn.dratanix.chihuo.holder.MomentViewHolder;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ClipboardUtils;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.SpannableStringUtils;
import cn.dratanix.chihuo.util.TimeUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.ActionPopupWindow;
import cn.dratanix.chihuo.view.MultiImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 朋友圈
 */
public class MomentAdapter<T> extends RecyclerView.Adapter {
    /**
     * Live backing list. getData returns this same list, so a caller that changes it directly must
     * also call the matching notify method.
     */
    private List<T> data = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;

    private ActionPopupWindow popupWindow;

    /**
     * Read once at construction. The follow and unfollow clicks read it again only when it is
     * empty, while deleteMoment and toggleSupport read a fresh token on every call.
     */
    private String token;

    /**
     * Tag for the LogUtil.e calls that log every successful response body.
     */
    private final String logTag = "MomentAdapter";

    /**
     * Stores the context that every click handler uses to start activities, and caches the saved
     * token.
     */
    public MomentAdapter(Context ct) {
        super();
        context = ct;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        token = SpUtils.getToken();
    }

    /**
     * Always inflates moment_item_total into a MomentImageViewHolder, whatever viewType is passed.
     * bindMomentViewHolder casts back to that class, so the two must change together.
     */
    public MomentViewHolder createMomentViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_item_total, parent, false);

        MomentViewHolder holder = new MomentImageViewHolder(itemView);

        return holder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMomentViewHolder(parent, viewType);
    }

    /**
     * The inherited implementation returns 0 for every position, so the feed has a single view
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMomentViewHolder((MomentViewHolder) holder, position);
    }

    /**
     * Runs on every rebind, including the notifyDataSetChanged calls made by the network
     * callbacks. Each listener is set again here, so a recycled holder never keeps handlers from
     * the row it showed before.
     */
    public void bindMomentViewHolder(final MomentViewHolder holder, final int position) {
        MomentImageViewHolder imageHolder = (MomentImageViewHolder) holder;
        // A null element leaves the holder exactly as it was last bound.
        final AllMomentBean.MsgBean.DataBean moment = (AllMomentBean.MsgBean.DataBean) data.get(position);
        if (moment != null) {
            ImageLoader2.loadImage(moment.avatar, imageHolder.ivUserAvatar);
            imageHolder.tvNickName.setText(moment.nickName);
            imageHolder.tvMomentTime.setText(TimeUtils.getRelativeTime(moment.created_at));

            // fans values 1 and 2 show the unfollowed look and wire the follow call. Values 3 and
            // 4 show the followed look and wire the unfollow call. The callbacks later write 1 or
            // 3 into this field.
            if (1 == moment.fans) {
                imageHolder.ivAttention.setImageResource(R.mipmap.moment_attention_icon);
                imageHolder.tvAttention.setText("关注");
                bindAddAttentionClick(imageHolder.llAddOrCancelAttention, imageHolder.ivAttention, imageHolder.tvAttention, moment);
            } else if (2 == moment.fans) {
                imageHolder.ivAttention.setImageResource(R.mipmap.moment_attention_icon);
                imageHolder.tvAttention.setText("关注");
                bindAddAttentionClick(imageHolder.llAddOrCancelAttention, imageHolder.ivAttention, imageHolder.tvAttention, moment);
            } else if (3 == moment.fans) {
                imageHolder.ivAttention.setImageResource(R.mipmap.moment_attention_selected_icon);
                imageHolder.tvAttention.setText("已关注");
                bindCancelAttentionClick(imageHolder.llAddOrCancelAttention, imageHolder.ivAttention, imageHolder.tvAttention, moment);
            } else if (4 == moment.fans) {
                imageHolder.ivAttention.setImageResource(R.mipmap.moment_attention_selected_icon);
                imageHolder.tvAttention.setText("已关注");
                bindCancelAttentionClick(imageHolder.llAddOrCancelAttention, imageHolder.ivAttention, imageHolder.tvAttention, moment);
            }

            //如果是用户自己，显示更多
            if (moment.id == SpUtils.getInt("userID", 0)) {
                imageHolder.llAddOrCancelAttention.setVisibility(View.INVISIBLE);
                imageHolder.ivMomentMore.setVisibility(View.VISIBLE);
            } else {
                imageHolder.llAddOrCancelAttention.setVisibility(View.VISIBLE);
                imageHolder.ivMomentMore.setVisibility(View.INVISIBLE);
            }


            if (!TextUtils.isEmpty(moment.content)) {
                //判断topic是否有内容,有的话遍历所有，显示对应标签颜色
                if (moment.circle_topic != null && !moment.circle_topic.isEmpty()) {
                    String content = moment.content;
                    for (int i = 0; i < moment.circle_topic.size(); i++) {
                        //用空字符把内容分割开来，把所有话题部分（例如#你好#）替换成一个空字符，留出位置
                        content = content.replace("#" + moment.circle_topic.get(i) + "#", "\0");
                    }

                    // Example: topics [早餐, 午餐] and "早上好#早餐#吃了#午餐#" become "早上好\0吃了\0", which splits
                    // into ["早上好", "吃了", ""]. The loop below then appends each piece followed by the
                    // topic with the same index, rebuilding the original order. A leading topic
                    // leaves an empty first piece, so it still lands first.
                    String[] temp = content.split("\0", -1);

                    //放在spannablestring中，并给话题设置颜色,点击响应
                    SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
                    builder.append("");

                    //当遇到以话题开头和结尾时数组为空的边界条件
                    if (moment.circle_topic.size() == 1 && temp.length == 0) {
                        builder.append("#" + moment.circle_topic.get(0) + "#").setForegroundColor(Color.parseColor("#1bcacc")).setClickSpan(new ColoredClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(context, TopicMomentActivity.class);
                                intent.putExtra("topicName", moment.circle_topic.get(0));
                                context.startActivity(intent);
                            }
                        });
                    }

                    for (int i = 0; i < temp.length; i++) {
                        //添加文字内容
                        builder.append(temp[i]);

                        //添加话题内容，需要话题数比逗号数多一个
                        if (i <= moment.circle_topic.size() - 1) {
                            // The index is copied into a final local so each anonymous span opens
                            // its own topic.
                            final int index = i;
                            //加话题内容
                            builder.append("#" + moment.circle_topic.get(i) + "#").setForegroundColor(Color.parseColor("#1bcacc")).setClickSpan(new ColoredClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, TopicMomentActivity.class);
                                    intent.putExtra("topicName", moment.circle_topic.get(index));
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }

                    //显示内容，使得#内容#有不同颜色
                    imageHolder.tvMomentContent.setText(builder.create());
                } else {
                    imageHolder.tvMomentContent.setText(moment.content);
                }

                //长按复制
                final ClickableMovementMethod movementMethod = new ClickableMovementMethod(Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
                imageHolder.tvMomentContent.textView.setMovementMethod(movementMethod);
                imageHolder.tvMomentContent.textView
                        .setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Copies only while the movement method reports idle, and then
                                // consumes the long press. Otherwise it is left unconsumed.
                                if (movementMethod.isIdle()) {
                                    ClipboardUtils.copyText(imageHolder.tvMomentContent.textView.getText()
                                            .toString().trim());
                                    ToastUtils.showToast("内容已复制到剪贴板");
                                    return true;
                                }
                                return false;
                            }
                        });

                // Reads sid from the list at tap time, using the position captured at bind.
                imageHolder.tvMomentContent.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i =new Intent(context,MomentDetailActivity.class);
                        i.putExtra("momentId",((AllMomentBean.MsgBean.DataBean) data.get(position)).sid);
                        context.startActivity(i);
                    }
                });
            }

            imageHolder.tvMomentContent.setVisibility(TextUtils.isEmpty(moment.content) ? View.GONE : View.VISIBLE);

            //图片处理
            if (moment.newPicLink != null && moment.newPicLink.size() > 0) {
                imageHolder.multiImageView.setVisibility(View.VISIBLE);
                imageHolder.multiImageView.setList(moment.newPicLink);

                imageHolder.multiImageView.setOnItemImageClickListener(new MultiImageView.OnItemImageClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putExtra("pictures", moment.newPicLink);
                        intent.putExtra("position", pos);
                        context.startActivity(intent);
                    }
                });
            } else {
                imageHolder.multiImageView.setVisibility(View.GONE);
            }

            // These counts come straight from the bean. toggleSupport edits them locally before
            // its request returns, and the rebind shows the new values here.
            imageHolder.tvMomentComment.setText(String.valueOf(moment.comment));
            imageHolder.tvMomentSupport.setText(String.valueOf(moment.praise));

            // is_vote 0 shows the plain icon and 1 the selected one. Any other value leaves the
            // icon unchanged.
            if (moment.is_vote == 0) {
                imageHolder.ivMomentSupport.setImageResource(R.mipmap.moment_support_icon);
            } else if (1 == moment.is_vote) {
                imageHolder.ivMomentSupport.setImageResource(R.mipmap.moment_support_selected_icon);
            }

            holder.momentPopupWindow.update();
            // A new listener is attached on each bind so its captured position matches the row
            // just bound.
            holder.momentPopupWindow.setListener(new MomentPopupClickListener(position));

            imageHolder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, IMPersonDetailActivity.class);
                    i.putExtra("userID", moment.id);
                    context.startActivity(i);
                }
            });

            imageHolder.tvNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, IMPersonDetailActivity.class);
                    i.putExtra("userID", moment.id);
                    context.startActivity(i);
                }
            });


            imageHolder.llMomentComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, MomentDetailActivity.class);
                    i.putExtra("momentId", ((AllMomentBean.MsgBean.DataBean) data.get(position)).sid);
                    context.startActivity(i);
                }
            });

            imageHolder.llMomentSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSupport(moment);
                }
            });

            //设置更多的点击
            imageHolder.ivMomentMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks ownership again at tap time before showing the popup.
                    if (holder.momentPopupWindow != null && moment.id == SpUtils.getInt("userID", 0)) {
                        holder.momentPopupWindow.show(v);
                    }
                }
            });

            //设置地址的显示
            if(!"".equals(moment.pos)&&! "正在定位".equals(moment.pos)) {
                holder.tvShowAddress.setText(moment.pos);
                holder.tvShowAddress.setVisibility(View.VISIBLE);
            } else {
                holder.tvShowAddress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the token again only if the cached one is empty, then sends the unfollow request
     * with the tapped row's views.
     */
    private void bindCancelAttentionClick(LinearLayout llAddOrCancelAttention, final ImageView ivAttention, final TextView tvAttention, final AllMomentBean.MsgBean.DataBean moment) {
        llAddOrCancelAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    token = SpUtils.getToken();
                }
                cancelAttention(token, moment, ivAttention, tvAttention);
            }
        });
    }

    /**
     * Mirror of bindCancelAttentionClick that sends the follow request instead.
     */
    private void bindAddAttentionClick(LinearLayout llAddOrCancelAttention, final ImageView ivAttention, final TextView tvAttention, final AllMomentBean.MsgBean.DataBean moment) {
        llAddOrCancelAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    token = SpUtils.getToken();
                }
                addAttention(token, moment, ivAttention, tvAttention);
            }
        });
    }

    /**
     * The token parameter shadows the field. Only an HTTP success whose status_code equals "10200"
     * changes state. In that case fans is set to 1 on every bean with the same author id, so all
     * of that user's posts turn back to unfollowed on the rebind. The tapped views are also
     * updated directly. Other codes and failures change nothing and show nothing.
     */
    private void cancelAttention(String token, final AllMomentBean.MsgBean.DataBean moment, final ImageView ivAttention, final TextView tvAttention) {
        Call<String> call = ApiClient.getApiService().cancelAttention(token, moment.id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    String statusCode = JsonUtil.getString(response.body(), "status_code");
                    if ("10200".equals(statusCode)) {
                        ToastUtils.showToast("取关成功");
                        tvAttention.setText("关注");
                        // Matches by author id rather than by position, so duplicates of one
                        // author are all updated.
                        for (int i = 0; i < data.size(); i++) {
                            AllMomentBean.MsgBean.DataBean realDataBean = (AllMomentBean.MsgBean.DataBean) data.get(i);
                            if (moment.id == realDataBean.id) {
                                realDataBean.fans = 1;
                            }
                        }
                        notifyDataSetChanged();
                        ivAttention.setImageResource(R.mipmap.moment_attention_icon);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * A status_code of "10100" sets fans to 3 on every bean by that author and rebinds. Any other
     * code shows a failure toast, as does a transport failure. A non-successful HTTP response
     * shows nothing.
     */
    private void addAttention(String token, final AllMomentBean.MsgBean.DataBean moment, final ImageView ivAttention, final TextView tvAttention) {
        Call<String> call = ApiClient.getApiService().addAttention(token, moment.id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());

                    String statusCode = JsonUtil.getString(response.body(), "status_code");
                    if ("10100".equals(statusCode)) {
                        ToastUtils.showToast("添加关注成功");
                        tvAttention.setText("已关注");
                        for (int i = 0; i < data.size(); i++) {
                            AllMomentBean.MsgBean.DataBean realDataBean = (AllMomentBean.MsgBean.DataBean) data.get(i);
                            if (moment.id == realDataBean.id) {
                                realDataBean.fans = 3;
                            }
                        }
                        notifyDataSetChanged();
                        ivAttention.setImageResource(R.mipmap.moment_attention_selected_icon);
                    } else {
                        ToastUtils.showToast("添加关注失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("添加关注失败，可能是网络原因");
            }
        });
    }

    /**
     * Counts every element, including null ones that bind to nothing.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Clears the list before copying from the argument. Passing getData() itself would therefore
     * leave the list empty.
     */
    public void replaceData(Collection<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The insert is announced at the old end only when addAll reports a change. For example, 5
     * items plus 3 new ones gives notifyItemRangeInserted(5, 3). An empty collection triggers no
     * notification.
     */
    public void addData(Collection<T> moreData) {
        int dataCount = data.size();
        if (data.addAll(moreData)) {
            notifyItemRangeInserted(dataCount, moreData.size());
        }
    }

    /**
     * Rows after the removed one are bound again because their listeners captured old positions.
     * For example, removing index 3 of 10 leaves 9 items and refreshes the range (3, 6). Removing
     * the last index, 9, makes position equal the new size, so no range change is sent.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        if (position != getData().size()) {
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * One instance is made per bind, holding the position of that row. Index 0 deletes the post,
     * and indexes 1 and 2 only show a toast with the position.
     */
    private class MomentPopupClickListener implements ActionPopupWindow.OnActionClickListener {
        private long lastClickTime = 0;
        private int position;

        public MomentPopupClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onActionClick(ActionItem item, int index) {
            switch (index) {
                case 0:
                    deleteMoment(position);
                    break;
                case 1:
                    ToastUtils.showToast("第二个" + position);
                    break;
                case 2:
                    ToastUtils.showToast("第三个" + position);
                    break;
            }
        }
    }


    /**
     * The bean is looked up by position when the action is chosen. When the response's status_code
     * is "04700", List.remove(Object) removes that bean by equality rather than by index, so rows
     * shifted during the request do not change which post is dropped. Without a token no request
     * is made.
     */
    private void deleteMoment(final int position) {
        String token = SpUtils.getToken();
        final AllMomentBean.MsgBean.DataBean moment = (AllMomentBean.MsgBean.DataBean) data.get(position);
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().deleteMoment(moment.sid, token);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        String status = JsonUtil.getString(response.body(), "status_code");
                        if ("04700".equals(status)) {
                            ToastUtils.showToast("删除成功");
                            data.remove(moment);
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Toggles like state before the server answers. For example, is_vote 0 with praise 4 becomes 1
     * and 5, while 1 with 5 becomes 0 and 4. A praise of 0 is never decremented below zero. The
     * rebind runs before the request, and the response does not change the bean afterwards.
     * Without a token nothing changes.
     */
    private void toggleSupport(final AllMomentBean.MsgBean.DataBean bean) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            //状态判断
            if (bean.is_vote == 0) {
                bean.is_vote = 1;
                //如果是手动加的1，就相应的加1
                bean.praise++;
            } else if (1 == bean.is_vote) {
                bean.is_vote = 0;
                //点赞数不减到负数
                if (bean.praise >= 1) {
                    bean.praise--;
                }
            }

            notifyDataSetChanged();

            // The same upvote endpoint is called whichever way the state was toggled.
            Call<String> call = ApiClient.getApiService().upvoteFood(token, bean.sid);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        String status = JsonUtil.getString(response.body(), "status_code");
                        if ("01900".equals(status)) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }
}
