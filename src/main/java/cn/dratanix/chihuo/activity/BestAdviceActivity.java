/*
 * Shows advised meals one entry at a time: each entry has its meal rows and a total calorie text,
 * and the left and right arrow frames page through the entries. initView sets up the
 * pull-to-refresh list and triggers a refresh, whose listener calls loadBestAdvice. That request
 * parses the reply into bestAdvice. When the reply carries the expected status code, it resets
 * currentIndex and shows entry 0 through showMealAt. onViewClicked moves currentIndex within
 * bestAdvice.msg, swaps the arrow icons and calls showMealAt for the new entry.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.BestAdviceAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.BestAdviceBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BestAdviceActivity extends BaseActivity {
    /**
     * Meal rows of the entry on screen; showMealAt reassigns it and hands it to mealAdapter.
     */
    public List<BestAdviceBean.MsgBean.MeallistBean> meals;
    @Bind(R.id.recycler_view_best_advice)
    LRecyclerView recyclerView;
    @Bind(R.id.tv_totalCalorie)
    TextView tvTotalCalorie;
    @Bind(R.id.fl_left)
    FrameLayout flLeft;
    @Bind(R.id.fl_right)
    FrameLayout flRight;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * LRecyclerView takes this wrapper as its adapter, but rows are changed only through
     * mealAdapter.
     */
    private LRecyclerViewAdapter adapter;
    private BestAdviceAdapter mealAdapter;
    /**
     * The last parsed reply. It stays null until the first successful HTTP response, which is why
     * onViewClicked checks for null before paging.
     */
    private BestAdviceBean bestAdvice;
    /**
     * Index into bestAdvice.msg of the entry on screen. The arrow clicks change it, and each
     * successful load resets it to 0.
     */
    private int currentIndex = 0;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_best_advice, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "最佳建议";
    }

    @Override
    public void initView() {
        mealAdapter = new BestAdviceAdapter(this);
        adapter = new LRecyclerViewAdapter(mealAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);

        // A pull-to-refresh reloads the whole reply and returns the screen to entry 0.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBestAdvice();
            }
        });
        // Entries are paged with the arrows, not by scrolling, so load-more is switched off and
        // its listener does nothing.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");

        // This refresh is the only path that reaches loadBestAdvice, both at startup and on later
        // pulls.
        recyclerView.refresh();
    }

    /**
     * Fetches the advice with the stored token. With no token, an HTTP error or a network failure,
     * it only ends the refresh with zero rows and leaves the shown rows as they were.
     */
    private void loadBestAdvice() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getBestAdvice(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        // bestAdvice is assigned before the status check, so a successful HTTP
                        // reply with another status code still replaces it. Later arrow clicks
                        // then page through that reply's msg.
                        bestAdvice = JsonUtil.fromJson(response.body(), BestAdviceBean.class);
                        if ("12400".equals(bestAdvice.status_code)) {
                            // Every successful load shows entry 0, with the arrows as the screen
                            // opens.
                            currentIndex = 0;
                            ivLeft.setImageResource(R.mipmap.arrow_left_gray);
                            ivRight.setImageResource(R.mipmap.arrow_right_green);
                            showMealAt(0);
                        } else {
                            recyclerView.refreshComplete(0);
                        }
                    } else {
                        recyclerView.refreshComplete(0);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    recyclerView.refreshComplete(0);
                }
            });
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Shows entry i: it writes the entry's total calorie text, replaces the adapter's rows with
     * its meal list, then ends the refresh with the row count. An index at or past the end changes
     * nothing and does not call refreshComplete; for example, with 3 entries, i = 3 does nothing.
     */
    private void showMealAt(int i) {
        if (i < bestAdvice.msg.size()) {
            tvTotalCalorie.setText(bestAdvice.msg.get(i).totalCalorie);
            meals = bestAdvice.msg.get(i).meallist;
            mealAdapter.clear();
            mealAdapter.addItems(meals);
            recyclerView.refreshComplete(meals.size());
        }
    }

    /**
     * Pages between entries. Clicks before the first reply, or while msg is null or empty, do
     * nothing. At either end the index stays put and only the icons change, with the blocked side
     * turning gray. For example, with 3 entries at index 2, a right click keeps index 2 and grays
     * the right arrow. A left click then shows entry 1 and turns both arrows green.
     */
    @OnClick({R.id.fl_left, R.id.fl_right})
    public void onViewClicked(View view) {
        // msg is used only in the right-arrow branch, and the checks in that branch make sure it
        // is not null there.
        List<BestAdviceBean.MsgBean> msg = bestAdvice != null ? bestAdvice.msg : null;
        switch (view.getId()) {
            case R.id.fl_left:
                if (bestAdvice != null
                        && bestAdvice.msg != null
                        && bestAdvice.msg.size() != 0) {
                    // Moving to index 0 does not gray the left arrow; that happens only on a
                    // further left click made at 0.
                    if (currentIndex == 0) {
                        ivLeft.setImageResource(R.mipmap.arrow_left_gray);
                        ivRight.setImageResource(R.mipmap.arrow_right_green);
                    } else {
                        ivLeft.setImageResource(R.mipmap.arrow_left_green);
                        ivRight.setImageResource(R.mipmap.arrow_right_green);
                        showMealAt(--currentIndex);
                    }
                }
                break;
            case R.id.fl_right:
                if (bestAdvice != null
                        && bestAdvice.msg != null
                        && bestAdvice.msg.size() != 0) {
                    // Likewise, the right arrow turns gray only on a click made at the last index,
                    // not on the click that reaches it.
                    if (currentIndex == msg.size() - 1) {
                        ivRight.setImageResource(R.mipmap.arrow_right_gray);
                        ivLeft.setImageResource(R.mipmap.arrow_left_green);
                    } else {
                        ivLeft.setImageResource(R.mipmap.arrow_left_green);
                        ivRight.setImageResource(R.mipmap.arrow_right_green);
                        showMealAt(++currentIndex);
                    }
                }
                break;
        }
    }
}
