/*
 * Holds four settings a fragment reads when creating its view: layout id, event bus registration,
 * transparent title bar and ButterKnife binding. The Builder starts from defaults (layout -1,
 * every flag true), and build() copies its values into the public fields through the constructor.
 */
package com.valvivia.zmooaudio.base.builder;

public class ViewBindInfo {
    public int contentViewId;
    public boolean bindEventBus;
    public boolean transparentTitleBar;
    public boolean butterKnifeEnable;

    /**
     * Takes the Builder itself so subclass builders can pass themselves through super(builder).
     */
    public ViewBindInfo(Builder builder) {
        contentViewId = builder.contentViewId;
        bindEventBus = builder.bindEventBus;
        transparentTitleBar = builder.transparentTitleBar;
        butterKnifeEnable = builder.butterKnifeEnable;
    }

    /**
     * All defaults; contentViewId -1 makes BaseFragment inflate nothing.
     */
    public static ViewBindInfo auto() {
        return new Builder().build();
    }

    public static class Builder {
        /**
         * BaseFragment inflates only ids above zero, so this default means no layout.
         */
        private int contentViewId = -1;
        private boolean bindEventBus = true;
        private boolean transparentTitleBar = true;
        private boolean butterKnifeEnable = true;

        public Builder contentViewId(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder bindEventBus(boolean bindEventBus) {
            this.bindEventBus = bindEventBus;
            return this;
        }

        public Builder transparentTitleBar(boolean transparentTitleBar) {
            this.transparentTitleBar = transparentTitleBar;
            return this;
        }

        public Builder butterKnifeEnable(boolean butterKnifeEnable) {
            this.butterKnifeEnable = butterKnifeEnable;
            return this;
        }

        public ViewBindInfo build() {
            return new ViewBindInfo(this);
        }
    }
}
