package cn.dratanix.chihuo;

public final class AppPermissions {
    public static final class JpushPermission {
        /**
         * The permission name is prefixed with the application ID, cn.dratanix.chihuo.
         */
        public static final String messagePermission = "cn.dratanix.chihuo.permission.JPUSH_MESSAGE";
    }
}
