/*
 * Shows the chosen SOS contacts with name, number and avatar, and lets ItemTouchHelper reorder
 * them through the ItemTouchHelperAdapter methods, which edit the backing list in place. Only the
 * row bound at adapter position 0 shows the checked mark. The avatar is the contact photo if
 * ContactUtils returns one; otherwise it is a default icon or the name's first character, by the
 * same rules as the address-book list.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;

import java.util.List;

public class SosContactAdapter extends BaseQuickAdapter<AddressBook, BaseViewHolder> implements ItemTouchHelperAdapter {

    public SosContactAdapter(List<AddressBook> data) {
        super(R.layout.item_sos_contact, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AddressBook addressBook) {
        baseViewHolder.setText(R.id.tv_name, addressBook.getName());
        baseViewHolder.setText(R.id.tv_phone_number, addressBook.getPhoneNumber());
        Bitmap bitmap = ContactUtils.getHighPhoto(getContext(), addressBook.getContactsId());
        if (bitmap == null) {
            // Spaces are removed before the check, so a name made only of spaces, or a name that
            // equals the phone number once spaces go, gets the plain default icon.
            String name = addressBook.getName().replace(" ", "");
            if (TextUtils.isEmpty(name)
                    || (!TextUtils.isEmpty(name) && name.equals(addressBook.getPhoneNumber()))) {
                baseViewHolder.setVisible(R.id.tv_header, false);
                baseViewHolder.setVisible(R.id.iv_header, true);
                baseViewHolder.setImageResource(R.id.iv_header, R.mipmap.icon_contact_default);
            } else {
                baseViewHolder.setVisible(R.id.tv_header, true);
                baseViewHolder.setVisible(R.id.iv_header, true);
                baseViewHolder.setImageResource(R.id.iv_header, R.mipmap.icon_contact_name_default);
                baseViewHolder.setText(R.id.tv_header, addressBook.getName().substring(0, 1));
            }
        } else {
            baseViewHolder.setVisible(R.id.tv_header, false);
            baseViewHolder.setVisible(R.id.iv_header, true);
            RoundedImageView ivHeader = baseViewHolder.getView(R.id.iv_header);
            ivHeader.setOval(true);
            ivHeader.setBorderWidth(1.5f);
            ivHeader.setBorderColor(getContext().getResources().getColor(R.color.color_EEEEEE));
            ivHeader.setImageBitmap(bitmap);
        }
        // The position is read at bind time, and notifyItemMoved does not rebind rows, so each row
        // keeps the mark state from its last bind.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.setVisible(R.id.iv_checked, true);
        } else {
            baseViewHolder.setVisible(R.id.iv_checked, false);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moving the item shifts the rows between the two positions, as notifyItemMoved does,
        // so the data keeps the displayed order for any distance.
        getData().add(toPosition, getData().remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // remove(T) looks the item up again in the data and notifies the removal.
        remove(getItem(position));
    }
}
