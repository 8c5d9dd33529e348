/*
 * Base for MainActivity tests that run once per case family, ZYWL_CASE and ZYCX_CASE, supplied by
 * the parameterized runner. startApp resets the state that outlives a test in this process:
 * preferences, SyncUtil, secure settings, the Bluetooth adapter and the ConnectHandler bus
 * registration. It also creates a DeviceStandIn with a fresh address. open saves that device as
 * the current one, builds MainActivity as the launcher would, answers its notification request,
 * waits for ConnectHandler to report success and lets the delayed card steps run. Subclasses then
 * act through click, turn, until and settle, inspect the frames the device received with received
 * and the values it holds with kept, and use k1c to pick which protocol's store to read.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.db.preferences.base.SpUtils;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.network.RequestManager;
import com.valvivia.zmooaudio.util.SyncUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AppServer;
import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;
import stubs.device.K1cProtocol;
import stubs.device.ZycxProtocol;

/**
 * MainActivity opened with a saved charging case, as LauncherActivity opens it: the charging tab connects the case
 * (the device stand-in of a ZYWL K1C or a ZYCX G9) through the app's own code; the app talks to the server stand-in.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class CaseScreenTestBase extends AppTestBase {
    /**
     * Static and only ever increased, so every test in the run gets a different address.
     */
    private static int count;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> cases() {
        // Each row passes one Family to the constructor, and "{0}" names the run after it.
        return Arrays.asList(new Object[]{Family.ZYWL_CASE}, new Object[]{Family.ZYCX_CASE});
    }

    private final Family family;
    protected final boolean k1c;
    protected DeviceStandIn device;
    protected Device saved;
    protected MainActivity main;
    protected AppServer server;

    protected CaseScreenTestBase(Family family) {
        this.family = family;
        // true for ZYWL_CASE and false for ZYCX_CASE; every two-way choice below goes by it.
        k1c = family == Family.ZYWL_CASE;
    }

    @Before
    public void startApp() throws Exception {
        SpUtils.getInstance().getSp().clear();
        SyncUtil.reset();
        server = new AppServer(0).start();
        RequestManager.reBuildRetrofit(server.baseUrl());
        network(true);
        checkedAppUpdate(true); // MainActivity checks once per process
        // location allowed before: the weather card then asks nothing when the case connects
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The adapter is reported on, so opening MainActivity goes straight to connecting.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("02:00:00:00:00:00"); // as Android reports it to apps
        // secure settings outlive a test here: location on, no notification listener
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putInt(settings, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Settings.Secure.putString(settings, "enabled_notification_listeners", "");
        // the ConnectHandler singleton joined the bus of the first test's App
        if (!EventBus.getDefault().isRegistered(ConnectHandler.getInstance())) EventBus.getDefault().register(ConnectHandler.getInstance());
        // a new address each test: the connection manager keeps the previous tests' connections
        device = new DeviceStandIn(family, String.format("C1:00:00:00:%02X:%02X", family.ordinal(), ++count));
        saved = Device.from(device.device);
        saved.setDeviceType(1);
        // Device type 1 and the company string by family are carried in the saved device to
        // SpManager and to the intent extra.
        saved.setCompany(k1c ? "ZYWLbox" : "ZYCXbox");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** LauncherActivity's path: the saved case opens MainActivity, whose charging tab connects it. */
    protected MainActivity open() {
        SpManager.addConnectDevice(saved);
        // Saved and made current before the activity is built, matching what LauncherActivityTest
        // checks the launcher does.
        App.getInstance().setCurrentDevice(saved);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("DEVICE_KEY", saved);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // replyToPermissions throws if no request was started, so this also asserts that
        // MainActivity asked.
        replyToPermissions(main, true); // MainActivity asks to post notifications
        connected();
        settle(1600); // the cards' delayed steps run on real-time timers (700 ms, 800 ms, 1.5 s)
        return main;
    }

    protected static void checkedAppUpdate(boolean checked) throws ReflectiveOperationException {
        Field field = MainActivity.class.getDeclaredField("hasRequestUpdateApp");
        field.setAccessible(true);
        // The field is static, hence the null receiver.
        field.set(null, checked);
    }

    /** Waits until ConnectHandler posts that the case connected. */
    protected void connected() {
        // Stops at the first Success or after 2000 turns; the assert then reports the last state
        // seen.
        for (int i = 0; i < 2000 && last(Type.Common.CONNECTION_STATE) != ConnectHandler.State.Success; i++) turn();
        assertEquals(ConnectHandler.State.Success, last(Type.Common.CONNECTION_STATE));
    }

    protected static void turn() {
        DeviceTestSupport.turn();
    }

    /** Runs the main looper (10 ms a turn) until cond holds: OTA steps are posted 0.5-1.5 s apart, contacts read on a worker thread. */
    protected static void until(BooleanSupplier cond) {
        // 6000 turns of 10 ms give a condition up to 60 s of looper time.
        for (int i = 0; i < 6000 && !cond.getAsBoolean(); i++) turn();
        assertTrue("timed out", cond.getAsBoolean());
    }

    protected void settle(long minMs) {
        DeviceTestSupport.settle(device, minMs);
    }

    protected void click(View view) {
        view.performClick();
        // A minimum of 0 ms means only whatever settle itself waits for after the click.
        settle(0);
    }

    /** Whether the device received the frame of this command (a veldetra or an app BaseCmd) since frame number `since`. */
    protected boolean received(Object cmd, int since) {
        // Compares against the bytes of whichever BaseCmd type it is; any other object fails the
        // cast with a ClassCastException.
        byte[] frame = cmd instanceof com.veldetra.base.cmd.base.BaseCmd ? ((com.veldetra.base.cmd.base.BaseCmd) cmd).getData()
                : ((com.valvivia.zmooaudio.cmd.base.BaseCmd) cmd).getBytes();
        // since is an index into device.received: earlier frames are skipped, a value above its
        // size throws, and only an exact byte match counts.
        for (byte[] f : device.received.subList(since, device.received.size())) {
            if (Arrays.equals(f, frame)) return true;
        }
        return false;
    }

    /** The value the case keeps under a K1C get id (class << 8 | id) or a G9 parameter key. */
    protected byte[] kept(int k1cKey, int g9Key) {
        // Returns null when nothing was ever stored under the key.
        return k1c ? ((K1cProtocol) device.protocol).values.get(k1cKey) : ((ZycxProtocol) device.protocol).params.get(g9Key);
    }

    /** The case keeps a brightness of 60% and a screen time of 10 s. */
    protected void keepLight() {
        // The values are written straight into the case's stores, with no frame sent to the app.
        if (k1c) {
            ((K1cProtocol) device.protocol).values.put(0x10e, new byte[]{60, 0});
            ((K1cProtocol) device.protocol).values.put(0x132, new byte[]{10});
        } else {
            ((ZycxProtocol) device.protocol).params.put(4, new byte[]{60});
            ((ZycxProtocol) device.protocol).params.put(5, new byte[]{10});
        }
    }

    /** The user answers the screen's pending runtime-permission request on the system's permission screen. */
    protected void replyToPermissions(Activity screen, boolean grant) {
        Intent request = null;
        // Drains every started intent and keeps the last permission request, so any screen intents
        // started before it are lost and must be read with started first.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) request = next;
        }
        if (request == null) throw new AssertionError("no permission request");
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // A grant is also applied to the app's permission state, so later permission checks agree
        // with the result delivered.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The result goes back as RESULT_OK for the request intent, carrying the names and results
        // under the same extra keys the request used.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        settle(0);
    }

    /** Answers the screen's last runtime-permission request as the user would. */
    protected void answerPermissions(Activity screen, boolean grant) {
        // Unlike replyToPermissions, this reads Robolectric's record of a requestPermissions call
        // and invokes onRequestPermissionsResult directly, without going through a started intent.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(0);
    }

    /** The next intent the activity started for this screen class or action (other requests skipped), or fails. */
    protected static Intent started(Activity from, Object screenOrAction) {
        // A Class is matched by its component class name; anything else must be a String, matched
        // against either the action or the class name.
        String what = screenOrAction instanceof Class ? ((Class<?>) screenOrAction).getName() : (String) screenOrAction;
        // Intents before the match are consumed and lost, and running out of intents fails with
        // the name that was sought.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (what.equals(intent.getAction()) || intent.getComponent() != null && what.equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError("not started: " + what);
    }
}
