/*
 * Resets JVM-wide state before the real App.onCreate runs. It clears EventBus's static default so
 * App can install a new bus, loads Retrofit's Platform while the VM name reads Dalvik so the
 * Android platform is chosen, and empties the ActivityManager stack left by the previous test.
 */
package com.valvivia.zmooaudio;

import android.app.Activity;

import com.valvivia.zmooaudio.util.ActivityManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The App that tests start (robolectric.properties): Robolectric starts a new App for every test in
 * one class loader, so the default EventBus that the previous test's App installed is dropped first.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            // Clearing the static by reflection is needed because installing a default bus throws
            // while one already exists.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Retrofit calls back on the main looper (as the app expects) only with its Android platform, which it picks on a "Dalvik" VM
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName initialises the class, so its platform is chosen while the property
            // reads Dalvik; finally restores the real name whether or not loading worked.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // the previous test's activities were never destroyed: they are not open in this App
        for (Activity open; (open = ActivityManager.getInstance().lastElement()) != null; ) ActivityManager.getInstance().remove(open);
        // Runs last, so App's start-up tasks and bus see the reset state.
        super.onCreate();
    }
}
