package cn.dratanix.chihuo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.dratanix.chihuo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.1.3";
  public static final String baseUrl = System.getProperty("chihuo.baseUrl", "http://203.0.113.10:88/");
  public static final boolean featureEnabled = true;
  public static final int retryCount = 7;
  public static final int buildNumber = 2100;
}
