/*
 * Process-wide singleton holding the Application, the player and connection managers, and the
 * selected device, and routing outgoing data to that device's Bluetooth connection. App commands
 * are wrapped into the SDK command type and pushed through the connection's pusher. A command
 * longer than the MTU is first split by formatMultiCmd into numbered packets, each re-framed and
 * passed through G9CmdWrapper.getCrc. init must run before getResources, getLanguageType or the
 * player manager are used. Without a device from setConnectingDevice, currentConnection returns an
 * empty connection and sends are dropped. It also starts or stops all connections and maps the
 * system locale to a numeric language code.
 */
package com.valvivia.zmooaudio.sdk;

import android.app.Application;
import android.content.res.Resources;
import android.os.LocaleList;

import com.veldetra.sdk.bluetooth.connect.BleConnection;
import com.veldetra.sdk.bluetooth.connect.BluetoothConnection;
import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.manager.connect.ConnectDeviceManager;
import com.valvivia.zmooaudio.manager.player.PlayerManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.RxUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HBManager {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(HBManager.class);

    // 中文
    private static final int LANGUAGE_TYPE_ZH_CN = 1;
    //英文
    private static final int LANGUAGE_TYPE_EN = 0;
    //日语
    private static final int LANGUAGE_TYPE_JA = 2;
    //韩语
    private static final int LANGUAGE_TYPE_KO = 3;
    //德语
    private static final int LANGUAGE_TYPE_DE = 4;
    //法语
    private static final int LANGUAGE_TYPE_FR = 5;
    //西班牙语
    private static final int LANGUAGE_TYPE_ES = 6;
    //阿拉伯语
    private static final int LANGUAGE_TYPE_AR = 7;
    //俄语
    private static final int LANGUAGE_TYPE_RU = 8;
    //中文繁体
    private static final int LANGUAGE_TYPE_ZH_TW = 9;
    //意大利语
    private static final int LANGUAGE_TYPE_IT = 10;
    //葡萄牙语
    private static final int LANGUAGE_TYPE_PT = 11;
    //印地语
    private static final int LANGUAGE_TYPE_HI = 12;

    /**
     * Returned by getLanguageType for the "uk" language tag.
     */
    private static final int LANGUAGE_TYPE_UA = 31;

    private static HBManager instance;

    /**
     * Anonymous BleConnection with no overrides, returned by currentConnection when no device is
     * selected so callers always receive a non-null object.
     */
    private BleConnection empty = new BleConnection() {
    };

    private HBManager() {
    }

    public static HBManager getInstance() {
        if (instance == null) {
            synchronized (HBManager.class) {
                // The second check runs under the class lock, so two threads making the first call
                // together do not both construct an instance.
                if (instance == null) {
                    instance = new HBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until init; getResources and getLanguageType dereference it.
     */
    private Application application;

    private PlayerManager playerManager = new PlayerManager();

    private ConnectDeviceManager connectDeviceManager = new ConnectDeviceManager();

    public Application getApplication() {
        return application;
    }

    public Resources getResources() {
        return application.getResources();
    }

    public void init(Application application) {
        this.application = application;

        // Only the player manager is initialised with the application; the connection manager is
        // used as constructed.
        playerManager.init(application);
    }

    public static PlayerManager getPlayerManager() {
        return getInstance().playerManager;
    }

    public static ConnectDeviceManager getConnectDeviceManager() {
        return getInstance().connectDeviceManager;
    }

    /**
     * 获取当前连接
     */
    public BluetoothConnection currentConnection() {
        // The connection is looked up by the selected device's address and connection type on
        // every call, so switching the device changes where later sends go.
        if (connectingDevice != null) {
            return getInstance().connectDeviceManager.getConnection(connectingDevice.getAddress(), connectingDevice.getConnectionType());
        } else {
            return empty;
        }
    }

    /**
     * Target of currentConnection, isConnected and every send method; assigned only through
     * setConnectingDevice.
     */
    private Device connectingDevice;

    public void reconnectDevice() {
    }

    public Device getConnectingDevice() {
        return connectingDevice;
    }

    public void setConnectingDevice(Device connectingDevice) {
        this.connectingDevice = connectingDevice;
    }

    public boolean isBeisi() {
        // Each of these four checks delegates to ConnectDeviceInfoUtils.isCompany with the
        // matching Company constant.
        return ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.BEISI);
    }

    public boolean isZlsy() {
        return ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZLSY);
    }

    public boolean isZywl() {
        return ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYWL);
    }

    public boolean isZycx() {
        return ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX);
    }

    public boolean isConnected() {
        if (connectingDevice != null) {
            // Asks the manager directly by address and type; false whenever no device is selected.
            return getConnectDeviceManager().isConnected(connectingDevice.getAddress(), connectingDevice.getConnectionType());
        }
        return false;
    }

    /**
     * 向设备发送二进制数据
     */
    public static void sendBytes(byte[] data) {
        BluetoothConnection connection = getInstance().currentConnection();
        // Raw bytes skip MTU splitting and command wrapping, and are dropped silently when the
        // connection is missing or not ready.
        if (connection != null && connection.connection().isConnectedAndReady()) {
            connection.pusher().send(data);
        }
    }

    /**
     * 向设备发送指令
     */
    public static void sendCmd(BaseCmd cmd) {
        sendCmd(cmd, false);
    }

    /**
     * Adapts an app command to the SDK type, passing its ID, bytes, remark and isNoResponse. Split
     * packets do not override isNoResponse, so they keep the SDK default.
     */
    public static void sendCmd(final BaseCmd baseCmd, final boolean isNoResponse) {
        logger.d("添加cmd", baseCmd.getRemark());
        BluetoothConnection connection = getInstance().currentConnection();
        if (!connection.connection().isConnectedAndReady()) {
            logger.d("添加cmd失败,未连接", connection.connection().getAddress());
            return;
        }
        int mtu = connection.connection().getMtu();
        // The whole frame, including its two tail bytes, is compared with the MTU: a 250-byte
        // command on an MTU of 247 is split. The packets go straight to the SDK overload of
        // sendCmd.
        if (baseCmd.getBytes().length > mtu) {
            //分包
            List<com.veldetra.base.cmd.base.BaseCmd> baseCmds = formatMultiCmd(baseCmd);
            for (com.veldetra.base.cmd.base.BaseCmd cmd : baseCmds) {
                sendCmd(cmd);
            }
            return;
        }
        sendCmd(new com.veldetra.base.cmd.base.BaseCmd() {
            @Override
            public int getCmdId() {
                return baseCmd.getCmdID();
            }

            @Override
            public byte[] getData() {
                return baseCmd.getBytes();
            }

            @Override
            public Runnable getTimeoutRunnable() {
                return super.getTimeoutRunnable();
            }

            @Override
            public String getRemark() {
                return baseCmd.getRemark();
            }

            @Override
            public boolean isNoResponse() {
                return isNoResponse;
            }
        });
    }

    /**
     * Splits an oversized frame using the length field read from bytes 6–7, the copy starting at
     * frame byte 4. Worked example with MTU 247 and dataLength 500: chunk length 237, 504 bytes to
     * copy, 3 packets of 237, 237 and 30 bytes taken from offsets 4, 241 and 478. The MTU must
     * exceed 10 for the chunk length to be positive. If the length field claims more bytes than
     * the frame holds, System.arraycopy throws IndexOutOfBoundsException.
     */
    private static List<com.veldetra.base.cmd.base.BaseCmd> formatMultiCmd(BaseCmd baseCmd) {
        //消息内容
        byte[] newCmdData = baseCmd.getBytes();
        //去除末尾两个字节
        byte[] cmdData = new byte[newCmdData.length - 2];
        System.arraycopy(newCmdData, 0, cmdData, 0, cmdData.length);

        List<com.veldetra.base.cmd.base.BaseCmd> baseCmdList = new ArrayList<>();

        //蓝牙MTU
        int mtu = getInstance().currentConnection().connection().getMtu();
        //消息长度
        int dataLength = ByteDataConvertUtil.bytesToInt2(cmdData, 6, 2);
        //每组消息长度
        int length = mtu - 10;
        //组数
        int groupCount;
        // Ceiling division of the bytes to copy by the chunk length: 504 bytes in 237-byte chunks
        // gives 3, while exactly 474 gives 2. In that second case lastGroupLength is a full 237,
        // not 0.
        if ((dataLength + 4) % length == 0) {
            groupCount = (dataLength + 4) / length;
        } else {
            groupCount = ((dataLength + 4) / length) + 1;
        }
        //最后一组消息长度
        int lastGroupLength = (dataLength + 4) % length == 0 ? (length) : ((dataLength + 4) % length);

        //第一位
        byte head0 = cmdData[0];
        //第二位
        byte head1 = cmdData[1];
        //第三位和第四位是数据长度
        //组数，第五和第六位
        byte[] groupCountData = ByteDataConvertUtil.intToBytes(groupCount, 2);
        byte[] groupNumberData;
        byte[] groupData;
        // Packet indices start at 0 and end at groupCount - 1.
        for (int k = 0; k < groupCount; k++) {
            //几组
            groupNumberData = ByteDataConvertUtil.intToBytes(k, 2);
            // Every packet but the last is mtu - 2 bytes: an 8-byte header plus a full chunk of
            // mtu - 10.
            if (k != groupCount - 1) {
                groupData = new byte[mtu - 2];
                //已知数据
                groupData[0] = head0;
                groupData[1] = head1;

                // The packet carries its own chunk length, not the total. Each two-byte field here
                // is written index 1 first, then index 0, as with the count and index below.
                byte[] dataLengthArr = G9CmdWrapper.formatLength(length);

                groupData[2] = dataLengthArr[1];
                groupData[3] = dataLengthArr[0];
                groupData[4] = groupCountData[1];
                groupData[5] = groupCountData[0];
                groupData[6] = groupNumberData[1];
                groupData[7] = groupNumberData[0];

                // Chunk k begins k full chunks past frame byte 4; the last packet uses the same
                // formula with its shorter length.
                int srcPos = k * length + 4;
                logger.d("第", k + " 组", "每组数据长度", length, " srcPos", srcPos);
                System.arraycopy(cmdData, srcPos, groupData, 8, length);
            } else {
                // The last packet is sized to its remaining bytes, 30 + 8 = 38 in the example
                // above.
                groupData = new byte[lastGroupLength + 8];
                //已知数据
                groupData[0] = head0;
                groupData[1] = head1;

                byte[] lastLength = G9CmdWrapper.formatLength(lastGroupLength);

                groupData[2] = lastLength[1];
                groupData[3] = lastLength[0];
                groupData[4] = groupCountData[1];
                groupData[5] = groupCountData[0];
                groupData[6] = groupNumberData[1];
                groupData[7] = groupNumberData[0];


                int srcPos = k * length + 4;
                logger.d("最后一组", "每组数据长度", lastGroupLength, " srcPos", srcPos);
                System.arraycopy(cmdData, srcPos, groupData, 8, lastGroupLength);
            }
            // The packet sends getCrc's result rather than groupData, and keeps the original
            // command's ID and remark.
            byte[] finalGroupData = G9CmdWrapper.getCrc(groupData);
            baseCmdList.add(new com.veldetra.base.cmd.base.BaseCmd() {
                @Override
                public int getCmdId() {
                    return baseCmd.getCmdID();
                }

                @Override
                public byte[] getData() {
                    return finalGroupData;
                }

                @Override
                public Runnable getTimeoutRunnable() {
                    return super.getTimeoutRunnable();
                }

                @Override
                public String getRemark() {
                    return baseCmd.getRemark();
                }
            });
        }
        return baseCmdList;
    }

    /**
     * 向设备发送指令
     */
    public static void sendCmd(com.veldetra.base.cmd.base.BaseCmd cmd) {
        // Every command path ends here. When the connection is not ready, the selected device and
        // the command's hex bytes are logged and the command is dropped.
        BluetoothConnection connection = getInstance().currentConnection();
        if (!connection.connection().isConnectedAndReady()) {
            logger.d("currentDevice", getInstance().connectingDevice);
            logger.d("添加指令失败,", ByteDataConvertUtil.bytesToHexString(cmd.getData()), " remark:", cmd.getRemark());
            return;
        }
        logger.d("connection", connection.connection().getAddress());
        connection.pusher().send(cmd);
    }

    public void openBle() {
        // After RxUtil.delayStart's delay of 700, the Action asks every connection the manager
        // holds to auto-connect; the Consumer does nothing.
        RxUtil.delayStart(700, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                for (BluetoothConnection connection : getConnectDeviceManager().getAllConnections()) {
                    connection.connection().autoConnect();
                }
            }
        });
    }

    public void closeBle() {
        // Disconnects every connection the manager holds at once, not only the selected device's.
        for (BluetoothConnection connection : getConnectDeviceManager().getAllConnections()) {
            connection.connection().disConnect();
        }
    }

    /**
     * 获取当前设备语言
     */
    public int getLanguageType() {
        // Only the first configured locale counts. For "zh", country CN gives 1 and any other
        // country gives 9. "en" and any unlisted language give 0.
        LocaleList localeList = application.getResources().getConfiguration().getLocales();
        Locale mLocale = localeList.get(0);
        logger.i("mLocale.getDisplayLanguage() = " + mLocale.getLanguage());
        switch (mLocale.getLanguage()) {
            case "zh":
                if (mLocale.getCountry().toUpperCase().equals("CN")) {
                    return LANGUAGE_TYPE_ZH_CN;
                } else {
                    return LANGUAGE_TYPE_ZH_TW;
                }
            case "ja":
                return LANGUAGE_TYPE_JA;
            case "ko":
                return LANGUAGE_TYPE_KO;
            case "de":
                return LANGUAGE_TYPE_DE;
            case "fr":
                return LANGUAGE_TYPE_FR;
            case "es":
                return LANGUAGE_TYPE_ES;
            case "ar":
                return LANGUAGE_TYPE_AR;
            case "ru":
                return LANGUAGE_TYPE_RU;
            case "it":
                return LANGUAGE_TYPE_IT;
            case "pt":
                return LANGUAGE_TYPE_PT;
            case "hi":
                return LANGUAGE_TYPE_HI;
            case "uk":
                return LANGUAGE_TYPE_UA;
            default:
                return LANGUAGE_TYPE_EN;
        }
    }
}
