/*
 * Binds the annotated fields of HSEqModeView to views in its layout, and routes clicks on the
 * previous, next and list icons to onBindClick. The constructor finds each view by id. unbind
 * undoes this by nulling the fields and detaching the three click listeners.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;

public class HSEqModeView_ViewBinding implements Unbinder {
  private HSEqModeView target;

  private View imgPreviousView;

  private View imgNextView;

  private View imgToEqmodeListView;

  public HSEqModeView_ViewBinding(HSEqModeView target) {
    // Uses the target view itself as the root when searching for its child views.
    this(target, target);
  }

  public HSEqModeView_ViewBinding(final HSEqModeView target, View source) {
    this.target = target;

    View view;
    target.tvPlayerControlHint = Utils.findRequiredViewAsType(source, R.id.tv_player_control_hint, "field 'tvPlayerControlHint'", TextView.class);
    // findRequiredView throws if the id is missing, and the message names the field and the
    // method. The view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_previous, "field 'imgPrevious' and method 'onBindClick'");
    target.imgPrevious = Utils.castView(view, R.id.img_previous, "field 'imgPrevious'", ImageView.class);
    imgPreviousView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not send two EQ commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.btnEffectCinema = Utils.findRequiredViewAsType(source, R.id.btn_effect_cinema, "field 'btnEffectCinema'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onBindClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_to_eqmode_list, "field 'imgToEqmodeList' and method 'onBindClick'");
    target.imgToEqmodeList = Utils.castView(view, R.id.img_to_eqmode_list, "field 'imgToEqmodeList'", ImageView.class);
    imgToEqmodeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HSEqModeView target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerControlHint = null;
    target.imgPrevious = null;
    target.btnEffectCinema = null;
    target.imgNext = null;
    target.imgToEqmodeList = null;

    imgPreviousView.setOnClickListener(null);
    imgPreviousView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    imgToEqmodeListView.setOnClickListener(null);
    imgToEqmodeListView = null;
  }
}
