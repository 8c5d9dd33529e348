/*
 * Lazily created single cache of BaseCmd objects keyed by command ID. getCMD returns the cached
 * command, or builds and stores one on first request, so repeated requests for one ID share an
 * instance.
 */
package com.valvivia.zmooaudio.cmd.caches;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;

public class CmdCaches extends BaseLocalInfoPool<Integer, BaseCmd> {
    private static CmdCaches instance = null;

    private CmdCaches() {

    }

    public static CmdCaches getInstance() {
        if (instance == null) {
            instance = new CmdCaches();
        }
        return instance;
    }

    /**
     * Example: the first getCMD(0x04) misses, builds a BaseCmd whose remark reports ID 4 and empty
     * text, and caches it; later calls return that same object.
     */
    public BaseCmd getCMD(int cmd) {
        BaseCmd baseCMD = find(cmd);
        if (baseCMD == null) {
            baseCMD = setupCMD(cmd);
            if (baseCMD == null) {
                throw new RuntimeException("没有该指令:" + cmd);
            } else {
                add(baseCMD);
            }
        }
        return baseCMD;
    }

    private BaseCmd setupCMD(int cmd) {

        return new BaseCmd(new ICmdRemark() {
            @Override
            public int getCmdId() {
                return cmd;
            }

            @Override
            public String getRemark() {
                return "";
            }
        });
    }

    @Override
    public Integer getKey(BaseCmd info) {
        return info.getCmdID();
    }
}
