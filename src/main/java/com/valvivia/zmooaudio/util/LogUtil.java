package com.valvivia.zmooaudio.util;

/**
 * The app logs through the SDK's LogUtil: its static i/d/e and its nested Logger are inherited.
 */
public class LogUtil extends com.veldetra.util.LogUtil {
}
