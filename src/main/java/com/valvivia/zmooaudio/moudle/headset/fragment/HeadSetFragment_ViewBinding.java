/*
 * Generated binder that fills the fragment's two view fields from the inflated layout and clears
 * them again on unbind.
 */
package com.valvivia.zmooaudio.moudle.headset.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class HeadSetFragment_ViewBinding implements Unbinder {

    private HeadSetFragment target;

    public HeadSetFragment_ViewBinding(HeadSetFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the stated class, and names the field
        // in the message.
        target.hsViewParent = Utils.findRequiredViewAsType(source, R.id.hs_view_parent, "field 'hsViewParent'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        HeadSetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind hit the guard above and throw.
        this.target = null;

        target.hsViewParent = null;
        target.scrollView = null;
    }
}
