/*
 * Fills the search screen's three tag clouds (history, hot and personal) from the server and turns
 * a tapped tag into a search on the host SearchActivity. createView binds the layouts, caches the
 * activity and the token, then starts one of two loaders chosen by AppConfig.State.searchType.
 * Each loader sends three independent asynchronous requests, and each response goes through
 * showTags and setTags into its own layout, so the order of arrival does not matter. The tag click
 * listener reads searchType again at tap time to choose a food or a sport search.
 */
package cn.dratanix.chihuo.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.SearchActivity;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.bean.HistoryOrHotSearchBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.view.flowlayout.FlowLayout;
import cn.dratanix.chihuo.view.flowlayout.TagAdapter;
import cn.dratanix.chihuo.view.flowlayout.TagFlowLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryAndHotSearchFragment extends BaseFragment {

    private final String logTag = "HistoryAndHotSearchFragment";

    /**
     * Filled by the generated view binder during createView; they must be bound before any
     * response arrives, because showTags writes into them.
     */
    @Bind(R.id.tag_flow_layout_history)
    TagFlowLayout historyTagLayout;
    @Bind(R.id.tag_flow_layout_hot)
    TagFlowLayout hotTagLayout;
    @Bind(R.id.tag_flow_layout_personal)
    TagFlowLayout personalTagLayout;

    private SearchActivity searchActivity;
    /**
     * Read once in createView; an empty token makes both loaders return without sending any
     * request, so all three layouts stay empty.
     */
    private String token;

    @Override
    public View createView(LayoutInflater inflater) {

        // Inflated without a parent, so the root takes no layout parameters from a container.
        View view = inflater.inflate(R.layout.fragment_search_history_and_hot, null);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the host is not a SearchActivity; tag clicks
        // depend on this reference.
        searchActivity = (SearchActivity) activity;
        token = SpUtils.getToken();
        // Type 0 loads the food lists through loadFoodTags and type 1 the sport lists through
        // loadSportTags. Any other value loads nothing.
        switch (AppConfig.State.searchType) {
            case 0: // 搜索食物
                loadFoodTags();
                break;
            case 1: // 搜索运动
                loadSportTags();
                break;
        }
        return view;
    }

    /**
     * Sport counterpart of loadFoodTags: hot, history and personal sport tags each land in their
     * own layout. onFailure is empty, so a failed request leaves that layout as it was.
     */
    private void loadSportTags() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getApiService().getHotSportTags(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                showTags(response, hotTagLayout);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

        ApiClient.getApiService().getSportSearchHistory(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                showTags(response, historyTagLayout);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

        ApiClient.getApiService().getPersonalSportTags(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                showTags(response, personalTagLayout);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * Sends three requests in parallel; the responses may come back in any order because each one
     * targets a different layout.
     */
    private void loadFoodTags() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getApiService().getHotFoodTags(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                showTags(response, hotTagLayout);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

        ApiClient.getApiService().getFoodSearchHistory(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                showTags(response, historyTagLayout);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

        ApiClient.getApiService().getPersonalFoodTags(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                showTags(response, personalTagLayout);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    private void showTags(Response<String> response, TagFlowLayout tagFlowLayout) {
        // Only a successful HTTP response is parsed; the body is logged, mapped to
        // HistoryOrHotSearchBean, and its msg list becomes the tags.
        if (response.isSuccessful()) {
            LogUtil.e(logTag, response.body());
            HistoryOrHotSearchBean tagBean = JsonUtil.fromJson(response.body(), HistoryOrHotSearchBean.class);
            setTags(tagFlowLayout, tagBean.msg);
        }
    }

    private void setTags(TagFlowLayout tagFlowLayout, final List<String> tags) {
        // Each tag is shown as its own TextView, inflated from item_tag_flow_layout and given the
        // tag string as its text.
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagView = (TextView) View.inflate(activity, R.layout.item_tag_flow_layout, null);
                tagView.setText(s);
                return tagView;
            }
        });
        // The listener keeps the same tags list as the adapter, so position indexes it directly:
        // for tags ["rice", "tea"], a tap at position 1 searches for "tea" and puts "tea" in the
        // search box.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // searchType is read at tap time, not when the tags were loaded; a value other
                // than 0 or 1 makes the tap do nothing.
                switch (AppConfig.State.searchType) {
                    case 0: // 搜索食物
                        searchActivity.searchFood(tags.get(position));
                        searchActivity.setSearchText(tags.get(position));
                        break;
                    case 1: // 搜索运动
                        searchActivity.searchSport(tags.get(position));
                        searchActivity.setSearchText(tags.get(position));
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }
}
