/*
 * Holds a page of the user's foods: msg carries paging ints and the next page link, and each food
 * entry carries its own nutrition list.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class MyFoodBean {

    public int code;
    public String status_code;
    public MyFoodDetail msg;

    public static class MyFoodDetail {

        public String next_page_url;
        public int current_page;
        /**
         * per_page is an int here, unlike the text per_page in the other food page beans.
         */
        public int per_page;
        public int from;
        public int to;
        public List<MyFoodDataBean> data;


        public static class MyFoodDataBean {

            public String foodName;
            public int foodid;
            public String foodThumb;
            public String recipeId;
            public String flag;
            /**
             * weight and recipeId are text, while foodid, fid and pid are ints.
             */
            public String weight;
            public int calory;
            public String manualTag;
            public String foodTag;
            /**
             * calory and calory2 are separate ints, and nothing here relates them.
             */
            public int calory2;
            public int fid;
            public int pid;
            public String updated_at;
            public String created_at;
            public List<FoodNutritionBean> foodNutrition;

            public static class FoodNutritionBean {

                public int id;
                public int foodId;
                public int NutritionId;
                public String Nutrition;
                /**
                 * NutritionValue is text, so summing nutrition values needs parsing first.
                 */
                public String NutritionValue;
            }
        }

    }
}
