/*
 * Drives a two-level shopping cart list. Each group holds a type name and its cart entries, and
 * each child is one good with a price, quantity, attributes and picture. Selection, quantity,
 * delete, edit-mode and settle actions all go through one shared click listener. It reads
 * positions or the entry from the clicked view's tag and changes the groups through
 * ShopCartHelper, then calls the server, recomputes totals or redraws as each case needs. Totals
 * and the all-selected state go out through CartListener, and a loading dialog covers order
 * submission, which on success opens the confirm screen.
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
import cn.dratanix.chihuo.bean.AllSleepRecordBean;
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

public class ShoppingCartAdapter2 extends BaseExpandableListAdapter {
    private final String TAG = "MyExpandableListAdapter";
    /**
     * Created once here and reused for every order submission. It is shown when an order is
     * submitted and dismissed once the request has finished.
     */
    private Dialog loadingDialog;
    /**
     * Serves as the context for inflating rows and building dialogs, and starts the confirm
     * screen.
     */
    private ShoppingCartActivity activity;
    /**
     * Group and child positions index straight into this list and into each group's cart list.
     */
    private List<ShopCartBean.MsgBean.CartBeanX> groups = new ArrayList<>();
    private CartListener cartListener;
    /**
     * Holds whatever the last toggle call returned, and is passed back into toggleAllChecked to
     * decide the next state.
     */
    private boolean allSelected = false;//是否所有商品都已经选择

    /**
     * The dialog is created here once from the activity, so submitOrder only shows and dismisses
     * it.
     */
    public ShoppingCartAdapter2(ShoppingCartActivity activity) {
        loadingDialog = App.createLoadingDialog(activity);
        this.activity = activity;
    }

    /**
     * Recomputes totals from the current groups and reports them to the listener.
     */
    public void refreshData(List<AllSleepRecordBean.MsgBean> list) {
        updateTotal();
    }

    /**
     * Without a listener, total and all-selected changes are still computed but not reported.
     */
    public void setCartListener(CartListener listener) {
        this.cartListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).cart.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).cart.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not stable and the list cannot follow an item across a
     * change.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates the group row only when there is no view to recycle, and keeps the found views in a
     * holder in the view's tag. Every call then rebinds the name, check icon and edit label,
     * because a recycled view still shows the previous group's data.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_elv_group_test, parent, false);
            groupViewHolder.shopName = (TextView) convertView.findViewById(R.id.tvShopNameGroup);
            groupViewHolder.editButton = (TextView) convertView.findViewById(R.id.tvEdit);
            groupViewHolder.checkBox = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.shopName.setText(groups.get(groupPosition).typename);
        ShopCartHelper.setCheckIcon(groups.get(groupPosition).isChecked, groupViewHolder.checkBox);
        // The button reads "done" while the group is in edit mode and "edit" otherwise, matching
        // the state the tvEdit case flips.
        if (groups.get(groupPosition).isEditing) {
            groupViewHolder.editButton.setText("完成");
        } else {
            groupViewHolder.editButton.setText("编辑");
        }
        // The group position is stored as an Integer tag, and the click handler turns it back with
        // String.valueOf and parseInt.
        groupViewHolder.checkBox.setTag(groupPosition);
        groupViewHolder.checkBox.setOnClickListener(clickListener);
        groupViewHolder.editButton.setTag(groupPosition);
        groupViewHolder.editButton.setOnClickListener(clickListener);
        groupViewHolder.shopName.setOnClickListener(clickListener);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_elv_child_test, parent, false);
            childViewHolder.goodsName = (TextView) convertView.findViewById(R.id.tvItemChild);
            childViewHolder.deleteButton = (TextView) convertView.findViewById(R.id.tvDel);
            childViewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.ivGoods);
            childViewHolder.checkBox = (ImageView) convertView.findViewById(R.id.ivCheckGood);
            childViewHolder.editLayout = (RelativeLayout) convertView.findViewById(R.id.rlEditStatus);
            childViewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.llGoodInfo);
            childViewHolder.addButton = (ImageView) convertView.findViewById(R.id.ivAdd);
            childViewHolder.reduceButton = (ImageView) convertView.findViewById(R.id.ivReduce);
            childViewHolder.goodsParam = (TextView) convertView.findViewById(R.id.tvGoodsParam);
            childViewHolder.priceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            // The strike-through below is set only when the view is inflated, because the paint,
            // and so the flag, stays with a recycled view. OR-ing the flag in keeps the paint's
            // other flags.
            childViewHolder.priceOld = (TextView) convertView.findViewById(R.id.tvPriceOld);
            //为原来的价格添加一条中划线
            childViewHolder.priceOld.getPaint().setFlags(childViewHolder.priceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            childViewHolder.numText = (TextView) convertView.findViewById(R.id.tvNum);
            // This view has the tvNum2 id that the add and reduce cases look up through the
            // button's parent to show the new quantity.
            childViewHolder.numEdit = (TextView) convertView.findViewById(R.id.tvNum2);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ShopCartBean.MsgBean.CartBeanX.CartBean child = groups.get(groupPosition).cart.get(childPosition);
        boolean checked = child.isChildSelected;
        boolean isEditing = child.isEditing;
        String money = "¥" + child.price;
        int goodNum = child.num;
        String param = child.attribute;
        String name = child.goodname;
        //加载商品图片
        ImageLoader2.loadCartImage(BuildConfig.baseUrl + child.picurl, childViewHolder.goodsImage);
        // The tag is the string "group,child", e.g. "1,3" for the fourth entry of the second
        // group, which the ivCheckGood case splits apart.
        childViewHolder.checkBox.setTag(groupPosition + "," + childPosition);
        childViewHolder.goodsName.setText(name);
        childViewHolder.priceNew.setText(money);
        childViewHolder.numText.setText("X " + goodNum);
        childViewHolder.numEdit.setText(goodNum + "");
        // The reduce button starts disabled when the quantity is 1, so the row cannot lower it
        // below 1 before any text change.
        childViewHolder.reduceButton.setEnabled(goodNum != 1);
        final ChildViewHolder holder = childViewHolder;
//        当商品数量等于1的时候  "-" 不可点
        childViewHolder.numEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Keeps the reduce button in step when the quantity text is rewritten: the
                    // text "1" disables it and any other text enables it. For example, reducing
                    // from 2 to 1 disables it. The isEnabled checks only skip redundant calls.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if ("1".equals(s.toString())) {
                            if (holder.reduceButton.isEnabled())
                                holder.reduceButton.setEnabled(false);
                        } else {
                            if (!holder.reduceButton.isEnabled())
                                holder.reduceButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );
        childViewHolder.goodsParam.setText(param);
        //在点击加减时需要拿到当前商品对象并且实时改变在页面上的显示
        childViewHolder.addButton.setTag(child);
        childViewHolder.reduceButton.setTag(child);
        childViewHolder.deleteButton.setTag(groupPosition + "," + childPosition);
        childViewHolder.deleteButton.setTag(groupPosition + "," + childPosition);
        ShopCartHelper.setCheckIcon(checked, childViewHolder.checkBox);
        if (isEditing) {//编辑状态显示编辑布局，否则显示商品信息布局
            childViewHolder.infoLayout.setVisibility(View.GONE);
            childViewHolder.editLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.infoLayout.setVisibility(View.VISIBLE);
            childViewHolder.editLayout.setVisibility(View.GONE);
        }
        // Every row control shares clickListener, which branches on the clicked view's id.
        childViewHolder.checkBox.setOnClickListener(clickListener);
        childViewHolder.deleteButton.setOnClickListener(clickListener);
        childViewHolder.addButton.setOnClickListener(clickListener);
        childViewHolder.reduceButton.setOnClickListener(clickListener);
        childViewHolder.infoLayout.setOnClickListener(clickListener);


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false, so the list's own child click handling is not used. Taps reach
        // clickListener through the listeners set on each view.
        return false;
    }

    /**
     * Views found once per inflated group row and kept in that row's tag.
     */
    class GroupViewHolder {
        TextView shopName;
        TextView editButton;
        ImageView checkBox;
    }

    /**
     * Views found once per inflated child row and kept in that row's tag.
     */
    class ChildViewHolder {
        TextView goodsName;//商品名称
        TextView goodsParam;//商品参数
        ImageView goodsImage;//商品图片
        ImageView checkBox;//选择框
        LinearLayout infoLayout;//商品信息布局
        RelativeLayout editLayout;//编辑布局
        ImageView addButton;//++
        ImageView reduceButton;//--
        TextView deleteButton;//删除按钮
        TextView priceNew;//新价格
        TextView priceOld;//旧价格
        TextView numText;//商品数量文本
        TextView numEdit;//商品数量可编辑
    }

    /**
     * Each case finds its target from the clicked view's tag and changes the groups through
     * ShopCartHelper, then reports totals, redraws, or both as that case needs.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // No row view here carries this id, so this case runs only where the listener is
                // attached from outside via getClickListener. The helper gets the clicked view and
                // returns the new all-selected state, and totals are recomputed before every row
                // redraws with its new check icon.
                case R.id.iv_select_all:
                    allSelected = ShopCartHelper.toggleAllChecked(groups, allSelected, (ImageView) v);
                    updateTotal();
                    notifyDataSetChanged();
                    break;
                case R.id.ivCheckGood:
                    String tag1 = String.valueOf(v.getTag());
                    // Only a "group,child" tag is handled; any other tag is ignored.
                    if (tag1.contains(",")) {
                        String[] split = tag1.split(",");
                        int groupPosition = Integer.parseInt(split[0]);
                        int childPosition = Integer.parseInt(split[1]);

                        // The helper returns whether everything is now selected. That is reported
                        // to the listener before totals are recomputed and the rows redrawn.
                        allSelected = ShopCartHelper.toggleChildSelected(groups, groupPosition, childPosition);
                        notifyAllSelectedChanged();
                        updateTotal();
                        notifyDataSetChanged();
                    }
                    break;
                // The tag is the cart entry itself. changeNum gets the quantity text view found by
                // id among the button's siblings and returns the new quantity, which is sent to
                // the server. Only totals are refreshed here, with no redraw of the list.
                case R.id.ivReduce:
                    ShopCartBean.MsgBean.CartBeanX.CartBean child = (ShopCartBean.MsgBean.CartBeanX.CartBean) v.getTag();
                    int num = ShopCartHelper.changeNum(false, child, (TextView) ((View) v.getParent()).findViewById(R.id.tvNum2));

                    updateGoodNum(num, child.id);
                    updateTotal();
                    break;
                // Same flow as reduce, with true passed for the add button.
                case R.id.ivAdd:
                    ShopCartBean.MsgBean.CartBeanX.CartBean child2 = (ShopCartBean.MsgBean.CartBeanX.CartBean) v.getTag();
                    int num2 = ShopCartHelper.changeNum(true, child2, (TextView) ((View) v.getParent()).findViewById(R.id.tvNum2));

                    updateGoodNum(num2, child2.id);
                    updateTotal();
                    break;
                // Deletion asks for confirmation first, and the "group,child" tag gives the
                // positions handed to confirmDelete.
                case R.id.tvDel:
                    String tag = String.valueOf(v.getTag());
                    if (tag.contains(",")) {
                        String[] split = tag.split(",");
                        int groupPosition = Integer.parseInt(split[0]);
                        int childPosition = Integer.parseInt(split[1]);
                        confirmDelete(groupPosition, childPosition);
                    }
                    break;
                // Like select-all, this id is handled only where the listener is attached outside
                // the rows. With nothing selected, a toast asks the user to pick goods first and
                // no request is sent.
                case R.id.btn_settle:
                    if (ShopCartHelper.hasSelected(groups)) {
                        submitOrder();
                    } else {
                        ToastUtils.showToast("亲，先选择商品！");
                    }
                    break;
                // The group check box tag is an Integer, so it is parsed directly. The
                // all-selected state that toggleGroupSelected returns is handled as in the child
                // case.
                case R.id.ivCheckGroup:
                    int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    allSelected = ShopCartHelper.toggleGroupSelected(groups, groupPosition);
                    notifyAllSelectedChanged();
                    updateTotal();
                    notifyDataSetChanged();
                    break;
                // Flips the group's edit mode and copies it to each child. The redraw then swaps
                // every child row between its info and edit layouts and relabels the group button.
                case R.id.tvEdit:
                    int groupPosition2 = Integer.parseInt(String.valueOf(v.getTag()));
                    boolean groupIsEditing = groups.get(groupPosition2).isEditing;
                    groupIsEditing = !groupIsEditing;//改变编辑状态
                    groups.get(groupPosition2).isEditing = groupIsEditing;
                    //改变所有孩子的编辑状态
                    for (int i = 0; i < groups.get(groupPosition2).cart.size(); i++) {
                        groups.get(groupPosition2).cart.get(i).isEditing = groupIsEditing;
                    }
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Lets views outside the rows route their clicks through the same switch.
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The dialog is shown before the token check, so every path below dismisses it: a missing
        // token, an unsuccessful HTTP response, a transport failure, or a parsed reply.
        loadingDialog.show();
        String token = SpUtils.getToken();
        String selectedIds = ShopCartHelper.getSelectedIds(groups);
        LogUtil.info(TAG, selectedIds);
        if (!TextUtils.isEmpty(token)) {
            // Sends the token, the fixed value 1, and the selected-ids string built by the helper.
            Call<String> order = ApiClient.getApiService().getCartOrderInfo(token, 1, selectedIds);
            order.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        ConfirmIndentDataBean indentDataBean = JsonUtil.fromJson(response.body(), ConfirmIndentDataBean.class);
                        // The dialog closes before the status check, so it closes whether or not
                        // the confirm screen opens.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // Only a status_code of exactly "12600" opens the confirm screen, which
                        // gets the parsed bean and an isCart extra set to true.
                        if ("12600".equals(indentDataBean.status_code)) {
                            Intent intent = new Intent(App.getAppContext(), ConfirmIndentActivity.class);
                            intent.putExtra("indentBean", indentDataBean);
                            intent.putExtra("isCart", true);
                            activity.startActivity(intent);
                        }
                    } else if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            });
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 通知全选/全不选变化
     */
    private void notifyAllSelectedChanged() {
        // With no listener set, the changed state is kept only in allSelected.
        if (cartListener != null)
            cartListener.onAllSelectedChanged(allSelected);
    }


    /**
     * The helper returns two strings, passed on as total money and total count. A null result or a
     * missing listener means nothing is reported.
     */
    private void updateTotal() {
        String[] total = ShopCartHelper.calcTotal(groups);
        if (cartListener != null && total != null)
            cartListener.onTotalChanged(total[0], total[1]);
    }

    /**
     * 移除购物车子条目
     */
    private void confirmDelete(final int groupPosition, final int childPosition) {
        // Nothing changes until the positive button is pressed; the negative button only closes
        // the dialog.
        new AlertDialog.Builder(activity).setTitle("删除商品").setMessage("确定删除这个商品吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server id is read before removeChild, because after removal these positions
                // point at a different entry or at none.
                int id = groups.get(groupPosition).cart.get(childPosition).id;
                // The entry is removed locally before the server replies, and stays removed
                // whatever the reply.
                ShopCartHelper.removeChild(groups, groupPosition, childPosition);
                deleteCartItem(id);
                updateTotal();
                notifyDataSetChanged();
                dialog.dismiss();
            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener(){      //设置取消键监听事件

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //取消弹出框
            }
        }).show();
    }

    /**
     * 从服务器中删除商品
     */
    private void deleteCartItem(int id) {
        // Without a token, no request is sent. A status_code of "12600" shows a success toast and
        // "12601" a failure toast. Any other code, or a transport failure, shows nothing.
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> stringCall = ApiClient.getApiService().deleteCartGoods(token, id);
            stringCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.info(TAG, response.body());
                        String statusCode = JsonUtil.getString(response.body(), "status_code");
                        if ("12600".equals(statusCode)) {
                            ToastUtils.showToast("删除成功");
                        } else if ("12601".equals(statusCode)) {
                            ToastUtils.showToast("删除失败");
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
     * 更改商品数量
     */
    private void updateGoodNum(int num, int goodId) {
        // Without a token, the new quantity is kept only on screen. Any status_code other than
        // "12600", and any transport failure, shows a failure toast. An unsuccessful HTTP response
        // shows none.
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().updateCartGoodsNum(token, num, goodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.info(TAG, response.body());
                        String statusCode = JsonUtil.getString(response.body(), "status_code");
                        if ("12600".equals(statusCode)) {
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
     * Receives the cart totals as display strings, and each change to the all-selected state.
     */
    public interface CartListener {
        void onTotalChanged(String totalMoney, String totalCount);

        void onAllSelectedChanged(boolean isAllSelected);
    }
}
