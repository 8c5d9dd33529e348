package com.valvivia.zmooaudio;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app starts (TestApp, App.onCreate) before each test; the test records the BaseEventMessages posted on its bus. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final List<BaseEventMessage<?>> posted = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPosted(BaseEventMessage<?> message) {
        posted.add(message);
    }

    /** The value last posted under remark, or null. */
    @SuppressWarnings("unchecked")
    protected <T> T last(ICmdRemark remark) {
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (posted.get(i).getRemark() == remark) return (T) posted.get(i).getValue();
        }
        return null;
    }

    /** A connected network, validated by the system or not; null for none. */
    protected static void network(Boolean validated) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(validated == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (Boolean.TRUE.equals(validated)) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
