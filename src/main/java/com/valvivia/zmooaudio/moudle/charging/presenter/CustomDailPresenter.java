/*
 * Drives the custom dial screen. It shows a saved local dial or one fetched from the network,
 * tracks the device's display settings from EventBus messages, and turns a chosen bitmap into a
 * package sent through OTA. init must run first: it builds the OTA updater, registers for events,
 * sets default display settings and starts the network request. Screen and thumbnail sizes and
 * device ids come from one of two device data handlers, chosen by isZycx and then isZywl.
 */
package com.valvivia.zmooaudio.moudle.charging.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.veldetra.base.bean.DeviceInfo;
import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.OtaUtil;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.CustomDail;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.view.CustomDailView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.DailModel;
import com.valvivia.zmooaudio.ota.OtaFactory;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.BitmapUtil;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomDailPresenter extends BasePresenter<CustomDailView> {
    /**
     * Created in init; startCustomDailTask needs it, so that task may only run after init.
     */
    private IOta otaUpdate;
    /**
     * Network dial. Once set, requestNetworkInfo returns at once and reset can restore it.
     */
    public CustomDail customDail;
    /**
     * True when a local custom dial path is saved; the network dial is then not pushed to the view
     * on fetch.
     */
    private boolean isCustomSet = false;
    /**
     * Current display settings: the defaults from init until a device message replaces them.
     */
    public com.veldetra.base.bean.CustomDail mDisplayDial;

    /**
     * Passes each OTA lifecycle step to the view, but only while a view is attached.
     */
    final OtaUpdateCallBack otaUpdateCallBack = new OtaUpdateCallBack() {
        @Override
        public void onStart() {
            if (isViewExists()) {
                getView().onOtaStart();
            }
        }

        @Override
        public void onSuccess() {
            if (isViewExists()) {
                getView().onOtaSuccess();
            }
        }

        @Override
        public void onFail(int i) {
            if (isViewExists()) {
                getView().onOtaFail();
            }
        }

        @Override
        public void onProgress(int i) {
            if (isViewExists()) {
                getView().onOtaProgress(i);
            }
        }

    };

    public void init() {
        String customDailLocalPath = SpManager.getCustomDailLocalPath();
        // A null or empty saved path both count as "no custom dial".
        isCustomSet = !TextUtils.isEmpty(customDailLocalPath);
        if (isCustomSet) {
            getView().loadCustomPath(customDailLocalPath);
        }
        otaUpdate = OtaFactory.build();
        // Checked so that calling init again does not register twice, since EventBus rejects a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Defaults: left-top position, both time lines closed, white font.
        mDisplayDial = new com.veldetra.base.bean.CustomDail();
        mDisplayDial.setPosition(DisplayLocationEnum.LEFT_TOP);
        mDisplayDial.setTimeTop(DisplayTypeEnum.CLOSE);
        mDisplayDial.setTimeBottom(DisplayTypeEnum.CLOSE);
        mDisplayDial.setFontColor(Color.WHITE);

        requestNetworkInfo();
    }

    public void startCustomDailTask(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Both images come from the same source bitmap. When neither device branch matches, the
        // sizes passed are 0.
        Bitmap bgBitmap = BitmapUtil.imageCompress(bitmap, getScreenWidth(), getScreenHeight());
        String bgFilePath = createFile();
        Bitmap thumbBitmap = BitmapUtil.imageCompress(bitmap, getThumbWidth(), getThumbHeight());
        String thumbPath = createFile();
        // The background is converted first, and the thumbnail only inside its callback, so the
        // two conversions run one after the other.
        convertBitmap(bgBitmap, bgFilePath, new OnConvertListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onStop(boolean isSuccess, String bgBinPath) {
                if (!isSuccess) {
                    if (isViewExists()) {
                        getView().onOtaFail();
                    }
                    return;
                }
                convertBitmap(thumbBitmap, thumbPath, new OnConvertListener() {
                    @Override
                    public void onStart(String filePath) {

                    }

                    @Override
                    public void onStop(boolean isSuccess, String thumbFilePath) {
                        // Packaging happens only when both conversions succeeded.
                        if (!isSuccess) {
                            if (isViewExists()) {
                                getView().onOtaFail();
                            }
                            return;
                        }
                        // Packs the converted background and thumbnail, with their sizes, into one
                        // byte array for the device.
                        byte[] bytes = OtaUtil.customOtaByJl(bgBinPath, getScreenWidth(), getScreenHeight(), thumbFilePath, getThumbWidth(), getThumbHeight());
                        String resultPath = createFile();
                        // A copy of the packed bytes is also written to a new file path.
                        FileUtil.fileToBytes(bytes, resultPath);
                        OtaBean otaBean = new OtaBean();
                        otaBean.setValues(bytes);
                        otaBean.setType(5);
                        // The callback is set before the upgrade starts, so the first progress
                        // events reach the view.
                        otaUpdate.setOtaUpdateCallBack(otaUpdateCallBack);
                        otaUpdate.startOtaUpgrade(otaBean);
                    }
                });
            }
        });
    }

    /**
     * Does nothing until the network dial has been fetched.
     */
    public void reset() {
        if (isViewExists()) {
            if (customDail != null)
                getView().loadNetWorkDail(customDail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage baseEventMessage) {
        logger.d("CustomDial收到消息", baseEventMessage.getValue());
        // This message already carries a built dial object, which is used as-is.
        if (baseEventMessage.getRemark() == Type.K1C.GET_CUSTOM_DIAL) {
            com.veldetra.base.bean.CustomDail zywl = (com.veldetra.base.bean.CustomDail) baseEventMessage.getValue();
            if (isViewExists()) {
                // Stored only while a view exists, so a message that arrives while detached is
                // dropped entirely.
                mDisplayDial = zywl;
                getView().loadParamsChanged(zywl);
            }
        } else if (baseEventMessage.getRemark() == Type.G9.CUSTOM_DAIL_PARAMS) {
            // This message carries raw parsed values, which are copied into a new dial object.
            ParserUtil.CustomDailParams customDailParams =
                    (ParserUtil.CustomDailParams) baseEventMessage.getValue();
            com.veldetra.base.bean.CustomDail zycx = new com.veldetra.base.bean.CustomDail();
            if (isViewExists()) {
                mDisplayDial = zycx;
                // The r, g, b channels become one opaque color int; for example 255, 0, 0 gives
                // 0xFFFF0000.
                zycx.setFontColor(Color.rgb(customDailParams.r, customDailParams.g, customDailParams.b));
                zycx.setTimeTop(customDailParams.displayTypeTop);
                zycx.setTimeBottom(customDailParams.displayTypeBottom);
                zycx.setPosition(customDailParams.displayLocation);
                getView().loadParamsChanged(zycx);
            }
        }
    }


    /**
     * Each size getter checks the isZycx branch first, then isZywl, and returns 0 when neither
     * applies.
     */
    public int getScreenWidth() {
        if (isZycx()) {
            return G9DataHandler.INSTANCE.deviceInfo.screenWidth;
        } else if (isZywl()) {
            return K1cDataHandler.INSTANCE.customDailSizeInfo.getScreenWidth();
        }
        return 0;
    }

    public int getThumbWidth() {
        if (isZycx()) {
            return G9DataHandler.INSTANCE.deviceInfo.thumbWidth;
        } else if (isZywl()) {
            return K1cDataHandler.INSTANCE.customDailSizeInfo.getThumbWidth();
        }
        return 0;
    }

    public int getScreenHeight() {
        if (isZycx()) {
            return G9DataHandler.INSTANCE.deviceInfo.screenHeight;
        } else if (isZywl()) {
            return K1cDataHandler.INSTANCE.customDailSizeInfo.getScreenHeight();
        }
        return 0;
    }

    public int getThumbHeight() {
        if (isZycx()) {
            return G9DataHandler.INSTANCE.deviceInfo.thumbHeight;
        } else if (isZywl()) {
            return K1cDataHandler.INSTANCE.customDailSizeInfo.getThumbHeight();
        }
        return 0;
    }

    /**
     * Builds the camera directory, a separator, the current milliseconds and ".png". Paths made in
     * different milliseconds therefore differ.
     */
    public String createFile() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConstant.getCameraFile())
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(".png");
        return sb.toString();
    }

    /**
     * Saves the bitmap to filePath, then converts it into a ".bin" file named by the current
     * milliseconds. The listener's onStop receives the success flag and the output path.
     */
    private void convertBitmap(Bitmap bitmap, String filePath, OnConvertListener onConvertListener) {
        BmpConvert mBmpConvert = new BmpConvert();
        BitmapUtil.saveBitmapAuto(filePath, bitmap);
        String outPath = AppConstant.getCameraFile() + File.separator + System.currentTimeMillis() + ".bin";
        mBmpConvert.bitmapConvert(2, filePath, outPath, onConvertListener);
    }

    /**
     * 请求网络参数
     */
    private void requestNetworkInfo() {
        // Once a dial has been fetched, later calls, including the retries, stop here.
        if (customDail != null) {
            return;
        }
        final DailModel dialModel = new DailModel();
        // Both ids stay 0 when neither device branch applies.
        Integer productID = 0;
        Integer projectID = 0;
        if (isZywl()) {
            DeviceInfo deviceInfo = K1cDataHandler.INSTANCE.deviceInfo;
            productID = deviceInfo.getProductId();
            projectID = deviceInfo.getProjectId();
        } else if (isZycx()) {
            ParserUtil.DeviceInfo deviceInfo = G9DataHandler.INSTANCE.deviceInfo;
            productID = deviceInfo.productId;
            projectID = deviceInfo.projectId;
        }
        dialModel.getCustom(productID, projectID, new SingleRespCallBack<CustomDail>() {
            @Override
            public void onSuccess(CustomDail customDaial) {
                if (!isViewExists() || customDaial == null) {
                    return;
                }
                // Stored first, so reset works and the early return above stops further retries.
                customDail = customDaial;
                // Asks the device for its current dial settings. The reply arrives later as an
                // event handled by onMessageEvent.
                if (isZywl()) {
                    HBManager.sendCmd(DeviceSetCmdWrapper.getCustomDail());
                } else if (isZycx()) {
                    HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.CUSTOM_DAIL));
                }
                // A saved local dial takes priority; the fetched dial is only kept for reset.
                if (!isCustomSet) {
                    getView().loadNetWorkDail(customDail);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Retries every 1500 ms on each failure until a response succeeds, while the view exists.
                if (!isViewExists()) {
                    return;
                }
                CommonUtil.postDelayed(() -> {
                    if (isViewExists()) {
                        requestNetworkInfo();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Undoes the EventBus registration made in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
