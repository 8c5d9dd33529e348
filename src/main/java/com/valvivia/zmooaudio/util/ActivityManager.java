/*
 * Keeps one shared stack of open activities: addActivity pushes, remove drops, and the lookups
 * match by exact class. Stack's own methods lock on the stack itself. The lookups hold that same
 * lock while reading or iterating, so an add or remove from another thread waits instead of
 * disturbing the loop.
 */
package com.valvivia.zmooaudio.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, oldest first; BaseActivity adds and removes itself.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest activity, or null when none is open.
     */
    public Activity lastElement() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.lastElement();
        }
    }

    public boolean haveClass(Class<?> clazz) {
        return getActivity(clazz) != null;
    }

    public Activity getActivity(Class<?> clazz) {
        synchronized (activities) {
            for (Activity activity : activities) {
                // Only an exact class match counts, so a subclass of clazz is not found. With two
                // instances of one class, the oldest is returned.
                if (activity.getClass() == clazz) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Checks only the newest activity's exact class; false when no activity is open.
     */
    public static boolean isTopActivity(Class<?> clazz) {
        Activity top = INSTANCE.lastElement();
        return top != null && top.getClass() == clazz;
    }
}
