/*
 * Adapter for a multi-type contact picker list. Type 1 rows show the total count and the sync
 * hint, type 2 rows show a single letter, and type 3 rows show a contact with a photo or initial
 * and a check icon. Tapping a contact flips its selected status, up to maxCount. mSelectedItems
 * tracks the selected entities and is kept in step by setData, selectAll, unselectAll,
 * addSelectedItem and the list-replacing overrides. Each change reaches the optional CallBack, and
 * onChange supplies pinyin text for the fast-scroller popup.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.bean.AddressBookImg;
import com.valvivia.zmooaudio.bean.AddressBookText;
import com.valvivia.zmooaudio.bean.AddressBookTextImg;
import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.SpanStringUtil;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddressBookAdapter extends BaseMultiItemQuickAdapter<QuickMultipleEntity,
        BaseViewHolder> implements RecyclerViewFastScroller.OnPopupTextUpdate {

    /**
     * Optional; every use is null-checked, so selection changes simply go unreported without it.
     */
    private CallBack mCallBack;
    /**
     * 最大选择联系人个数
     */
    private int maxCount = 10;
    /**
     * Entities whose AddressBook status is selected. Its size is what the maxCount checks compare
     * against.
     */
    private List<QuickMultipleEntity> mSelectedItems;

    public AddressBookAdapter(List<QuickMultipleEntity> data) {
        super(data);
        // These type ids must match each entity's getItemType, since convert switches on the same
        // 1, 2 and 3.
        addItemType(1, R.layout.list_item_address_book_text);
        addItemType(2, R.layout.list_item_address_book_img);
        addItemType(3, R.layout.list_item_address_book_text_img);

        mSelectedItems = new ArrayList<>();

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                QuickMultipleEntity item = getItem(position);
                if (item instanceof AddressBookTextImg) {
                    AddressBookTextImg entity = (AddressBookTextImg) item;
                    AddressBook addressBook = entity.getT();
                    // At the cap only deselecting works: with maxCount 10 and 10 selected, tapping
                    // an unselected row just logs and returns.
                    if (mSelectedItems.size() >= maxCount && !addressBook.isSelected()) {
                        LogUtil.e("当前已经最大个数");
                        return;
                    }
                    // Flips status between 1 and 0, then setData updates mSelectedItems and
                    // notifies the callback.
                    addressBook.setStatus(addressBook.isSelected() ? 0 : 1);
                    entity.setData(addressBook);
                    setData(position, entity);
                }
            }
        });
    }


    /**
     * For each given contact, marks the first row with the same name and number as selected and
     * adds it to mSelectedItems. The labeled break stops after that first match. No cap is checked
     * and no callback fires here.
     */
    public void addSelectedItem(List<AddressBook> selectedList) {
        QuickMultipleEntity quickMultipleEntity;
        AddressBook addressBook;
        for (AddressBook book : selectedList) {
            Loop:
            for (int i = 0; i < getData().size(); i++) {
                quickMultipleEntity = getData().get(i);
                if (quickMultipleEntity instanceof AddressBookTextImg) {
                    addressBook = ((AddressBookTextImg) quickMultipleEntity).getT();
                    if (addressBook.getName().equals(book.getName())
                            && addressBook.getPhoneNumber().equals(book.getPhoneNumber())) {
                        addressBook.setStatus(1);
                        mSelectedItems.add(quickMultipleEntity);
                        break Loop;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Fills the remaining room in list order. With maxCount 10 and 3 selected, up to 7 unselected
     * rows are marked. With no room it returns without notifying. It iterates over a copy of the
     * data.
     */
    public void selectAll() {
        int selectedCount = mSelectedItems.size();
        List<QuickMultipleEntity> items = new ArrayList<>();
        items.addAll(getData());
        int selectCount = maxCount - selectedCount;
        if (selectCount <= 0) {
            return;
        }
        int addSelectCount = 0;
        for (int i = 0; i < items.size(); i++) {
            QuickMultipleEntity multipleEntity = items.get(i);
            if (multipleEntity instanceof AddressBookTextImg) {
                AddressBookTextImg addressBookTextImg = (AddressBookTextImg) multipleEntity;
                AddressBook book = addressBookTextImg.getT();
                if (book.isSelected()) {
                    continue;
                }
                // Guards against adding an entity to mSelectedItems a second time.
                if (mSelectedItems.contains(multipleEntity)) {
                    continue;
                }
                addSelectCount++;
                mSelectedItems.add(multipleEntity);
                book.setStatus(1);
                if (addSelectCount >= selectCount) {
                    break;
                }
            }
        }
        notifyDataSetChanged();
        if (mCallBack != null) {
            mCallBack.onSelectItemChanged(mSelectedItems);
        }
    }

    public void unselectAll() {
        // The callback still fires on an empty selection, so listeners resync either way.
        if (mSelectedItems.isEmpty()) {
            if (mCallBack != null) {
                mCallBack.onSelectItemChanged(mSelectedItems);
            }
            return;
        }
        List<QuickMultipleEntity> items = new ArrayList<>();
        items.addAll(getData());
        for (int i = 0; i < items.size(); i++) {
            QuickMultipleEntity multipleEntity = items.get(i);
            if (multipleEntity instanceof AddressBookTextImg) {
                AddressBook book = ((AddressBookTextImg) multipleEntity).getT();
                if (book.isSelected()) {
                    book.setStatus(0);
                }
            }
        }
        mSelectedItems.clear();
        notifyDataSetChanged();
        if (mCallBack != null) {
            mCallBack.onSelectItemChanged(mSelectedItems);
        }
    }

    /**
     * After replacing the row, the entity is added if it is selected and not yet listed. In every
     * other case it is removed from mSelectedItems.
     */
    @Override
    public void setData(int index, QuickMultipleEntity data) {
        super.setData(index, data);
        if (data instanceof AddressBookTextImg) {
            AddressBook addressBook = ((AddressBookTextImg) data).getT();
            if (addressBook.isSelected() && !mSelectedItems.contains(data)) {
                mSelectedItems.add(data);
            } else {
                mSelectedItems.remove(data);
            }
        }
        if (mCallBack != null) {
            mCallBack.onSelectItemChanged(mSelectedItems);
        }
    }

    /**
     * 获取已选中的item
     *
     * @return List<QuickMultipleEntity>
     */
    public List<QuickMultipleEntity> getSelectedData() {
        return mSelectedItems;
    }

    /**
     * Adds each selected contact entity from the list that isn't already tracked.
     */
    private void resetSelectedData(List<QuickMultipleEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            QuickMultipleEntity multipleEntity = list.get(i);
            if (multipleEntity instanceof AddressBookTextImg) {
                AddressBook book = ((AddressBookTextImg) multipleEntity).getT();
                if (book.isSelected() && !mSelectedItems.contains(multipleEntity)) {
                    mSelectedItems.add(multipleEntity);
                }
            }
        }
    }

    @Override
    public void setNewInstance(List<QuickMultipleEntity> list) {
        super.setNewInstance(list);
        // Clearing first makes the selection match exactly the status flags in the new list.
        mSelectedItems.clear();
        resetSelectedData(list);
        if (mCallBack != null) {
            mCallBack.onSelectItemChanged(mSelectedItems);
        }
    }

    @Override
    public void setList(Collection<? extends QuickMultipleEntity> list) {
        // Unlike setNewInstance, this keeps existing entries and only adds selected ones found in
        // the new list.
        super.setList(list);
        resetSelectedData((List<QuickMultipleEntity>) list);
        if (mCallBack != null) {
            mCallBack.onSelectItemChanged(mSelectedItems);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickMultipleEntity item) {
        switch (item.getItemType()) {
            case 1:
                if (item instanceof AddressBookText) {
                    AddressBookText text = (AddressBookText) item;
                    Resources resources = getContext().getResources();
                    // Builds "<label> N" with the number N styled in color_1A1A1A at 1.5 size; for
                    // 25 contacts the "25" is emphasised.
                    CharSequence total = SpanStringUtil.createSpannableString(resources,
                            R.color.color_1A1A1A, 1.5f,
                            String.format(resources.getString(R.string.device_addressBook_totalContact) + " %s",
                                    String.valueOf(text.getT())), new String[]{String.valueOf(text.getT())});
                    helper.setText(R.id.tv_total, total);
                    TextView tvSyncStep = helper.getView(R.id.tv_sync_step);
                    // Any literal "10" in the hint text becomes maxCount; with maxCount 5 the hint
                    // reads 5.
                    tvSyncStep.setText(resources.getString(R.string.device_addressBook_sync_step)
                            .replace("10", String.valueOf(maxCount)));
                }
                break;
            case 2:
                if (item instanceof AddressBookImg) {
                    AddressBookImg imgItem = (AddressBookImg) item;
                    helper.setText(R.id.tv_char, imgItem.getT());
                }
                break;
            case 3:
                if (item instanceof AddressBookTextImg) {
                    AddressBookTextImg addressBookTextImg = (AddressBookTextImg) item;
                    AddressBook addressBook = addressBookTextImg.getT();
                    helper.setText(R.id.tv_name, addressBook.getName());
                    helper.setText(R.id.tv_phone_number, addressBook.getPhoneNumber());
                    // The contact's photo is looked up by contactsId, and a null result leads to
                    // the placeholder branch.
                    Bitmap highPhoto = ContactUtils.getHighPhoto(getContext(), addressBook.getContactsId());
                    if (highPhoto == null) {
                        String name = addressBook.getName().replace(" ", "");
                        // Spaces are stripped before testing. An empty name, or one equal to the
                        // phone number, gets the generic icon with no letter. Otherwise the first
                        // character of the unstripped name is shown, so "Ann" gives "A".
                        if (TextUtils.isEmpty(name) || (!TextUtils.isEmpty(name)
                                && name.equals(addressBook.getPhoneNumber()))) {
                            helper.setVisible(R.id.tv_header, false);
                            helper.setVisible(R.id.iv_header, true);
                            helper.setImageResource(R.id.iv_header, R.mipmap.icon_contact_default);
                        } else {
                            helper.setVisible(R.id.tv_header, true);
                            helper.setVisible(R.id.iv_header, true);
                            helper.setImageResource(R.id.iv_header, R.mipmap.icon_contact_name_default);
                            helper.setText(R.id.tv_header, addressBook.getName().substring(0, 1));
                        }
                    } else {
                        helper.setVisible(R.id.tv_header, false);
                        helper.setVisible(R.id.iv_header, true);
                        RoundedImageView imageView = helper.getView(R.id.iv_header);
                        // A real photo is drawn as an oval with a 1.5 border in color_EEEEEE.
                        imageView.setOval(true);
                        imageView.setBorderWidth(1.5f);
                        imageView.setBorderColor(getContext().getResources().getColor(R.color.color_EEEEEE));
                        imageView.setImageBitmap(highPhoto);
                    }
                    // Set on every bind so recycled rows never keep another contact's check state.
                    helper.setImageResource(R.id.iv_checked,
                            addressBook.isSelected() ? R.mipmap.icon_contact_selected : R.mipmap.icon_contact_unselected);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public CharSequence onChange(int position) {
        QuickMultipleEntity item = getItem(position);
        if (item instanceof AddressBookTextImg) {
            AddressBook addressBook = ((AddressBookTextImg) item).getT();
            return addressBook.getPinyin();
        }
        return "#";
    }

    /**
     * Receives mSelectedItems itself, the same list getSelectedData returns, not a copy.
     */
    public interface CallBack {
        void onSelectItemChanged(List<QuickMultipleEntity> list);
    }
}
