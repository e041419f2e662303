/*
 * Builds the discovery page. initData starts two independent requests: one keyed by the stored
 * user id loads banner images and titles and, on status "05300", hands them to the Banner with a
 * Glide-backed loader; the other, keyed by the token, loads hot articles and circle topics into
 * pickData and, on "20000", fills both no-scroll lists. Clicks on a banner or article open
 * ArticleDetailActivity with a URL built from BuildConfig.baseUrl, a topic click opens
 * TopicMomentActivity with the topic name, and five fixed entry areas open topic, subject or
 * nearby screens through onEntryClick.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.ArticleDetailActivity;
import cn.dratanix.chihuo.activity.NearbyActivity;
import cn.dratanix.chihuo.activity.SubjectActivity;
import cn.dratanix.chihuo.activity.TopicActivity;
import cn.dratanix.chihuo.activity.TopicMomentActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.DiscoveryImagesBean;
import cn.dratanix.chihuo.bean.PickOtherBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.view.NoScrollListView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 这个类是完成发现页的fragment
 */

public class PickFragment extends BaseCommonFragment {

    /**
     * Set by ButterKnife.bind in createView and cleared by the view binder's unbind; the banner
     * and the two lists are filled later by the request callbacks.
     */
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.nslv_article)
    NoScrollListView articleList;
    @Bind(R.id.iv_middle_picture)
    ImageView middlePicture;
    @Bind(R.id.nslv_hot_topic)
    NoScrollListView hotTopicList;
    private final String TAG = "PickFragment";
    /**
     * Holds the last parsed response so the list click listeners can map a position back to the
     * same article or topic the adapters show.
     */
    private PickOtherBean pickData;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_pick, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // The two loads are independent and may finish in either order; neither depends on the
        // other.
        loadBanners();
        loadPickData();
    }

    /***
     * 完成加载热门话题和热门文章的数据方法
     */
    private void loadPickData() {
        String token = SpUtils.getToken();
        // No token means no request, so both lists stay empty.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getPickData(token)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                pickData = JsonUtil.fromJson(response.body(), PickOtherBean.class);
                                // Only status "20000" fills the lists; articles are set up before
                                // topics, and both read from pickData.msg.
                                if ("20000".equals(pickData.status_code)) {
                                    showArticles();
                                    showTopics();
                                }

                            }
                        }

                        // Failures are ignored: no toast, no log, and the lists stay empty.
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }
    }

    /***
     * 展示热门话题的方法
     */
    private void showTopics() {
        hotTopicList.setAdapter(new TopicAdapter(pickData.msg.circleTopic));
        hotTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes circleTopic, the same list handed to TopicAdapter; only the
                // topic name is passed on, as the "topicName" extra.
                PickOtherBean.MsgBean.CircleTopicBean bean = pickData.msg.circleTopic.get(i);
                Intent intent = new Intent(activity, TopicMomentActivity.class);
                intent.putExtra("topicName", bean.topic);
                activity.startActivity(intent);
            }
        });
    }

    /***
     * 展示热门文章的方法
     */
    private void showArticles() {
        // The adapter and the click listener both read pickData.msg.goodArticle, so a row position
        // is also an index into that list.
        articleList.setAdapter(new ArticleAdapter(pickData.msg.goodArticle));
        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The detail URL is baseUrl followed by "api/subject_detail/" and the article id,
                // so id 42 becomes baseUrl + "api/subject_detail/42".
                String linkUrl = BuildConfig.baseUrl + "api/subject_detail/" + pickData.msg.goodArticle.get(i).id;
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("linkUrl", linkUrl);
                activity.startActivity(intent);
            }
        });
    }

    /***
     * 加载轮播图
     */
    private void loadBanners() {
        // The user id comes from preferences with 0 as default, and 0 is treated as no user, so
        // the banner request is skipped.
        int userId = SpUtils.getInt("userID", 0);
        if (userId != 0) {
            ApiClient.getApiService().getDiscoveryImages(userId)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                DiscoveryImagesBean images = JsonUtil.fromJson(response.body(), DiscoveryImagesBean.class);
                                // Only status "05300" shows the banner; other codes and failures
                                // leave it without images.
                                if ("05300".equals(images.status_code)) {
                                    showBanners(images);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }

    }

    /***
     * 为banner控件设置图片
     */
    private void showBanners(final DiscoveryImagesBean images) {
        // imgUrls and titles are filled in the same loop, so entry i of both comes from
        // images.msg.get(i) and a banner position maps back to that element; each imgUrl is a path
        // appended to baseUrl.
        ArrayList<String> imgUrls = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < images.msg.size(); i++) {
            String url = BuildConfig.baseUrl + images.msg.get(i).imgUrl;
            imgUrls.add(url);
            String title = images.msg.get(i).title;
            titles.add(title);
        }
        //设置banner样式
        banner.setBannerStyle(3)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //设置图片集合
                .setImages(imgUrls)
                .setBannerTitles(titles)
                //设置banner动画效果
                .setBannerAnimation(Transformer.DepthPage)
                //设置自动轮播
                .isAutoPlay(true)
                //设置轮播时间
                .setDelayTime(2500)
                //设置指示器位置（当banner模式中有指示器时）

                .setIndicatorGravity(6)

                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes images.msg, whose linkUrl, like imgUrl, is a path
                        // relative to baseUrl.
                        Intent intent = new Intent(activity, ArticleDetailActivity.class);
                        intent.putExtra("linkUrl", BuildConfig.baseUrl + images.msg.get(position).linkUrl);
                        startActivity(intent);
                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    /***
     * 当点击删频类布局时的事件
     *
     * @param view
     */
    @OnClick({R.id.ll_topic, R.id.ll_subject, R.id.ll_nearby, R.id.rl_more_article, R.id.rl_more_hot_topic})
    public void onEntryClick(View view) {
        // Both ll_topic and rl_more_hot_topic open TopicActivity, and both ll_subject and
        // rl_more_article open SubjectActivity; any other id leaves intent null and nothing
        // starts.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_topic:
                intent = new Intent(activity, TopicActivity.class);
                break;
            case R.id.ll_subject:
                intent = new Intent(activity, SubjectActivity.class);
                break;
            case R.id.ll_nearby:
                intent = new Intent(activity, NearbyActivity.class);
                break;
            case R.id.rl_more_article:
                intent = new Intent(activity, SubjectActivity.class);
                break;
            case R.id.rl_more_hot_topic:
                intent = new Intent(activity, TopicActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shows one hot article per row: its title, the dis text as description, and the picture
     * loaded from baseUrl plus imgUrl.
     */
    private class ArticleAdapter extends BaseListAdapter<PickOtherBean.MsgBean.GoodArticleBean> {
        public ArticleAdapter(List<PickOtherBean.MsgBean.GoodArticleBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new ArticleHolder();
        }

        class ArticleHolder extends BaseViewHolder {


            private ImageView articleImage;
            private TextView articleTitle;
            private TextView articleDescription;

            @Override
            public void refreshHolderView(Object data) {
                bindArticle((PickOtherBean.MsgBean.GoodArticleBean) data);
            }

            @Override
            public View initHolderView() {
                // Inflated once per holder with the activity context; the three child views are
                // looked up here so each bind only sets values.
                View view = View.inflate(activity, R.layout.item_pick_article, null);

                articleImage = (ImageView) view.findViewById(R.id.iv_article);
                articleTitle = (TextView) view.findViewById(R.id.tv_article_title);
                articleDescription = (TextView) view.findViewById(R.id.tv_article_description);
                return view;
            }

            public void bindArticle(PickOtherBean.MsgBean.GoodArticleBean bean) {
                articleTitle.setText(bean.title);
                articleDescription.setText(bean.dis);
                ImageLoader2.load(BuildConfig.baseUrl + bean.imgUrl, articleImage);
            }
        }
    }

    /**
     * Shows one circle topic per row with its picture, name, description and participant count.
     */
    private class TopicAdapter extends BaseListAdapter<PickOtherBean.MsgBean.CircleTopicBean> {
        public TopicAdapter(List<PickOtherBean.MsgBean.CircleTopicBean> circleTopic) {
            super(circleTopic);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new TopicHolder();
        }

        class TopicHolder extends BaseViewHolder {
            ImageView topicImage;
            TextView topicTitle;
            TextView description;
            TextView joinCount;

            @Override
            public void refreshHolderView(Object data) {
                bindTopic((PickOtherBean.MsgBean.CircleTopicBean) data);
            }

            @Override
            public View initHolderView() {
                View view = View.inflate(activity, R.layout.item_pick_lv_topic, null);
                topicImage = (ImageView) view.findViewById(R.id.iv_topic);
                topicTitle = (TextView) view.findViewById(R.id.tv_topic);
                description = (TextView) view.findViewById(R.id.tv_topic_description);
                joinCount = (TextView) view.findViewById(R.id.tv_topic_join_count);
                return view;
            }

            public void bindTopic(PickOtherBean.MsgBean.CircleTopicBean bean) {
                topicTitle.setText(bean.topic);
                description.setText(bean.describe);
                // A joinCount of 15 renders as "已有15人参与".
                joinCount.setText("已有" + bean.joinCount + "人参与");
                ImageLoader2.load(BuildConfig.baseUrl + bean.picture, topicImage);
            }
        }
    }

    /**
     * The banner calls displayImage for each entry of imgUrls, so path is a full URL string; the
     * class is static and keeps no reference to the fragment, and Glide is given the application
     * context rather than the one passed in.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(App.getAppContext())
                    .load(path)
                    .into(imageView);
        }
    }
}
