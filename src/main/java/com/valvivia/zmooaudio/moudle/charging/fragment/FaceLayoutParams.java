/*
 * Holds seven int constants, one for each face colour option: black, white, yellow, orange, blue,
 * green and purse, shared as public static finals.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

public class FaceLayoutParams {
    public static final int COLOR_BLACK = 2131099828;
    public static final int COLOR_WHITE = 2131099849;
    public static final int COLOR_YELLOW = 2131099850;
    public static final int COLOR_ORANGE = 2131099843;
    public static final int COLOR_BLUE = 2131099829;
    public static final int COLOR_GREEN = 2131099840;
    public static final int COLOR_PURSE = 2131099844;
}
