package com.valvivia.zmooaudio.moudle.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.network.RequestManager;
import com.valvivia.zmooaudio.sdk.HBManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.AppServer;
import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;

public class H16ScratchTest extends AppTestBase {
    @Test
    public void k1c() throws Exception { run(Family.ZYWL_CASE, "ZYWLbox"); }
    @Test
    public void g9() throws Exception { run(Family.ZYCX_CASE, "ZYCXbox"); }

    void run(Family f, String company) throws Exception {
        AppServer server = new AppServer(0).start();
        RequestManager.reBuildRetrofit(server.baseUrl());
        network(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (!EventBus.getDefault().isRegistered(ConnectHandler.getInstance())) EventBus.getDefault().register(ConnectHandler.getInstance());
        DeviceStandIn d = new DeviceStandIn(f, "C0:00:00:00:00:0" + (f.ordinal()+1));
        Device device = Device.from(d.device);
        device.setDeviceType(1);
        device.setCompany(company);
        App.getInstance().setCurrentDevice(device);
        int n = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("DEVICE_KEY", device);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 300; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5); }
        System.out.println("SCREEN " + texts(a.getWindow().getDecorView(), ""));
        for (int i = n; i < d.received.size(); i++) System.out.println("RX " + hex(d.received.get(i)));
        server.stop();
    }
    static String hex(byte[] b) { StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }
    static String texts(View v, String ind) {
        StringBuilder s = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        s.append("\n").append(ind).append(v.getClass().getSimpleName()).append(v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "");
        if (v instanceof TextView) s.append(" '").append(((TextView) v).getText()).append("'");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i), ind + " "));
        return s.toString();
    }
}
