package com.veldetra.base.callback.biz;

/**
 * 获取OTA状态接口
 */
public interface OtaStatusCallBack {
    /**
     * 查分包信息交互
     *
     * @param maxSendLen    最大发送字节
     * @param maxReceiveLen 最大接收字节
     */
    void onSubcontractingInfoExchange(int maxSendLen, int maxReceiveLen);

    /**
     * 开始升级
     *
     * @param maxPackLen  最大数据报长度，MCU和手机OTA协商
     * @param packSize    总的数据报包个数 - 由ActBle层层填充
     * @param versionVoid 份数据的校验和，包含继续传送码和检验码
     */
    void onStartUpgrade(int maxPackLen, int packSize, int versionVoid);

    /**
     * 结束升级
     *
     * @param isSucceed 表明升级是否成功，0:成功、其他：通用错误、1:版本匹配错误、2:数据大小错误
     */
    void onStopUpgrade(int isSucceed);

    /**
     * 组校验
     *
     * @param result  校验结果
     * @param reGroup 重传组索引值
     * @param crc     检验
     */
    void onGroupCheck(int result, int reGroup, int[] crc);

    /**
     * 传输通知
     *
     * @param result  表明升级数据传输连接是否断开
     * @param running 表明数据传输启动运行状态
     * @param group   当前组索引值
     */
    void onUpgradeNotification(int result, int running, int group);

    /**
     * 升级状态
     *
     * @param version 16进制版本号
     */
    void onUpgradeStatus(int version);

    /**
     * 升级状态变化  升级状态变化 业务不需要处理
     * 备注：目前MCU可能推多种包其中 正常的OTA - 0x11 通知
     */
    void onUpgradeChanged(int maxLen, int packageCount, int startIndex, int dataLength);


}
