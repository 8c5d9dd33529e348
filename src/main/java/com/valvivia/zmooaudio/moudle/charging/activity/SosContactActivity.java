/*
 * Shows the user's SOS contacts as a list that can be reordered by dragging, starting from the
 * list saved in SpManager. New contacts come from SosContactInput, and an entry with the same name
 * and number as an existing one is dropped. A long press asks to confirm deletion, and dragging is
 * switched off while that dialog is open. Pressing back saves the list in its current order. When
 * isZycx() is true, it also sends the first contact to the headset as an SOS parameter command.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.common.SosContactInput;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.adapter.SimpleItemTouchHelperCallback;
import com.valvivia.zmooaudio.moudle.charging.adapter.SosContactAdapter;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.SosContactParamSet;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.List;

/**
 * Des:SOS联系人设置
 */
public class SosContactActivity extends MvpActivity {

    /**
     * Holds the live contact list; its data is what gets checked for duplicates, saved on back and
     * sent to the headset.
     */
    private SosContactAdapter mAdapter;
    /**
     * Created in initData, shared by the title icon and the add button, and released in onDestroy.
     */
    private SosContactInput sosContactInput;

    @BindView(R.id.rcy_sos_contact)
    protected RecyclerView rcySosContact;
    @BindView(R.id.lin_sos_contact_data)
    protected LinearLayout linSosContactData;
    @BindView(R.id.tv_add_sos_contact)
    protected TextView tvAddSosContact;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder infoBuilder = new MvpViewBindInfo.Builder();
        infoBuilder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(false).contentViewId(R.layout.activity_sos_contact);
        return infoBuilder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.public_sos_contact);
        mTitleLayout.ivTitleRight.setImageResource(R.mipmap.icon_title_add);
        // The lambda reads sosContactInput only when the icon is tapped, so the field being
        // assigned later in initData is fine.
        mTitleLayout.ivTitleRight.setOnClickListener(view -> sosContactInput.launcher());
    }

    @Override
    protected void initData() {
        sosContactInput = new SosContactInput(this);
        // Runs after a contact is picked; a pick matching an existing entry on both name and
        // number is ignored without a message.
        sosContactInput.setCallback(() -> {
            AddressBook addressBook = sosContactInput.getAddressBook();
            if (!hasAddContact(addressBook)) {
                addAddressBook(addressBook);
            }
        });
        mAdapter = new SosContactAdapter(loadSosContact());
        helperCallback = new SimpleItemTouchHelperCallback(mAdapter);
        // After a drag moves an item, the whole list is redrawn so every row shows its new place.
        helperCallback.setCallBack(new SimpleItemTouchHelperCallback.CallBack() {
            @Override
            public void onItemChanged() {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClear() {

            }
        });
        itemTouchHelper = new ItemTouchHelper(helperCallback);
        itemTouchHelper.attachToRecyclerView(rcySosContact);
        rcySosContact.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.empty_sos_contact);
        // A long press on any of these row parts opens the delete dialog through
        // itemLongClickListener.
        mAdapter.addChildLongClickViewIds(R.id.view_header);
        mAdapter.addChildLongClickViewIds(R.id.tv_name);
        mAdapter.addChildLongClickViewIds(R.id.tv_phone_number);
        mAdapter.addChildLongClickViewIds(R.id.iv_more);
        mAdapter.addChildLongClickViewIds(R.id.iv_checked);
        mAdapter.setOnItemChildLongClickListener(itemLongClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the first entry is sent, so drag order decides it: with [A, B], A's name and phone
        // go to the headset.
        if (isZycx()) {
            List<AddressBook> contactList = mAdapter.getData();
            if (contactList.size() > 0) {
                ParserUtil.Contact contact = new ParserUtil.Contact();
                contact.name = contactList.get(0).getName();
                contact.phone = contactList.get(0).getPhoneNumber();
                HBManager.sendCmd(G9CmdWrapper.paramSet(new SosContactParamSet(contact)));
            }
        }
        // The full list, order included, is saved on every back press, whether or not a command
        // was sent.
        SpManager.setSosContacts(mAdapter.getData());
    }

    /**
     * 读取联系人数据
     *
     * @return 联系人数据
     */
    private List<AddressBook> loadSosContact() {
        return SpManager.getSosContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sosContactInput.release();
    }

    @OnClick({R.id.tv_add_sos_contact})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_sos_contact:
                // Cap on this button: at 10 or more contacts it shows a toast instead of opening
                // the picker.
                if (mAdapter.getItemCount() >= 10) {
                    ToastUtil.show(this, R.string.public_sos_add_max_10_numbers);
                    return;
                }
                sosContactInput.launcher();
                break;
            default:
                break;
        }
    }


    /**
     * 添加联系人
     *
     * @param addressBook 联系人数据
     */
    private void addAddressBook(AddressBook addressBook) {
        mAdapter.addData(addressBook);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除联系人
     *
     * @param addressBook 联系人数据
     */
    private void remove(AddressBook addressBook) {
        mAdapter.remove(addressBook);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 是否已经添加该联系人
     *
     * @param addressBook 待检测的联系人信息
     * @return true 已添加
     */
    private boolean hasAddContact(AddressBook addressBook) {
        List<AddressBook> addressBooks = mAdapter.getData();
        for (AddressBook book : addressBooks) {
            // Both number and name must match, so the same number under another name counts as a
            // new contact.
            if (book.getPhoneNumber().equals(addressBook.getPhoneNumber())
                    && book.getName().equals(addressBook.getName())) {
                return true;
            }
        }
        return false;
    }

    SimpleItemTouchHelperCallback helperCallback;
    ItemTouchHelper itemTouchHelper;

    final OnItemChildLongClickListener itemLongClickListener = new OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            // A long press on the check icon is consumed and does nothing.
            if (view.getId() == R.id.iv_checked) {
                return true;
            }
            // Dragging is turned off, then a synthetic ACTION_UP at (0,0) is delivered so the
            // RecyclerView treats the current press as ended before the dialog appears.
            helperCallback.setEnable(false);
            rcySosContact.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            DialogUtil.common().showDeleteSosContact(SosContactActivity.this, new CommonDialog.SimpleCallBack() {
                @Override
                public void onConfirm(Dialog dialog) {
                    super.onConfirm(dialog);
                    // Confirm and cancel both turn dragging back on; if neither ran, the list
                    // would stay undraggable.
                    helperCallback.setEnable(true);
                    // The position captured at long-press time picks the item to remove.
                    AddressBook item = mAdapter.getItem(position);
                    remove(item);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    super.onCancel(dialog);
                    helperCallback.setEnable(true);
                }
            });
            return true;
        }
    };
}
