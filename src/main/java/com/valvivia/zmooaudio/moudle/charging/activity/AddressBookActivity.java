/*
 * Lets the user pick phone contacts and send them to the connected device, then returns the picked
 * entries as the activity result. initViews sets the selection cap from the device's function
 * list, builds the adapter with a placeholder header row and asks for contact permission. Once
 * permission is granted, loadContacts reads contacts on a pool thread and fills the list on the UI
 * thread, preselecting entries passed in the launching intent. Selection changes drive the bottom
 * buttons and the title through showUI and updateTitle. importToDevice sends the chosen contacts
 * and arms a 10-second timeout, which a device reply or a connection failure cancels; a successful
 * reply finishes with the selected AddressBook list as RESULT_OK.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.Contact;
import com.veldetra.base.callback.biz.ConnectCallback;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.cmd.data.ContactCmd;
import com.hjq.permissions.XXPermissions;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.bean.AddressBookImg;
import com.valvivia.zmooaudio.bean.AddressBookText;
import com.valvivia.zmooaudio.bean.AddressBookTextImg;
import com.valvivia.zmooaudio.bean.MyContacts;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.ClearEditText;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.adapter.AddressBookAdapter;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.ContactsParamSet;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;
import com.valvivia.zmooaudio.util.pinyin.PinyinPhone;
import com.valvivia.zmooaudio.util.thread.GlobalThreadPools;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookActivity extends MvpActivity {
    /**
     * Intent extra key used both ways: the launching intent supplies preselected entries under it
     * (read as a List<AddressBook>), and the result intent returns the final selection under it.
     */
    public static final String KEY_ADDRESS_BOOK = "KEY_ADDRESS_BOOK";

    /**
     * Button states passed to showUI: nothing selected, some selected, or everything (or the cap)
     * selected. mSelectAll also stores these values, but the select-all click reads it only as an
     * odd/even counter.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_IMPORT = 1;
    private static final int STATUS_ALL = 2;


    @BindView(R.id.lin_empty_data)
    protected LinearLayout linEmptyData;

    @BindView(R.id.view_bottom)
    protected LinearLayout viewBottom;

    @BindView(R.id.fastscroller)
    protected RecyclerViewFastScroller fastScroller;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_import)
    TextView tvImport;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;

    @BindView(R.id.edit_query)
    ClearEditText editQuery;
    private AddressBookAdapter adapter;
    /**
     * Selection cap given to the adapter and shown in the title as the denominator. It starts at
     * 100 and initViews replaces it per device kind, using 10 when that device's function list is
     * null.
     */
    private static int MAX_COUNT = 100;
    private static final int MIN_COUNT = 0;

    /**
     * Parity decides what the next select-all click does: the click adds one, and an odd result
     * means select all. The selection callback stores STATUS_IMPORT (1) when everything is
     * selected, so the next click gives 2 (even, unselect). Otherwise it stores STATUS_ALL (2), so
     * the next click gives 3 (odd, select all).
     */
    private int mSelectAll = STATUS_NONE;
    /**
     * Number of entries in the list now shown. It is set from the contacts read and then replaced
     * by the filtered count on each query edit. At zero, the select-all click does nothing.
     */
    private int loadContactsSize = 0;
    /**
     * Full unfiltered list (header, letter rows and contact rows) that the search filters from. It
     * is filled only on the UI thread after loading.
     */
    private List<QuickMultipleEntity> mAllData;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        // EventBus registration is needed so handleMessageEvent receives device replies.
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(true).contentViewId(R.layout.activity_address_book);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.device_addressBook);
        mTitleLayout.enableSave(false);

        mAllData = new ArrayList<>();
        // Cap by device kind: getContactNumber for one kind and addressBookExpand.maxCount for the
        // other. Any other kind keeps the current value.
        if (isZywl()) {
            MAX_COUNT = null == K1cDataHandler.INSTANCE.functionList ? 10 : K1cDataHandler.INSTANCE.functionList.getContactNumber();
        } else if (isZycx()) {
            MAX_COUNT = null == G9DataHandler.INSTANCE.functionList ? 10 : G9DataHandler.INSTANCE.functionList.getAddressBookExpand().maxCount;
        }
        // The adapter starts with only a zero-count header row, so the list has content before
        // contacts load.
        adapter = new AddressBookAdapter(getDefAddressBookList());
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setMaxCount(MAX_COUNT);
        // Contacts load only after READ_CONTACTS is granted. On a denial, a hint dialog is shown
        // and dismissing it closes the activity.
        XXPermissions.with(AddressBookActivity.this)
                .permission(Manifest.permission.READ_CONTACTS).request(new DefaultPermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only one permission is requested, so all is true exactly when READ_CONTACTS was
                // granted.
                if (all) {
                    loadContacts();
                }
            }

            @Override
            public void onPermissionFailed() {
                super.onPermissionFailed();
                DialogUtil.hint().show(AddressBookActivity.this, getString(R.string.public_permission_hint), getString(R.string.public_permission_denied_addressbook), dialog -> finish());
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Paired with unregisterCallBacks in onDestroy.
        registerCallBacks();
        // Tracks isScrolling so importToDevice ignores taps while the list is dragging or
        // settling. onScrolled adds nothing beyond the base call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Initial state before any selection exists; loadContacts recomputes it once data arrives.
        showUI(STATUS_NONE);
        mTitleLayout.tvTitle.setText(R.string.device_addressBook_noChoose);
        editQuery.setClearIconVisible(true);
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters mAllData and replaces the adapter list; an empty query
                // restores the full list.
                handleQueryTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setCallBack(new AddressBookAdapter.CallBack() {
            @Override
            public void onSelectItemChanged(List<QuickMultipleEntity> selectedData) {
                // Worked example with 5 contacts shown and a cap of 10: selecting 5 gives
                // STATUS_ALL, selecting 3 gives STATUS_IMPORT, and selecting 0 gives STATUS_NONE.
                // Reaching the cap also counts as all, so 10 of 40 gives STATUS_ALL.
                int size = selectedData.size();
                if (size == loadContactsSize || size == MAX_COUNT) {
                    showUI(STATUS_ALL);
                    mSelectAll = STATUS_IMPORT;
                } else if (size > 0) {
                    showUI(STATUS_IMPORT);
                    mSelectAll = STATUS_ALL;
                } else {
                    showUI(STATUS_NONE);
                    mSelectAll = STATUS_ALL;
                }
                updateTitle(size);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the connect callback and any pending timeout so neither runs against this finished
        // activity.
        unregisterCallBacks();
    }

    /**
     * True while the list is dragging or settling; import taps are ignored meanwhile.
     */
    private boolean isScrolling = false;

    private void loadContacts() {
        // The contact query runs on a pool thread. mAllData and the adapter are touched only
        // inside runOnUiThread.
        GlobalThreadPools.getInstance().execute(() -> {
            List<QuickMultipleEntity> list = getAddressBookList();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The same list object goes to mAllData for later searches and to the adapter
                    // for display.
                    mAllData.addAll(list);
                    adapter.setNewInstance(list);
                    // Preselects the entries passed in the launching intent, unchecked-cast to
                    // List<AddressBook>.
                    adapter.addSelectedItem((List<AddressBook>) getIntent().getSerializableExtra(KEY_ADDRESS_BOOK));
                    int size = adapter.getSelectedData().size();
                    // Same state mapping as onSelectItemChanged, applied to the count after
                    // preselection.
                    if (size == loadContactsSize || size == MAX_COUNT) {
                        showUI(STATUS_ALL);
                        mSelectAll = STATUS_IMPORT;
                    } else if (size > 0) {
                        showUI(STATUS_IMPORT);
                        mSelectAll = STATUS_ALL;
                    } else {
                        showUI(STATUS_NONE);
                        mSelectAll = STATUS_ALL;
                    }
                    updateTitle(size);
                }
            });

        });

    }


    @OnClick({R.id.tv_import, R.id.tv_select_all})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_import:
                importToDevice();
                break;
            case R.id.tv_select_all:
                // With nothing in the current list, there is nothing to toggle and mSelectAll
                // stays as it is.
                if (loadContactsSize == 0) {
                    return;
                }
                // odd counter means select all, even means unselect all
                mSelectAll = mSelectAll + 1;
                // Trace: after loading with nothing preselected, mSelectAll is 2, a click makes it
                // 3 (odd), so all are selected and the buttons show STATUS_ALL.
                boolean isAl = mSelectAll % 2 == 1;
                showUI(isAl ? STATUS_ALL : STATUS_NONE);
                if (isAl) {
                    adapter.selectAll();
                } else {
                    adapter.unselectAll();
                }
                break;
            default:
                break;
        }
    }

    protected void registerCallBacks() {
        // Attaches connectCallback to the dispatcher of whichever connection is current at this
        // moment.
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).addCallBack(connectCallback);
    }

    protected void unregisterCallBacks() {
        HBManager.getInstance().currentConnection().dispatcher().get(ConnectListener.class).removeCallBack(connectCallback);
        CommonUtil.removeRunnable(mTimeOutRunnable);
    }

    /**
     * Only two of the four events act. Success cancels the import timeout. Failure also closes the
     * loading view and clears isSending so a new import can start.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectStart() {

        }

        @Override
        public void onConnectSuccess() {
            CommonUtil.removeRunnable(mTimeOutRunnable);
        }

        @Override
        public void onConnectFailed() {
            dismissLoading();
            CommonUtil.removeRunnable(mTimeOutRunnable);
            isSending = false;
        }
    };

    /**
     * Set by importToDevice and cleared by a device reply, the timeout or a connection failure;
     * while set, further import taps are ignored.
     */
    boolean isSending = false;

    /**
     * Delivered on the main thread, so dialogs and adapter reads here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(BaseEventMessage msg) {
        // Messages without a box are ignored before their remark is read.
        if (msg.getBox() == null) {
            return;
        }

        // The K1C reply carries a Boolean. The timeout is cancelled and isSending cleared before
        // either dialog, so a failure permits another try.
        if (msg.getRemark() == Type.K1C.SET_LOCAL_ADDRESS_BOOK) {
            boolean value = (boolean) msg.getValue();
            CommonUtil.removeRunnable(mTimeOutRunnable);
            isSending = false;

            if (value) {
                // The result is built only after the success dialog's callback runs. It keeps
                // contact rows whose AddressBook is marked selected, skipping header rows, and
                // finishes with RESULT_OK.
                action().dialog().showSuccess(() -> {
                    Intent intent = new Intent();


                    List<QuickMultipleEntity> selectedData = adapter.getSelectedData();
                    List<AddressBook> list = new ArrayList<>();
                    for (QuickMultipleEntity item : selectedData) {
                        if (item instanceof AddressBookTextImg) {
                            AddressBookTextImg imgItem = (AddressBookTextImg) item;
                            AddressBook info = imgItem.getT();
                            if (info.isSelected()) {
                                list.add(info);
                            }

                        }

                    }
                    intent.putExtra(KEY_ADDRESS_BOOK, (Serializable) list);

                    setResult(Activity.RESULT_OK, intent);
                    AddressBookActivity.this.finish();
                });
            } else {
                action().dialog().showFailed(null);
            }
        } else if (msg.getRemark() == Type.G9.SET_PARAMS_RESULT) {
            // The G9 reply is a Result tagged with the parameter it answers. Only ADDRESS_BOOK
            // results act here; others leave the timeout and isSending untouched.
            G9DataHandler.Result value = (G9DataHandler.Result) msg.getValue();
            if (value.queryParam == G9CmdWrapper.QueryParam.ADDRESS_BOOK) {
                CommonUtil.removeRunnable(mTimeOutRunnable);
                isSending = false;

                if (value.success) {
                    // Same result building and finish as the K1C success branch.
                    action().dialog().showSuccess(() -> {
                        Intent intent = new Intent();


                        List<QuickMultipleEntity> selectedData = adapter.getSelectedData();
                        List<AddressBook> list = new ArrayList<>();
                        for (QuickMultipleEntity item : selectedData) {
                            if (item instanceof AddressBookTextImg) {
                                AddressBookTextImg imgItem = (AddressBookTextImg) item;
                                AddressBook info = imgItem.getT();
                                if (info.isSelected()) {
                                    list.add(info);
                                }

                            }

                        }
                        intent.putExtra(KEY_ADDRESS_BOOK, (Serializable) list);

                        setResult(Activity.RESULT_OK, intent);
                        AddressBookActivity.this.finish();
                    });
                } else {
                    action().dialog().showFailed(null);
                }
            }
        }
    }

    /**
     * An empty key returns a copy of mAllData, header rows included. Otherwise it returns only
     * contact rows whose name or number contains the key as a case-sensitive substring. For
     * example, key "138" keeps a contact numbered "13800001111" and drops every header row.
     */
    private List<QuickMultipleEntity> queryByText(String key) {
        List<QuickMultipleEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            list.addAll(mAllData);
        } else {
            for (int i = 0; i < mAllData.size(); i++) {
                QuickMultipleEntity multipleEntity = mAllData.get(i);
                if (multipleEntity instanceof AddressBookTextImg) {
                    AddressBookTextImg tmp = (AddressBookTextImg) multipleEntity;
                    AddressBook addressBook = tmp.getT();
                    if (addressBook.getName().contains(key) || addressBook.getPhoneNumber().contains(key)) {
                        list.add(tmp);
                    }
                }
            }
        }

        return list;
    }

    private void handleQueryTextChanged(String key) {
        List<QuickMultipleEntity> queryByText = queryByText(key);
        // This count becomes the "all selected" reference that the selection callback and the
        // select-all click use.
        loadContactsSize = queryByText.size();
        // When nothing matches, the list and bottom bar are hidden and the empty view is shown.
        // The adapter keeps its previous rows.
        if (queryByText.isEmpty()) {
            showEmptyView();
        } else {
            showDataView();
            adapter.setList(queryByText);
        }

    }

    private void showDataView() {
        UiUtil.setVisibility(fastScroller, true);
        UiUtil.setVisibility(viewBottom, true);
        UiUtil.setVisibility(linEmptyData, false);
    }

    private void showEmptyView() {
        UiUtil.setVisibility(fastScroller, false);
        UiUtil.setVisibility(viewBottom, false);
        UiUtil.setVisibility(linEmptyData, true);
    }

    /**
     * Posted for 10 s by importToDevice. If no reply cancels it, it shows the failure dialog and
     * clears isSending.
     */
    Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            action().dialog().showFailed(null);

            isSending = false;
        }
    };

    private void importToDevice() {
        // Guards in order: not while scrolling or already sending, at least one selected row, and
        // a live connection. Each failing guard returns before isSending is set.
        if (isScrolling || isSending) {
            return;
        }
        if (adapter.getSelectedData().size() == 0) {
            logger.e("当前已经最小个数");
            return;
        }
        if (!HBManager.getInstance().isConnected()) {
            ToastUtil.show(getApplicationContext(), R.string.public_tip_deviceDisconnect);
            return;
        }
        // Collects the AddressBook of every selected contact row; header rows are skipped.
        List<QuickMultipleEntity> selectedData = adapter.getSelectedData();
        List<AddressBook> list = new ArrayList<>();
        for (QuickMultipleEntity item : selectedData) {
            if (item instanceof AddressBookTextImg) {
                AddressBookTextImg imgItem = (AddressBookTextImg) item;
                AddressBook info = imgItem.getT();
                if (info.isSelected()) {
                    list.add(info);
                }

            }

        }
        // Set before sending, so repeated taps are ignored until a reply, the timeout or a
        // connection failure clears it.
        isSending = true;
        List<Contact> localPhone = new ArrayList<>();
        for (AddressBook addressBook : list) {
            Contact contact = new Contact();
            contact.setName(addressBook.getName());
            contact.setPhoneNumber(addressBook.getPhoneNumber());
            localPhone.add(contact);
        }
        showLoading();
        // The command form depends on device kind. For any other kind nothing is sent, but the
        // loading view and timeout still start.
        if (isZywl()) {
            ContactCmd contactCmd = new ContactCmd(localPhone);
            HBManager.sendCmd(contactCmd);
        } else if (isZycx()) {
            HBManager.sendCmd(G9CmdWrapper.paramSet(new ContactsParamSet(convert(localPhone))));
        }
        // 10 * 1000 ms is a 10-second wait for the reply.
        CommonUtil.postDelayed(mTimeOutRunnable, 10 * 1000);
    }

    /**
     * Copies name and phone into ParserUtil.Contact for the G9 parameter command, keeping the
     * input order.
     */
    private List<ParserUtil.Contact> convert(List<Contact> contacts) {
        List<ParserUtil.Contact> rtnContacts = new ArrayList<>();

        for (Contact contact : contacts) {
            ParserUtil.Contact rtnContact = new ParserUtil.Contact();
            rtnContact.phone = contact.getPhoneNumber();
            rtnContact.name = contact.getName();
            rtnContacts.add(rtnContact);
        }

        return rtnContacts;
    }

    /**
     * Placeholder list with one zero-count header row, shown before contacts load.
     */
    private List<QuickMultipleEntity> getDefAddressBookList() {
        List<QuickMultipleEntity> list = new ArrayList<>();
        AddressBookText addressBookText = new AddressBookText(0);
        list.add(addressBookText);
        return list;
    }


    /**
     * Runs on a pool thread. A null or empty read gives only a zero-count header row and leaves
     * loadContactsSize unchanged. Otherwise it builds a header with the total count, then walks
     * the PinyinPhone-sorted contacts. It adds a letter row the first time each pinyin value
     * appears, and then the contact row.
     */
    private List<QuickMultipleEntity> getAddressBookList() {
        List<QuickMultipleEntity> list = new ArrayList<>();
        ArrayList<MyContacts> simpleContacts = ContactUtils.getNewSimpleContacts(getApplicationContext());
        if (simpleContacts == null || simpleContacts.isEmpty()) {
            AddressBookText addressBookText = new AddressBookText(0);
            list.add(addressBookText);
            return list;
        }
        // Counts every contact read, including ones skipped below for having no phone number.
        loadContactsSize = simpleContacts.size();


        AddressBookText addressBookText = new AddressBookText(simpleContacts.size());
        list.add(addressBookText);
        Collections.sort(simpleContacts, new PinyinPhone());
        // Pinyin values that already have a letter row, so each value gets exactly one.
        List<String> sraLetter = new ArrayList<>();
        for (MyContacts info : simpleContacts) {
            // Contacts without a phone number get no row, but they still count in the header
            // total.
            if (TextUtils.isEmpty(info.getPhone())) {
                continue;
            }

            String pinyin = info.getPinyin();
            if (!TextUtils.isEmpty(pinyin)) {
                if (!sraLetter.contains(pinyin)) {
                    AddressBookImg addressBookImg = new AddressBookImg(pinyin);
                    list.add(addressBookImg);
                    sraLetter.add(pinyin);
                }
            }
            AddressBook addressBook = new AddressBook();
            addressBook.setName(info.getName());
            addressBook.setPinyin(pinyin);
            addressBook.setContactsId(info.getContactsId());
            addressBook.setPhoneNumber(info.getPhone());
            AddressBookTextImg addressBookTextImg = new AddressBookTextImg(addressBook);
            list.add(addressBookTextImg);
        }
        return list;
    }


    /**
     * Sets the icon and text colour of the two bottom buttons. STATUS_IMPORT highlights only
     * import, STATUS_ALL also highlights select-all in the app colour, and any other value changes
     * nothing.
     */
    private void showUI(int status) {
        switch (status) {
            case STATUS_NONE:
                UiUtil.setCompoundDrawables(tvImport, null, getResources().getDrawable(R.mipmap.icon_import), null, null);
                UiUtil.setTextColor(tvImport, getResources().getColor(R.color.color_999999));
                UiUtil.setCompoundDrawables(tvSelectAll, null, getResources().getDrawable(R.mipmap.icon_select_all), null, null);
                UiUtil.setTextColor(tvSelectAll, getResources().getColor(R.color.color_1A1A1A));
                break;
            case STATUS_IMPORT:
                UiUtil.setCompoundDrawables(tvImport, null, getResources().getDrawable(R.mipmap.icon_import_selected), null, null);
                UiUtil.setTextColor(tvImport, getResources().getColor(R.color.color_1A1A1A));
                UiUtil.setCompoundDrawables(tvSelectAll, null, getResources().getDrawable(R.mipmap.icon_select_all), null, null);
                UiUtil.setTextColor(tvSelectAll, getResources().getColor(R.color.color_1A1A1A));
                break;
            case STATUS_ALL:
                UiUtil.setCompoundDrawables(tvImport, null, getResources().getDrawable(R.mipmap.icon_import_selected), null, null);
                UiUtil.setTextColor(tvImport, getResources().getColor(R.color.color_1A1A1A));
                UiUtil.setCompoundDrawables(tvSelectAll, null, getResources().getDrawable(R.mipmap.icon_select_all_selected), null, null);
                UiUtil.setTextColor(tvSelectAll, getResources().getColor(R.color.color_app));
                break;
            default:
                break;
        }
    }

    /**
     * Example: with 3 selected and a cap of 10, the title is the hasChoose text followed by
     * "3/10". Locale.ENGLISH keeps the digits ASCII.
     */
    private void updateTitle(int selectSize) {
        if (selectSize > 0) {
            String suffix = getString(R.string.device_addressBook_hasChoose);
            mTitleLayout.tvTitle.setText(String.format(Locale.ENGLISH, suffix + "%d/%d", selectSize, MAX_COUNT));
        } else {
            mTitleLayout.tvTitle.setText(R.string.device_addressBook_noChoose);
        }
    }
}
