/*
 * Packs a boolean array into an int bit mask.
 */
package com.veldetra.util;

public class ByteUtil {

    /**
     * Element k sets bit k, e.g. {true, false, true} gives 5.
     */
    public static int booleansToInt(boolean[] bits) {
        int value = 0;
        for (int k = 0; k < bits.length; k++) {
            // Element 31 sets the sign bit, and elements past 31 wrap because Java shifts an int
            // by k mod 32.
            if (bits[k]) value |= 1 << k;
        }
        return value;
    }
}
