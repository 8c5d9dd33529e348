/*
 * Base for one parameter item: a subclass gets its typed value through the constructor and builds
 * the item's bytes from it in getData.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base;

import com.valvivia.zmooaudio.util.LogUtil;

/**
 * 参数设置项 (cmd 0x05): getData returns one whole item, tag, length and value, as the device
 * family expects it; it must return the same bytes on every call.
 */
public abstract class BaseParamSet<T> {

    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass());
    protected T value;

    public BaseParamSet(T value) {
        this.value = value;
    }

    public abstract byte[] getData();
}
