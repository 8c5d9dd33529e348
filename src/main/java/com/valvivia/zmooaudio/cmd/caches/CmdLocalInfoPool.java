/*
 * Lazily created single pool of WriteCmd objects keyed by command ID, where refresh drops the
 * entry.
 */
package com.valvivia.zmooaudio.cmd.caches;

import com.valvivia.zmooaudio.cmd.base.WriteCmd;

public class CmdLocalInfoPool extends BaseLocalInfoPool<Integer, WriteCmd> {
    private static CmdLocalInfoPool instance = null;

    private CmdLocalInfoPool() {

    }

    public static CmdLocalInfoPool getInstance() {
        if (instance == null) {
            instance = new CmdLocalInfoPool();
        }
        return instance;
    }

    @Override
    public Integer getKey(WriteCmd info) {
        return info.getCmdID();
    }

    @Override
    protected void refresh(WriteCmd info) {
        super.refresh(info);
        if (info.getValue() == null) {
            remove(getKey(info));
        }else {
            info.getCmdID();
            remove(getKey(info));
        }
    }
}
