/*
 * Shows a title, a message and one button per MultiEvent. Each button runs its event's listener
 * and then closes the dialog, and a separate cancel button only closes it. initBuilder copies the
 * title, message and events from the Builder. initView, which runs after that, fills the texts and
 * inflates the event buttons into linBtnGroup.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleEventObserver;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class MultiDialog extends BaseDialog<MultiDialog.Builder> implements LifecycleEventObserver {

    @BindView(R.id.tv_title)
    protected AutoSizeTextView tvTitle;

    @BindView(R.id.tv_message)
    protected AutoSizeTextView tvMessage;

    @BindView(R.id.lin_btn_group)
    protected LinearLayout linBtnGroup;

    private String message;
    private String title;

    private MultiEvent[] multiEvents;


    private MultiDialog(Builder builder) {
        super(builder.context, builder);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        tvTitle.setText(title);
        tvMessage.setText(message);

        addMultiView();
    }

    @Override
    protected void initBuilder(Builder builder) {
        super.initBuilder(builder);

        this.message = builder.message;
        this.title = builder.title;
        this.multiEvents = builder.multiEvents;
    }

    private void addMultiView() {
        // A null event array leaves only the views already in the layout.
        if (multiEvents == null) {
            return;
        }

        // Walks backwards and inserts each button at index 0, so the buttons end up in array order
        // ahead of anything already in the group: for events [A, B, C] the group goes C, then B C,
        // then A B C.
        for (int i = multiEvents.length - 1; i >= 0; i--) {

            MultiEvent multiEvent = multiEvents[i];

            SelectorMaterialButton multiButton = (SelectorMaterialButton) LayoutInflater.from(context).inflate(R.layout.btn_multi_dialog, null);
            // Shows event titles with their own letter case.
            multiButton.setAllCaps(false);
            multiButton.setText(multiEvent.title);
            multiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event's listener runs before dismiss, so it still sees the dialog open.
                    multiEvent.onClickListener.onClick(v);
                    MultiDialog.this.dismiss();
                }
            });

            linBtnGroup.addView(multiButton, 0);
        }
    }

    @OnClick({R.id.btn_cancel})
    public void onBindClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            this.dismiss();
        }
    }



    @Override
    public int getContentViewId() {
        return R.layout.dialog_multi;
    }

    public final static class Builder {
        private String message;
        private String title;

        private Context context;

        private MultiEvent[] multiEvents;

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder events(MultiEvent[] multiEvents) {
            this.multiEvents = multiEvents;
            return this;
        }

        public MultiDialog build() {
            return new MultiDialog(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }
    }


    /**
     * A plain holder the caller fills in: title labels the button and onClickListener runs on tap.
     */
    public static class MultiEvent {
        public String title;
        public View.OnClickListener onClickListener;
    }
}
