/*
 * Forwards upgrade start and stop calls to OTAManager.getInstance().
 */
package com.valvivia.zmooaudio.sdk.ota;

public class AntOta {

    public void stopUpgrade() {
        OTAManager.getInstance().stopUpgrade();
    }

    public void startUpgrade(){
        OTAManager.getInstance().startUpgrade();
    }
}
