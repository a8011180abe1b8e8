package com.solvonix.kvc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "example.app.sampleschool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleschool";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "2.0.3";
  public static final String DASHBOARD_BOTTOM = "tcp_bottom";
  public static final String PUBLIC_DRAWER_FOOTER = "powered_by";
  public static final String PUBLIC_DRAWER_HEADER = "risingstarhss_college_school_logo";
  public static final String SERVER_URL = "https://backend.example/api/";
  public static final String VIEW_SCHOOL_COLLEGE_DETAIL = "View School/College Details";
  public static final String APP_NAME = "Example Academy";
  public static final int COLLEGE_ID = 13;
}
