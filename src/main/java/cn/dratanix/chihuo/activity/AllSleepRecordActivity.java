/*
 * Lists every sleep record of the logged-in user, and lets the user edit one by tapping it or
 * delete one by long-pressing it. loadRecords fetches records grouped by date, flattens them into
 * sleepRecords and hands the same list to the adapter, so a row position indexes both. Taps open
 * AddSleepRecordActivity with the record, and onResume reloads the list when the user comes back.
 * Long presses go through showDeleteDialog, which removes the row locally and then asks the server
 * to delete it.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.SleepRecordAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AllSleepRecordBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 就是历史睡眠记录
 */
public class AllSleepRecordActivity extends BaseActivity {

    @Bind(R.id.recycler_view_sleep)
    LRecyclerView recyclerView;
    private SleepRecordAdapter sleepAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private final String tag = "AllSleepRecordActivity";
    /**
     * Flat copy of all records in display order; click and long-click positions index into it, so
     * it must stay aligned with the adapter's items.
     */
    private List<AllSleepRecordBean.MsgBean.SleepBean> sleepRecords = new ArrayList<>();
    /**
     * The most recently shown delete dialog, kept so that its buttons can dismiss it.
     */
    private AlertDialog dialog;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_all_sleep_record, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        sleepAdapter = new SleepRecordAdapter(this);
        recyclerAdapter = new LRecyclerViewAdapter(sleepAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 刷新和加载更多的进度样式
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        recyclerView.setLoadingMoreProgressStyle(22);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the records and replaces the whole list through
                // loadRecords.
                loadRecords();
            }
        });

        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");

        // 点击修改
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The record goes as a Serializable extra; AddSleepRecordActivity saves the edits,
                // and onResume reloads the list on return.
                AllSleepRecordBean.MsgBean.SleepBean sleepBean = sleepRecords.get(position);

                Intent intent = new Intent(AllSleepRecordActivity.this, AddSleepRecordActivity.class);
                intent.putExtra("sleepBean", sleepBean);
                startActivity(intent);
            }
        });

        // 长按删除
        recyclerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                String id = sleepRecords.get(position).id;
                // The position is passed along so the dialog can remove the same row locally.
                showDeleteDialog(id, position);
            }
        });

        recyclerView.refresh();
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recycler_view_divide_line_height)
                .setColorResource(R.color.dividingLineColor)
                .build();

        recyclerView.addItemDecoration(divider);
    }

    @Override
    public void onResume() {
        // Reloading here picks up records edited in AddSleepRecordActivity once the user returns.
        super.onResume();
        // 刷新数据
        loadRecords();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "所有睡眠记录";
    }

    @OnClick(R.id.ll_go_back)
    public void onBackClick() {
        finish();
    }

    private void deleteRecord(String id) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // The row is already gone from the list, so the result only decides which toast
            // appears; an unsuccessful HTTP status shows nothing.
            ApiClient.getApiService().deleteSleepRecord(token, id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        String responseCode = JsonUtil.getString(response.body(), "status_code");
                        if ("12700".equals(responseCode)) {
                            ToastUtils.showToast("删除成功");
                        } else {
                            ToastUtils.showToast("删除失败");
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("删除失败");
                }
            });
        }
    }

    private void showDeleteDialog(final String id, final int position) {
        View view = View.inflate(this, R.layout.dialog_cancel_plan, null);
        final TextView ensure = (TextView) view.findViewById(R.id.tv_confirm);
        final TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView message = (TextView) view.findViewById(R.id.tv_cancel_plan);
        message.setText("确定删除此条睡眠记录？");

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from both the adapter and sleepRecords at the same position
                // before the server answers, which keeps positions aligned; if deletion fails,
                // only a toast appears and the record comes back on the next load.
                sleepAdapter.removeItem(position);
                sleepRecords.remove(position);
                sleepAdapter.notifyDataSetChanged();
                deleteRecord(id);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // show() both builds and displays the dialog, and the stored reference lets the buttons
        // above dismiss it.
        dialog = new AlertDialog.Builder(this).setView(view).show();
    }

    private void loadRecords() {
        String token = SpUtils.getToken();

        // Without a stored token, no request is made.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getAllSleepRecords(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.log(tag, response.body());
                        // The response groups records by day: msg holds one entry per date, and
                        // each entry has its own sleep list.
                        AllSleepRecordBean allSleepRecordBean = JsonUtil.fromJson(response.body(), AllSleepRecordBean.class);
                        // Both lists are cleared first, so a reload replaces the rows instead of
                        // appending to them.
                        sleepAdapter.clear();
                        sleepRecords.clear();
                        List<AllSleepRecordBean.MsgBean> msg = allSleepRecordBean.msg;

                        for (int i = 0; i < msg.size(); i++) {
                            AllSleepRecordBean.MsgBean msgBean = msg.get(i);
                            List<AllSleepRecordBean.MsgBean.SleepBean> sleep = msgBean.sleep;
                            String date = msgBean.date;
                            for (int j = 0; j < sleep.size(); j++) {
                                AllSleepRecordBean.MsgBean.SleepBean sleepBean = sleep.get(j);
                                // The group's date is copied into each record; for example, a day
                                // with two records and a day with one give three rows, each
                                // carrying its own day's date.
                                sleepBean.date = date;
                                sleepRecords.add(sleepBean);

                            }
                        }
                        sleepAdapter.addItems(sleepRecords);
                        // Passes the number of date groups, not the number of records.
                        recyclerView.refreshComplete(allSleepRecordBean.msg.size());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure the refresh ends with zero items and a toast, and the
                    // old rows stay in place.
                    recyclerView.refreshComplete(0);
                    ToastUtils.showToast("加载失败");
                }
            });
        }


    }


}
