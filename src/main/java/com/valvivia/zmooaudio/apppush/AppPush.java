/*
 * Holds two lists of notification-forwarding entries, each with one or more app package names, a
 * display name and an on/off flag. Both lists start empty, and the setters replace them by
 * reference.
 */
package com.valvivia.zmooaudio.apppush;

import java.util.ArrayList;
import java.util.List;

public class AppPush {

    private List<Item> pushItems = new ArrayList<>();

    private List<Item> otherItems = new ArrayList<>();

    public List<Item> getPushItems() {
        return pushItems;
    }

    public void setPushItems(List<Item> pushItems) {
        this.pushItems = pushItems;
    }

    public List<Item> getOtherItems() {
        return otherItems;
    }

    public void setOtherItems(List<Item> otherItems) {
        this.otherItems = otherItems;
    }


    public static class Item {
        public String[] packageNames;
        public String name;
        public boolean enable;

        /**
         * This two-argument form creates the entry already enabled.
         */
        public Item(String[] packageNames, String name) {
            this.packageNames = packageNames;
            this.name = name;
            this.enable = true;
        }

        public Item(String[] packageNames, String name, boolean enable) {
            this.packageNames = packageNames;
            this.name = name;
            this.enable = enable;
        }
    }
}
