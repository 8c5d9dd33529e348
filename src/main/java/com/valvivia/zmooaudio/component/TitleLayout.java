/*
 * Inflates the title bar layout into itself and binds its views with ButterKnife, so the public
 * view fields are ready once the constructor returns. The enable methods switch single parts on
 * and off. addImageView fills the right-hand icon row, and enableMultiImage shows that row in
 * place of the single right icon. By default the left icon's click hands the press to the hosting
 * activity's back handling.
 */
package com.valvivia.zmooaudio.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

/**
 * Title bar of MvpActivity screens: back icon, title, a "save" icon (shown by default) and a row
 * of extra icons added through addImageView.
 */
public class TitleLayout extends LinearLayout {
    public ImageView ivTitleLeft;
    public ImageView ivTitleRight;
    public View viewBottomSpilt;
    public AutoSizeTextView tvTitle;
    public LinearLayout linTitleRight;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        // Must come after the inflate, because the bound views only exist from then on. Until it
        // runs the fields are null, and the listener line below would throw.
        ButterKnife.bind(this);
        // Back by default, so an activity's onBackPressed override runs; screens may replace it.
        ivTitleLeft.setOnClickListener(v -> {
            // If the view was inflated with a context that is not an activity, the click does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    /**
     * Invisible rather than gone, so the title stays centred.
     */
    public void enableSave(boolean enable) {
        ivTitleRight.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void enableLeft(boolean enable) {
        ivTitleLeft.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void enableBottomLine(boolean enable) {
        // GONE, unlike the icons' INVISIBLE, lets the line give up its space.
        viewBottomSpilt.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * The added icons take the place of the save icon.
     */
    public void enableMultiImage(boolean enable) {
        linTitleRight.setVisibility(enable ? VISIBLE : GONE);
        // The two are always set opposite, so the icon row and the single right icon are never
        // shown together.
        ivTitleRight.setVisibility(enable ? GONE : VISIBLE);
    }

    public void hideMulti(boolean hide) {
        // INVISIBLE keeps the row's space in the layout, so the other parts do not move while the
        // icons are hidden.
        linTitleRight.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    /**
     * Appends an icon to lin_title_right, so the first call is child 0.
     */
    public void addImageView(int resId, OnClickListener listener) {
        addImageView(resId, listener, true);
    }

    /** @param last false puts the icon before the ones already added */
    public void addImageView(int resId, OnClickListener listener, boolean last) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(listener);
        // Each icon is a 40dp square, for example 120 px at density 3.0.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // Index -1 appends after the existing icons; index 0 inserts before all of them.
        linTitleRight.addView(imageView, last ? -1 : 0, new LinearLayout.LayoutParams(size, size));
    }
}
