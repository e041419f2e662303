package cn.dratanix.chihuo.oldactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Nutrition rows {Nutrition, NutritionValue} of a dish; a dish without them (null) shows none.
 */
public class NutritionAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Map<String, String>> nutritionList;

    public NutritionAdapter(Context context, ArrayList<Map<String, String>> nutritionList) {
        this.context = context;
        this.nutritionList = nutritionList != null ? nutritionList : new ArrayList<Map<String, String>>();
    }

    @Override
    public int getCount() {
        return nutritionList.size();
    }

    @Override
    public Object getItem(int position) {
        return nutritionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Map<String, String> row = nutritionList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.get("Nutrition"));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(row.get("NutritionValue"));
        return convertView;
    }
}
