/*
 * Holds the SDK settings: debug flag, per-command timeout, delay before each command, log root
 * directory and a send-failure listener. Values are set through the chained Builder and copied
 * once in build, and the resulting fields stay public and writable. BLEProtocolUtil keeps the
 * instance, and DataSender reads cmdDelayTime from it for each pulled command.
 */
package com.veldetra.sdk.config;

public class BLEProtocolConfig {

    /**
     * 调试模式
     */
    public boolean debugEnable;
    /**
     * 指令超时时间
     */
    public long cmdTimeOutTime;
    /**
     * 指令延迟发送时间
     */
    public long cmdDelayTime;

    /**
     * This is the root directory for log files; if it is null or empty, BLEProtocolUtil writes no
     * log files.
     */
    public String mLogRootPath;

    public CmdFailListener cmdFailListener;

    /**
     * The constructor is private, so instances come only from Builder.build.
     */
    private BLEProtocolConfig(Builder builder) {
        this.debugEnable = builder.debugEnable;
        this.cmdTimeOutTime = builder.cmdTimeOutTime;
        this.cmdDelayTime = builder.cmdDelayTime;
        this.mLogRootPath = builder.mLogRootPath;
        this.cmdFailListener = builder.cmdFailListener;
    }

    public static final class Builder {
        /**
         * 调试模式
         */
        private boolean debugEnable = false;
        /**
         * 指令超时时间
         */
        private long cmdTimeOutTime;

        /**
         * 指令延迟发送时间
         */
        private long cmdDelayTime;

        private String mLogRootPath;

        private CmdFailListener cmdFailListener;

        /**
         * Unset values default to false, 0 and null, which means no delay before commands and no
         * log files.
         */
        public Builder() {

        }

        /**
         * SDK 是否开启调试模式
         * @param debugEnable       true - 开启
         *                          false - 关闭，默认关闭
         * @return
         */
        public Builder debugEnable(boolean debugEnable) {
            this.debugEnable = debugEnable;
            return this;
        }

        /**
         * 设置单条指令超时时间，
         *
         * @param cmdTimeOutTime 单位毫秒
         * @return
         */
        public Builder cmdTimeOutTime(long cmdTimeOutTime) {
            this.cmdTimeOutTime = cmdTimeOutTime;
            return this;
        }

        /**
         * 设置指令延时发出时间,
         * 大于0时，每条指令发出前会等待该时间
         *
         * @param cmdDelayTime 时间
         * @return
         */
        public Builder cmdDelayTime(long cmdDelayTime) {
            this.cmdDelayTime = cmdDelayTime;
            return this;
        }

        /**
         * 设置蓝牙日志目录
         *
         * @param mLogRootPath 日志目录
         * @return
         */
        public Builder logRootPath(String mLogRootPath) {
            this.mLogRootPath = mLogRootPath;
            return this;
        }

        /**
         * 添加Cmd发送失败监听
         *
         * @param cmdFailListener CmdFailListener
         * @return
         */
        public Builder cmdFailListener(CmdFailListener cmdFailListener) {
            this.cmdFailListener = cmdFailListener;
            return this;
        }

        /**
         * Each call returns a new config from the current builder values, so one builder can
         * produce several configs.
         */
        public BLEProtocolConfig build() {
            return new BLEProtocolConfig(this);
        }
    }
}
