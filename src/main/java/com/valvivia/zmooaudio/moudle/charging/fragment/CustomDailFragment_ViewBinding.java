/*
 * Wires CustomDailFragment to its layout. The constructor looks up each id in the inflated source
 * view, stores most of the views in the fragment's fields and attaches listeners. Seven clickable
 * views send debounced clicks to onBindClick, and seven colour toggles send check changes to
 * onRadioCheckMsg, so each handler must tell its sources apart by the view it receives. References
 * to every view with a listener are kept here, so unbind can detach the listeners after it clears
 * the fragment's fields. The binding is one-shot: it is created once per inflated view and unbound
 * once.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ProgressButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.component.wheel.WheelPicker;

public class CustomDailFragment_ViewBinding implements Unbinder {
    private CustomDailFragment target;
    /**
     * Kept only so unbind can remove the click listener set on each view, because the fragment's
     * own fields are already null by the time these are used.
     */
    private View addViewRef;
    private View resetViewRef;
    private View syncViewRef;
    private View imgTimeViewRef;
    private View timeViewRef;
    private View timeTopContentViewRef;
    private View timeBottomContentViewRef;
    /**
     * The colour toggles have no field on the fragment, so these references are the only handles
     * on them. Each must be a CompoundButton, because both binding and unbind cast it.
     */
    private View blackRef;
    private View orangeRef;
    private View blueRef;
    private View greenRef;
    private View yellowRef;
    private View purseRef;
    private View whiteRef;

    /**
     * target is final because every anonymous listener below captures it; through those listeners
     * the views keep the fragment reachable until unbind removes them.
     */
    public CustomDailFragment_ViewBinding(final CustomDailFragment target, View source) {
        this.target = target;

        // Each lookup is independent of the others, but any one throws if its id is missing, and
        // the fields assigned before that point stay set on the fragment.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        View view;
        // Lookup and cast are separate steps so the same View can fill the field and also get a
        // listener; the description string names both, and it appears in the exception thrown if
        // the id is absent.
        view = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd' and method 'onBindClick'");
        target.viewAdd = Utils.castView(view, R.id.view_add, "field 'viewAdd'", RelativeLayout.class);
        addViewRef = view;
        // In ButterKnife the debounce flag is static and shared. After one debounced click,
        // further debounced clicks on any view are dropped until the main thread runs the
        // re-enable post, so quick taps on add and then reset give a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_reset, "field 'viewReset' and method 'onBindClick'");
        target.viewReset = Utils.castView(view, R.id.view_reset, "field 'viewReset'", RelativeLayout.class);
        resetViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sync, "field 'tvSync' and method 'onBindClick'");
        target.tvSync = Utils.castView(view, R.id.tv_sync, "field 'tvSync'", ProgressButton.class);
        syncViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        // Views that only need a field, like this one, use the one-step findRequiredViewAsType and
        // get no listener.
        target.imgTimeTop = Utils.findRequiredViewAsType(source, R.id.img_time_top, "field 'imgTimeTop'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_time, "field 'imgTime' and method 'onBindClick'");
        target.imgTime = Utils.castView(view, R.id.img_time, "field 'imgTime'", ImageView.class);
        imgTimeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        target.imgTimeBottom = Utils.findRequiredViewAsType(source, R.id.img_time_bottom, "field 'imgTimeBottom'", ImageView.class);
        target.linDisplay = Utils.findRequiredViewAsType(source, R.id.lin_display, "field 'linDisplay'", RelativeLayout.class);
        target.viewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", RelativeLayout.class);
        target.tvTimePosition = Utils.findRequiredViewAsType(source, R.id.tv_time_position, "field 'tvTimePosition'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.view_time, "field 'viewTime' and method 'onBindClick'");
        target.viewTime = Utils.castView(view, R.id.view_time, "field 'viewTime'", RelativeLayout.class);
        timeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        target.tvTimeTopContent = Utils.findRequiredViewAsType(source, R.id.tv_time_top_content, "field 'tvTimeTopContent'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.view_time_top_content, "field 'viewTimeTopContent' and method 'onBindClick'");
        target.viewTimeTopContent = Utils.castView(view, R.id.view_time_top_content, "field 'viewTimeTopContent'", RelativeLayout.class);
        timeTopContentViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        target.pickerTop = Utils.findRequiredViewAsType(source, R.id.picker_top, "field 'pickerTop'", WheelPicker.class);
        target.tvTimeBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom_content, "field 'tvTimeBottomContent'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.view_time_bottom_content, "field 'viewTimeBottomContent' and method 'onBindClick'");
        target.viewTimeBottomContent = Utils.castView(view, R.id.view_time_bottom_content, "field 'viewTimeBottomContent'", RelativeLayout.class);
        timeBottomContentViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        target.linCustomColor = Utils.findRequiredViewAsType(source, R.id.lin_custom_color, "field 'linCustomColor'", LinearLayout.class);
        target.ivChargeShowingHint = Utils.findRequiredViewAsType(source, R.id.iv_charge_showing_hint, "field 'ivChargeShowingHint'", ImageView.class);
        // For the toggles only a method is bound, so the description names no field. The cast
        // throws ClassCastException at bind time if the view in the layout is not a
        // CompoundButton.
        view = Utils.findRequiredView(source, R.id.iv_black, "method 'onRadioCheckMsg'");
        blackRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Called on every state change, both to checked and to unchecked, so the handler
                // also receives deselections with isChecked false.
                target.onRadioCheckMsg(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_orange, "method 'onRadioCheckMsg'");
        orangeRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioCheckMsg(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_blue, "method 'onRadioCheckMsg'");
        blueRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioCheckMsg(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_green, "method 'onRadioCheckMsg'");
        greenRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioCheckMsg(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yellow, "method 'onRadioCheckMsg'");
        yellowRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioCheckMsg(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_purse, "method 'onRadioCheckMsg'");
        purseRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioCheckMsg(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_white, "method 'onRadioCheckMsg'");
        whiteRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioCheckMsg(button, isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        CustomDailFragment target = this.target;
        // unbind is one-shot: target is read into a local and the field is set to null first, so a
        // second call throws IllegalStateException instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null, and any fragment code that touches
        // them throws NullPointerException.
        target.ivBg = null;
        target.viewAdd = null;
        target.viewReset = null;
        target.tvSync = null;
        target.imgTimeTop = null;
        target.imgTime = null;
        target.imgTimeBottom = null;
        target.linDisplay = null;
        target.viewBg = null;
        target.tvTimePosition = null;
        target.viewTime = null;
        target.tvTimeTopContent = null;
        target.viewTimeTopContent = null;
        target.pickerTop = null;
        target.tvTimeBottomContent = null;
        target.viewTimeBottomContent = null;
        target.linCustomColor = null;
        target.ivChargeShowingHint = null;

        // Listeners are removed so the views stop holding the anonymous listeners, and the
        // fragment through them. The toggles are cleared with setOnCheckedChangeListener(null),
        // after the same cast used at bind time.
        addViewRef.setOnClickListener(null);
        addViewRef = null;
        resetViewRef.setOnClickListener(null);
        resetViewRef = null;
        syncViewRef.setOnClickListener(null);
        syncViewRef = null;
        imgTimeViewRef.setOnClickListener(null);
        imgTimeViewRef = null;
        timeViewRef.setOnClickListener(null);
        timeViewRef = null;
        timeTopContentViewRef.setOnClickListener(null);
        timeTopContentViewRef = null;
        timeBottomContentViewRef.setOnClickListener(null);
        timeBottomContentViewRef = null;
        ((CompoundButton) blackRef).setOnCheckedChangeListener(null);
        blackRef = null;
        ((CompoundButton) orangeRef).setOnCheckedChangeListener(null);
        orangeRef = null;
        ((CompoundButton) blueRef).setOnCheckedChangeListener(null);
        blueRef = null;
        ((CompoundButton) greenRef).setOnCheckedChangeListener(null);
        greenRef = null;
        ((CompoundButton) yellowRef).setOnCheckedChangeListener(null);
        yellowRef = null;
        ((CompoundButton) purseRef).setOnCheckedChangeListener(null);
        purseRef = null;
        ((CompoundButton) whiteRef).setOnCheckedChangeListener(null);
        whiteRef = null;
    }
}
