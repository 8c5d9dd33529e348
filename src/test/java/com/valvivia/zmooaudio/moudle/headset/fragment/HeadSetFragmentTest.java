/*
 * Checks the headset tab for each family. shownCards lists the simple class names of the visible
 * children of hs_view_parent in layout order, and each family's result is compared with ALL minus
 * the cards that family lacks. The ZYCX test also posts a connection-changed event and expects the
 * device-info query to be sent again. assertInfo checks the info card's preview image, both
 * battery levels, firmware and address for each family.
 */
package com.valvivia.zmooaudio.moudle.headset.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.moudle.headset.HeadsetTestBase;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.info.HSInfoView;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubs.device.DeviceStandIn.Family;

/** The headset tab: which cards each brand shows, the info card, re-initialising on a new connection. */
public class HeadSetFragmentTest extends HeadsetTestBase {
    /**
     * Lists every card in layout order, separated by single spaces, so removing a run of names
     * together with its trailing space leaves a well-formed list.
     */
    private static final String ALL = "HSInfoView HSPlayerView HSAmbientView HSEqModeView HSEaxView HSSoundEffectView "
            + "HsSpatialSoundModeView HsSignModeView HSGestureModeView HsActionListView HSFindHsView";

    private String shownCards() {
        ViewGroup cards = main.findViewById(R.id.hs_view_parent);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            // GONE and INVISIBLE cards are left out, so the string holds only what the user sees.
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(cards.getChildAt(i).getClass().getSimpleName());
        }
        return String.join(" ", shown);
    }

    @Test
    public void beisiShowsAllButTheZycxOnlyCards() {
        open(Family.BEISI);
        // Removing "HsSpatialSoundModeView HsSignModeView " drops the two cards that only ZYCX
        // shows.
        assertEquals(ALL.replace("HsSpatialSoundModeView HsSignModeView ", ""), shownCards());
    }

    @Test
    public void zlsyAlsoHidesTheSoundEffectCard() {
        open(Family.ZLSY);
        // ZLSY also loses HSSoundEffectView; the three names are adjacent in ALL, so one replace
        // removes them.
        assertEquals(ALL.replace("HSSoundEffectView HsSpatialSoundModeView HsSignModeView ", ""), shownCards());
    }

    @Test
    public void zycxShowsEveryCardAndReInitialisesOnANewConnection() {
        open(Family.ZYCX_HEADSET);
        assertEquals(ALL, shownCards());
        int since = device.received.size();
        // Posting DEVICE_CONNECTED_CHANGED on the event bus must make the tab query device info
        // again; since limits the check to frames sent after the event.
        new BaseEventMessage<>(true, null, Type.Common.DEVICE_CONNECTED_CHANGED).post2EventBus();
        settle(0);
        assertTrue(sent(ZYCXHeadsetCmdWrapper.getDeviceInfo(), since));
    }

    /** Preview, battery of each earbud, firmware and address as the earphones report them. */
    private void assertInfo(String firmware, String address) {
        HSInfoView info = card(HSInfoView.class);
        assertNotNull(((ImageView) info.findViewById(R.id.img_preview)).getDrawable());
        for (int side : new int[]{R.id.battery_left, R.id.battery_right}) {
            // Both earbuds must show 80%, the same for every family.
            assertEquals("80%", ((TextView) info.findViewById(side).findViewById(R.id.tv_battery)).getText().toString());
        }
        assertEquals(firmware, ((TextView) info.findViewById(R.id.tv_firmware_l)).getText().toString());
        // BEISI and ZLSY expect an empty address, while ZYCX shows the connected device's address.
        assertEquals(address, ((TextView) info.findViewById(R.id.tv_mac_address)).getText().toString());
    }

    @Test
    public void infoCardBeisi() {
        open(Family.BEISI);
        assertInfo("0.1.0", "");
    }

    @Test
    public void infoCardZlsy() {
        open(Family.ZLSY);
        assertInfo("V1.0.0", "");
    }

    @Test
    public void infoCardZycx() {
        open(Family.ZYCX_HEADSET);
        assertInfo("1.0", device.address);
    }
}
