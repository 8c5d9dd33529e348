/*
 * Checks the alarm screens against the clocks the case holds, in either family's byte layout. hold
 * puts clocks on the case and the list shows them. The edit screen adds and changes clocks, a long
 * press deletes one after confirmation, and back sends the whole list, which held reads back.
 * layout builds the exact bytes each family keeps, so the final comparison checks both the content
 * and the format.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import stubs.device.DeviceStandIn.Family;
import stubs.device.K1cProtocol;
import stubs.device.ZycxProtocol;

public class SmartClockActivityTest extends CaseSettingTestBase {

    public SmartClockActivityTest(Family family) {
        super(family);
    }

    /** Clocks [id, flags (bit 0 on, bit 7 - j repeats day j), hour, minute] in the layout the case keeps them. */
    private byte[] layout(int... clocks) {
        int count = clocks.length / 4;
        // Under k1c the clocks sit behind an 8-byte head. Its first byte is 6 + 5 per clock, its
        // sixth byte is 1 + 5 per clock, and its last byte is the count, and each clock then takes
        // 5 bytes. Otherwise a single count byte is followed by 4 bytes per clock. Example: one
        // clock gives 13 bytes under k1c and 5 bytes in the other layout.
        ByteBuffer zywl = ByteBuffer.allocate(8 + 5 * count).put(new byte[]{(byte) (6 + 5 * count), 0, 1, 5, 0, (byte) (1 + 5 * count), 0, (byte) count});
        ByteBuffer zycx = ByteBuffer.allocate(1 + 4 * count).put((byte) count);
        for (int i = 0; i < clocks.length; i++) {
            // In the k1c layout a 4 goes before each clock's four values.
            if (i % 4 == 0) zywl.put((byte) 4);
            zywl.put((byte) clocks[i]);
            zycx.put((byte) clocks[i]);
        }
        return (k1c ? zywl : zycx).array();
    }

    private void hold(byte[] clocks) {
        // The clock bytes live in the K1cProtocol's clocks field or under key 9 of the
        // ZycxProtocol params, depending on the family.
        if (k1c) ((K1cProtocol) device.protocol).clocks = clocks;
        else ((ZycxProtocol) device.protocol).params.put(9, clocks);
    }

    private byte[] held() {
        return k1c ? ((K1cProtocol) device.protocol).clocks : ((ZycxProtocol) device.protocol).params.get(9);
    }

    private String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.append(text(row(list, i), R.id.tv_time)).append(' ').append(text(row(list, i), R.id.tv_repeat)).append(';');
        }
        return rows.toString();
    }

    /** Sets the time on the edit screen's hour and minute wheels. */
    private void time(SmartClockEditActivity edit, int hour, int minute) {
        View time = edit.findViewById(R.id.sil_time);
        String[] shown = desc(time).split(":");
        click(time);
        // The wheels turn by the difference between the wanted time and the time shown. For
        // example, editing 07:30 to 08:30 turns the hour by +1 and the minute by 0.
        spin(R.id.picker_1, hour - Integer.parseInt(shown[0]));
        spin(R.id.picker_2, minute - Integer.parseInt(shown[1]));
        confirm();
    }

    @Test
    public void readsTheClocksAddsEditsDeletesAndSendsThemOnBack() {
        // One clock with id 0 and flags 0x01: on, no repeat day, 07:30.
        hold(layout(0, 0x01, 7, 30));
        SmartClockActivity screen = fromRow(R.id.msg_item_clock, SmartClockActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcy_notification_list);
        String once = screen.getString(R.string.device_alarm_onlyToday);
        assertEquals("07:30 " + once + ";", rows(list));

        click(screen.findViewById(R.id.iv_title_right));
        SmartClockEditActivity edit = start(screen, SmartClockEditActivity.class);
        time(edit, 6, 45);
        click(edit.findViewById(R.id.sil_repeat));
        click(row(dialog().findViewById(R.id.rcy_list), 1));
        // Rows 1 and 3 of the repeat dialog pick week days 1 and 3, which the row then lists in
        // that order.
        click(row(dialog().findViewById(R.id.rcy_list), 3));
        confirm();
        click(edit.findViewById(R.id.iv_title_right));
        closed(edit);
        String days = screen.getString(R.string.public_detail_week_1) + "," + screen.getString(R.string.public_detail_week_3);
        assertEquals("07:30 " + once + ";06:45 " + days + ";", rows(list));

        click(row(list, 0));
        edit = start(screen, SmartClockEditActivity.class);
        time(edit, 8, 30);
        click(edit.findViewById(R.id.iv_title_right));
        closed(edit);
        // After the first clock moves to 08:30, the long press on row 1 deletes the 06:45 clock
        // added earlier.
        row(list, 1).performLongClick();
        click(((CommonDialog) dialog()).tvConfirm);
        assertEquals("08:30 " + once + ";", rows(list));

        back(screen);
        // Back sends only the remaining, edited clock, in the family's layout.
        assertArrayEquals(layout(0, 0x01, 8, 30), held());
    }

    @Test
    public void aFullListTakesNoNewClockAndAnEmptyListClearsTheCase() {
        int[] five = new int[20];
        // Five clocks at hours 6 to 10, each with id 0, off, repeating on no day, at minute 0.
        for (int i = 0; i < 5; i++) five[4 * i + 2] = 6 + i;
        hold(layout(five));
        SmartClockActivity screen = fromRow(R.id.msg_item_clock, SmartClockActivity.class);
        click(screen.findViewById(R.id.iv_title_right));
        // A sixth clock is refused with a toast that names the limit of 5, and no edit screen
        // starts.
        assertEquals(StringUtil.format(screen.getString(R.string.public_delete_alarm_hint), 5), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.rcy_notification_list);
        for (int i = 0; i < 5; i++) {
            row(list, 0).performLongClick();
            click(((CommonDialog) dialog()).tvConfirm);
        }
        back(screen);
        // a ZYWL case gets one clock at 255:255, off; a G9 none
        assertArrayEquals(k1c ? layout(0, 0, 255, 255) : layout(), held());
    }
}
