package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.device.DeviceStandIn.Family;
import stubs.device.K1cProtocol;
import stubs.device.ZycxProtocol;

public class AddressBookActivityTest extends CaseSettingTestBase {

    public AddressBookActivityTest(Family family) {
        super(family);
    }

    /** The address book the case holds, as text. */
    private String book() {
        // K1C keeps the book in its contacts field, the other family in the parameter stored under
        // 13. Either may be null before any import, which reads as the empty string.
        byte[] b = k1c ? ((K1cProtocol) device.protocol).contacts : ((ZycxProtocol) device.protocol).params.get(13);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** The rows: letters and "name number". */
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A row may hold a letter header, a contact, or neither; only the ids found are
            // appended, each with a trailing space that the final trim drops.
            if (row.findViewById(R.id.tv_char) != null) rows.append(text(row, R.id.tv_char)).append(' ');
            if (row.findViewById(R.id.tv_name) != null) rows.append(text(row, R.id.tv_name)).append(' ').append(text(row, R.id.tv_phone_number)).append(' ');
        }
        return rows.toString().trim();
    }

    private AddressBookActivity picker(LocalAddressBookActivity local) {
        click(local.findViewById(R.id.iv_title_right));
        // start builds the picker from the intent the tap on the title's right icon asked for.
        AddressBookActivity picker = start(local, AddressBookActivity.class);
        // Granting lets the picker read the phone's contacts; the refused case is the last test.
        answerPermissions(picker, true);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Waits for the contacts to load: more than one row means at least one arrived.
        until(() -> list.getAdapter().getItemCount() > 1);
        return picker;
    }

    @Test
    public void importsPickedContactsShowsThemAndALongPressDeletesOne() {
        contacts("张三", "138-0000-0003", "Anna", "138 0000 0001", "李四", "13800000002");
        LocalAddressBookActivity local = fromRow(R.id.msg_item_contact, LocalAddressBookActivity.class);
        AddressBookActivity picker = picker(local);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Numbers lose their dashes and spaces, and contacts sort under letter headers: Anna under
        // A, 李四 under L and 张三 under Z.
        assertEquals("A Anna 13800000001 L 李四 13800000002 Z 张三 13800000003", rows(list));
        EditText search = picker.findViewById(R.id.edit_query);
        search.setText("李");
        assertEquals("李四 13800000002", rows(list));
        search.setText("");
        // Positions 2 and 6 hold Anna and 张三, as the book check below confirms. The title then
        // counts 2 chosen out of the case maximum of 10.
        click(row(list, 2));
        click(row(list, 6));
        assertTrue(((TextView) picker.findViewById(R.id.tv_title)).getText().toString().endsWith("2/10"));
        click(picker.findViewById(R.id.tv_import));
        // Gives the send to the case time to finish before the book and the picker's finishing are
        // checked.
        settle(500);
        assertTrue(book().contains("Anna") && book().contains("张三") && !book().contains("李四"));
        assertTrue(picker.isFinishing());
        // The local list gets the picker's result only after the picker is torn down. It then
        // shows the two imports without letter headers and keeps both in SpManager.
        result(local, picker);
        RecyclerView shown = local.findViewById(R.id.recyclerView);
        assertEquals("Anna 13800000001 张三 13800000003", rows(shown));
        assertEquals(2, SpManager.getLocalAddressBook().size());

        // Deleting Anna on the local list removes her from the case and from the stored list,
        // which leaves 张三 first.
        row(shown, 0).performLongClick();
        click(((CommonDialog) dialog()).tvConfirm);
        assertTrue(book().contains("张三") && !book().contains("Anna"));
        assertEquals("张三 13800000003", rows(shown));
        assertEquals("张三", SpManager.getLocalAddressBook().get(0).getName());
    }

    @Test
    public void selectAllStopsAtTheCaseMaximumAndNothingSelectedSendsNothing() {
        String[] phone = new String[22];
        // Builds 11 contacts, Name A with 13900000000 up to Name K with 139000000010: one more
        // than the case takes.
        for (int i = 0; i < 11; i++) {
            phone[2 * i] = "Name " + (char) ('A' + i);
            phone[2 * i + 1] = "1390000000" + i;
        }
        contacts(phone);
        AddressBookActivity picker = picker(fromRow(R.id.msg_item_contact, LocalAddressBookActivity.class));
        TextView title = picker.findViewById(R.id.tv_title);
        // The command count is taken before the import, so an import with nothing chosen is shown
        // to add none.
        int n = device.received.size();
        click(picker.findViewById(R.id.tv_import));
        assertEquals(n, device.received.size());
        // Select all chooses only the first ten; tapping the eleventh afterwards leaves the count
        // at 10/10.
        click(picker.findViewById(R.id.tv_select_all));
        assertTrue(title.getText().toString().endsWith("10/10"));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        click(row(list, list.getAdapter().getItemCount() - 1)); // the 11th stays out
        assertTrue(title.getText().toString().endsWith("10/10"));
        // A second select all clears the choice, and the title falls back to the no-choice text.
        click(picker.findViewById(R.id.tv_select_all));
        assertEquals(picker.getString(R.string.device_addressBook_noChoose), title.getText().toString());
    }

    /** The picker with Anna chosen, for a K1C told not to answer the contacts. */
    private AddressBookActivity silentCasePicker() {
        ((K1cProtocol) device.protocol).silent.add(0x213);
        // Anna is the only contact, so position 2 is her row, as in the first test.
        contacts("Anna", "13800000001");
        AddressBookActivity picker = picker(fromRow(R.id.msg_item_contact, LocalAddressBookActivity.class));
        click(row(picker.findViewById(R.id.recyclerView), 2));
        return picker;
    }

    @Test
    public void aCaseThatDoesNotAnswerIn10sGivesTheFailureDialog() {
        if (!k1c) return; // only the K1C stand-in can be told not to answer
        AddressBookActivity picker = silentCasePicker();
        // before and after bracket the click, so the 10 s timer started somewhere between them.
        // Idling to before + 9990 is still short of it whenever it started, and the second idle
        // ends at after + 10000, past it in every case.
        long before = SystemClock.uptimeMillis();
        picker.findViewById(R.id.tv_import).performClick();
        long after = SystemClock.uptimeMillis();
        ImageView icon = dialog().findViewById(R.id.iv_icon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(before + 9990 - after));
        assertEquals(View.GONE, icon.getVisibility()); // still loading
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10 + after - before));
        assertEquals(R.mipmap.icon_loading_fail, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A failed import leaves the picker open for another try.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aConnectionLostWhileSendingLetsTheNextImportThrough() {
        if (!k1c) return; // only the K1C stand-in can be told not to answer
        AddressBookActivity picker = silentCasePicker();
        // This import hangs, since the case stays silent.
        click(picker.findViewById(R.id.tv_import));
        // Losing the link while the first import waits must release it; otherwise the second
        // import below would not reach the case.
        device.powerOff();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Failed);
        ((K1cProtocol) device.protocol).silent.clear();
        // Silence is lifted before reconnecting, so the second import gets an answer.
        device.powerOn();
        until(() -> last(Type.Common.CONNECTION_STATE) == ConnectHandler.State.Success);
        click(picker.findViewById(R.id.tv_import));
        settle(500);
        assertTrue(book().contains("Anna"));
    }

    @Test
    public void withoutTheContactsPermissionAHintClosesThePicker() {
        LocalAddressBookActivity local = fromRow(R.id.msg_item_contact, LocalAddressBookActivity.class);
        click(local.findViewById(R.id.iv_title_right));
        AddressBookActivity picker = start(local, AddressBookActivity.class);
        // Refusing shows the hint dialog instead of loading contacts, and confirming it finishes
        // the picker.
        answerPermissions(picker, false);
        assertEquals(picker.getString(R.string.public_permission_denied_addressbook), text(dialog().getWindow().getDecorView(), R.id.tv_message));
        confirm();
        assertTrue(picker.isFinishing());
    }
}
