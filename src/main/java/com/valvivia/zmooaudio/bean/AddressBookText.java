/*
 * Wraps an Integer id as a QuickMultipleEntity tagged with item type 1.
 */
package com.valvivia.zmooaudio.bean;

import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;

public class AddressBookText extends QuickMultipleEntity<Integer> {
    public AddressBookText(Integer id) {
        super(1, id);
    }
}
