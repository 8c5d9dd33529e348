/*
 * Carries a local path to subscribers of the default EventBus; post2EventBus posts it even when
 * the path is null.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import org.greenrobot.eventbus.EventBus;

public class CustomPathMessage {
    private String localPath;

    public CustomPathMessage(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void post2EventBus() {
        EventBus.getDefault().post(this);
    }
}
