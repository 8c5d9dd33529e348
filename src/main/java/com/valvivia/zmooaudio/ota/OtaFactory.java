/*
 * Picks an IOta from the HBManager state. If isZywl is true it returns the library OtaUpdate, if
 * isZycx is true it returns the zycx OtaUpdate, and otherwise it returns an object that does
 * nothing. Both OtaUpdate versions are bound to the connection that is current at build time.
 */
package com.valvivia.zmooaudio.ota;

import com.veldetra.base.bean.OtaBean;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdate;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.valvivia.zmooaudio.sdk.HBManager;

public class OtaFactory {

    public static IOta build(){
        // isZywl is checked first, so it wins when both checks are true; each call builds a new
        // instance.
        if(HBManager.getInstance().isZywl()){
            return new OtaUpdate(HBManager.getInstance().currentConnection());
        } else if(HBManager.getInstance().isZycx()){
            return new com.valvivia.zmooaudio.ota.zycx.OtaUpdate(HBManager.getInstance().currentConnection());
        } else return new IOta() {
            @Override
            public void startOtaUpgrade(final OtaBean otaBean) {

            }

            @Override
            public void setOtaUpdateCallBack(final OtaUpdateCallBack callBack) {

            }

            @Override
            public void resume() {

            }

            @Override
            public void stopOtaUpgrade() {

            }

            @Override
            public boolean isUpgrading() {
                // Callers of the fallback always see the upgrade as idle.
                return false;
            }
        };
    }
}
