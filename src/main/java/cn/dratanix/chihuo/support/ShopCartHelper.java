/*
 * Keeps selection flags consistent in a two-level shopping cart, where each group (CartBeanX)
 * holds a `cart` list of items (CartBean). Toggle methods flip one level, push the new flag down
 * to the items or recompute it up to the group, and return whether every group is checked. The
 * caller then passes that result to setCheckIcon to update the select-all icon. calcTotal,
 * getSelectedIds and hasSelected derive a count, a price and an id string from the item flags.
 * changeNum and removeChild change single items in place.
 */
package cn.dratanix.chihuo.support;

import android.widget.ImageView;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.ShopCartBean;
import cn.dratanix.chihuo.bean.ShoppingCartBean;
import cn.dratanix.chihuo.util.ArithUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCartHelper {

    /**
     * 全选
     *
     * @param cartBeanXList 一级列表
     * @param isChecked     是否选中
     * @param checkIcon     选中图标
     */
    public static boolean toggleAllChecked(List<ShopCartBean.MsgBean.CartBeanX> cartBeanXList, boolean isChecked, ImageView checkIcon) {
        // The argument is the current select-all state, and the flipped value is returned for the
        // caller to store. For example, passing false marks every group and item selected, shows
        // the checked icon and returns true.
        isChecked = !isChecked;
        setCheckIcon(isChecked, checkIcon);
        for (int i = 0; i < cartBeanXList.size(); i++) {
            cartBeanXList.get(i).isChecked = isChecked;
            for (int j = 0; j < cartBeanXList.get(i).cart.size(); j++) {
                cartBeanXList.get(i).cart.get(j).isChildSelected = isChecked;
            }
        }

        return isChecked;
    }

    /**
     * 判断是否都选中
     *
     * @param cartBeans 一级列表
     * @return 是否全选
     */
    private static boolean isAllChecked(List<ShopCartBean.MsgBean.CartBeanX> cartBeans) {
        // An empty list counts as all checked.
        for (int i = 0; i < cartBeans.size(); i++) {
            if (!cartBeans.get(i).isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断所有子条目是否被选中
     *
     * @param cartBeansChild    二级列表
     * @return 所有子条目是否被选中
     */
    private static boolean isAllChildSelected(List<ShopCartBean.MsgBean.CartBeanX.CartBean> cartBeansChild) {
        // A group whose item list is empty counts as fully selected.
        for (int i = 0; i < cartBeansChild.size(); i++) {
            if (!cartBeansChild.get(i).isChildSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * 子选项点击操作
     *
     * @param cartBeans     待操作数据
     * @param groupPosition 商户索引
     * @param childPosition 子索引
     * @return 是否全选
     */
    public static boolean toggleChildSelected(List<ShopCartBean.MsgBean.CartBeanX> cartBeans, int groupPosition, int childPosition) {
        // Both indices must be valid, or List.get throws IndexOutOfBoundsException.
        boolean isChildSelected = !cartBeans.get(groupPosition).cart.get(childPosition).isChildSelected;
        cartBeans.get(groupPosition).cart.get(childPosition).isChildSelected = isChildSelected;
        // The group is checked only while every one of its items is selected, so clearing one item
        // clears its group.
        boolean isAllChecked = isAllChildSelected(cartBeans.get(groupPosition).cart);
        cartBeans.get(groupPosition).isChecked = isAllChecked;

        // Only the data is updated here; the caller applies the returned flag to the icon.
        return isAllChecked(cartBeans);
    }

    /**
     * 一级列表点击操作
     *
     * @param cartBeans     待操作数据
     * @param groupPosition 商户索引
     * @return 是否全选
     */
    public static boolean toggleGroupSelected(List<ShopCartBean.MsgBean.CartBeanX> cartBeans, int groupPosition) {
        boolean isChecked = !cartBeans.get(groupPosition).isChecked;
        cartBeans.get(groupPosition).isChecked = isChecked;
        // A group toggle sets all of its items to the group's new flag.
        for (int i = 0; i < cartBeans.get(groupPosition).cart.size(); i++) {
            cartBeans.get(groupPosition).cart.get(i).isChildSelected = isChecked;
        }
        return isAllChecked(cartBeans);
    }

    /**
     * 设置全选按钮状态
     *
     * @param allChecked 是否全选
     * @param checkIcon  待设置选中按钮
     */
    public static boolean setCheckIcon(boolean allChecked, ImageView checkIcon) {
        if (allChecked) {
            checkIcon.setImageResource(R.mipmap.ic_checked);
        } else {
            checkIcon.setImageResource(R.mipmap.ic_uncheck);
        }
        // Returning the flag lets callers store the state and set the icon in one expression.
        return allChecked;
    }

    /**
     * 计算总结算价格和商品个数（选中状态）
     * @param cartBeans 一级列表
     * @return arr[0]是商品个数，arr[1]是金额
     */
    public static String[] calcTotal(List<ShopCartBean.MsgBean.CartBeanX> cartBeans) {
        // Both totals are kept as decimal strings and passed through ArithUtil rather than added
        // as floats.
        String totalPrice = "0";
        String goodsNum = "0";
        String[] arr = new String[2];//arr[0]是商品个数，arr[1]是金额
        for (int i = 0; i < cartBeans.size(); i++) {
            for (int j = 0; j < cartBeans.get(i).cart.size(); j++) {
                if (cartBeans.get(i).cart.get(j).isChildSelected) {
                    // Price times quantity is added for each selected item, while the count goes
                    // up by one per item, not by its quantity. For example, selected items at 12.5
                    // × 2 and 3 × 1 give a count of 2 and a total worth 28.
                    totalPrice =ArithUtil.add(totalPrice,ArithUtil.mul(cartBeans.get(i).cart.get(j).price+"",cartBeans.get(i).cart.get(j).num+""));
                    goodsNum = ArithUtil.add(goodsNum,"1");
                }
            }
        }
        arr[0] = goodsNum;
        arr[1] = totalPrice;
        return arr;
    }

    /**
     * 获取选中id
     * @param cartBeans 一级列表
     * @return 以逗号分隔的选中id
     */
    public static String getSelectedIds(List<ShopCartBean.MsgBean.CartBeanX> cartBeans) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cartBeans.size(); i++) {
            for (int j = 0; j < cartBeans.get(i).cart.size(); j++) {
                if (cartBeans.get(i).cart.get(j).isChildSelected) {
                    stringBuilder.append(cartBeans.get(i).cart.get(j).id);
                    stringBuilder.append(",");
                }
            }
        }
        String result = stringBuilder.toString();
        if (result.length() == 0) {
            return result;
        }
        // Drops the trailing comma, so ids 5 and 9 give "5,9"; with nothing selected the result is
        // "".
        return result.substring(0, result.length() - 1);
    }

    /**
     * 是否有选中
     *
     * @param cartBeans 一级列表
     * @return 是否有选中的商品
     */
    public static boolean hasSelected(List<ShopCartBean.MsgBean.CartBeanX> cartBeans) {
        String result = calcTotal(cartBeans)[0];
        // goodsNum stays the literal "0" unless at least one item is selected, so this string
        // compare detects an empty selection.
        if ("0".equals(result)) {
            return false;
        } else {
            return true;
        }
    }

    public static void ignoreStrings(String s, String s1) {

    }
    /**
     * 删除子项
     * @param cartBeansGroup 一级列表
     * @param groupPosition  一级列表索引
     * @param childPosition  子项索引
     */
    public static void removeChild(List<ShopCartBean.MsgBean.CartBeanX> cartBeansGroup, int groupPosition, int childPosition) {
        // Only the item list changes; a group left empty stays in the list, and group and
        // select-all flags are left for the caller to recompute.
        ShopCartBean.MsgBean.CartBeanX.CartBean data = cartBeansGroup.get(groupPosition).cart.get(childPosition);
        cartBeansGroup.get(groupPosition).cart.remove(data);
    }

    public static void doNothing(){

    }

    /**
     * Adding increments without an upper bound, while subtracting stops at 1. For example, 3
     * becomes 2 and 1 stays 1. The text view, data.num and the return value all receive the new
     * count.
     */
    public static int changeNum(boolean add, ShopCartBean.MsgBean.CartBeanX.CartBean data, TextView etNum) {
        String result = "";
        String num = data.num + "";
        if (add) {
            result = (Integer.parseInt(num) + 1) + "";
        } else {
            if (Integer.parseInt(num) > 1) {
                result = (Integer.parseInt(num) - 1) + "";
            } else if (Integer.parseInt(num) <= 1) {
                result = "1";
            }
        }
        etNum.setText(result);
        data.num = Integer.parseInt(result);
        return Integer.parseInt(result);
    }

    public static void ignoreStringsAgain(String s, String s1) {

    }

    public static int getDefaultCount() {
        return 3;
    }

    public static List<String> getPlaceholderList() {

        return null;
    }

    /**
     * Null lists, items and goods entries are skipped at each level before getProductID is called.
     */
    public static void visitProductIds(List<ShoppingCartBean> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ShoppingCartBean item = items.get(i);
                if (item != null) {
                    ArrayList<ShoppingCartBean.Goods> goods = item.getGoods();
                    if (goods != null) {
                        for (int j = 0; j < goods.size(); j++) {
                            ShoppingCartBean.Goods goodsEntity = goods.get(j);
                            if (goodsEntity != null) {
                                goodsEntity.getProductID();
                            }
                        }
                    }
                }
            }
        }
    }
}
