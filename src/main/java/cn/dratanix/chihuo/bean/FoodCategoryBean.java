/*
 * Holds the list of food categories, each with an id, a type name and a sign int.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 功能：食物库 食物分类
 */

public class FoodCategoryBean {

    public int code;
    public String status_code;
    public List<Category> msg;

    public static class Category {

        public int id;
        public String foodTypeName;
        public int sign;

        @Override
        public String toString() {
            // Prints id, then foodTypeName inside single quotes, then sign.
            return "Category{" +
                    "id=" + id +
                    ", foodTypeName='" + foodTypeName + '\'' +
                    ", sign=" + sign +
                    '}';
        }
    }


}
