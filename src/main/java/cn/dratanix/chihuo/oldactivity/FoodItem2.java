/*
 * Holds one recognised dish as read-only values: name, percent and calorie as strings, an int id,
 * and its nutrition rows as given.
 */
package cn.dratanix.chihuo.oldactivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * A recognised dish (id -99: the "new dish" row) with its nutrition rows {Nutrition, NutritionValue}.
 */
public class FoodItem2 {
    private String name, percent, calorie;
    private int id;
    private ArrayList<Map<String, String>> nutritionList;

    public FoodItem2(String name, String percent, String calorie, int id, ArrayList<Map<String, String>> nutritionList) {
        this.name = name;
        this.percent = percent;
        this.calorie = calorie;
        this.id = id;
        // The list is kept as passed, null included; NutritionAdapter, through TwoLineAdapter,
        // treats a null list as empty.
        this.nutritionList = nutritionList;
    }

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
    }

    public String getCalorie() {
        return calorie;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Map<String, String>> getNutritionList() {
        return nutritionList;
    }
}
