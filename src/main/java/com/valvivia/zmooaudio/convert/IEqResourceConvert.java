/*
 * Contract that maps an EQType to a display color and an image resource id.
 */
package com.valvivia.zmooaudio.convert;

import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public interface IEqResourceConvert {

    /**
     * 获取EQ对应的colorId
     */
    int getColorId(EQType eqType);

    /**
     * 获取EQ对应的imageId
     */
    int getImageId(EQType eqType);
}
