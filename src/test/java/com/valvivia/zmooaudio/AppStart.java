package com.valvivia.zmooaudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivia.zmooaudio.network.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.AppServer;

/**
 * The README start command: starts the app as Android does (the manifest's launcher activity, App as the
 * Application) with the server stand-in, and prints each screen it reaches. -Dconfirm=true agrees to the
 * dialogs, -Dconfirm=false refuses them; without it the run stops at the first dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer(0).start();
        try {
            RequestManager.reBuildRetrofit(server.baseUrl());
            System.out.println("server stand-in: " + server.baseUrl());
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String answer = System.getProperty("confirm", "");
            while (intent != null) {
                Activity activity = launch(intent);
                intent = null;
                for (Dialog dialog; (dialog = ShadowDialog.getLatestDialog()) != null && dialog.isShowing(); ) {
                    if (answer.isEmpty()) return;
                    dialog.findViewById(answer.equals("true") ? R.id.tv_confirm : R.id.tv_cancel).performClick();
                    System.out.println("pressed " + (answer.equals("true") ? "confirm" : "cancel"));
                    show(activity);
                }
                intent = shadowOf(activity).getNextStartedActivity();
                if (activity.isFinishing()) System.out.println(activity.getClass().getSimpleName() + " finished");
            }
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        show(activity);
        return activity;
    }

    /** Lets the screen's timers and posts run, then prints it: the activity, an open dialog and the visible texts. */
    private static void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("   screen: " + texts(activity.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
