/*
 * Shows one moment: its author, text with clickable topic tags, images, like and comment counts, a
 * two-page pager with comment and like lists, a bottom bar for liking, and an input panel for
 * writing comments. initView reads the moment id from the intent, starts the detail request,
 * builds the pager and watches layout changes so it can close the comment panel when the keyboard
 * goes away. The parsed detail is kept in headerBean, which the follow, profile and bindMomentData
 * listeners read from. Clicks from all bound views arrive in onViewClicked, which dispatches by id
 * to Retrofit calls. Their callbacks update labels and icons here and, when tab 0 of
 * TabFragmentFactory's cache is a MomentFragment, its follow or like state too. Public setters,
 * count methods, finishRefresh and getFragments let other classes change the reply target, counts,
 * refresh state and pages.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.MomentDetailHeaderBean;
import cn.dratanix.chihuo.clickable.ClickableMovementMethod;
import cn.dratanix.chihuo.clickable.ColoredClickableSpan;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.factory.TabFragmentFactory;
import cn.dratanix.chihuo.fragment.BaseMomentDetailFragment;
import cn.dratanix.chihuo.fragment.MomentDetailCommentFragment;
import cn.dratanix.chihuo.fragment.MomentDetailSupportFragment;
import cn.dratanix.chihuo.fragment.MomentFragment;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ClipboardUtils;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.SpannableStringUtils;
import cn.dratanix.chihuo.util.TimeUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.MultiImageView;
import cn.dratanix.chihuo.view.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：圈子详情页
 */

public class MomentDetailActivity extends BaseActivity {

    @Bind(R.id.iv_user_avatar)
    CircleImageView userAvatar;                                     //用户头像

    @Bind(R.id.tv_nick_name)
    TextView nickName;                                              //用户昵称

    @Bind(R.id.tv_moment_time)
    TextView momentTime;                                            //发布时间

    @Bind(R.id.iv_attention)
    ImageView attentionIcon;                                        //关注图标

    @Bind(R.id.tv_attention)
    TextView attentionText;                                         //关注文本

    @Bind(R.id.tv_moment_content)
    TextView contentText;                                           //动态内容

    @Bind(R.id.multi_image_view)
    MultiImageView multiImageView;                                  //动态对应图片列表

    @Bind(R.id.rl_moment_detail_comment)
    RelativeLayout commentTab;                                      //评论按钮

    @Bind(R.id.rl_moment_detail_support)
    RelativeLayout supportTab;                                      //点赞按钮

    @Bind(R.id.tv_moment_detail_comment)
    TextView commentCountText;                                      //评论数量

    @Bind(R.id.tv_moment_detail_support)
    TextView supportCountText;                                      //点赞数量

    @Bind(R.id.iv_moment_detail_bottom_support)
    ImageView bottomSupportIcon;                                    //底部点赞按钮图标

    @Bind(R.id.tv_moment_detail_bottom_support)
    TextView bottomSupportText;                                     //底部点赞按钮文本

    @Bind(R.id.iv_spit)
    ImageView spitIcon;

    @Bind(R.id.vp_scroll)
    ViewPager viewPager;                                            //ViewPager

    @Bind(R.id.sl_root)
    ScrollableLayout rootLayout;                                    //可滚动的布局

    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout refreshLayout;                            //刷新控件

    @Bind(R.id.ll_soft_input)
    LinearLayout softInputLayout;                                   //键盘输入布局

    /**
     * Unlike the other bound fields this one is public, so code outside the activity can reach the
     * comment input directly.
     */
    @Bind(R.id.et_comment_content)
    public EditText commentEdit;                                          //评论内容输入框

    @Bind(R.id.iv_send_comment)
    ImageView sendCommentIcon;                                      //发送评论图标

    /**
     * Read from the intent extra momentId with default 0. onViewClicked checks for 0 before
     * following or unfollowing.
     */
    private int momentId;                                           //动态ID

    private Dialog loadingDialog;                                   //加载对话框

    /**
     * Null until the first detail response parses. It is assigned before the status check, so a
     * reply with another status_code still replaces it even though nothing gets bound.
     */
    private MomentDetailHeaderBean headerBean;                      //动态详情数据

    private int keyboardHeight;                                     //键盘的高度

    /**
     * Comparing with the last height lets the layout listener act only when the computed keyboard
     * height changes, not on every layout pass.
     */
    private int lastKeyboardHeight;                                 //上一次键盘高度

    private final String TAG = "MomentDetailActivity";              //LOG标记

    /**
     * Sent with each new comment. The bottom comment button resets it to 0 and replyToName to
     * empty, while setParentCommentId and setReplyToName let other code aim the next comment at an
     * existing one.
     */
    private int parentCommentId;                                    //父评论id

    private String replyToName;

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    /**
     * Index 0 is the comment page and index 1 the like page, matching pager positions. The refresh
     * handler, onPageSelected, sendComment and supportMoment all index into it by that order. The
     * getter returns this same list, not a copy.
     */
    private List<BaseMomentDetailFragment> fragments = new ArrayList<>();     //包含的Fragment集合

    public List<BaseMomentDetailFragment> getFragments() {
        return fragments;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * 获取标题栏的默认字符串
     * @return 默认标题栏的字符串
     */
    @Override
    public String getDefaultTitle() {
        return "详情";
    }

    @Override
    public View createContentView() {
        // Binding against the inflated view makes every bound field usable once this returns.
        // initView dereferences those fields, so it only works after this has run.
        View view = View.inflate(this, R.layout.activity_moment_detail, null);
        ButterKnife.bind(this, view);

        return view;
    }

    public int getMomentId() {
        return momentId;
    }

    /**
     * momentId is read first because the request needs it. The request is asynchronous, so
     * bindMomentData runs later, after setupViewPager and observeKeyboard have finished. An intent
     * without momentId loads moment 0.
     */
    @Override
    public void initView() {
        //获取动态ID
        momentId = getIntent().getIntExtra("momentId", 0);
        //初始化对话框
        loadingDialog = App.createLoadingDialog(this);
        //加载动态详情数据
        loadMomentDetail(momentId);
        //设置ViewPager
        setupViewPager();
        //监听键盘变化
        observeKeyboard();

        // Returns true only while the comment panel is visible, after hiding it, so that touch
        // counts as handled by rootLayout's listener. With the panel hidden it returns false and
        // leaves the touch to the layout's normal handling.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = false;
                if(softInputLayout.getVisibility() == View.VISIBLE){
                    hideCommentInput();
                    consume = true;
                }
                return consume;
            }
        });
    }

    /**
     * 监听键盘变化
     */
    private void observeKeyboard() {
        //判断键盘是否显示
        commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The keyboard height is estimated as screen height minus the bottom of the window's
            // visible frame. For example, with a screen height of 1920 and a visible bottom of
            // 1100 the result is 820; with the keyboard closed the bottom is near the screen
            // height and the result is small.
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                commentEdit.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = DensityUtil.getScreenHeight();
                //计算虚拟键盘的高度
                keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = keyboardHeight;

                    // Any new height under 200 counts as the keyboard having closed, so the panel
                    // is hidden too. A change from 820 to 0 hides it, while a change from 0 to 820
                    // leaves it alone. hideCommentInput does nothing if the panel is already gone.
                    if (keyboardHeight < 200) {
                        hideCommentInput();
                    }

                    // The frame edges are logged only when the height changed.
                    LogUtil.e(TAG, r.top + "");
                    LogUtil.e(TAG, r.bottom + "");
                }
            }
        });
    }

    /**
     * 加载动态详情数据
     * @param momentId 动态ID
     */
    private void loadMomentDetail(int momentId) {
        //获取token
        String token = SpUtils.getToken();
        //请求动态详情数据
        if(!TextUtils.isEmpty(token)) {
            // No request goes out without a saved token, so headerBean stays null and the header
            // views keep their layout defaults.
            ApiClient.getApiService().getMomentDetail(token, momentId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The views are filled only for a 2xx reply whose status_code is 12000. Other
                    // codes and non-2xx replies leave the screen unchanged and show no message.
                    if(response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        //解析json数据
                        headerBean = JsonUtil.parseObject(response.body(), MomentDetailHeaderBean.class);
                        //绑定数据
                        if("12000".equals(headerBean.status_code)) {
                            bindMomentData();
                        }
                    }
                }

                // A failed request changes nothing on screen.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        //滚动监听事件
        rootLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int maxY) {
            }
        });
        //设置下拉刷新一直在触发
        refreshLayout.setEnabledNextPtrAtOnce(true);
        //设置刷新最后时间
        refreshLayout.setLastUpdateTimeRelateObject(this);
        //刷新事件处理
        refreshLayout.setPtrHandler(new PtrHandler() {
            // Pull to refresh is allowed only on page 0 or 1. It also needs the ScrollableLayout
            // to report that it can be pulled and the library's default check to find the content
            // scrolled to its top.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //只有评论和点赞页可以下拉刷新
                if (viewPager.getCurrentItem() != 0 && viewPager.getCurrentItem() != 1) {
                    return false;
                }

                return rootLayout.canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads only the page on screen, and the size check skips pages not yet in the
                // list. Nothing here ends the refresh; finishRefresh is the method that calls
                // refreshComplete.
                if(fragments.size() > viewPager.getCurrentItem()) {
                    fragments.get(viewPager.getCurrentItem()).loadData();
                }
            }
        });
        // Keeps the pull header in place while the load is in progress.
        refreshLayout.setKeepHeaderWhenRefresh(true);
        //设置适配器
        MomentDetailPagerAdapter adapter = new MomentDetailPagerAdapter(getSupportFragmentManager());
        //添加Fragment
        fragments.add(MomentDetailCommentFragment.newInstance());
        // The adapter was created before these adds, but it reads fragments on every call, so it
        // sees both pages once setAdapter runs.
        fragments.add(MomentDetailSupportFragment.newInstance());
        //设置ViewPager的适配器
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The helper callback must point at the page on screen. Page 0 is set here because
        // onPageSelected does not fire for the page shown when the adapter is first set.
        rootLayout.getHelper().setCallback(fragments.get(0));
    }

    /**
     * Field initializers run during construction, before initView, so this listener already exists
     * when setupViewPager registers it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        //设置页面选中
        @Override
        public void onPageSelected(int position) {
            // Repoints the ScrollableLayout helper at the newly selected fragment, then restyles
            // the two header tabs: position 0 highlights comments, and any other position
            // highlights likes.
            rootLayout.getHelper().setCallback(fragments.get(position));
            //设置评论和点赞按钮状态
            if(position == 0) {
                commentTab.setBackgroundResource(R.drawable.rectangle_left_select_moment_detail);
                commentCountText.setTextColor(Color.parseColor("#ffffff"));
                supportTab.setBackgroundResource(R.drawable.rectangle_right_normal_moment_detail);
                supportCountText.setTextColor(Color.parseColor("#435356"));
            } else {
                commentTab.setBackgroundResource(R.drawable.rectangle_left_normal_moment_detail);
                commentCountText.setTextColor(Color.parseColor("#435356"));
                supportTab.setBackgroundResource(R.drawable.rectangle_right_select_moment_detail);
                supportCountText.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    };

    /**
     * Serves the activity's fragments list directly, so the page count is the list size at the
     * moment the pager asks.
     */
    public class MomentDetailPagerAdapter extends FragmentPagerAdapter {

        public MomentDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end yields null rather than throwing.
            return getCount() > position ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // The null check avoids a failure when refreshLayout is not bound.
        if(refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * 设置评论数量
     * @param commentCount 评论数量
     */
    public void setCommentCount(int commentCount) {
        // Produces text such as 评论（5） for a count of 5, in the same format bindMomentData uses for
        // the server count.
        commentCountText.setText("评论（" + commentCount + "）");
    }

    /**
     * 设置点赞数量
     * @param supportCount 点赞数量
     */
    public void setSupportCount(int supportCount) {
        // Uses the same 点赞（n） format as bindMomentData.
        supportCountText.setText("点赞（" + supportCount + "）");
    }

    /**
     * 绑定动态数据
     */
    private void bindMomentData() {
        //绑定头像
        ImageLoader2.loadImage(headerBean.msg.avatar, userAvatar);
        //绑定昵称
        nickName.setText(headerBean.msg.nickName);
        //绑定发布时间
        momentTime.setText(TimeUtils.getRelativeTime(headerBean.msg.created_at));
        //绑定是否关注该用户
        if(1 == headerBean.msg.fans) {
            // fans values 1 and 2 both show the unfollowed icon and 关注, and 3 and 4 both show the
            // followed icon and 已关注. Any other value leaves the views as the layout set them.
            // onViewClicked later reads this label to choose follow or unfollow.
            attentionIcon.setImageResource(R.mipmap.moment_attention_icon);
            attentionText.setText("关注");
        } else if(2 == headerBean.msg.fans) {
            attentionIcon.setImageResource(R.mipmap.moment_attention_icon);
            attentionText.setText("关注");
        } else if(3 == headerBean.msg.fans) {
            attentionIcon.setImageResource(R.mipmap.moment_attention_selected_icon);
            attentionText.setText("已关注");
        } else if(4 == headerBean.msg.fans) {
            attentionIcon.setImageResource(R.mipmap.moment_attention_selected_icon);
            attentionText.setText("已关注");
        }
        //如果当前用户就是动态发布者，隐藏添加关注按钮
        if(headerBean.msg.id == SpUtils.getInt("userID", 0)) {
            // The author's id is compared with the userID saved in preferences, default 0.
            // INVISIBLE keeps the space the follow views take in the layout.
            attentionIcon.setVisibility(View.INVISIBLE);
            attentionText.setVisibility(View.INVISIBLE);
        }
        //绑定九宫格图片
        if(headerBean.msg.newPicLink != null && !headerBean.msg.newPicLink.isEmpty()) {
            // Only the small URL of each picture goes to the grid, in list order, so grid position
            // i matches newPicLink index i. The viewer intent depends on that match.
            multiImageView.setVisibility(View.VISIBLE);
            ArrayList<String> smallImages = new ArrayList<>();
            for(int i=0; i<headerBean.msg.newPicLink.size(); i++) {
                //只添加小图
                smallImages.add(headerBean.msg.newPicLink.get(i).small);
            }
            multiImageView.setListMomentDetailList(smallImages);
            //设置单独的图片被点击
            multiImageView.setOnItemImageClickListener(new MultiImageView.OnItemImageClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The viewer gets the whole newPicLink list, not just the small URLs, plus the
                    // tapped index to start from.
                    Intent photoViewIntent = new Intent(MomentDetailActivity.this, PhotoViewActivity.class);
                    photoViewIntent.putExtra("detailActivityPictures", headerBean.msg.newPicLink);
                    photoViewIntent.putExtra("position", position);
                    startActivity(photoViewIntent);
                }
            });
        } else {                            //隐藏
            multiImageView.setVisibility(View.GONE);
        }
        //设置评论数量
        commentCountText.setText("评论（" + headerBean.msg.comment + "）");
        //设置点赞数量
        supportCountText.setText("点赞（" + headerBean.msg.praise + "）");
        //设置底部点赞按钮
        if(0 == headerBean.msg.is_vote) {
            // is_vote 0 sets the bottom button to 赞 and 1 sets it to 取消. supportMoment reads this
            // label back to decide which way a like flips, so these texts must match the ones it
            // compares against.
            bottomSupportText.setText("赞");
            bottomSupportIcon.setImageResource(R.mipmap.moment_support_icon);
        } else if(1 == headerBean.msg.is_vote) {
            bottomSupportText.setText("取消");
            bottomSupportIcon.setImageResource(R.mipmap.moment_support_selected_icon);
        }
        // Both colors passed in are the same. This one instance serves the topic spans and the
        // long-press check, and it is installed on contentText at the end of the method in both
        // branches.
        ClickableMovementMethod movementMethod = new ClickableMovementMethod(Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
        // With topics, the content is rebuilt as alternating plain pieces and colored clickable
        // #topic# pieces. Without topics, the raw content is shown as is.
        if(headerBean.msg.circle_topic.size() > 0) {                                //有话题的情况
            //取出所有的话题
            String contentOrigin = headerBean.msg.content;
            for(int i=0; i<headerBean.msg.circle_topic.size(); i++) {
                // Each "#topic#" marker is replaced by a NUL character so the split below leaves only
                // the plain text between topics. Example: content "a#x#b#y#" with topics [x, y]
                // splits into ["a", "b", ""], because the negative limit keeps trailing empty
                // strings.
                contentOrigin = contentOrigin.replace("#" + headerBean.msg.circle_topic.get(i) + "#", "\0");
            }
            //根据分隔符拆分
            String[] allContents = contentOrigin.split("\0", -1);

            // Topic i is appended after piece i for every i below the topic count. For example,
            // pieces [a, b, ""] with topics [x, y] give a#x#b#y#. The result matches the original
            // text only when the topics appear in the content in list order, once each.
            SpannableStringUtils.SpannableBuilder spannableBuilder = new SpannableStringUtils.SpannableBuilder();
            //拼接SpannableBuilder
            for (int i = 0; i < allContents.length; i++) {
                spannableBuilder.append(allContents[i]);
                //拼接话题字串
                if(i <= headerBean.msg.circle_topic.size() - 1) {
                    // Copying i into a final local gives each span's click its own topic index.
                    final int topicIndex = i;
                    spannableBuilder.append("#" + headerBean.msg.circle_topic.get(i) + "#")
                            .setForegroundColor(Color.parseColor("#1bcacc")).setClickSpan(
                            new ColoredClickableSpan() {
                                @Override
                                public void onClick(View v) {
                                    Intent topicMomentIntent = new Intent(MomentDetailActivity.this, TopicMomentActivity.class);
                                    topicMomentIntent.putExtra("topicName", headerBean.msg.circle_topic.get(topicIndex));
                                    startActivity(topicMomentIntent);
                                }
                            });
                }
            }

            //判断是否有内容
            if(!TextUtils.isEmpty(headerBean.msg.content)) {
                // The rebuilt text is shown only when the raw content is non-empty. Empty content
                // hides the text view even when topics exist.
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(spannableBuilder.create());
                contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The text is copied, trimmed, only when movementMethod.isIdle() returns
                        // true. Returning false reports the long click as not consumed.
                        if(movementMethod.isIdle()) {
                            ClipboardUtils.copyText(contentText.getText().toString().trim());
                            ToastUtils.showToast("内容已复制到剪贴板");
                        }
                        return false;
                    }
                });
            } else {
                contentText.setVisibility(View.GONE);
            }
        } else {                                                                    //没有话题的情况
            // Without topics the content is set directly, and the view keeps its layout visibility
            // even when the content is empty.
            contentText.setText(headerBean.msg.content);
        }

        contentText.setMovementMethod(movementMethod);
    }

    /**
     * 取消关注动态用户
     */
    private void cancelAttention() {
        //获取token
        String token = SpUtils.getToken();
        //取消关注动态用户
        if(!TextUtils.isEmpty(token)) {
            // Runs only with a saved token. On status_code 10200 the label and icon flip to 关注
            // and, if tab 0 of the cache is a MomentFragment, that author's fans state there is
            // set to false. Other codes and failures show nothing.
            ApiClient.getApiService().cancelAttention(token, headerBean.msg.id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        if("10200".equals(JsonUtil.getString(response.body(), "status_code"))) {
                            ToastUtils.showToast("取关成功");
                            //关注文本设置为"关注"
                            attentionText.setText("关注");
                            //关注图标设置为"关注"
                            attentionIcon.setImageResource(R.mipmap.moment_attention_icon);
                            //如果在广场，更改广场上关注状态
                            if(TabFragmentFactory.fragmentCache.get(0) instanceof MomentFragment) {
                                ((MomentFragment)TabFragmentFactory.fragmentCache.get(0)).updateFans(headerBean.msg.id, false);
                            }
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
     * 添加关注动态用户
     */
    private void addAttention() {
        // Returns until the detail has loaded, because the author id comes from headerBean.
        if(headerBean == null) {
            return;
        }
        // There is no token check here; the call goes out with whatever SpUtils returns.
        String token = SpUtils.getToken();
        //添加关注动态用户
        ApiClient.getApiService().addAttention(token, headerBean.msg.id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    LogUtil.e(TAG, response.body());
                    // Success is status_code 10100. Any other code in a 2xx reply shows 添加关注失败, a
                    // transport failure shows the network message, and a non-2xx reply shows
                    // nothing.
                    if("10100".equals(JsonUtil.getString(response.body(), "status_code"))) {
                        ToastUtils.showToast("添加关注成功");
                        //关注文本设置为"已关注"
                        attentionText.setText("已关注");
                        //关注图标设置为"已关注"
                        attentionIcon.setImageResource(R.mipmap.moment_attention_selected_icon);
                        //如果在广场，更改广场上关注状态
                        if(TabFragmentFactory.fragmentCache.get(0) instanceof MomentFragment) {
                            ((MomentFragment)TabFragmentFactory.fragmentCache.get(0)).updateFans(headerBean.msg.id, true);
                        }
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
     * These ids match the listeners in the generated binder, and each click arrives here already
     * debounced.
     */
    @OnClick({R.id.ll_moment_detail_bottom_comment, R.id.ll_moment_detail_bottom_support, R.id.iv_user_avatar,
            R.id.rl_moment_detail_comment, R.id.rl_moment_detail_support, R.id.ll_add_or_cancel_attention,
            R.id.iv_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_moment_detail_bottom_comment:
                // A new top-level comment: clearing parentCommentId and replyToName stops an
                // earlier reply target from carrying over into sendComment.
                parentCommentId = 0;
                replyToName = "";
                commentEdit.setHint("评论TA");
                showCommentInput();
                break;
            case R.id.ll_moment_detail_bottom_support:
                supportMoment();
                // The flag is set as soon as the request is sent, whatever the request's outcome.
                AppConfig.State.isUpdateFromSupport = true;
                break;
            case R.id.iv_user_avatar:
                if(headerBean != null) {
                    Intent mainPageIntent = new Intent(this, IMPersonDetailActivity.class);
                    mainPageIntent.putExtra("userID", headerBean.msg.id);
                    startActivity(mainPageIntent);
                }
                break;
            case R.id.rl_moment_detail_comment:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_moment_detail_support:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_add_or_cancel_attention:
                // The follow state is read from the label text, not from headerBean, so it
                // reflects the last successful follow or unfollow. A momentId of 0 blocks both
                // calls.
                if("已关注".equals(attentionText.getText().toString().trim())) {
                    //取消关注当前用户
                    if(momentId != 0) {
                        cancelAttention();
                    }
                } else {
                    //添加关注当前用户
                    if(momentId != 0) {
                        addAttention();
                    }
                }
                break;
            case R.id.iv_send_comment:
                //显示加载框
                if(loadingDialog != null) {
                    // The dialog is shown before validation, so the empty-text branch has to
                    // dismiss it again.
                    loadingDialog.show();
                }
                //发布动态评论逻辑
                String commentContent = commentEdit.getText().toString().trim();
                if(TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showToast("评论内容不能为空");
                    //关闭加载框
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    //发布评论
                    sendComment(commentContent);
                    // Set when the send starts, before the server replies.
                    AppConfig.State.isUpdateFromComment = true;
                }
                break;
        }
    }

    /**
     * 发布圈子评论
     * @param commentContent 评论内容
     */
    private void sendComment(String commentContent) {
        String token = SpUtils.getToken();
        if(!TextUtils.isEmpty(token)) {
            // On status_code 03500 the comment page (index 0) reloads, the panel hides and the
            // input clears. Any other code keeps the typed text. The dialog is dismissed in every
            // outcome, including the no-token branch.
            ApiClient.getApiService().addFoodComment(token, momentId, commentContent, parentCommentId, replyToName).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        if("03500".equals(JsonUtil.getString(response.body(), "status_code"))) {
                            ToastUtils.showToast("发布成功");
                            //重新加载评论Fragment数据
                            if(getFragments().size() > 0 && getFragments().get(0) != null) {
                                getFragments().get(0).loadData();
                            }
                            //隐藏输入框
                            hideCommentInput();
                            //清空上次的输入内容
                            commentEdit.setText("");
                        }
                    }
                    //关闭加载框
                    if(loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    //关闭加载框
                    if(loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示评论输入框
     */
    public void showCommentInput() {
        //判断是否已经显示
        int visibility = softInputLayout.getVisibility();
        //获取窗口服务调出虚拟键盘
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the panel is GONE. toggleSoftInput flips the keyboard rather than forcing
        // it open, so a second call while the panel is open must not reach it.
        if(View.GONE == visibility) {
            softInputLayout.setVisibility(View.VISIBLE);
            commentEdit.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏评论输入框
     */
    private void hideCommentInput() {
        int visibility = softInputLayout.getVisibility();
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the panel is VISIBLE. Together with the check in showCommentInput, this
        // keeps the panel and the keyboard opening and closing together.
        if(View.VISIBLE == visibility) {
            softInputLayout.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    /**
     * 为动态点赞
     */
    private void supportMoment() {
        //获取token
        String token = SpUtils.getToken();
        // Without a saved token nothing is sent and the button stays as it is.
        if(!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().upvoteFood(token, momentId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        // Liking and unliking use the same upvoteFood call. On status_code 01900
                        // the praise page reloads, and the bottom label decides which way the
                        // local state and the square list flip.
                        if("01900".equals(JsonUtil.getString(response.body(), "status_code"))) {
                            //重新加载点赞Fragment
                            fragments.get(1).loadData();
                            // For example, label 赞 becomes 取消 with the selected icon and the
                            // square entry is marked voted, and 取消 goes back to 赞 and unvoted. Any
                            // other label text changes nothing.
                            if("赞".equals(bottomSupportText.getText().toString().trim())) {
                                bottomSupportText.setText("取消");
                                bottomSupportIcon.setImageResource(R.mipmap.moment_support_selected_icon);
                                //设置广场页面点赞
                                if(TabFragmentFactory.fragmentCache.get(0) instanceof MomentFragment) {
                                    ((MomentFragment)TabFragmentFactory.fragmentCache.get(0)).setPraiseVoted(momentId, true);
                                }
                            } else if("取消".equals(bottomSupportText.getText().toString().trim())) {
                                bottomSupportText.setText("赞");
                                bottomSupportIcon.setImageResource(R.mipmap.moment_support_icon);
                                //设置广场页面点赞
                                if(TabFragmentFactory.fragmentCache.get(0) instanceof MomentFragment) {
                                    ((MomentFragment)TabFragmentFactory.fragmentCache.get(0)).setPraiseVoted(momentId, false);
                                }
                            }
                        }
                    }
                }

                // A failed like request leaves the button and counts as they were.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

}
