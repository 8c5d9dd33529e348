package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.db.SpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.device.DeviceStandIn.Family;
import stubs.device.ZycxProtocol;

public class SosContactActivityTest extends CaseSettingTestBase {

    public SosContactActivityTest(Family family) {
        super(family);
    }

    /** Picks the phone contact found by the search text on the add screen. */
    private void add(SosContactActivity sos, String search) {
        click(sos.findViewById(R.id.tv_add_sos_contact));
        AddSosContactActivity add = start(sos, AddSosContactActivity.class);
        if (shadowOf(add).getLastRequestedPermission() != null) answerPermissions(add, true);
        RecyclerView list = add.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() > 1);
        ((EditText) add.findViewById(R.id.edit_query)).setText(search);
        click(row(list, 0));
        closed(add);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        row(list, position);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.append(text(row(list, i), R.id.tv_name)).append(' ');
        return names.toString().trim();
    }

    @Test
    public void addsFromContactsReordersDeletesAfterConfirmAndSendsTheFirstOnBack() {
        contacts("张三", "13800000003", "Anna", "13800000001", "李四", "13800000002");
        SosContactActivity sos = fromRow(R.id.msg_item_sos, SosContactActivity.class);
        RecyclerView list = sos.findViewById(R.id.rcy_sos_contact);
        add(sos, "张");
        add(sos, "Anna");
        add(sos, "李");
        add(sos, "李"); // already there
        assertEquals("张三 Anna 李四", names(list));
        // 李四 held (the touch helper starts a drag) and dragged to the top, one row at a time, then dropped
        sos.itemTouchHelper.startDrag(holder(list, 2));
        sos.helperCallback.onMove(list, holder(list, 2), holder(list, 1));
        sos.helperCallback.onMove(list, holder(list, 1), holder(list, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("李四 张三 Anna", names(list));
        // Anna held: the drag starts, then her name's long click asks to delete
        for (boolean confirm : new boolean[]{false, true}) {
            sos.itemTouchHelper.startDrag(holder(list, 2));
            row(list, 2).findViewById(R.id.tv_name).performLongClick();
            click(confirm ? ((CommonDialog) dialog()).tvConfirm : ((CommonDialog) dialog()).tvCancel);
            assertEquals(confirm ? "李四 张三" : "李四 张三 Anna", names(list));
        }

        back(sos);
        List<AddressBook> saved = SpManager.getSosContacts();
        assertEquals("李四", saved.get(0).getName());
        assertEquals(2, saved.size());
        if (!k1c) { // the first is sent to a ZYCX case: [name length, name, number length, number]
            assertEquals("\u0006李四\u000b13800000002", new String(((ZycxProtocol) device.protocol).params.get(12), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void tenContactsAreTheMost() {
        List<AddressBook> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AddressBook contact = new AddressBook();
            contact.setName("Name " + i);
            contact.setPhoneNumber("1390000000" + i);
            ten.add(contact);
        }
        SpManager.setSosContacts(ten);
        SosContactActivity sos = fromRow(R.id.msg_item_sos, SosContactActivity.class);
        click(sos.findViewById(R.id.tv_add_sos_contact));
        assertEquals(sos.getString(R.string.public_sos_add_max_10_numbers), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sos).getNextStartedActivity());
    }
}
