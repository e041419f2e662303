/*
 * Shows a full-width, content-high window where the user picks a quantity and, if the commodity
 * has them, one attribute, then either adds the commodity to the shopping cart or creates an order
 * for it. The commodity comes in the Intent extra detailBean and the cart-or-buy choice in
 * isAddToShopCart. createContentView inflates and binds the layout, and initView fills it. Tag
 * clicks and a one-time default selection write selectedAttribute and selectedAttributeId, which
 * the confirm branch of onViewClicked reads to pick one of four request methods. Each request
 * sends the stored token and the count from tvCount, and a successful order opens
 * ConfirmIndentActivity.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.CommodityDetailBean;
import cn.dratanix.chihuo.bean.ConfirmIndentDataBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.flowlayout.FlowLayout;
import cn.dratanix.chihuo.view.flowlayout.TagAdapter;
import cn.dratanix.chihuo.view.flowlayout.TagFlowLayout;
import cn.dratanix.chihuo.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCommodityCountsActivity extends BaseActivity {

    @Bind(R.id.iv_commodity)
    ImageView ivCommodity;
    @Bind(R.id.tv_commodity_money)
    TextView tvCommodityMoney;
    @Bind(R.id.tv_commodity_repertory)
    TextView tvCommodityRepertory;
    @Bind(R.id.tv_already_selected)
    TextView tvAlreadySelected;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tag_flow_layout_category)
    TagFlowLayout tagFlowLayoutCategory;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.btn_subtract)
    Button btnSubtract;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.bt_confirm)
    Button btnConfirm;
    @Bind(R.id.divide_category)
    View divideCategory;


    private final String TAG = "SelectCommodityCountsActivity";
    private CommodityDetailBean detailBean;
    /**
     * selectedAttribute and selectedAttributeId change together: either a tag name and the id of
     * the attribute at the same position, or an empty name and -1 when the tag is unchecked.
     * Before any tag is chosen the id is 0, which the confirm check also treats as no choice.
     */
    private String selectedAttribute;
    private boolean addToCart;
    private int selectedAttributeId;
    /**
     * Stays false unless showCommodityInfo finds no attributes. When true, confirm skips the
     * attribute check and calls the request methods that send no attribute.
     */
    private boolean noAttributes;
    /**
     * Only the two order-creating methods show this dialog, and their callbacks dismiss it again.
     */
    private Dialog loadingDialog;


    @Override
    public View createContentView() {
        View contentView = View.inflate(this, R.layout.activity_select_commodity_counts, null);
        // Binds the annotated fields to the views inside this newly inflated layout, which is then
        // returned as the content.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {

        Window window = getWindow();
        // Width fills the screen and height wraps the content, so the window takes the size of the
        // panel instead of covering the whole screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        loadingDialog = App.createLoadingDialog(this);
        detailBean = (CommodityDetailBean) getIntent().getSerializableExtra("detailBean");

        // Without a detailBean, nothing is shown or wired beyond the loading dialog, and the count
        // watcher is not attached.
        if (null != detailBean) {
            addToCart = getIntent().getBooleanExtra("isAddToShopCart", false);

            // Keeps btnSubtract in step with the count: the exact text "1" disables it, and any
            // other text enables it. For example, subtracting from "2" sets "1" and disables the
            // button; adding from "1" sets "2" and enables it again.
            tvCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ("1".equals(s.toString())) {
                        if (btnSubtract.isEnabled()) {
                            btnSubtract.setEnabled(false);
                        }
                    } else {
                        if (!btnSubtract.isEnabled()) {
                            btnSubtract.setEnabled(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The watcher only reacts to later text changes, so the button's starting state has to
            // be set directly here.
            btnSubtract.setEnabled(false);//默认商品数量至少为1

            showCommodityInfo();
        }

    }

    private void showCommodityInfo() {
        // Only the first picture is shown, loaded from the configured base URL followed by its
        // picurl. With no pictures, the image view keeps whatever the layout gives it.
        if (detailBean.msg.pic1 != null && detailBean.msg.pic1.size() > 0) {
            String imgName = detailBean.msg.pic1.get(0).picurl;
            ImageLoader2.displayImage(BuildConfig.baseUrl + imgName, ivCommodity);
        }
        tvCommodityMoney.setText("¥" + detailBean.msg.detail.price);
        tvCommodityRepertory.setText("库存" + detailBean.msg.detail.left_num + "件");
        tvAlreadySelected.setText("请选择：");

        // Names are collected in the same order as detailBean.msg.attribute, so tag position i
        // refers to attribute i. The click handler and the default selection rely on this to look
        // up the id.
        ArrayList<String> attributes = new ArrayList<>();
        if (detailBean.msg.attribute != null && detailBean.msg.attribute.size() > 0) {
            for (int i = 0; i < detailBean.msg.attribute.size(); i++) {
                attributes.add(detailBean.msg.attribute.get(i).attribute);
            }
            setupCategoryTags(tagFlowLayoutCategory, attributes);
        } else {
            // With no attributes, the category label, tags and divider are hidden, and
            // noAttributes lets confirm proceed without a selection.
            noAttributes = true;
            tvCategory.setVisibility(View.GONE);
            tagFlowLayoutCategory.setVisibility(View.GONE);
            divideCategory.setVisibility(View.GONE);
        }

    }

    private void setupCategoryTags(final TagFlowLayout tagFlowLayout, final List<String> tags) {
        // Each tag is a TextView inflated from the tag item layout and showing the attribute name.
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String
                    data) {
                TextView tv = (TextView) View.inflate(App.getContext(), R.layout.item_commodity_tag_flow_layout, null);
                tv.setText(data);
                return tv;
            }
        });


        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagView tagView = (TagView) view;
                LogUtil.d(TAG, "position:" + position + "==" + tagView.isChecked());
                // The branch follows the tag's checked state when the callback runs. A checked tag
                // records its name and the id at the same position. An unchecked tag resets the
                // selection to an empty name and -1, so confirm asks for a choice again.
                if (tagView.isChecked()) {
                    tvAlreadySelected.setText("已选择：" + tags.get(position));
                    selectedAttribute = tags.get(position);
                    selectedAttributeId = detailBean.msg.attribute.get(position).id;
                } else {
                    tvAlreadySelected.setText("已选择：");
                    selectedAttribute = "";
                    selectedAttributeId = -1;
                }
                return true;
            }


        });

        // 布局完成后默认选中第一个规格
        tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on the first global layout, once the tags exist, to check the first tag and
            // record it as the selection. tags is not empty here, because showCommodityInfo only
            // calls this method when there is at least one attribute.
            @Override
            public void onGlobalLayout() {
                tagFlowLayout.setFirstSelected();
                tvAlreadySelected.setText("已选择：" + tags.get(0));
                selectedAttribute = tags.get(0);
                selectedAttributeId = detailBean.msg.attribute.get(0).id;
                // Removing the listener makes this a one-time default; otherwise every later
                // layout pass would reset the user's choice to the first tag.
                tagFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @OnClick({R.id.bt_confirm, R.id.btn_subtract, R.id.btn_add, R.id.iv_cancel})
    public void onViewClicked(View view) {
        String count;
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The quantity comes straight from the text in tvCount, which the add and subtract
                // branches below always write as a whole number.
                int quantity = Integer.parseInt(tvCount.getText().toString().trim());
                if (quantity <= 0) {
                    ToastUtils.showToast("数量不能为0");
                    break;
                }
                // Checks run in order: quantity first, then the no-attribute shortcut, and only
                // then the attribute selection. A commodity without attributes therefore never
                // sees the selection prompt.
                if (noAttributes) {
                    if (addToCart) {
                        //立即加入购物车
                        addToCart();
                    } else {
                        //立即购买
                        buyNow();
                    }
                    break;
                }
                // An empty name or an id of 0 or less means nothing is selected. This covers both
                // the unset state (0) and an unchecked tag (-1).
                if (TextUtils.isEmpty(selectedAttribute) || selectedAttributeId <= 0) {
                    ToastUtils.showToast("请选择商品规格");
                    break;
                }
                if (addToCart) {
                    //添加购物车 带attribute
                    addToCartWithAttribute();
                } else {
                    //立即购买 带attribute
                    buyWithAttribute();
                }
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.btn_subtract:
                count = tvCount.getText().toString().trim();
                // At "1" the button is disabled instead of lowering the count, so this button
                // never takes the count below 1. From "3" it becomes "2".
                if ("1".equals(count)) {
                    btnSubtract.setEnabled(false);
                } else {
                    tvCount.setText("" + (Integer.parseInt(count) - 1));
                }
                break;
            case R.id.btn_add:
                count = tvCount.getText().toString().trim();
                // Adds one, so "1" becomes "2", and the watcher then enables btnSubtract.
                tvCount.setText("" + (Integer.parseInt(count) + 1));
                break;
            default:
                break;
        }
    }

    //立即购买
    private void buyNow() {
        // Does nothing when no token is stored. Otherwise it shows the loading dialog and asks the
        // API to create an order for this commodity with the current count.
        String token = SpUtils.getToken();
        String count = tvCount.getText().toString().trim();
        if (!TextUtils.isEmpty(token)) {
            loadingDialog.show();
            ApiClient.getApiService().createIndent
                    (token, 2, detailBean.msg.detail.id, Integer.parseInt(count)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The dialog is dismissed in every outcome: here for unsuccessful responses,
                    // below after parsing a successful one, and in onFailure when the call fails.
                    if (!response.isSuccessful() && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        ConfirmIndentDataBean confirmIndentDataBean = JsonUtil.fromJson(response.body(), ConfirmIndentDataBean.class);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only this status code opens ConfirmIndentActivity with the parsed bean
                        // and isCart false. Any other code leaves the panel open with the dialog
                        // closed.
                        if ("12600".equals(confirmIndentDataBean.status_code)) {
                            Intent intent = new Intent(App.getContext(), ConfirmIndentActivity.class);
                            intent.putExtra("indentBean", confirmIndentDataBean);
                            intent.putExtra("isCart", false);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    //添加购物车
    private void addToCart() {
        // Adds the current count of this commodity to the cart without showing the loading dialog.
        // Only the status_code value is read from the reply, and a matching code shows a toast and
        // closes the panel.
        String token = SpUtils.getToken();
        String count = tvCount.getText().toString().trim();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().addShopCart(token, Integer.parseInt(count), detailBean.msg.detail.id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getJsonValue(response.body(), "status_code");
                        if ("12600".equals(status_code)) {
                            ToastUtils.showToast("添加成功");
                            finish();
                        }
                    }
                }

                // A failed call is ignored, so the panel stays open and confirm can be pressed
                // again.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    //添加购物车 带attribute
    private void addToCartWithAttribute() {
        // Works like addToCart but also sends selectedAttributeId, placed between the count and
        // the commodity id.
        String token = SpUtils.getToken();
        String count = tvCount.getText().toString().trim();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().addShopCartWithAttribute
                    (token, Integer.parseInt(count), selectedAttributeId, detailBean.msg.detail.id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getJsonValue(response.body(), "status_code");
                        if ("12600".equals(status_code)) {
                            ToastUtils.showToast("添加成功");
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    //立即购买 带attribute
    private void buyWithAttribute() {
        // Follows the same flow as buyNow, with selectedAttributeId added as the last request
        // argument. Dialog handling and navigation on the matching status code are the same.
        String token = SpUtils.getToken();
        String count = tvCount.getText().toString().trim();
        if (!TextUtils.isEmpty(token)) {
            loadingDialog.show();
            ApiClient.getApiService().createIndentWithAttribute
                    (token, 2, detailBean.msg.detail.id, Integer.parseInt(count), selectedAttributeId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful() && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        ConfirmIndentDataBean confirmIndentDataBean = JsonUtil.fromJson(response.body(), ConfirmIndentDataBean.class);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if ("12600".equals(confirmIndentDataBean.status_code)) {
                            Intent intent = new Intent(App.getContext(), ConfirmIndentActivity.class);
                            intent.putExtra("indentBean", confirmIndentDataBean);
                            intent.putExtra("isCart", false);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }


}
