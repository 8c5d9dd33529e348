/*
 * Declares an empty class with only a public no-argument constructor.
 */
package com.valvivia.zmooaudio.sdk.manager;

public class HeadSetManager {

    public HeadSetManager() {

    }
}
