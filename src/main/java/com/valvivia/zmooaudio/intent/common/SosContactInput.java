/*
 * Carries one AddressBook entry to the add SOS contact screen: input stores it under
 * "addressBook", and parseIntent restores it, giving null when the extra is absent.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.moudle.charging.activity.AddSosContactActivity;

public class SosContactInput extends BaseInput {
  private AddressBook addressBook;

  public AddressBook getAddressBook() {
    return addressBook;
  }

  public void setAddressBook(AddressBook addressBook) {
    this.addressBook = addressBook;
  }

  public SosContactInput(AppCompatActivity context) {
    super(context, AddSosContactActivity.class);
  }

  public SosContactInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, AddSosContactActivity.class, needFinishAllActivity);
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    // Skip the write on a null intent; the parent input call has already been made before this
    // check.
    if (intent == null) {
      return;
    }
    intent.putExtra("addressBook", addressBook);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // The cast assumes the extra was written by input with an AddressBook value.
    addressBook = (AddressBook) intent.getSerializableExtra("addressBook");
  }
}
