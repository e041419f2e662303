/*
 * Shows an order summary passed in through the Intent and lets the user pick a shipping address,
 * apply a rice discount and pay with Alipay, then hands the result to a success screen. initView
 * reads the ConfirmIndentDataBean extra, and bindIndentData fills in the address, the goods list
 * and the prices. The rice switch recalculates totalPrice, the shared figure that is later sent to
 * the server. Tapping commit checks that an address is set and calls commitOrder, which posts the
 * order with Retrofit and, on status "12600", runs PayTask on a worker thread. The result map
 * comes back through payHandler on the main thread, where success closes the commodity screens and
 * opens PaySuccessActivity with the updated indentData.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.ShoppingListAdapter;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AliOrderBean;
import cn.dratanix.chihuo.bean.ConfirmIndentDataBean;
import cn.dratanix.chihuo.bean.OrderFailBean;
import cn.dratanix.chihuo.bean.PayResult;
import cn.dratanix.chihuo.bean.ShippingAddressBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ResourceUtils;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.AlertInputDialog;
import cn.dratanix.chihuo.view.switchbutton.SwitchButton;

import com.alipay.sdk.app.PayTask;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 确认订单
 */
public class ConfirmIndentActivity extends BaseActivity {
    /**
     * 支付结果的消息类型
     */
    private static final int MSG_PAY_RESULT = 1;
    /**
     * These view fields are assigned by the generated ViewBinder during createContentView and set
     * back to null by unbind, so they are only usable while the layout is bound.
     */
    @Bind(R.id.tv_recipient)
    TextView tvRecipient;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.tv_shipping_address)
    TextView tvShippingAddress;
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_express)
    TextView tvExpress;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.tv_total_commodity_count)
    TextView tvTotalCommodityCount;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @Bind(R.id.ll_select_zhifubao)
    LinearLayout llSelectZhifubao;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.ll_select_weixin)
    LinearLayout llSelectWeixin;
    @Bind(R.id.tv_bottom_total_price)
    TextView tvBottomTotalPrice;
    @Bind(R.id.ll_empty_address)
    LinearLayout llEmptyAddress;
    @Bind(R.id.ll_select_shipping_address)
    LinearLayout llSelectShippingAddress;
    @Bind(R.id.rl_freight)
    RelativeLayout rlFreight;
    @Bind(R.id.sb_freight)
    SwitchButton sbFreight;
    @Bind(R.id.tv_use_freight)
    TextView tvUseFreight;
    /**
     * goodsAdapter holds the goods rows and recyclerAdapter wraps it for LRecyclerView. Both are
     * created only when the indentBean extra is present.
     */
    private ShoppingListAdapter goodsAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * 自定义的数据类，存放界面上需要用到的各种数据
     */
    private ConfirmIndentDataBean indentData;
    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * 商品详细信息的Json字符串
     */
    private String goodsJson;
    /**
     * 加载对话框
     */
    private Dialog loadingDialog;
    /**
     * 总价格
     */
    private double totalPrice;
    /**
     * 标志当前页面是否是由购物车跳转而来的
     */
    private boolean isCart;
    private final String TAG = "ConfirmIndentActivity";
    /**
     * 可抵扣的米粒数（100米粒兑换1元）
     */
    private int riceCents;
    /**
     * 用于支付结果的回调的异步操作的Handler
     */
    private Handler payHandler;
    /**
     * 收货地址的ID
     */
    private int addressId = -1;

    {
        /**
         * 支付回调的操作
         */
        payHandler = new Handler() {

            // A Handler built without a Looper argument attaches to the thread that constructs the
            // activity, which is the main thread. This method therefore runs on the UI thread even
            // though commitOrder sends the message from a worker thread.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PAY_RESULT:
                        // msg.obj is the Map returned by PayTask.payV2. The cast is unchecked and
                        // relies on commitOrder being the only sender of MSG_PAY_RESULT in this
                        // class.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        //支付宝返回此次支付的信息
                        LogUtil.e("ConfirmIndentActivity", payResult.getResult());
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showToast("支付成功");
                            //订单付款成功关闭其他界面
                            ArrayList<Activity> activities = ((App) App.getAppContext()).getActivities();
                            for (int i = 0; i < activities.size(); i++) {
                                Activity activity = activities.get(i);
                                if (activity instanceof CommodityDetailActivity) {
                                    activity.finish();
                                } else if (activity instanceof SelectCommodityCountsActivity) {
                                    activity.finish();
                                }
                            }
                            // indentData now carries the real price, message, address and order
                            // number that commitOrder wrote into it, and the success screen
                            // receives all of it. finish() then removes this screen.
                            Intent intent = new Intent(App.getAppContext(), PaySuccessActivity.class);
                            intent.putExtra("indentBean", indentData);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any status other than "9000" shows the same toast and leaves the
                            // user here, where the order can be committed again.
                            ToastUtils.showToast("支付失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public View createContentView() {
        // ButterKnife.bind fills the @Bind fields from this view before it is returned, so the
        // fields are set as soon as the layout exists.
        View view = View.inflate(this, R.layout.activity_comfirm_indent, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public boolean hasTitleBar() {

        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "确认订单";
    }


    @Override
    public void initView() {
        loadingDialog = App.createLoadingDialog(this);
        // Without the indentBean extra, indentData stays null and the list, address and prices are
        // never filled.
        indentData = (ConfirmIndentDataBean) getIntent().getSerializableExtra("indentBean");
        // isCart defaults to false and is sent to the server as 1 or 0.
        isCart = getIntent().getBooleanExtra("isCart", false);
        if (indentData != null) {
            goodsAdapter = new ShoppingListAdapter<Object>(this);
            recyclerAdapter = new LRecyclerViewAdapter(goodsAdapter);
            // The goods list is static, so nested scrolling, pull-to-refresh and load-more are all
            // turned off.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(recyclerAdapter);
            //添加分割线样式
            DividerDecoration itemDecoration = new DividerDecoration.Builder(this)
                    .setHeight(R.dimen.dp_066)
                    .setColorResource(R.color.colorPrimary)
                    .build();
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            //绑定订单数据
            bindIndentData();
        }
    }

    /**
     * 将ConfirmIndentDataBean里面的数据显示到界面上
     */
    private void bindIndentData() {
        // A null address shows the empty-address row and leaves addressId at -1, so commit refuses
        // to proceed until the user picks an address.
        if (indentData.msg.address == null) {
            showEmptyAddress();
        }
        else {
            showAddress();
            tvRecipient.setText(indentData.msg.address.username);
            // Appending "" turns the phone value into a String for setText, whatever its declared
            // type.
            tvPhoneNumber.setText(indentData.msg.address.phone + "");
            tvShippingAddress.setText(indentData.msg.address.area + indentData.msg.address.address);
            // addressId is what commitOrder sends as the address. The text views only feed the
            // validation and the copy stored in indentData.
            addressId = indentData.msg.address.id;
        }

        goodsAdapter.replaceItems(indentData.msg.goods);
        tvExpress.setText(indentData.msg.express);
        // The count is the number of goods rows, not the sum of their num values.
        tvTotalCommodityCount.setText("商品总数：" + indentData.msg.goods.size());

        //是否使用米粒抵扣，抵扣后减少总价
        sbFreight.setChecked(false);
        // riceCents is half the order total expressed in hundredths and truncated. For example,
        // 25.5 gives 1275, and 10.01 gives 5.005 × 100, which truncates to 500.
        riceCents = (int) (indentData.msg.totalprice / 2 * 100);
        // The listener is attached after the switch has already been set to false, so that reset
        // does not trigger it. totalPrice is instead set directly further down.
        sbFreight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Formatting with "#.##" under Locale.US rounds to at most two decimals and
                    // uses a dot separator that Double.parseDouble accepts. For example, 25.5 −
                    // 12.75 gives 12.75, and 10.01 − 5.0 gives 5.01.
                    totalPrice = Double.parseDouble(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(indentData.msg.totalprice - (riceCents / 100.0)));
                    LogUtil.d(TAG, totalPrice + "");
                    tvUseFreight.setEnabled(true);
                    // The discount label shows riceCents in yuan; for example, 1275 is shown as
                    // ¥12.75.
                    tvUseFreight.setText("米粒优惠：¥" + (riceCents / 100.0));

                } else {
                    // Turning the switch off restores the undiscounted total and the greyed-out
                    // label that lists the available rice and its value.
                    totalPrice = indentData.msg.totalprice;
                    tvUseFreight.setEnabled(false);
                    tvUseFreight.setText(ResourceUtils.getResources().getString(R.string.confirm_indent_freight, riceCents, riceCents / 100.0));
                }
                // Both price labels are updated from the same totalPrice that commitOrder later
                // sends as the real price.
                tvTotalPrice.setText("总价格：¥ " + totalPrice);
                tvBottomTotalPrice.setText("¥ " + totalPrice);
            }
        });


        totalPrice = indentData.msg.totalprice;
        // When the order total equals 0.01, the rice row is hidden, so the switch cannot be used
        // on it.
        if (totalPrice == 0.01) {
            rlFreight.setVisibility(View.GONE);
        }
        // The initial label uses the same string resource as the unchecked branch, with riceCents
        // and its value in yuan.
        tvUseFreight.setText(ResourceUtils.getResources()
                .getString(R.string.confirm_indent_freight, riceCents, riceCents / 100.0));
        tvUseFreight.setEnabled(false);
        tvTotalPrice.setText("总价格：¥ " + totalPrice);
        tvBottomTotalPrice.setText("¥ " + totalPrice);


    }

    /**
     * Makes the selected-address row the visible one and hides the empty row. Each visibility is
     * changed only if it differs from the target state.
     */
    private void showAddress() {

        if (llEmptyAddress.getVisibility() == View.VISIBLE) {
            llEmptyAddress.setVisibility(View.GONE);
        }
        if (llSelectShippingAddress.getVisibility() != View.VISIBLE) {
            llSelectShippingAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The opposite of showAddress: shows the empty-address prompt and hides the filled-in row.
     */
    private void showEmptyAddress() {

        if (llEmptyAddress.getVisibility() != View.VISIBLE) {
            llEmptyAddress.setVisibility(View.VISIBLE);
        }
        if (llSelectShippingAddress.getVisibility() == View.VISIBLE) {
            llSelectShippingAddress.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_select_zhifubao, R.id.cb_zhifubao, R.id.ll_select_weixin, R.id.cb_weixin, R.id
            .tv_commit_order, R.id.ll_empty_address, R.id.ll_select_shipping_address,
            R.id.rl_freight, R.id.rl_express
    })
    public void onViewClicked(View view) {
        // Every click wired by the binder arrives here and is routed by view id.
        switch (view.getId()) {
            case R.id.ll_select_zhifubao:
            case R.id.cb_zhifubao:
                // A click on the checkbox itself toggles it before this code runs, so tapping an
                // already checked box would uncheck it. Setting it back to true keeps it selected,
                // and the other payment box is cleared, so the two behave as a pair.
                if (!cbZhifubao.isChecked()) {
                    cbZhifubao.setChecked(true);
                }
                cbWeixin.setChecked(false);
                break;
            case R.id.ll_select_weixin:
            case R.id.cb_weixin:
                if (!cbWeixin.isChecked()) {
                    cbWeixin.setChecked(true);
                }
                cbZhifubao.setChecked(false);
                break;
            case R.id.tv_commit_order:
                String recipient = tvRecipient.getText().toString().trim();
                String phoneNumber = tvPhoneNumber.getText().toString().trim();
                String shippingAddress = tvShippingAddress.getText().toString().trim();

                // Both the displayed address text and an id are required. addressId is -1 until an
                // address is bound or chosen, and it returns to -1 after the chosen address is
                // deleted.
                if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(phoneNumber) || TextUtils
                        .isEmpty(shippingAddress) || addressId == -1) {
                    ToastUtils.showToast("请填写收货地址");
                    return;
                }
                // commitOrder runs only when the Alipay box is checked.
                if (cbZhifubao.isChecked()) {
                    commitOrder();
                } else if (cbWeixin.isChecked()) {
                    //微信支付
                }
                break;

            case R.id.ll_empty_address:
            case R.id.ll_select_shipping_address:
                LogUtil.e(TAG, "点击打开");
                // Request code 100 is matched in onActivityResult, where the address screen's
                // result codes 100 and 200 are handled.
                startActivityForResult(new Intent(this, ShippingAddressActivity.class), 100);
                break;
        }
    }

    /**
     * 提交订单并调起支付宝支付
     */
    private void commitOrder() {

        // The dialog is shown before any work starts, and the no-token branch and both request
        // callbacks dismiss it.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        goodsJson = buildGoodsJson();
        String userMessage = etMessage.getText().toString().trim();
        // riceStr is the rice count as text, or "0" when the switch is off, and rice is the same
        // amount in yuan; for example, 1275 becomes 12.75.
        String riceStr = sbFreight.isChecked() ? riceCents + "" : "0";
        int parseInt = Integer.parseInt(riceStr);
        double rice = parseInt / 100.0;

        String token = SpUtils.getToken();
        String recipient = tvRecipient.getText().toString().trim();
        String phoneNumber = tvPhoneNumber.getText().toString().trim();
        String shippingAddress = tvShippingAddress.getText().toString().trim();

        //更新数据，用于传给支付成功界面
        indentData.msg.realPrice = totalPrice;
        indentData.msg.userMessage = userMessage;
        // A bean without an address gets a new one so the chosen address can be stored for
        // PaySuccessActivity. area receives the combined area and street text from the label.
        if (indentData.msg.address == null) {
            indentData.msg.address = new ConfirmIndentDataBean.MsgBean.AddressBean();
        }
        indentData.msg.address.username = recipient;
        indentData.msg.address.phone = phoneNumber;
        indentData.msg.address.area = shippingAddress;
        if (!TextUtils.isEmpty(token)) {
            // The arguments, in order, are: the original total, the message, the discounted
            // totalPrice, the rice in yuan, the rice count, addressId, and 1 for a cart order or 0
            // otherwise. enqueue returns immediately, and Retrofit delivers the callbacks on the
            // main thread.
            Call<String> call = ApiClient.getApiService().submitOrder(token, goodsJson, "1", indentData.msg.totalprice + "", userMessage, totalPrice + "", rice + "", riceStr, addressId + "", isCart ? 1 : 0);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        // status_code is read from the raw body before full parsing. "12600" leads
                        // to parsing AliOrderBean and paying, "12601" shows a failure toast, and
                        // any other code only dismisses the dialog.
                        String statusCode = JsonUtil.getJsonValue(response.body(), "status_code");
                        if ("12600".equals(statusCode)) {
                            final AliOrderBean aliOrder = JsonUtil.fromJson(response.body(), AliOrderBean.class);
                            // The order number is stored both in the field and in indentData, so
                            // the success screen can show it.
                            orderNumber = aliOrder.msg.order_num;
                            indentData.msg.orderNumber = orderNumber;
                            LogUtil.e(TAG, aliOrder.msg.alipay);
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs on its
                                    // own thread instead of the main thread.
                                    PayTask alipay = new PayTask(ConfirmIndentActivity.this);
                                    Map<String, String> result = alipay.payV2(aliOrder.msg.alipay, true);
                                    LogUtil.d("msp", result.toString());
                                    //切换到主线程处理支付结果
                                    Message msg = new Message();
                                    msg.what = MSG_PAY_RESULT;
                                    msg.obj = result;
                                    // Posting through payHandler moves the result back to the main
                                    // thread, where the UI can be changed.
                                    payHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else if ("12601".equals(statusCode)) {
                            //订单失败
                            OrderFailBean orderFail = JsonUtil.fromJson(response.body(), OrderFailBean.class);
                            ToastUtils.showToast("订单提交失败");
                        }
                    } else {
                        ToastUtils.showToast("订单提交失败");
                    }
                    // Reached for every response once it has been handled.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure only dismisses the dialog; no message is shown.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            // Without a saved token, no request is made and the user is asked to log in.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.showToast("请先登录");
        }
    }

    private String buildGoodsJson() {
        // Each goods item becomes an object with shop_id, attribute_id and num, so two goods
        // produce an array of two objects, and an empty list gives "[]". A JSONException drops
        // only the item being built, and the loop continues.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < indentData.msg.goods.size(); i++) {
            ConfirmIndentDataBean.MsgBean.GoodsBean goodsBean = indentData.msg.goods.get(i);
            //对应每一个对象
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shop_id", goodsBean.shop_id);
                jsonObject.put("attribute_id", goodsBean.attribute_id);
                jsonObject.put("num", goodsBean.num);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String jsonString = jsonArray.toString();
        LogUtil.e("ConfirmIndentActivity", jsonString);
        return jsonString;
    }

    /**
     * 购物折扣弹出框
     */
    private void showRiceDialog() {
        // The dialog shows riceTotal as the amount available and as the maximum input.
        final AlertInputDialog alertInputDialog = new AlertInputDialog(this
                , "可用米粒：" + indentData.msg.riceTotal, "100米粒兑换1元，请填写", "取消",
                "确定");
        alertInputDialog.setMax(indentData.msg.riceTotal);
        alertInputDialog.show();
        alertInputDialog.setCallback(new AlertInputDialog.AlertCallback() {
            @Override
            public void onCancel() {
                alertInputDialog.dismiss();
            }

            @Override
            public void onConfirm(String answer) {
                // A count above riceTotal only shows a toast and keeps the dialog open.
                if (Integer.parseInt(answer) > indentData.msg.riceTotal) {
                    ToastUtils.showToast("米粒不能大于您总米粒数");
                } else {
                    // Each 100 rice takes 1 yuan off the order total. For example, a total of 5.0
                    // with 300 rice gives 2.0, while 800 rice gives −3.0, which is raised to 0.01;
                    // tvFreight then shows 500, the total in hundredths.
                    totalPrice = indentData.msg.totalprice - (Integer.parseInt(answer) / 100.);
                    if (totalPrice <= 0.00) {
                        totalPrice = 0.01;
                        double v = indentData.msg.totalprice * 100;
                        int number = (int) v;
                        tvFreight.setText(String.valueOf(number));
                    } else {
                        tvFreight.setText(answer);
                    }
                    tvTotalPrice.setText("总价格：¥ " + totalPrice);
                    tvBottomTotalPrice.setText("¥ " + totalPrice);
                    alertInputDialog.dismiss();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries the picked address, which replaces the displayed text and
        // addressId.
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                showAddress();
                ShippingAddressBean.MsgBean addressBean = (ShippingAddressBean.MsgBean) data.getSerializableExtra("addressBean");
                tvRecipient.setText(addressBean.username);
                addressId = addressBean.id;
                tvPhoneNumber.setText(addressBean.phone + "");
                tvShippingAddress.setText(addressBean.area + addressBean.address);
            }
        } else if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                // Result code 200 carries the ids deleted on the address screen. Comparing
                // addressId with deleteId.get(i) unboxes the Integer, so values are compared. A
                // match clears the address and shows the empty row, so commit is refused until a
                // new address is chosen.
                ArrayList<Integer> deleteId = data.getIntegerArrayListExtra("deleteId");
                if (deleteId != null && deleteId.size() > 0) {
                    for (int i = 0; i < deleteId.size(); i++) {
                        if (addressId == deleteId.get(i)) {
                            addressId = -1;
                            showEmptyAddress();
                            tvRecipient.setText("");
                            tvPhoneNumber.setText("");
                            tvShippingAddress.setText("");
                            break;
                        }
                    }
                }
            }
        }
    }
}
