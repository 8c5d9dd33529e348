/*
 * Comparator that sorts a contact list into its index sections.
 */
package com.valvivia.zmooaudio.util.pinyin;

import com.valvivia.zmooaudio.bean.MyContacts;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by pinyin letter with "#" last, then by name.
 */
public class PinyinPhone implements Comparator<MyContacts> {

    /**
     * A Chinese collator gives names within one letter a locale-aware order instead of raw
     * char-code order.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(MyContacts a, MyContacts b) {
        boolean aOther = "#".equals(a.getPinyin());
        // Exactly one side is "#": that side sorts after the other.
        if (aOther != "#".equals(b.getPinyin())) {
            return aOther ? 1 : -1;
        }
        int byLetter = a.getPinyin().compareTo(b.getPinyin());
        return byLetter != 0 ? byLetter : collator.compare(a.getName(), b.getName());
    }
}
