package com.valvivia.zmooaudio;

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
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
