/*
 * Holds one emergency contact's name and phone number, both fixed by the constructor and read back
 * through getters, with no null or format checks.
 */
package com.veldetra.base.bean;

/**
 * SOS联系人.
 */
public class SosContact {
    private String contactName;
    private String contactPhoneNumber;

    public SosContact(String contactName, String contactPhoneNumber) {
        this.contactName = contactName;
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContactName() { return contactName; }
    public String getContactPhoneNumber() { return contactPhoneNumber; }
}
