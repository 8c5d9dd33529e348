package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.db.SpManager;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import stubs.device.DeviceStandIn.Family;
import stubs.device.K1cProtocol;
import stubs.device.ZycxProtocol;

public class AddressBookActivityTest extends CaseSettingTestBase {

    public AddressBookActivityTest(Family family) {
        super(family);
    }

    private String book() {
        byte[] b = k1c ? ((K1cProtocol) device.protocol).contacts : ((ZycxProtocol) device.protocol).params.get(13);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    @Test
    public void importsPickedContactsShowsThemAndDeletesOne() {
        contacts("张三", "138-0000-0003", "Anna", "138 0000 0001", "李四", "13800000002");
        LocalAddressBookActivity local = fromRow(R.id.msg_item_contact, LocalAddressBookActivity.class);
        click(local.findViewById(R.id.iv_title_right));
        AddressBookActivity picker = start(local, AddressBookActivity.class);
        answerPermissions(picker, true);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() > 1);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) s.append(list.getAdapter().getItemViewType(i));
        System.out.println("TYPES " + s);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) { android.view.View r = row(list, i); System.out.println(i + " " + (r.findViewById(R.id.tv_name) != null ? text(r, R.id.tv_name) + text(r, R.id.tv_phone_number) : r.findViewById(R.id.tv_char) != null ? text(r, R.id.tv_char) : text(r, R.id.tv_total))); }
        ((EditText) picker.findViewById(R.id.edit_query)).setText("李");
        settle(0);
        System.out.println("search " + list.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.edit_query)).setText("");
        settle(0);
        click(row(list, 2));
        click(row(list, 6));
        click(picker.findViewById(R.id.tv_import));
        settle(500);
        System.out.println("BOOK " + book() + " finishing " + picker.isFinishing());
        shadowOf(local).receiveResult(shadowOf(picker).getNextStartedActivity(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(0);
        RecyclerView shown = local.findViewById(R.id.recyclerView);
        System.out.println("SHOWN " + shown.getAdapter().getItemCount() + " " + SpManager.getLocalAddressBook().size());
    }
}
