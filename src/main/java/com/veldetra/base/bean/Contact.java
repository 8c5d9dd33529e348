/*
 * Plain name and phone-number pair; both start null and nothing checks their format.
 */
package com.veldetra.base.bean;

/**
 * 通讯录联系人.
 */
public class Contact {
    private String name;
    private String phoneNumber;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String v) { phoneNumber = v; }
}
