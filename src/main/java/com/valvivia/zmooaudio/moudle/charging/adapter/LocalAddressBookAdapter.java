/*
 * Lists phone contacts with name, number and an avatar. The avatar is the contact photo when one
 * exists; otherwise it is a default icon or the name's first character over a background.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;

import java.util.List;

public class LocalAddressBookAdapter extends BaseQuickAdapter<AddressBook, BaseViewHolder> {

    public LocalAddressBookAdapter(List<AddressBook> data) {
        super(R.layout.list_item_address_book_text_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBook item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone_number, item.getPhoneNumber());
        // The photo is read through ContactUtils on each bind, so scrolling repeats the lookup.
        // Null means the contact has no photo.
        Bitmap bitmap = ContactUtils.getHighPhoto(getContext(), item.getContactsId());
        if (bitmap == null) {
            // Spaces are removed before testing, so a name made only of spaces counts as empty. A
            // name equal to the phone number also falls back to the plain default icon.
            String tmp = item.getName().replace(" ", "");// 名称为空或与号码相同时显示默认头像
            if (TextUtils.isEmpty(tmp) || (!TextUtils.isEmpty(tmp) && tmp.equals(item.getPhoneNumber()))) {
                helper.setVisible(R.id.tv_header, false);
                helper.setVisible(R.id.iv_header, true);
                helper.setImageResource(R.id.iv_header, R.mipmap.icon_contact_default);
            } else {
                helper.setVisible(R.id.tv_header, true);
                helper.setVisible(R.id.iv_header, true);
                helper.setImageResource(R.id.iv_header, R.mipmap.icon_contact_name_default);
                // The initial comes from the original name, spaces included, not from the stripped
                // copy.
                helper.setText(R.id.tv_header, item.getName().substring(0, 1));
            }
        } else {
            helper.setVisible(R.id.tv_header, false);
            helper.setVisible(R.id.iv_header, true);
            RoundedImageView imageView = helper.getView(R.id.iv_header);
            // Photos are drawn as an oval with a 1.5 border in the color_EEEEEE resource.
            imageView.setOval(true);
            imageView.setBorderWidth(1.5f);
            imageView.setBorderColor(getContext().getResources().getColor(R.color.color_EEEEEE));
            imageView.setImageBitmap(bitmap);
        }
    }
}
