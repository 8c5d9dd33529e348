/*
 * Lets the user pick a phone contact once READ_CONTACTS is granted, and hands it back as the
 * screen's result. Contacts are loaded through RxUtil.startByThread, bound to the activity
 * lifecycle, and sorted with PinyinPhone. They are turned into a flat list in which each new
 * pinyin value gets a header item followed by contact rows, and this list is kept in mAllData.
 * Typing in the search box filters mAllData into a fresh list for the adapter. Tapping a contact
 * row passes it to SosContactInput, sets the result and finishes.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.bean.AddressBookImg;
import com.valvivia.zmooaudio.bean.AddressBookTextImg;
import com.valvivia.zmooaudio.bean.MyContacts;
import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;
import com.valvivia.zmooaudio.component.ClearEditText;
import com.valvivia.zmooaudio.intent.common.SosContactInput;
import com.valvivia.zmooaudio.moudle.charging.adapter.SosAddressBookAdapter;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;
import com.valvivia.zmooaudio.util.pinyin.PinyinPhone;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddSosContactActivity extends MvpActivity {
    /**
     * 搜索文本框
     */
    @BindView(R.id.edit_query)
    protected ClearEditText editQuery;


    /**
     * 列表
     */
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.fastscroller)
    protected RecyclerViewFastScroller fastScroller;

    @BindView(R.id.lin_empty_data)
    protected LinearLayout linEmptyData;
    private SosAddressBookAdapter mAdapter;
    /**
     * Master copy of all loaded header and contact items, which every search filters. The adapter
     * starts on this list but moves to separate lists once contacts load or a search runs.
     */
    private List<QuickMultipleEntity> mAllData;

    private SosContactInput sosContactInput;



    @Override
    protected MvpViewBindInfo getViewBindInfo() {


        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_add_sos_contact);

        return builder.build();
    }

    @Override
    protected void initData() {
        mTitleLayout.tvTitle.setText(R.string.device_addressBook);
        mTitleLayout.enableSave(false);


        mAllData = new ArrayList<>();
        mAdapter = new SosAddressBookAdapter(mAllData);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.empty_sos_contact);
        mAdapter.setHeaderWithEmptyEnable(true);



        sosContactInput=new SosContactInput(this,true);

        /**
         * 初始化联系人
         */
        xxPermission().permission("android.permission.READ_CONTACTS").request(new DefaultPermissionCallBack() {
            @Override
            public void onPermissionAllGranted() {
                super.onPermissionAllGranted();
                loadContacts();
            }
        });

        //设置editText 样式
        editQuery.setClearIconVisible(true);
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleQueryTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置 item 点击监听
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                QuickMultipleEntity addressBookTextImg = (QuickMultipleEntity) adapter.getItem(position);
                // Pinyin header items are ignored, so only contact rows produce a result.
                if (addressBookTextImg instanceof AddressBookTextImg) {
                    AddressBook contact = ((AddressBookTextImg) addressBookTextImg).getT();


                    sosContactInput.setAddressBook(contact);
                    sosContactInput.setResult();

                    finish();
                }
            }
        });
    }

    /**
     * 加载通讯录
     */
    private void loadContacts() {
        RxUtil.startByThread(getLifecycle(), new ObservableOnSubscribe<List<QuickMultipleEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<QuickMultipleEntity>> emitter) throws Exception {
                        emitter.onNext(getAddressBookList());
                    }
                }, new Consumer<List<QuickMultipleEntity>>() {
                    @Override
                    public void accept(List<QuickMultipleEntity> addressBooks) throws Exception {
                        // mAllData gets its own copy of the items while the adapter keeps the
                        // emitted list, so changes to the adapter's data do not alter the master
                        // copy.
                        mAllData.addAll(addressBooks);
                        mAdapter.setNewInstance(addressBooks);
                    }
                }
        );
    }

    private List<QuickMultipleEntity> queryByText(String text) {
        List<QuickMultipleEntity> result = new ArrayList<>();

        // An empty query returns a copy of everything, headers included, so clearing the box
        // restores the sectioned list.
        if (TextUtils.isEmpty(text)) {
            result.addAll(mAllData);
            return result;
        }
        for (int i = 0; i < mAllData.size(); i++) {
            QuickMultipleEntity entity = mAllData.get(i);

            // Only contact rows are matched, so filtered results carry no headers. Matching is a
            // case-sensitive substring test on name or number: typing 138 keeps every contact
            // whose number contains 138.
            if (entity instanceof AddressBookTextImg) {
                AddressBookTextImg addressBookTextImg = (AddressBookTextImg) entity;
                AddressBook contact = addressBookTextImg.getT();
                if (contact.getName().contains(text) || contact.getPhoneNumber().contains(text)) {
                    result.add(addressBookTextImg);
                }
            }

        }
        return result;
    }


    /**
     * 处理 搜索框文本变换事件
     */
    private void handleQueryTextChanged(String text) {
        List<QuickMultipleEntity> results = queryByText(text);
        if (results.isEmpty()) {
            // Empties the list the adapter currently holds before the empty result replaces it.
            // After the first load or search that list is not mAllData.
            mAdapter.getData().clear();
        }


        mAdapter.setNewInstance(results);


    }

    /**
     * 获取本机所有通讯录
     */
    private List<QuickMultipleEntity> getAddressBookList() {
        List<QuickMultipleEntity> addressBookList = new ArrayList<>();
        ArrayList<MyContacts> simpleContacts = ContactUtils.getNewSimpleContacts(getApplicationContext());

        if (simpleContacts == null || simpleContacts.isEmpty()) {
            return addressBookList;
        }
        // Sorting first lets a header come before the first contact of its pinyin group.
        // pinyinList stops a second header for a value already seen, even if it is not adjacent.
        Collections.sort(simpleContacts, new PinyinPhone());


        List<String> pinyinList = new ArrayList<>();

        for (int i = 0; i < simpleContacts.size(); i++) {
            MyContacts myContacts = simpleContacts.get(i);

            // Contacts without a phone number are left out entirely and add no header.
            if (TextUtils.isEmpty(myContacts.getPhone())) {
                continue;
            }

            String pinyin = myContacts.getPinyin();

            // For sorted pinyin values A, A, B the output is header A, contact, contact, header B,
            // contact. A contact with empty pinyin gets a row but no header.
            if (!TextUtils.isEmpty(pinyin) && !pinyinList.contains(pinyin)) {
                addressBookList.add(new AddressBookImg(pinyin));
                pinyinList.add(pinyin);
            }

            AddressBook addressBook = new AddressBook();
            addressBook.setName(myContacts.getName());
            addressBook.setPinyin(pinyin);
            addressBook.setContactsId(myContacts.getContactsId());
            addressBook.setPhoneNumber(myContacts.getPhone());
            addressBookList.add(new AddressBookTextImg(addressBook));
        }
        return addressBookList;
    }


}
