/*
 * Wraps an AddressBook as a QuickMultipleEntity tagged with item type 3, beside types 1 and 2.
 */
package com.valvivia.zmooaudio.bean;

import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;

public class AddressBookTextImg extends QuickMultipleEntity<AddressBook> {
    public AddressBookTextImg(AddressBook object) {
        super(3, object);
    }
}
