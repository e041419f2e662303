package cn.dratanix.chihuo.util;

/**
 * The signed-in user as the server knows them: its calls take the login token as the user.
 */
public class UserUtil {

    public static String getUserId() {
        return SpUtils.getToken();
    }
}
