/*
 * Wraps an image string as a QuickMultipleEntity tagged with item type 2.
 */
package com.valvivia.zmooaudio.bean;

import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;

public class AddressBookImg extends QuickMultipleEntity<String> {
    public AddressBookImg(String object) {
        super(2, object);
    }
}
