/*
 * Runs the app in Robolectric as one scripted start. It launches the launcher activity, lets it
 * settle, prints what it shows and optionally answers each dialog. It then follows the next app
 * activity started, until none is left. A properties file carries state across runs: the first-run
 * flag and connected device are restored into SpManager and AppLocalData before launch, and
 * written back after the loop. A local AppServer answers the app's requests through
 * RequestManager. online() makes the network and Retrofit behave as on a phone, and both are set
 * up before the first activity starts.
 */
package com.valvivia.zmooaudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivia.zmooaudio.bean.BaseDevice;
import com.valvivia.zmooaudio.bean.BleDevice;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.db.preferences.AppLocalData;
import com.valvivia.zmooaudio.network.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import stubs.AppServer;

/**
 * The README start command: starts the app as Android does (the manifest's launcher activity, App as the
 * Application) with the server stand-in, and prints each screen it reaches. -Dconfirm=true agrees to the
 * dialogs, -Dconfirm=false refuses them; without it the run stops at the first dialog. The app's stored
 * start data (first run, saved devices) is kept between runs in target/app-data.properties;
 * -Ddevice=ADDRESS saves a K1C case with that address first, as a connection would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class) // the manifest's Application, not the tests' TestApp
public class AppStart {

    @Test
    public void start() throws Exception {
        // Stopped in the finally below, so the server goes down even when a screen throws.
        AppServer server = new AppServer(0).start();
        File data = new File(System.getProperty("appData", "target/app-data.properties"));
        Properties saved = new Properties();
        // On the first run the file is absent, and the defaults below apply.
        if (data.exists()) try (Reader in = new FileReader(data)) { saved.load(in); }
        try {
            Context app = RuntimeEnvironment.getApplication();
            // online runs first, so retrofit2.Platform is initialized under the Dalvik name before
            // the app's client is rebuilt.
            online(app);
            RequestManager.reBuildRetrofit(server.baseUrl());
            System.out.println("server stand-in: " + server.baseUrl());
            // A missing key means a fresh install: firstRun defaults to true and connectDevice to
            // empty.
            SpManager.setFirstRun(Boolean.parseBoolean(saved.getProperty("firstRun", "true")));
            AppLocalData.getInstance().connectDevice.set(saved.getProperty("connectDevice", ""));
            // -Ddevice is applied after the restore, on top of whatever the file held.
            if (System.getProperty("device") != null) SpManager.addConnectDevice(k1c(System.getProperty("device")));
            String answer = System.getProperty("confirm", "");
            // This is the manifest's launcher intent. If it is null, as for a package with no
            // launcher activity, the loop is skipped.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Activity activity = launch(intent);
                // Only the exact value "true" confirms; any other non-empty value, e.g. "no",
                // cancels. Each press shows the screen again, so a dialog that opens another is
                // answered too, and the loop stops once no dialog is showing.
                for (Dialog dialog; !answer.isEmpty() && (dialog = top()) != null; ) {
                    // Relies on the app's dialogs giving their buttons the tv_confirm and
                    // tv_cancel ids.
                    dialog.findViewById(answer.equals("true") ? R.id.tv_confirm : R.id.tv_cancel).performClick();
                    System.out.println("pressed " + (answer.equals("true") ? "confirm" : "cancel"));
                    show(activity);
                }
                // system screens (no component) are only named; the app's own next screen is followed
                while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
                    System.out.println("   asks the system: " + intent.getAction());
                }
            }
            saved.setProperty("firstRun", String.valueOf(SpManager.isFirstRun()));
            saved.setProperty("connectDevice", AppLocalData.getInstance().connectDevice.get());
            // getAbsoluteFile comes first because a bare file name has no parent, and
            // getParentFile would return null.
            data.getAbsoluteFile().getParentFile().mkdirs();
            // Written only when the whole run finishes; an exception skips it and leaves the
            // previous file.
            try (Writer out = new FileWriter(data)) { saved.store(out, "the app's start data, kept between runs of AppStart"); }
        } finally {
            server.stop();
        }
    }

    /**
     * As on a phone: an online network the system has validated, and Retrofit on its Android platform
     * (picked on a "Dalvik" VM), which answers on the main thread.
     */
    private static void online(Context app) throws ClassNotFoundException {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as validated, as a phone does after checking its connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        String vm = System.getProperty("java.vm.name");
        // Class.forName initializes retrofit2.Platform, running its static platform choice while
        // the name reads Dalvik. The finally restores the real name for everything after.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static Device k1c(String address) {
        BleDevice ble = new BleDevice();
        ble.setAddress(address);
        ble.setDeviceName("K1C");
        // Device.from builds the app's device from the BLE record, and the company and type are
        // set after it.
        Device device = Device.from(ble);
        device.setCompany("ZYWL");
        device.setDeviceType(BaseDevice.TYPE_BOX);
        return device;
    }

    private static Activity launch(Intent intent) throws Exception {
        // Only intents naming a component reach here: the launcher intent, and app intents the
        // caller has kept.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        show(activity);
        return activity;
    }

    /** Lets the screen's timers, posts and server replies run for 2 s, then prints it: the activity, an open dialog and the visible texts. */
    private static void show(Activity activity) throws InterruptedException {
        // Ten rounds of 200 ms looper time make the 2 s. The 50 ms real sleeps give background
        // threads, such as server replies, time to post back to the main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs already dismissed, so only those still showing
            // are printed.
            if (dialog.isShowing()) System.out.println("   dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("   screen: " + texts(activity.getWindow().getDecorView()));
    }

    /** The dialog shown last of those still open, or null. */
    private static Dialog top() {
        Dialog top = null;
        // Dialogs are listed in the order shown, so the last one still showing is kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) top = dialog;
        return top;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden and empty texts are skipped; buttons are included, since Button extends TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts come out in layout order, each parent before its children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
