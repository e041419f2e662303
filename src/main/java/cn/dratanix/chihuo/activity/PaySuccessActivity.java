/*
 * Shows a paid order's summary from a ConfirmIndentDataBean passed in the intent: recipient,
 * phone, address, buyer message, a fixed zero shipping cost, the paid price, the order number and
 * a static list of the goods. initView reads the extra and fills the views only when the extra is
 * present, so a missing extra leaves the texts from the layout. A tap on the contact row opens the
 * phone dialer.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.ShoppingListAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.ConfirmIndentDataBean;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class PaySuccessActivity extends BaseActivity {

    @Bind(R.id.tv_recipient)
    TextView recipientView;
    @Bind(R.id.tv_phone_number)
    TextView phoneView;
    @Bind(R.id.tv_shipping_address)
    TextView addressView;
    @Bind(R.id.tv_message)
    TextView messageView;
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    @Bind(R.id.tv_carriage)
    TextView carriageView;
    @Bind(R.id.tv_real_price)
    TextView realPriceView;
    @Bind(R.id.tv_order_number)
    TextView orderNumberView;

    /**
     * Set once in initView from the "indentBean" extra; fillViews reads every value it shows from
     * this bean's msg.
     */
    private ConfirmIndentDataBean indentBean;
    private ShoppingListAdapter goodsAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_pay_success, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "交易成功";
    }

    @Override
    public void initView() {
        //获取intent传递过来的对象. 动态创建界面
        indentBean = (ConfirmIndentDataBean) getIntent().getSerializableExtra("indentBean");
        if (indentBean != null) fillViews();
    }

    private void fillViews() {
        recipientView.setText(indentBean.msg.address.username);
        phoneView.setText(indentBean.msg.address.phone);
        addressView.setText(indentBean.msg.address.area);

        // A null or empty userMessage shows the placeholder text, so the message row is never
        // blank.
        if (!TextUtils.isEmpty(indentBean.msg.userMessage)) {
            messageView.setText(indentBean.msg.userMessage);
        } else {
            messageView.setText("并未留言");
        }
        carriageView.setText("¥0.00");
        // The paid price is shown as received after a yuan sign; for example, a realPrice of 38.50
        // shows as ¥38.50.
        realPriceView.setText("¥" + indentBean.msg.realPrice);
        orderNumberView.setText(indentBean.msg.orderNumber);

        goodsAdapter = new ShoppingListAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(goodsAdapter);
        // Nested scrolling is off here, and pull-to-refresh and load-more are turned off below, so
        // the goods list is a fixed display with no paging.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdapter);

        //添加分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.dp_066)
                .setColorResource(R.color.colorPrimary)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        // The goods go into the adapter only after the adapter, layout manager and divider are all
        // in place.
        goodsAdapter.replaceItems(indentBean.msg.goods);
    }

    @OnClick(R.id.ll_contact_us)
    public void callContact() {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:02512345678"));
        startActivity(phoneIntent);
    }
}
