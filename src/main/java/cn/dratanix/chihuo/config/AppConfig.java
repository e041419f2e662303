package cn.dratanix.chihuo.config;

import android.os.Environment;
import android.support.v4.view.ViewPager;

import java.io.File;

/**
 * State handed from one screen to the next: the writer sets it before startActivity, the started
 * screen reads it.
 */
public class AppConfig {

    /** Photos taken for recognition, and the pictures the app saves. */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuo";
    public static final String IMAGE_DIR = PICTURE_DIR;

    static {
        new File(PICTURE_DIR).mkdirs();
    }

    public static String province;
    public static String city;
    public static int targetWeight;
    /** The plan wizard's pager (MyPlanActivity). */
    public static ViewPager viewPager;

    /** The food or sport to add to (or edit in) the diary, for AddFoodOrSportCountsActivity. */
    public static class AddFoodConfig {
        public static int foodId;
        /** The table the item comes from: "2" food, "3" custom food; for sports "1" listed, "2" custom. */
        public static String fromTable;
        public static String date;
        /** 早餐, 午餐, 晚餐, 加餐 or 运动. */
        public static String mealType;
        /** The item is a diary record being edited. */
        public static boolean isAdded;
        public static boolean isCustom;
        public static boolean byUnit;
        public static boolean isSport;
        public static boolean isFood;
        public static boolean isFromRecord;
        public static String recordType;
        public static String recordDate;
    }

    /** The same fields, set when a diary record is opened for editing. */
    public static class AddFood extends AddFoodConfig {
    }

    public static class SearchConfig {
        /** What is searched: 0 food, 1 sport. */
        public static int searchType;
        /** The diary screen shows 0 food, 1 sport, 2 both. */
        public static int selectedTab;
        public static boolean needRefresh;
        public static boolean fromDailyIntakes;
        public static boolean isSearchMode;
    }

    /** Also reads SearchConfig's fields (searchType). */
    public static class State extends SearchConfig {
        public static boolean isUpdateFromComment;
        public static boolean isUpdateFromSupport;
    }

    public static class AddressFlags {
        public static boolean needRefresh;
    }

    /** Preference keys of the user's profile. */
    public static class UserConfig {
        public static final String NICKNAME = "nickName";
        public static final String IVHEAD = "avatar";
        public static final String KEY_NICK_NAME = NICKNAME;
        public static final String KEY_AVATAR_URL = IVHEAD;
    }
}
