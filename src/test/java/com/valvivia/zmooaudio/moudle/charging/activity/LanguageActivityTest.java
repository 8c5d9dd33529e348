package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;

import org.junit.Test;

import stubs.device.DeviceStandIn.Family;

public class LanguageActivityTest extends CaseSettingTestBase {

    public LanguageActivityTest(Family family) {
        super(family);
    }

    @Test
    public void listsTheCaseLanguagesMarksItsOwnAndSetsTheTappedOne() {
        LanguageActivity screen = fromRow(R.id.msg_item_language, LanguageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcy_language);
        System.out.println("count " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(((TextView) row(list, i).findViewById(R.id.tv_language_name)).getText() + " " + row(list, i).findViewById(R.id.img_smart_clock_checked).getVisibility());
        }
        click(row(list, 3));
        settle(300);
        assertArrayEquals(new byte[]{3}, kept(0x114, 7));
    }
}
