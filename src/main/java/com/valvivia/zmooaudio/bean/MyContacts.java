/*
 * Immutable row read from the phone's contacts, set once in the constructor. It carries the same
 * id, name, number and pinyin as AddressBook, but no selection status.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 手机通讯录条目 (ContactUtils)
 */
public class MyContacts {

    private String contactsId;
    private String name;
    private String phone;
    private String pinyin;

    public MyContacts(String contactsId, String name, String phone, String pinyin) {
        this.contactsId = contactsId;
        this.name = name;
        this.phone = phone;
        this.pinyin = pinyin;
    }

    public String getContactsId() {
        return contactsId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }
}
