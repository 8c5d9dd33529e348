/*
 * Checks the case's language screen. The list comes from the languages the case reports, and the
 * row of its current language is marked. Tapping another row sends that language and moves the
 * mark to it.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;

import org.junit.Test;

import stubs.device.DeviceStandIn.Family;

public class LanguageActivityTest extends CaseSettingTestBase {

    public LanguageActivityTest(Family family) {
        super(family);
    }

    /**
     * Returns the visibility of the check mark in a row: VISIBLE on the selected language,
     * INVISIBLE on the others.
     */
    private static int checked(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.img_smart_clock_checked).getVisibility();
    }

    @Test
    public void listsTheCaseLanguagesMarksItsOwnAndATapSetsIt() {
        // the case reports 16 languages and speaks 1, Simplified Chinese in HBManager's language codes
        LanguageActivity screen = fromRow(R.id.msg_item_language, LanguageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcy_language);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("English", text(row(list, 0), R.id.tv_language_name));
        assertEquals("简体中文", text(row(list, 1), R.id.tv_language_name));
        assertEquals(View.VISIBLE, checked(list, 1));
        assertEquals(View.INVISIBLE, checked(list, 3));

        click(row(list, 3));
        settle(200); // the send waits 100 ms
        // Row 1 is language 1 and row 3 sends 3, so list positions and language codes line up in
        // this list.
        assertArrayEquals(new byte[]{3}, kept(0x114, 7));
        assertEquals(View.VISIBLE, checked(list, 3));
        assertEquals(View.INVISIBLE, checked(list, 1));
    }
}
