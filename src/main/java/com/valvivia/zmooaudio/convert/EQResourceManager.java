/*
 * Turns EQType values into display color ints and image resource ids by delegating to an
 * IEqResourceConvert. getImpl creates a new converter on every call, so the array methods fetch
 * one converter and reuse it across their loop.
 */
package com.valvivia.zmooaudio.convert;

import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public class EQResourceManager {

    /**
     * The single place that chooses the converter implementation.
     */
    private static IEqResourceConvert getImpl() {
        return new ZycxEqResouceImpl();
    }

    public static int getColorId(EQType eqType) {
        IEqResourceConvert resourceConvert = getImpl();
        return resourceConvert.getColorId(eqType);
    }

    public static int getImageId(EQType eqType) {
        IEqResourceConvert resourceConvert = getImpl();
        return resourceConvert.getImageId(eqType);
    }

    /**
     * Output keeps input order and length, so an empty array gives an empty result.
     */
    public static int[] getColors(EQType[] eqTypes) {
        IEqResourceConvert resourceConvert = getImpl();
        int[] colors = new int[eqTypes.length];
        for (int i = 0; i < eqTypes.length; i++) {
            colors[i] = resourceConvert.getColorId(eqTypes[i]);
        }
        return colors;
    }

    public static int[] getImages(EQType[] eqTypes) {
        IEqResourceConvert resourceConvert = getImpl();
        int[] images = new int[eqTypes.length];
        for (int i = 0; i < eqTypes.length; i++) {
            images[i] = resourceConvert.getImageId(eqTypes[i]);
        }
        return images;
    }
}
