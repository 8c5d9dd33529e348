/*
 * Holds a process-wide background flag and one optional listener, and setBackgroundState is the
 * only method that changes the flag.
 */
package com.valvivia.zmooaudio.keeplive;

/**
 * <pre>
 *     @desc   : 应用前后台监听工具
 * </pre>
 */
public class BackgroundManager {

  private static boolean isBackground;

  private static CallBack mCallBack;

  public interface CallBack {
    void onStateChanged(boolean isBackground);
  }

  public static void setCallBack(final CallBack callBack) {
    mCallBack = callBack;
  }

  public static boolean isBackground() {
    return isBackground;
  }

  public static void setBackgroundState(boolean state) {
    if (mCallBack != null) {
      // The callback runs before the flag updates, so isBackground() inside it still returns the
      // old state; it fires even when the state is unchanged.
      mCallBack.onStateChanged(state);
    }
    isBackground = state;
  }
}
