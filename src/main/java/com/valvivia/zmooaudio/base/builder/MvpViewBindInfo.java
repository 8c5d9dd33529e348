/*
 * Extends the view-binding settings with three more: whether to attach a title layout, a parent
 * view id and layout params. The nested Builder holds defaults (title layout on, parent id -1, no
 * params) and, through covariant overrides, also sets the four inherited settings without leaving
 * the subclass builder type. build() passes the builder to the private constructor, which copies
 * every value into public fields, so new instances come only from the Builder.
 */
package com.valvivia.zmooaudio.base.builder;

import android.view.ViewGroup;

public class MvpViewBindInfo extends ViewBindInfo {
    public boolean attachTitleLayout;
    public int parentId;
    public ViewGroup.LayoutParams lp;

    /**
     * super(builder) copies the four inherited settings first, then the three added ones are read
     * from the same builder.
     */
    private MvpViewBindInfo(MvpViewBindInfo.Builder builder) {
        super(builder);
        attachTitleLayout = builder.attachTitleLayout;
        parentId = builder.parentId;
        lp = builder.lp;
    }

    /**
     * Returns an instance with every default: title layout attached, parentId -1, null lp, and the
     * base defaults (contentViewId -1, all flags true).
     */
    public static MvpViewBindInfo auto() {
        return new MvpViewBindInfo.Builder().build();
    }

    public static class Builder extends ViewBindInfo.Builder {
        private boolean attachTitleLayout = true;
        /**
         * -1 is the default when no parent id is set.
         */
        private int parentId = -1;
        private ViewGroup.LayoutParams lp;

        public Builder attachTitleLayout(boolean attachTitleLayout) {
            this.attachTitleLayout = attachTitleLayout;
            return this;
        }

        public Builder parentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder lp(ViewGroup.LayoutParams lp) {
            this.lp = lp;
            return this;
        }

        // Covariant overrides keep a chain through the inherited setters an MvpViewBindInfo.Builder.
        @Override public Builder contentViewId(int id) { super.contentViewId(id); return this; }
        @Override public Builder bindEventBus(boolean bind) { super.bindEventBus(bind); return this; }
        @Override public Builder transparentTitleBar(boolean b) { super.transparentTitleBar(b); return this; }
        @Override public Builder butterKnifeEnable(boolean b) { super.butterKnifeEnable(b); return this; }

        public MvpViewBindInfo build() {
            return new MvpViewBindInfo(this);
        }
    }
}
