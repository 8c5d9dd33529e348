/*
 * Finds and downloads firmware update files for the connected headset and hands them to a listener
 * as OtaBean objects. getFirmwareUpdateInfo reads the device's product, project and version data,
 * asks the OTA server for updates, and on a non-empty answer starts one download per file.
 * Download callbacks count finished and successful files. When every file has finished,
 * downloadComplete reports either a failure or the collected beans. mStatus blocks a new query
 * while one runs, and reset returns it to STATUS_NONE after a run reports its result.
 */
package com.valvivia.zmooaudio.sdk.ota;

import com.veldetra.base.bean.DeviceInfo;
import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.wrapper.OtaUtil;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.network.bean.FirmwareUpdateInfo;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.IOtaModel;
import com.valvivia.zmooaudio.network.impl.OtaModel;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.download.DownLoadUtil;
import com.valvivia.zmooaudio.util.download.OnDownLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AntFileDownloadUtil {

    private final String TAG = this.getClass().getSimpleName() + "--->>>" ;
    private static AntFileDownloadUtil instance;

    private OnUpgradeListener listener;

    public final int STATUS_NONE = 0;
    /**
     * 获取固件的信息
     */
    public final int STATUS_GET_FIRMWARE_INFO = 1;

    /**
     * 下载固件更新文件
     */
    public final int STATUS_DOWNLOAD_UPDATE_FILE = 2;

    /**
     * 下载升级文件的状态
     */
    private int mStatus = STATUS_NONE;
    /**
     * mSuccessed counts downloads that succeeded, mCurrentUpdateIndex counts downloads that
     * finished either way, and mMaxUpdateFileCount is the number of files in the run. With 3 files
     * of which one fails, the index reaches 3 while mSuccessed stays at 2, so the run reports a
     * failure.
     */
    private int mSuccessed = 0;
    private int mMaxUpdateFileCount = 0;
    private int mCurrentUpdateIndex = 0;

    private IOtaModel iOtaModel = new OtaModel();

    /**
     * downloadComplete passes this same list to onDownLoadFinish and reset clears it right after,
     * so a listener must copy any entries it keeps beyond the callback.
     */
    private List<OtaBean> mOtaBeans = new ArrayList<>();

    OtaBean bean;


    private AntFileDownloadUtil(){}

    public static AntFileDownloadUtil getInstance(){
        if(instance == null){
            instance = new AntFileDownloadUtil();
        }
        return instance;
    }

    public void setCallBack(OnUpgradeListener listener){
        this.listener = listener;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Clears the counters and the bean list and sets the status back to idle.
     */
    private void reset() {
        mStatus = STATUS_NONE;
        mOtaBeans.clear();
        mSuccessed = 0;
        mMaxUpdateFileCount = 0;
        mCurrentUpdateIndex = 0;
    }

    /**
     * 查询最新新的固件信息
     */
    public void getFirmwareUpdateInfo() {
        // Only one run at a time: any status other than STATUS_NONE makes this call return without
        // notifying the listener.
        if (mStatus != STATUS_NONE) {
            LogUtil.d(TAG + " 已经在获取了");
            return;
        }
        mStatus = STATUS_GET_FIRMWARE_INFO;

        String address = HBManager.getInstance().currentConnection().connection().getAddress();

        // These defaults are sent unchanged when the device matches neither company check.
        Integer mainModel = 0;
        Integer modelNumber = 0;
        String firmwareVersion = "";
        String srcVersion = "";
        String fontVersion = "";
        if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            DeviceInfo deviceInfo = K1cDataHandler.INSTANCE.deviceInfo;
            if (deviceInfo != null) {
                mainModel = deviceInfo.getProductId();
                modelNumber = deviceInfo.getProjectId();
                firmwareVersion = deviceInfo.getFirmwareId();
                srcVersion = deviceInfo.getImageId();
                fontVersion = deviceInfo.getFontId();
            } else {
                // The status goes back to idle before returning; otherwise the guard above would
                // block every later call.
                mStatus = STATUS_NONE;
                if(listener != null){
                    listener.onFail(1,"没有设备信息");
                }
                return;
            }
        } else if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            // g9
            ParserUtil.DeviceInfo deviceInfo = G9DataHandler.INSTANCE.deviceInfo;
            if (deviceInfo != null) {
                mainModel = deviceInfo.productId;
                modelNumber = deviceInfo.projectId;
                firmwareVersion = deviceInfo.firmwareInfo.toFormatValue();
                srcVersion = deviceInfo.srcInfo.toFormatValue();
                fontVersion = deviceInfo.fontInfo.toFormatValue();
            } else {
                mStatus = STATUS_NONE;
                if(listener != null){
                    listener.onFail(1,"没有设备信息");
                }
                return;
            }
        }

        iOtaModel.getFirmwareUpdateInfo(mainModel, modelNumber, firmwareVersion, srcVersion, fontVersion,
                address, new SingleRespCallBack<List<FirmwareUpdateInfo>>() {

                    @Override
                    public void onSuccess(List<FirmwareUpdateInfo> firmwareUpdateInfos) {
                        // A null or empty list is reported as onFail with code 1, followed by
                        // reset.
                        if (firmwareUpdateInfos != null && firmwareUpdateInfos.size() > 0) {
                            if(listener != null){
                                listener.onDownLoadStart();
                            }
                            LogUtil.d(TAG+"update size:"+firmwareUpdateInfos.size());
                            downLoadUpdateFile(firmwareUpdateInfos);
                        } else {
                            if(listener != null){
                                listener.onFail(1,"没有可升级文件");
                            }
                            reset();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if(listener != null){
                            listener.onFail(errorCode,errorMessage);
                        }
                        reset();
                    }
                });
    }

    /**
     * Returns without calling reset when no listener is set, leaving the status and counters as
     * they are. Otherwise it reports failure if fewer files succeeded than were listed, then
     * resets.
     */
    private void downloadComplete() {
        if (listener == null) {
            return;
        }
        if (mSuccessed < mMaxUpdateFileCount) {
            listener.onFail(1, "下载部分文件失败");
        } else {
            LogUtil.d(TAG+"下载完成... 启动更新");
            listener.onDownLoadFinish(mOtaBeans);
        }
        reset();
    }


    /**
     * 下载固件
     */
    private void downLoadUpdateFile(List<FirmwareUpdateInfo> firmwareUpdateInfoList) {
        // reset runs first so counters and beans from an earlier run are cleared; it also sets the
        // status to idle, which the next line replaces.
        reset();
        mStatus = STATUS_DOWNLOAD_UPDATE_FILE;
        mMaxUpdateFileCount = firmwareUpdateInfoList.size();
        for (FirmwareUpdateInfo item : firmwareUpdateInfoList) {
            String downloadUrl = item.getUrl();
            String parentFile = getParent(item.getType());
            // The local path is the type's directory plus the text after the URL's last '/'. For
            // "files/v2/fw.bin" with type 1 this is the firmware directory, a separator and
            // "fw.bin"; a URL with no '/' is used whole.
            String path = String.format("%s%s", parentFile, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
                CommonUtil.postDelayed(() -> DownLoadUtil.downLoadFile(downloadUrl, parentFile, new OnDownLoadListener() {
                            @Override
                            public void onSuccess() {
                                LogUtil.d("下载文件成功，文件路径 = " + path);
                                // Counter updates and the list add happen under a lock on this
                                // instance, because success and failure callbacks all change them.
                                synchronized (AntFileDownloadUtil.this) {
                                    mCurrentUpdateIndex++;
                                    mSuccessed++;
                                    bean = new OtaBean();
                                    bean.setType(item.getType());
                                    bean.setValues(OtaUtil.readFile(path));
                                    bean.setVersion(item.getVersion());
                                    mOtaBeans.add(bean);
                                }
                                // The callback that brings the finished count up to the file total
                                // triggers downloadComplete.
                                if (mCurrentUpdateIndex >= mMaxUpdateFileCount) {
                                    downloadComplete();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {
                                synchronized (AntFileDownloadUtil.this) {
                                    // A failure advances only the finished count, so mSuccessed
                                    // ends below the total and downloadComplete reports failure.
                                    mCurrentUpdateIndex++;
                                }
                                if (mCurrentUpdateIndex >= mMaxUpdateFileCount) {
                                    downloadComplete();
                                }
                                LogUtil.d(TAG+"update failed:");
                            }
                        }));
        }
    }

    /**
     * Type 1 maps to the firmware directory, 2 to the image directory and any other value to the
     * font directory, each with a trailing separator so a file name can be appended.
     */
    private String getParent(int type) {
        String parent;
        switch (type) {
            case 1:
                parent = AppConstant.getFirmwareBinFile() + File.separator;
                break;
            case 2:
                parent = AppConstant.getImageBinFile() + File.separator;
                break;
            default:
                parent = AppConstant.getFontBinFile() + File.separator;
                break;
        }
        return parent;
    }


    /**
     * onDownLoadStart fires once when the server returns at least one file, and onDownLoadFinish
     * fires when all downloads succeed. onFail gets code 1 for local failures, or the server's own
     * code when the query fails.
     */
    public interface OnUpgradeListener {

        /**
         * 开始下载
         */
        void onDownLoadStart();


        /**
         * 下载结束回调
         */
        void onDownLoadFinish(List<OtaBean> mOtaBeans);


        /**
         * 错误回调
         *
         * @param errorCode    错误code
         * @param errorMessage 错误信息
         */
        void onFail(int errorCode, String errorMessage);
    }
}
