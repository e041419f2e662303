/*
 * Lists a user's shipping addresses and lets each row be made the default, edited or deleted. The
 * adapter works with ShippingAddressActivity directly, using its empty-state view, its
 * RecyclerView and addDeleteId. The default and delete actions first change the local items and
 * refresh the list, then send a Retrofit call with the stored token. The reply to that call only
 * logs, shows toasts or dismisses the dialog; nothing in the callbacks changes the items. One
 * loading dialog is created per adapter and shared by every setDefaultAddress call. Items must be
 * ShippingAddressBean.MsgBean, because both the bind and the default loop cast to it.
 */
package cn.dratanix.chihuo.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddDetailAddressActivity;
import cn.dratanix.chihuo.activity.ShippingAddressActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.bean.ShippingAddressBean;
import cn.dratanix.chihuo.holder.ShippingViewHolder;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings(value = {"unused", "unchecked"})
public class ShippingAddressAdapter<T> extends RecyclerView.Adapter {

    private final String tag = "ShippingAddressAdapter";
    private List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    // Kept as the concrete activity type because delete handling reads and changes its llNoAddress
    // and recyclerView fields and calls addDeleteId.
    private ShippingAddressActivity activity;
    // Shown while a set-default request is in flight and dismissed in both of its callbacks.
    private final Dialog dialog;


    public ShippingAddressAdapter(ShippingAddressActivity activity) {
        super();
        this.activity = activity;
        dialog = App.createLoadingDialog(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShippingViewHolder) holder, position);
    }

    /**
     * 创建一个新的<code>RecyclerView.ViewHolder</code>的子类对象。
     *
     * @param parent   The parent which the new view will be attached to.
     * @param viewType The type of the new view.
     * @return The newly create <code>RecyclerView.ViewHolder</code>.
     */
    public ShippingViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_shipping_address, parent, false);
        return new ShippingViewHolder(itemView);
    }

    /**
     * 负责将特定的数据渲染到指定位置的<code>view</code>上。
     * <p>
     * <p>注意：这个方法只能依赖<code>position</code>来获取正确的数据。</p>
     *
     * @param holder   The <code>RecyclerView.ViewHolder</code> to bind the data to.
     *                 It is one which has been created by {@link ShippingAddressAdapter#newViewHolder(ViewGroup, int)}.
     * @param position The position at which is view is located.
     */
    @SuppressLint("SetTextI18n")
    public void bindItem(final ShippingViewHolder holder, final int position) {


        // The bean is captured as final, so the click listeners below act on the address bound
        // here, even if its position shifts later.
        final ShippingAddressBean.MsgBean addressBean = (ShippingAddressBean.MsgBean) items.get(position);

        if (addressBean != null) {

            holder.tvRecipient.setText(addressBean.username);
            holder.tvRecipientNumber.setText(String.valueOf(addressBean.phone));
            holder.tvAddress.setText(addressBean.area + addressBean.address);

            // The checkbox state is set on every bind because holders are recycled and may still
            // carry the check mark of a previous row.
            if (addressBean.is_defult == 1) {
                holder.cbDefault.setChecked(true);
            } else {
                holder.cbDefault.setChecked(false);
            }
            // A CheckBox toggles itself before this listener runs. For the address that is already
            // the default, the box is forced back to checked, so tapping it cannot clear the
            // default.
            holder.cbDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (addressBean.is_defult == 1) {
                        holder.cbDefault.setChecked(true);
                    } else {
                        // Only the address whose id matches ends with is_defult 1, and every other
                        // entry gets 0. Example: ids 4, 7 and 9 with 7 tapped give flags 0, 1 and
                        // 0.
                        for (int i = 0; i < items.size(); i++) {
                            ShippingAddressBean.MsgBean msgBean = (ShippingAddressBean.MsgBean) items.get(i);
                            if (addressBean.id == msgBean.id) {
                                msgBean.is_defult = 1;
                            } else {
                                msgBean.is_defult = 0;
                            }
                        }
                        // The server request goes out after the local flags change;
                        // notifyDataSetChanged then redraws every checkbox from those flags.
                        setDefaultAddress(addressBean.id);

                        notifyDataSetChanged();
                    }

                }
            });


            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, AddDetailAddressActivity.class);
                    // The edit screen receives isAdd false and the bound bean. putExtra accepts
                    // the bean only because its class is Serializable or Parcelable.
                    intent.putExtra("isAdd", false);
                    intent.putExtra("addressBean", addressBean);
                    activity.startActivity(intent);
                }
            });

            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Deletion happens only after the user confirms; the negative button just
                    // closes the dialog.
                    new AlertDialog.Builder(activity)
                            .setTitle("删除收货地址")
                            .setMessage("确定删除这个收货地址吗?")
                            .setPositiveButton( "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removal is by object, not by index, so it removes the bound
                                    // address even if its position changed after the listener was
                                    // set.
                                    items.remove(addressBean);
                                    notifyDataSetChanged();

                                    // The server delete is sent without waiting for its result,
                                    // because the row is already gone from the list.
                                    deleteAddress(addressBean.id);

                                    // After the last address is deleted, the empty-state layout is
                                    // shown and the list is hidden. Each visibility check changes
                                    // a view only if it is in the opposite state.
                                    if (items.size() == 0) {

                                        if (View.INVISIBLE == activity.llNoAddress.getVisibility()) {
                                            activity.llNoAddress.setVisibility(View.VISIBLE);
                                        }

                                        if (activity.recyclerView.getVisibility() == View.VISIBLE) {
                                            activity.recyclerView.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    // The activity records the deleted id after both the local and
                                    // the server steps have started.
                                    activity.addDeleteId(addressBean.id);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });
        }

    }

    // The delete request is sent only when a token is stored. With an empty token, nothing is sent
    // and no message appears.
    private void deleteAddress(int addressId) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().deleteShippingAddress(token, addressId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // The toast appears only when the body's status_code is "12600". Any other
                        // response is silent.
                        if ("12600".equals(JsonUtil.getValue(response.body(), "status_code"))) {
                            ToastUtils.showToast("删除成功");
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

    // Shows the loading dialog, then sends the set-default request if a token is stored.
    private void setDefaultAddress(int addressId) {

        dialog.show();
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().setDefaultShippingAddress(token, addressId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // The success toast depends on status_code being "12600", as in
                        // deleteAddress.
                        if ("12600".equals(JsonUtil.getValue(response.body(), "status_code"))) {
                            ToastUtils.showToast("设置成功");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure only closes the dialog. No message is shown, and the local
                    // default flags stay as set.
                    dialog.dismiss();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取数据集合的引用。任何对列表做的改变都会立即反应到<code>RecyclerView</code>上，但不会通知到数据发生改变。
     *
     * @return The current items.
     */
    public List<T> getItems() {
        return items;
    }

    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(Collection<T> items) {
        int oldSize = this.items.size();
        if (this.items.addAll(items)) {
            // Example: appending 2 addresses to 3 reports inserts at positions 3 and 4. An empty
            // collection sends nothing.
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
        // Later rows move up by one and are rebound. This is skipped when the removed row was the
        // last one.
        if (index != getItems().size()) {
            notifyItemRangeChanged(index, items.size() - index);
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
