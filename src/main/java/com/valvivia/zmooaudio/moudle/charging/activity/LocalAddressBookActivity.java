/*
 * Shows the contact list kept in local storage through SpManager, lets the user replace it by
 * picking entries in AddressBookActivity, and deletes an entry on a long press. A delete does not
 * touch the list at once: the remaining contacts are sent to the device as a whole, the index is
 * parked in deleteIndex, and a 10 s timeout is armed. handleMessageEvent removes the entry and
 * saves the list only when the device reports success; a failure, the timeout or a connection
 * outcome ends the wait instead. Connection callbacks are registered in initEvents and removed in
 * onDestroy.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veldetra.base.bean.Contact;
import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.cmd.data.ContactCmd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.adapter.LocalAddressBookAdapter;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.ContactsParamSet;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：使用本地地址本
 */
public class LocalAddressBookActivity extends MvpActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Registered in a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires; results go to handAddressBookInfo.
     */
    private ActivityResultLauncher<Intent> requestAddressBook = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> handAddressBookInfo(result));
    private LocalAddressBookAdapter adapter;
    private List<AddressBook> mAllData;
    /**
     * Position of the entry waiting for the device's answer, or -1 when no delete is pending.
     */
    int deleteIndex = -1;
    /**
     * Shows the failure dialog if no result arrives within the delay posted on confirm; the result
     * handler, both connect outcomes and unregisterCallBacks cancel it.
     */
    Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            action().dialog().showFailed(null);
        }
    };
    /**
     * Only success and failure of a connection matter here: both cancel the timeout, and failure
     * also closes the loading indicator.
     */
    private ConnectCallback connectCallback =new ConnectCallback() {
        @Override
        public void onConnectStart() {

        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectSuccess() {
            CommonUtil.removeRunnable(mTimeOutRunnable);
        }

        @Override
        public void onConnectFailed() {
            dismissLoading();
            CommonUtil.removeRunnable(mTimeOutRunnable);
        }
    };

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(true)
                .contentViewId(R.layout.activity_local_address_book);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.device_addressBook);
        mTitleLayout.ivTitleRight.setImageResource(R.mipmap.icon_title_add);
        mAllData = new ArrayList<>();
        mAllData.addAll(SpManager.getLocalAddressBook());
        // An empty list drops the list background; handAddressBookInfo puts shape_bg_rect back
        // once entries arrive.
        if (mAllData.isEmpty()) {
            recyclerView.setBackground(null);
        }
        mTitleLayout.ivTitleRight.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddressBookActivity.class);
            // The current entries go out under KEY_ADDRESS_BOOK, the key handAddressBookInfo reads
            // from the returned intent.
            intent.putExtra("KEY_ADDRESS_BOOK", (Serializable) adapter.getData());
            requestAddressBook.launch(intent);
        });

        adapter = new LocalAddressBookAdapter(mAllData);
        LinearLayoutManager layout = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick( BaseQuickAdapter adapter,  View view, int position) {
                // Returning true consumes the long press even when nothing else is done.
                if (!isBleConnected()) {
                    showDeviceDisconnected();
                    return true;
                }
                DialogUtil.common().showDeleteSosContact(LocalAddressBookActivity.this, new CommonDialog.SimpleCallBack(){
                    @Override
                    public void onConfirm(Dialog dialog) {
                        super.onConfirm(dialog);
                        LocalAddressBookActivity.this.deleteIndex = position;
                        // The copy leaves the adapter unchanged until the device confirms; for
                        // entries A, B, C and a long press at position 1, the device receives A
                        // and C while the list still shows all three.
                        List<AddressBook> as = new ArrayList<>();
                        as.addAll(adapter.getData());
                        as.remove(position);
                        List<Contact> list = new ArrayList<>();
                        for (AddressBook addressBook : as) {
                            Contact contact = new Contact();
                            contact.setName(addressBook.getName());
                            contact.setPhoneNumber(addressBook.getPhoneNumber());
                            list.add(contact);
                        }
                        // If neither isZywl() nor isZycx() is true, nothing is sent, and only the
                        // timeout's failure dialog follows.
                        showLoading();
                        if (isZywl()) {
                            HBManager.sendCmd(new ContactCmd( list));

                        } else if (isZycx()) {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new ContactsParamSet(convert(list))));
                        }
                        // The timeout is 10000 ms, counted from after the command is handed to
                        // HBManager.
                        CommonUtil.postDelayed(mTimeOutRunnable, 10000L);

                    }
                });
                return true;
            }
        });
    }

    /**
     * Copies the name and phone of each Contact into a ParserUtil.Contact, keeping the order; an
     * empty list gives an empty list.
     */
    private List<ParserUtil.Contact> convert(List<Contact> list) {
        List<ParserUtil.Contact>  returnList=new ArrayList<>();
        for (Contact contact : list) {
            ParserUtil.Contact contact1 = new ParserUtil.Contact();
            contact1.phone=contact.getPhoneNumber();
            contact1.name=contact.getName();
            returnList.add(contact1);
        }
        return returnList;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        registerCallBacks();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering also cancels a pending timeout, so the failure dialog cannot run after the
        // activity is gone.
        unregisterCallBacks();
    }

    protected void registerCallBacks() {
        // Callbacks go through the current connection's dispatcher, which is looked up again on
        // unregister.
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).addCallBack(connectCallback);

    }

    protected void unregisterCallBacks() {
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(connectCallback);
        CommonUtil.removeRunnable(mTimeOutRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(BaseEventMessage message) {
        if (message.getBox() == null) {
            return;
        }
        if (message.getRemark() == Type.K1C.SET_LOCAL_ADDRESS_BOOK) {
            // Results are handled only while this screen is on top; with another screen on top the
            // result is ignored and the timeout stays armed.
            if (!ActivityManager.isTopActivity(LocalAddressBookActivity.class)) {
                return;
            }
            boolean result = (Boolean) message.getValue();
            CommonUtil.removeRunnable(mTimeOutRunnable);
            if (result) {
                // A success with no pending delete still saves the list and shows success;
                // deleteIndex is reset either way.
                if (deleteIndex >= 0) {
                    adapter.removeAt(deleteIndex);
                }
                deleteIndex = -1;
                // The list is saved after the removal so storage matches what the screen shows.
                SpManager.setLocalAddressBook(adapter.getData());
                if (adapter.getData().isEmpty()) {
                    recyclerView.setBackground(null);
                }
                action().dialog().showSuccess(null);
            } else {
                action().dialog().showFailed(null);
                deleteIndex = -1;
            }
        }else if(message.getRemark() == Type.G9.SET_PARAMS_RESULT){
            if (!ActivityManager.isTopActivity(LocalAddressBookActivity.class)) {
                return;
            }
            G9DataHandler.Result resultInfo = (G9DataHandler.Result) message.getValue();
            // Only results for ADDRESS_BOOK settle the delete; any other parameter result shows
            // the failure dialog and leaves deleteIndex and the timeout as they are.
            if(resultInfo.queryParam == G9CmdWrapper.QueryParam.ADDRESS_BOOK){
                CommonUtil.removeRunnable(mTimeOutRunnable);
                if (resultInfo.success) {
                    if (deleteIndex >= 0) {
                        adapter.removeAt(deleteIndex);
                    }
                    deleteIndex = -1;
                    SpManager.setLocalAddressBook(adapter.getData());
                    if (adapter.getData().isEmpty()) {
                        recyclerView.setBackground(null);
                    }
                    action().dialog().showSuccess(null);
                } else {
                    action().dialog().showFailed(null);
                    deleteIndex = -1;
                }
            }else {
                action().dialog().showFailed(null);
            }
        }
    }


    private void handAddressBookInfo(ActivityResult result) {
        // A cancelled pick or a result without data changes nothing.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            List<AddressBook> data = (List<AddressBook>) result.getData().getSerializableExtra("KEY_ADDRESS_BOOK");
            // The returned list replaces the displayed one and is saved as it stands.
            adapter.setNewInstance(data);
            if (recyclerView.getBackground() == null) {
                recyclerView.setBackgroundResource(R.drawable.shape_bg_rect);
            }
            SpManager.setLocalAddressBook(data);
        }
    }
}
