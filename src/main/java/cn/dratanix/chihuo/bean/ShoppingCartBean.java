/*
 * Cart data holding a list of goods, each exposing only its product id.
 */
package cn.dratanix.chihuo.bean;

import java.util.ArrayList;

public class ShoppingCartBean {

    private ArrayList<Goods> goods;

    public ArrayList<Goods> getGoods() {
        return goods;
    }

    public static class Goods {

        private String productID;

        public String getProductID() {
            return productID;
        }
    }
}
