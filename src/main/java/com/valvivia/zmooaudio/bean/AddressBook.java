/*
 * Holds one phone contact for a selectable list, with a pinyin string next to the name and an int
 * status that stands for the selection. It is Serializable, so instances can be written through
 * Java serialization.
 */
package com.valvivia.zmooaudio.bean;

import java.io.Serializable;

/**
 * 通讯录联系人; status 1 means selected.
 */
public class AddressBook implements Serializable {

    private String contactsId;
    private String name;
    private String phoneNumber;
    private String pinyin;
    private int status;

    public String getContactsId() {
        return contactsId;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Only status 1 counts as selected; 0 or any other value reads as not selected.
     */
    public boolean isSelected() {
        return status == 1;
    }

    /**
     * Takes the raw int, so callers pass 1 to select and any other value to clear.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
