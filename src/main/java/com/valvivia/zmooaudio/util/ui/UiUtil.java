/*
 * Static helpers that each forward one setter to a view, so screens can update optional views
 * without null checks of their own.
 */
package com.valvivia.zmooaudio.util.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * View setters that do nothing when the view is null (a view the layout or binding lacks).
 */
public class UiUtil {

    /**
     * false hides the view with GONE, so it takes no space.
     */
    public static void setVisibility(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setText(TextView view, CharSequence text) {
        // CharSequence keeps spans, e.g. text built by SpanStringUtil.
        if (view != null) view.setText(text);
    }

    public static void setText(TextView view, int resId) {
        // resId must be a string resource id, not a literal number.
        if (view != null) view.setText(resId);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) view.setEnabled(enabled);
    }

    public static void setAlpha(View view, float alpha) {
        // View alpha runs from 0, fully transparent, to 1, opaque.
        if (view != null) view.setAlpha(alpha);
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public static void setTextColor(TextView view, int color) {
        // color is a resolved ARGB value, not a colour resource id.
        if (view != null) view.setTextColor(color);
    }

    /**
     * Drawables are placed at their intrinsic size; null leaves that side empty.
     */
    public static void setCompoundDrawables(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (view != null) view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Replaces only the left drawable and keeps the other three.
     */
    public static void setLeftCompoundDrawables(TextView view, Drawable left) {
        if (view == null) return;
        // The array is ordered left, top, right, bottom, hence indices 1 to 3 for the sides that
        // are kept.
        Drawable[] drawables = view.getCompoundDrawables();
        // The kept drawables are reset to their intrinsic size as well.
        view.setCompoundDrawablesWithIntrinsicBounds(left, drawables[1], drawables[2], drawables[3]);
    }

    public static void setOnCheckedChangeListener(CompoundButton view, CompoundButton.OnCheckedChangeListener listener) {
        // Passing null removes the current listener.
        if (view != null) view.setOnCheckedChangeListener(listener);
    }

    /**
     * The text shrinks uniformly to fit the view.
     */
    public static void setAutoSizeTextTypeWithDefaults(TextView view) {
        // Uses the library's default minimum, maximum and step text sizes.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
