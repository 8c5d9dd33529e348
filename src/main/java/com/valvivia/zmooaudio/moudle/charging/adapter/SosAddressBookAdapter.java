/*
 * Lists phone contacts for picking, mixing index-letter rows (type 2) with contact rows (type 3).
 * A contact row shows the name, number, avatar and a selected or unselected mark. The avatar is
 * the contact's photo when ContactUtils finds one; otherwise it is a placeholder built from the
 * name. The adapter also feeds the fast scroller's popup: onChange maps a position to the
 * contact's pinyin, or to "#" for any other row.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.bean.AddressBookImg;
import com.valvivia.zmooaudio.bean.AddressBookTextImg;
import com.valvivia.zmooaudio.bean.multi.QuickMultipleEntity;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;

import java.util.List;

public class SosAddressBookAdapter extends BaseMultiItemQuickAdapter<QuickMultipleEntity, BaseViewHolder> implements RecyclerViewFastScroller.OnPopupTextUpdate {

    public SosAddressBookAdapter(List<QuickMultipleEntity> data) {
        super(data);
        // 2: index letter row, 3: contact row
        addItemType(2, R.layout.list_item_address_book_img);
        addItemType(3, R.layout.list_item_address_book_text_img);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuickMultipleEntity quickMultipleEntity) {
        switch (quickMultipleEntity.getItemType()) {
            case 2:
                // Type and class are both checked, so an entity that reports type 2 but is of
                // another class leaves the row as it was last bound.
                if (quickMultipleEntity instanceof AddressBookImg) {
                    AddressBookImg addressBookImg = (AddressBookImg) quickMultipleEntity;
                    baseViewHolder.setText(R.id.tv_char, addressBookImg.getT());
                }
                break;
            case 3:
                if (quickMultipleEntity instanceof AddressBookTextImg) {
                    AddressBookTextImg addressBookTextImg = (AddressBookTextImg) quickMultipleEntity;
                    AddressBook addressBook = addressBookTextImg.getT();
                    baseViewHolder.setText(R.id.tv_name, addressBook.getName());
                    baseViewHolder.setText(R.id.tv_phone_number, addressBook.getPhoneNumber());
                    Bitmap bitmap = ContactUtils.getHighPhoto(getContext(), addressBook.getContactsId());
                    // Without a photo, the placeholder depends on the name with spaces stripped.
                    // "Anna Lee" with number "555" becomes "AnnaLee", which differs from the
                    // number, so the row shows "A". "555 123" with number "555123" matches and
                    // gets the plain default icon.
                    if (bitmap == null) {
                        String name = addressBook.getName().replace(" ", "");
                        if (TextUtils.isEmpty(name)
                                || (!TextUtils.isEmpty(name) && name.equals(addressBook.getPhoneNumber()))) {
                            // Rows are recycled, so every branch sets the visibility of both
                            // header views instead of relying on layout defaults.
                            baseViewHolder.setVisible(R.id.tv_header, false);
                            baseViewHolder.setVisible(R.id.iv_header, true);
                            baseViewHolder.setImageResource(R.id.iv_header, R.mipmap.icon_contact_default);
                        } else {
                            baseViewHolder.setVisible(R.id.tv_header, true);
                            baseViewHolder.setVisible(R.id.iv_header, true);
                            baseViewHolder.setImageResource(R.id.iv_header, R.mipmap.icon_contact_name_default);
                            // The letter is taken from the name before spaces were stripped.
                            baseViewHolder.setText(R.id.tv_header, addressBook.getName().substring(0, 1));
                        }
                    } else {
                        baseViewHolder.setVisible(R.id.tv_header, false);
                        baseViewHolder.setVisible(R.id.iv_header, true);
                        RoundedImageView ivHeader = baseViewHolder.getView(R.id.iv_header);
                        // A real photo is cropped to an oval with a thin light border.
                        ivHeader.setOval(true);
                        ivHeader.setBorderWidth(1.5f);
                        ivHeader.setBorderColor(getContext().getResources().getColor(R.color.color_EEEEEE));
                        ivHeader.setImageBitmap(bitmap);
                    }
                    // The mark follows the AddressBook's selected flag, so a changed selection
                    // shows only after the row is rebound.
                    baseViewHolder.setImageResource(R.id.iv_checked, addressBook.isSelected() ? R.mipmap.icon_contact_selected : R.mipmap.icon_contact_unselected);
                }
                break;
            default:
        }
    }

    @Override
    public CharSequence onChange(int position) {
        QuickMultipleEntity entity = getItem(position);
        if (entity instanceof AddressBookTextImg) {
            AddressBookTextImg addressBookTextImg = (AddressBookTextImg) entity;
            AddressBook addressBook = addressBookTextImg.getT();
            return addressBook.getPinyin();
        }
        return "#";
    }
}
