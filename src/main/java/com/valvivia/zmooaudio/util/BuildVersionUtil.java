/*
 * Classifies the running build from its version name. A name starting with V or v counts as
 * RELEASE, and anything else returns the shared DEFAULT instance, meaning IN_TEST.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;

import com.valvivia.zmooaudio.App;

public class BuildVersionUtil {
  private static final BuildVersion DEFAULT = new BuildVersion(BuildVersion.Mode.IN_TEST);

  public static BuildVersion getBuildMode() {
    Context context = App.getInstance();
    String versionName = AppUtil.getVersionName(context);
    if (versionName.toUpperCase().startsWith("V")) {
      return new BuildVersion(BuildVersion.Mode.RELEASE);
    }
    return DEFAULT;
  }

  public static boolean isInTest() {
    // Identity check against DEFAULT, which getBuildMode returns for every name not starting with
    // V or v.
    return getBuildMode() == DEFAULT;
  }

  public static boolean isRelease(){
    return getBuildMode().buildMode == BuildVersion.Mode.RELEASE;
  }

  public static class BuildVersion {

    public enum Mode {
      IN_TEST,
      RELEASE,
    }

    public Mode buildMode;

    public BuildVersion(Mode buildMode) {
      this.buildMode = buildMode;
    }
  }
}
