/*
 * Lists the user's exchange records in a pull-to-refresh list. The first refresh and every later
 * pull call loadRecords, which fetches the records for the stored token. When records come back
 * they replace the adapter's items; when none come back, the list is swapped for an empty-state
 * message. Loading more is switched off, so a single request fills the whole list.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.ExchangeRecordAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.ExchangeRecordBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangeRecordActivity extends BaseActivity {


	@Bind(R.id.recycler_view)
	LRecyclerView recyclerView;

	private ExchangeRecordAdapter adapter;
	private final String tag = "ExchangeRecordActivity";
	@Bind(R.id.tv_empty)
	TextView tvEmpty;
	private LRecyclerViewAdapter lRecyclerViewAdapter;

	@Override
	public View createContentView() {
		View root = View.inflate(this, R.layout.activity_exchange_record, null);
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void initView() {
		adapter = new ExchangeRecordAdapter<>(this);
		// The plain adapter is wrapped so the list can add its refresh header and footer. The
		// wrapper is what the view displays, while items are still added to and cleared from
		// adapter.
		lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(lRecyclerViewAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		recyclerView.setLoadingMoreProgressStyle(22);
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRecords();
			}
		});
		// With load more disabled, the empty listener below has no work to do, and every record
		// arrives in one refresh.
		recyclerView.setLoadMoreEnabled(false);
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

			}
		});
		recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark,
				android.R.color.white);
		recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark,
				android.R.color.white);
		recyclerView.setFooterViewHint("加载中", "没有更多了",
				"网络不给力啊，点击再试一次吧");
		// Starts the first load through the same refresh path a user pull takes, which calls
		// loadRecords.
		recyclerView.refresh();
		//点击列表项的点击事件
		lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

			}
		});

	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getDefaultTitle() {
		return "兑换记录";
	}

	//加载兑换记录
	private void loadRecords() {
		String token = SpUtils.getToken();
		// Without a stored token no request is made.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		ApiClient.getApiService().getExchangeRecords(token).enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					LogUtil.e(tag, response.body());
					ExchangeRecordBean bean = JsonUtil.fromJson(response.body(),ExchangeRecordBean.class);
					// Status 12300 marks a usable answer. A non-empty list replaces the current
					// items, and refreshComplete receives the count. A null or empty list hides
					// the list view and shows tvEmpty instead.
					if ("12300".equals(bean.status_code)) {
						if (bean.msg != null && bean.msg.size() > 0) {
							adapter.clear();
							adapter.addItems(bean.msg);
							recyclerView.refreshComplete(bean.msg.size());
						} else {
							tvEmpty.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
					}
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				LogUtil.e(tag, String.valueOf(t));
				// On a network failure the refresh ends with zero items, the current items are
				// left as they were, and a toast asks the user to pull again.
				recyclerView.refreshComplete(0);
				Toast.makeText(ExchangeRecordActivity.this, "网络不给力啊，下拉再试一次吧",
						Toast.LENGTH_SHORT).show();
			}
		});

	}
}
