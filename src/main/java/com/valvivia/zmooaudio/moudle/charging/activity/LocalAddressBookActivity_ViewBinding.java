/*
 * Connects the activity's recyclerView field to the RecyclerView with id recyclerView in the given
 * layout, and clears that field on unbind. A missing view, or one of the wrong type, makes binding
 * fail when the binding is constructed.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class LocalAddressBookActivity_ViewBinding implements Unbinder {
    private LocalAddressBookActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public LocalAddressBookActivity_ViewBinding(LocalAddressBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalAddressBookActivity_ViewBinding(LocalAddressBookActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalAddressBookActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
