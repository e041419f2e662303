/*
 * Public-field record of one food entry to add to a day's intake, holding the token, food, meal
 * type, weight and calorie values.
 */
package cn.dratanix.chihuo.domain;

public class AddFoodToDailyIntakesDomain {
    public String token;
    public String picLink;
    public String foodName;
    public String etype;
    public int weight;
    public int foodId;
    public String fromTable;
    public int totalCalorie;
    public int calorie;
    public String eatDate;

    @Override
    public String toString() {
        // Lists every field in declaration order, with strings in single quotes; a null string
        // prints as 'null'.
        return "AddFoodToDailyIntakesDomain{" +
                "token='" + token + '\'' +
                ", picLink='" + picLink + '\'' +
                ", foodName='" + foodName + '\'' +
                ", etype='" + etype + '\'' +
                ", weight=" + weight +
                ", foodId=" + foodId +
                ", fromTable='" + fromTable + '\'' +
                ", totalCalorie=" + totalCalorie +
                ", calorie=" + calorie +
                ", eatDate='" + eatDate + '\'' +
                '}';
    }
}
