/*
 * Android application class that records itself in a static on creation, starts TaskManager, then
 * installs the app-wide default EventBus with the generated subscriber index and a logger that
 * forwards bus messages to LogUtil. It also holds the currently selected Device for other code to
 * read or replace.
 */
package com.valvivia.zmooaudio;

import android.app.Application;

import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.launcher.task.manager.TaskManager;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Logger;

public class App extends Application {

  private static App INSTANCE;
  private Device currentDevice;

  public static App getInstance() {
    return INSTANCE;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before TaskManager start, so getInstance already returns this app while those tasks run;
    // before onCreate it returns null.
    INSTANCE = this;

    // start initTask
    TaskManager.getInstance().start(this);

    // config eventBus
    EventBus.builder()
        .logNoSubscriberMessages(true)
        .addIndex(new MyEventBusIndex())
        .logger(
            new Logger() {
              @Override
              public void log(Level level, String msg) {
                LogUtil.d("eventBus:", msg);
              }

              @Override
              public void log(Level level, String msg, Throwable th) {
                LogUtil.d("eventBus:", msg, "th,", th);
              }
            })
        .installDefaultEventBus();
  }
  public void setCurrentDevice(Device currentDevice){
    this.currentDevice = currentDevice;
  }

  public Device getCurrentDevice() {
    // Lazily creates an empty Device, so this getter never returns null, even after
    // setCurrentDevice(null).
    if (currentDevice == null) {
      currentDevice = new Device();
    }
    return currentDevice;
  }
}
