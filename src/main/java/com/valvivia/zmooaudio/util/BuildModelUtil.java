/*
 * Reads the build type from the application's manifest meta-data on every call and maps it to a
 * BuildMode. Missing meta-data or an empty value yields the shared DEFAULT instance with mode
 * DEBUG. Three known strings map to their own modes, and any other non-empty string maps to
 * RELEASE. The is* checks call getBuildMode each time and compare the mode it returns.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valvivia.zmooaudio.App;

public class BuildModelUtil {

  private static final BuildMode DEFAULT = new BuildMode(BuildMode.Mode.DEBUG);

  public static BuildMode getBuildMode() {
    Context context = App.getInstance();
    ApplicationInfo appInfo = null;
    try {
      appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (null == appInfo.metaData) {
      return DEFAULT;
    }

    String buildType = appInfo.metaData.getString("com.valvivia.zmooaudio.buildtype");
    if (TextUtils.isEmpty(buildType)) {
      return DEFAULT;
    }
    if (buildType.equals("GOOGLE_PLAY")) {
      return new BuildMode(BuildMode.Mode.GOOGLE_PLAY);
    }
    if (buildType.equals("YINGYONG_BAO")) {
      return new BuildMode(BuildMode.Mode.YING_YONG_BAO);
    }
    if (buildType.equals("HUA_WEI")) {
      return new BuildMode(BuildMode.Mode.HUA_WEI);
    }

    // An unrecognised value such as "BETA" falls through to RELEASE, not DEBUG.
    return new BuildMode(BuildMode.Mode.RELEASE);
  }

  public static boolean isDebug() {
    // This compares references rather than modes, so it is true only on the paths that return the
    // shared DEFAULT instance.
    return getBuildMode() == DEFAULT;
  }

  public static boolean isGooglePlay() {
    return getBuildMode().buildMode == BuildMode.Mode.GOOGLE_PLAY;
  }

  public static boolean isYingYongBao() {
    return getBuildMode().buildMode == BuildMode.Mode.YING_YONG_BAO;
  }

  public static boolean isRelease() {
    return getBuildMode().buildMode == BuildMode.Mode.RELEASE;
  }

  public static boolean isHuaWei(){
    return getBuildMode().buildMode == BuildMode.Mode.HUA_WEI;
  }

  public static class BuildMode {

    public enum Mode {
      DEBUG,
      RELEASE,
      GOOGLE_PLAY,
      YING_YONG_BAO,
      HUA_WEI
    }

    public Mode buildMode;

    public BuildMode(Mode buildMode) {
      this.buildMode = buildMode;
    }
  }
}
