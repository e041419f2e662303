package cn.dratanix.chihuo.oldactivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * One of the user's recognised foods (fid) offered for a new moment; the nutrition is not kept.
 */
public class FoodItem3 {
    private String foodName, picUrl, calory, fid;

    public FoodItem3(String foodName, String picUrl, String calory, String weight, String fid,
                     ArrayList<Map<String, String>> nutritionList) {
        this.foodName = foodName;
        this.picUrl = picUrl;
        this.calory = calory;
        this.fid = fid;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCalory() {
        return calory;
    }

    public String getFid() {
        return fid;
    }
}
