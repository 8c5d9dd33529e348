/*
 * Base for bottom-anchored dialogs tied to an AppCompatActivity's lifecycle. The constructor
 * passes the builder to initBuilder and then calls initView, which inflates the layout from
 * getContentViewId, binds views and registers the dialog as a lifecycle observer. Subclasses
 * override both hooks and supply the layout id.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.valvivia.zmooaudio.R;

public abstract class BaseDialog<B> extends Dialog implements LifecycleEventObserver {
    protected Context context;
    protected Lifecycle lifecycle;

    /**
     * initBuilder runs before initView so that subclass state copied from the builder is ready
     * when views are built. Both run inside this super constructor, so any subclass field
     * initializer would run afterwards and overwrite what they set.
     */
    public BaseDialog(Context context, B builder) {
        super(context, R.style.BaseDialog);
        this.context = context;
        initBuilder(builder);
        initView(context);
    }

    protected void initBuilder(B builder) {

    }

    protected void initView(Context context) {
        // Only an AppCompatActivity supplies the Lifecycle this dialog observes, so any other
        // context is rejected.
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("not used");
        }
        final AppCompatActivity activity = (AppCompatActivity) context;

        lifecycle = activity.getLifecycle();
        lifecycle.addObserver(this);
        setContentView(getContentViewId());

        ButterKnife.bind(this);

        // With both outside taps and back disabled, the dialog closes only through a dismiss()
        // call in code.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 1.0f);
        }

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            // Removing the observer and dismissing when the activity is destroyed keeps the dialog
            // from outliving its window.
            case ON_DESTROY:
                lifecycle.removeObserver(this);
                dismiss();
                break;
            default:
                break;
        }
    }

    public abstract int getContentViewId();
}
