/*
 * Queries the phone-number table of the contacts provider and turns each row into a MyContacts
 * with an index letter. A number-to-name map and photo loading are built on top of that list.
 */
package com.valvivia.zmooaudio.util.pinyin;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.Transliterator;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.valvivia.zmooaudio.bean.MyContacts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the phone's contacts (needs READ_CONTACTS): one entry per phone number, the number without
 * spaces or dashes.
 */
public class ContactUtils {

    /**
     * Created on first use and then reused; getPinyin is synchronized because all callers share
     * this instance.
     */
    private static Transliterator hanToLatin;

    /**
     * number -> contact name.
     */
    public static Map<String, String> getMapContacts(Context context) {
        Map<String, String> contacts = new HashMap<>();
        for (MyContacts contact : getNewSimpleContacts(context)) {
            // A number held by two contacts keeps the name read last.
            contacts.put(contact.getPhone(), contact.getName());
        }
        return contacts;
    }

    public static ArrayList<MyContacts> getNewSimpleContacts(Context context) {
        ArrayList<MyContacts> contacts = new ArrayList<>();
        // The getString(0), (1) and (2) calls below rely on this column order.
        String[] projection = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        // The query can return null, which yields an empty list; try-with-resources closes the
        // cursor.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1) == null ? "" : cursor.getString(1);
                // Spaces and dashes are dropped, e.g. "+1 555-0100" becomes "+15550100".
                String number = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[\\s-]", "");
                contacts.add(new MyContacts(cursor.getString(0), name, number, getPinyin(name)));
            }
        }
        return contacts;
    }

    /**
     * The contact's full-size photo, or null when it has none.
     */
    public static Bitmap getHighPhoto(Context context, String contactsId) {
        if (TextUtils.isEmpty(contactsId)) {
            return null;
        }
        // true asks for the high-resolution photo when the contact has one.
        try (InputStream in = Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(contactsId)), true)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | NumberFormatException e) {
            // A non-numeric id or a read error gives null, the same as a missing photo.
            return null;
        }
    }

    /**
     * The upper-case first letter of the name's pinyin (or of a Latin name), else "#".
     * For example "张三" gives "Z" and "123" gives "#".
     */
    static synchronized String getPinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String first = name.substring(0, 1);
        // Before Android 10 no transliteration happens, so a Han first character stays non-Latin
        // and yields "#".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hanToLatin == null) {
                // Han-Latin turns a character into toned pinyin and Latin-ASCII strips the tone
                // marks, e.g. 李 to lǐ to li, giving "L".
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            first = hanToLatin.transliterate(first);
        }
        // Transliteration can return an empty string, which falls back to '#'.
        char letter = first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
