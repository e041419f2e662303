/*
 * Drives the shopping-cart screen as an expandable list: groups are ShopCartBean cart groups and
 * children are the goods inside each group. A single clickListener serves every row control and
 * also the select-all and settle controls handed out through getClickListener. Each click changes
 * the isChecked, isChildSelected, isEditing or num fields in cartGroups through ShopCartHelper. It
 * then pushes the new total and select-all state to the CartChangeListener and, for selection and
 * edit changes, re-binds the list. Deleting an item, changing a count and settling call the server
 * through ApiClient with the token from SpUtils; each request is skipped when no token is stored.
 */
package cn.dratanix.chihuo.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.ConfirmIndentActivity;
import cn.dratanix.chihuo.activity.ShoppingCartActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.bean.ConfirmIndentDataBean;
import cn.dratanix.chihuo.bean.ShopCartBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.ShopCartHelper;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    /**
     * Used as the inflation context, the owner of the delete dialog and the starter of
     * ConfirmIndentActivity.
     */
    private ShoppingCartActivity activity;
    private final String tag = "MyExpandableListAdapter";
    /**
     * Shared state for all views and clicks; positions in view tags index into this list.
     */
    private List<ShopCartBean.MsgBean.CartBeanX> cartGroups = new ArrayList<>();

    public ShoppingCartAdapter(ShoppingCartActivity activity) {
        // The waiting dialog is built once here and reused by every settle() call. It is dismissed
        // when the request gets any response or fails.
        settleDialog = App.createLoadingDialog(activity);
        this.activity = activity;
    }

    public void setData(List<ShopCartBean.MsgBean.CartBeanX> datas) {
        // The caller's list is kept by reference, not copied. Only the totals are pushed to the
        // listener here; the list views are not re-bound by this call.
        this.cartGroups = datas;
        notifyTotalChanged();
    }


    @Override
    public int getGroupCount() {
        return cartGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is out of range or the group's cart list is null.
        return cartGroups.get(groupPosition).cart.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cartGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cartGroups.get(groupPosition).cart.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: the same id can name a
        // different item after a deletion.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        TestGroupHolder groupHolder = null;
        // Views are found once per inflated row and kept in a TestGroupHolder in the row's tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            groupHolder = new TestGroupHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_elv_group_test, parent, false);

            groupHolder.tvShopNameGroup = (TextView) convertView
                    .findViewById(R.id.tvShopNameGroup);

            groupHolder.tvEdit = (TextView) convertView
                    .findViewById(R.id.tvEdit);
            groupHolder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (TestGroupHolder) convertView.getTag();
        }
        groupHolder.tvShopNameGroup.setText(cartGroups.get(groupPosition).typename);
        ShopCartHelper.setCheckIcon(cartGroups.get(groupPosition).isChecked, groupHolder.ivCheckGroup);
        // The edit toggle reads "完成" (done) while the group is in edit mode and "编辑" (edit)
        // otherwise.
        if (cartGroups.get(groupPosition).isEditing) {
            groupHolder.tvEdit.setText("完成");
        } else {
            groupHolder.tvEdit.setText("编辑");
        }
        // The click handler reads the group position back from this Integer tag. Re-tagging on
        // every bind keeps a recycled row pointing at its current group.
        groupHolder.ivCheckGroup.setTag(groupPosition);
        groupHolder.ivCheckGroup.setOnClickListener(clickListener);
        groupHolder.tvEdit.setTag(groupPosition);
        groupHolder.tvEdit.setOnClickListener(clickListener);

        groupHolder.tvShopNameGroup.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        TestChildHolder holder = null;
        if (convertView == null) {
            holder = new TestChildHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_elv_child_test, parent, false);
            holder.tvItemChild = (TextView) convertView.findViewById(R.id.tvItemChild);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tvDel);

            holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);
            holder.ivCheckGood = (ImageView) convertView.findViewById(R.id.ivCheckGood);
            holder.rlEditStatus = (RelativeLayout) convertView.findViewById(R.id.rlEditStatus);
            holder.llGoodInfo = (LinearLayout) convertView.findViewById(R.id.llGoodInfo);

            holder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
            holder.ivReduce = (ImageView) convertView.findViewById(R.id.ivReduce);
            holder.tvGoodsParam = (TextView) convertView.findViewById(R.id.tvGoodsParam);
            holder.tvPriceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            holder.tvPriceOld = (TextView) convertView.findViewById(R.id.tvPriceOld);
            // The strike-through is set once, when the row is inflated; the paint flag stays on
            // the TextView when the row is recycled.
            holder.tvPriceOld.getPaint()
                    .setFlags(holder.tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.tvNum2 = (TextView) convertView.findViewById(R.id.tvNum2);
            convertView.setTag(holder);
        } else {
            holder = (TestChildHolder) convertView.getTag();
        }
        // Both positions must be valid for the current cartGroups, as getChildView is called after
        // the adapter reports the counts.
        ShopCartBean.MsgBean.CartBeanX.CartBean cartBean = cartGroups.get(groupPosition).cart.get(childPosition);
        boolean checked = cartBean.isChildSelected;
        boolean isEditing = cartBean.isEditing;
        // For a price of 12.5 and num 3 this shows "¥12.5", "X 3" in the info view and "3" in the
        // edit-mode counter.
        String priceStr = "¥" + cartBean.price;
        int num = cartBean.num;
        String goodParam = cartBean.attribute;
        String goodname = cartBean.goodname;
        ImageLoader2.loadGoodsImage(BuildConfig.baseUrl + cartBean.picurl, holder.ivGoods);
        // The tag is the string "groupPosition,childPosition", for example "1,2" for the third
        // item of the second group, and the check and delete clicks split it back into positions.
        holder.ivCheckGood.setTag(groupPosition + "," + childPosition);
        holder.tvItemChild.setText(goodname);
        holder.tvPriceNew.setText(priceStr);
        holder.tvNum.setText("X " + num);
        holder.tvNum2.setText(num + "");
        final TestChildHolder finalTestChildHolder = holder;
        // ivReduce is disabled while the count text is exactly "1", so the minus button cannot
        // take it lower. The watcher is attached once per row view. On the first bind it reacts
        // only to later text changes, because the setText above runs before it is attached.
        if (!holder.numWatched)
        holder.tvNum2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("1".equals(s.toString())) {
                    if (finalTestChildHolder.ivReduce.isEnabled())
                        finalTestChildHolder.ivReduce.setEnabled(false);
                } else {
                    if (!finalTestChildHolder.ivReduce.isEnabled())
                        finalTestChildHolder.ivReduce.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        holder.numWatched = true;
        holder.tvGoodsParam.setText(goodParam);
        // The plus and minus buttons carry the bean itself, so their clicks change that item
        // directly without resolving positions.
        holder.ivAdd.setTag(cartBean);
        holder.ivReduce.setTag(cartBean);
        holder.tvDel.setTag(groupPosition + "," + childPosition);
        holder.tvDel.setTag(groupPosition + "," + childPosition);
        ShopCartHelper.setCheckIcon(checked, holder.ivCheckGood);
        // In edit mode the goods info block is replaced by the edit block that holds the counter
        // and delete controls.
        if (isEditing) {
            holder.llGoodInfo.setVisibility(View.GONE);
            holder.rlEditStatus.setVisibility(View.VISIBLE);
        } else {
            holder.llGoodInfo.setVisibility(View.VISIBLE);
            holder.rlEditStatus.setVisibility(View.GONE);
        }

        holder.ivCheckGood.setOnClickListener(clickListener);
        holder.tvDel.setOnClickListener(clickListener);
        holder.ivAdd.setOnClickListener(clickListener);
        holder.ivReduce.setOnClickListener(clickListener);
        holder.llGoodInfo.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; all their interaction goes through
        // clickListener on the row's own views.
        return false;
    }

    /**
     * Group row view cache, stored in the row's tag by getGroupView.
     */
    class TestGroupHolder {
        TextView tvShopNameGroup;
        TextView tvEdit;
        ImageView ivCheckGroup;
    }


    /**
     * Child row view cache. numWatched records that the count watcher has already been attached to
     * this row's tvNum2.
     */
    class TestChildHolder {
        TextView tvItemChild;
        TextView tvDel;
        ImageView ivGoods;
        ImageView ivCheckGood;
        RelativeLayout rlEditStatus;
        LinearLayout llGoodInfo;
        ImageView ivAdd;
        ImageView ivReduce;
        TextView tvGoodsParam;
        TextView tvPriceNew;
        TextView tvPriceOld;
        TextView tvNum;
        TextView tvNum2;
        boolean numWatched;
    }

    /**
     * Last known select-all state, replaced by the return value of every ShopCartHelper toggle
     * call and reported through notifyAllSelectedChanged.
     */
    private boolean allSelected = false;
    private CartChangeListener listener;
    private Dialog settleDialog;

    public void setListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until setListener has been called.
     */
    private void notifyAllSelectedChanged() {
        if (null != listener) {
            listener.onAllSelectedChanged(allSelected);
        }
    }


    private void notifyTotalChanged() {
        // The helper may return null, in which case no total is reported; otherwise element 0 goes
        // out as total and element 1 as totalPrice.
        String[] total = ShopCartHelper.calcTotal(cartGroups);
        if (listener != null && total != null) {
            listener.onTotalChanged(total[0], total[1]);
        }
    }

    /**
     * Lets the owning screen attach the same handler to its own controls. No row view in this
     * adapter carries the iv_select_all or btn_settle ids, so those cases run only through views
     * given this listener.
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * One instance dispatches on the clicked view's id. Row positions come from the view tags set
     * during binding, so the data reached is always the one last bound to that view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_select_all:
                    // The clicked ImageView is passed in so the helper can change its icon, and
                    // the new select-all state it returns is kept.
                    allSelected = ShopCartHelper.toggleAllChecked(cartGroups, allSelected,
                            (ImageView) v);
                    notifyTotalChanged();
                    notifyDataSetChanged();
                    break;
                case R.id.btn_settle:
                    // Settling needs at least one selected item; otherwise only a prompt is shown
                    // and no request is sent.
                    if (ShopCartHelper.hasSelected(cartGroups)) {
                        settle();
                    } else {
                        ToastUtils.showToast("亲，先选择商品！");
                    }
                    break;
                case R.id.ivCheckGood:
                    // tag holds "groupPosition,childPosition"
                    String tag = String.valueOf(v.getTag());
                    // Tags without a comma are ignored. Selecting or unselecting one item can
                    // change the select-all state, so that state is reported before the totals and
                    // the re-bind.
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        allSelected = ShopCartHelper.toggleChildSelected(cartGroups, groupPosition, childPosition);
                        notifyAllSelectedChanged();
                        notifyTotalChanged();
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.tvDel:
                    String tag2 = String.valueOf(v.getTag());
                    if (tag2.contains(",")) {
                        String[] s = tag2.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // The item is only removed after the user confirms in the dialog.
                        confirmDelete(groupPosition, childPosition);
                    }

                    break;
                case R.id.ivReduce:
                    ShopCartBean.MsgBean.CartBeanX.CartBean reduceItemBean = (ShopCartBean.MsgBean.CartBeanX.CartBean) v.getTag();
                    // The count text is found through the button's parent, so tvNum2 must sit in
                    // the same parent view as the plus and minus buttons. The value the helper
                    // returns is what is sent to the server.
                    int num = ShopCartHelper.changeNum(false,
                            reduceItemBean,
                            (TextView) ((View) v.getParent()).findViewById(R.id.tvNum2));
                    updateGoodsNum(num, reduceItemBean.id);

                    // Only the totals are recomputed here; unlike the selection cases the list is
                    // not re-bound.
                    notifyTotalChanged();
                    break;
                case R.id.ivAdd:
                    ShopCartBean.MsgBean.CartBeanX.CartBean addItem = (ShopCartBean.MsgBean.CartBeanX.CartBean) v.getTag();
                    int addnum = ShopCartHelper.changeNum(true,
                            addItem,
                            (TextView) ((View) v.getParent()).findViewById(R.id.tvNum2));
                    updateGoodsNum(addnum, addItem.id);

                    notifyTotalChanged();
                    break;
                case R.id.ivCheckGroup:
                    // Group tags are the Integer set in getGroupView, turned back into an int
                    // through its string form.
                    int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    allSelected = ShopCartHelper.toggleGroupSelected(cartGroups, groupPosition);
                    notifyAllSelectedChanged();
                    notifyTotalChanged();
                    notifyDataSetChanged();
                    break;
                case R.id.tvEdit:
                    int groupPosition2 = Integer.parseInt(String.valueOf(v.getTag()));

                    // The group's new edit flag is copied to each of its items, because
                    // getChildView reads the item's own isEditing to choose which block to show.
                    boolean isEditing = !cartGroups.get(groupPosition2).isEditing;
                    cartGroups.get(groupPosition2).isEditing = isEditing;
                    for (int i = 0; i < cartGroups.get(groupPosition2).cart.size(); i++) {
                        cartGroups.get(groupPosition2).cart.get(i).isEditing = isEditing;
                    }
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void settle() {
        // The ids of all selected items are joined by ShopCartHelper into one string and sent in a
        // single request.
        String token = SpUtils.getToken();
        String goodsId = ShopCartHelper.getSelectedIds(cartGroups);
        LogUtil.log(tag, goodsId);
        if (!TextUtils.isEmpty(token)) {
            // The dialog is shown only when a request is actually sent, so an empty token leaves
            // no dialog open.
            settleDialog.show();
            ApiClient.getApiService().getCartOrderInfo(token, 1, goodsId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The dialog is dismissed before the status checks, so it closes on any
                    // response whatever its HTTP status or status_code says.
                    if (settleDialog.isShowing())
                        settleDialog.dismiss();
                    // ConfirmIndentActivity is opened only for a successful HTTP response whose
                    // parsed status_code is the string "12600". It receives the parsed bean and an
                    // isCart flag of true; any other status opens nothing and shows no message.
                    if (response.isSuccessful()) {
                        String body = response.body();
                        LogUtil.e(tag, body);
                        ConfirmIndentDataBean confirmIndentBean = JsonUtil.fromJson(body, ConfirmIndentDataBean.class);
                        if ("12600".equals(confirmIndentBean.status_code)) {
                            // The intent is built with the application context but started from
                            // the activity, so the new screen joins the activity's task.
                            Intent intent = new Intent(App.getAppContext(), ConfirmIndentActivity.class);
                            intent.putExtra("indentBean", confirmIndentBean);
                            intent.putExtra("isCart", true);
                            activity.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (settleDialog.isShowing())
                        settleDialog.dismiss();
                    ToastUtils.showToast("网络错误");
                }
            });
        }
    }

    private void confirmDelete(final int groupPosition, final int childPosition) {
        new AlertDialog.Builder(activity).setTitle("删除商品")
                .setMessage("确定删除这个商品吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read before removal, because removeChild shifts the later
                        // items and the position would then point at a different item or past the
                        // end.
                        int id = cartGroups.get(groupPosition).cart.get(childPosition).id;
                        // The local list changes at once, before the server answers; a failed
                        // delete shows a toast but does not put the item back.
                        ShopCartHelper.removeChild(cartGroups, groupPosition, childPosition);
                        deleteCart(id);
                        notifyTotalChanged();
                        // Re-binding is needed because every later row's position tag changes
                        // after the removal.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteCart(int id) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().deleteCartGoods(token, id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A "12600" status shows the success toast and "12601" the failure toast; any
                    // other status, or an unsuccessful HTTP response, shows nothing.
                    if (response.isSuccessful()) {
                        String body = response.body();
                        LogUtil.log(tag, body);
                        String status_code = JsonUtil.getString(body, "status_code");
                        if ("12600".equals(status_code)) {
                            ToastUtils.showToast("删除成功");
                        } else if ("12601".equals(status_code)) {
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

    /**
     * Pushes one item's new count to the server. A failed call only shows a toast in onFailure.
     */
    private void updateGoodsNum(int num, int id) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().updateCartGoodsNum(token, num, id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Any status_code other than "12600" in a successful HTTP response shows the
                    // failure toast; an unsuccessful HTTP response shows nothing.
                    if (response.isSuccessful()) {
                        String body = response.body();
                        LogUtil.log(tag, body);
                        String status_code = JsonUtil.getString(body, "status_code");
                        if ("12600".equals(status_code)) {
                            ToastUtils.showToast("更改成功");
                        } else {
                            ToastUtils.showToast("更改失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("更改失败");
                }
            });
        }
    }

    /**
     * Implemented by the cart screen to mirror the adapter's state. onTotalChanged receives the
     * two strings from ShopCartHelper.calcTotal, and onAllSelectedChanged receives the select-all
     * flag after a single item or a group is toggled.
     */
    public interface CartChangeListener {
        void onTotalChanged(String total, String totalPrice);

        void onAllSelectedChanged(boolean allSelected);
    }
}
