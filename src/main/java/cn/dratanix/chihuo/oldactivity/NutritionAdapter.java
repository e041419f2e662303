package cn.dratanix.chihuo.oldactivity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * Nutrition rows {Nutrition, NutritionValue} of a dish; a dish without them (null) shows none.
 */
public class NutritionAdapter extends TwoLineAdapter<Map<String, String>> {

    public NutritionAdapter(Context context, ArrayList<Map<String, String>> nutritionList) {
        super(context, nutritionList);
    }

    @Override
    String title(Map<String, String> row) {
        return row.get("Nutrition");
    }

    @Override
    String subtitle(Map<String, String> row) {
        return row.get("NutritionValue");
    }
}
