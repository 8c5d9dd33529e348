/*
 * Reports whether one device address is bonded; post2EventBus sends it to the default EventBus
 * without checking the address for null.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import org.greenrobot.eventbus.EventBus;

public class BtBondEventMessage {
    private boolean bond;
    private String address;

    public BtBondEventMessage(boolean bond,String address) {
        this.bond = bond;
        this.address = address;
    }

    public boolean isBond() {
        return bond;
    }

    public String getAddress() {
        return address;
    }

    public void post2EventBus() {
        EventBus.getDefault().post(this);
    }
}
