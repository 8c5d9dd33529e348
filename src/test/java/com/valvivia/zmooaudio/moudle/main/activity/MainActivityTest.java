/*
 * Drives MainActivity for a charging case under Robolectric, once for each device family given to
 * the constructor. The k1c flag from the base class picks which command each assertion expects.
 * Each test starts from open(), then works the screen through the tab bar, the title icons and
 * their dialog. It checks the commands the device recorded in device.received. Taking the size of
 * received before an action and passing it to received() limits each check to commands sent after
 * that action. settle() is given the milliseconds each step needs before its effect is checked.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvivia.zmooaudio.DeviceTestSupport;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.fragment.ChargingFragment;
import com.valvivia.zmooaudio.moudle.device.activity.DeviceManagerActivity;
import com.valvivia.zmooaudio.moudle.headset.fragment.HeadSetFragment;
import com.valvivia.zmooaudio.moudle.setting.fragment.SettingFragment;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.BindDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.SettingDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.k1c.K1cCmdWrapper;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.SystemControlWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.DeviceStandIn;
import stubs.device.DeviceStandIn.Family;
import stubs.device.ZycxProtocol;

public class MainActivityTest extends CaseScreenTestBase {

    public MainActivityTest(Family family) {
        super(family);
    }

    /**
     * Bottom tab bar; how many tabs it has depends on what device is shown and whether earphones
     * are attached.
     */
    private TabLayout tabs() {
        return main.findViewById(R.id.tab_home_bottom);
    }

    /**
     * The current tab is found by visibility: the first added, unhidden fragment in manager order
     * counts as shown. Returns null if every fragment is hidden or none is added.
     */
    private Fragment shown() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Children of the right-hand title group are taken by position: the tests use index 0 as the
     * sync icon and index 1 as the shutdown icon.
     */
    private View titleIcon(int index) {
        return ((ViewGroup) main.findViewById(R.id.lin_title_right)).getChildAt(index);
    }

    /** The shutdown icon's dialog button with this text. */
    private void pressShutdownDialog(int text) {
        click(titleIcon(1));
        // Buttons are matched by their displayed text against the string resource, so their order
        // in the group does not matter.
        ViewGroup buttons = dialog().findViewById(R.id.lin_btn_group);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(main.getString(text))) {
                click(buttons.getChildAt(i));
                return;
            }
        }
        // Failing when no button has the text keeps a missing button from passing silently as a
        // skipped click.
        throw new AssertionError("no button " + main.getString(text));
    }

    @Test
    public void caseOpensWithItsNameAndTheCaseAndSettingTabs() {
        open();
        assertEquals(device.name, ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The case screen has two tabs, the case page first and settings last.
        assertEquals(2, tabs().getTabCount());
        assertTrue(shown() instanceof ChargingFragment);
        tabs().getTabAt(1).select();
        // settle(0) lets the tab selection take effect before the shown fragment is checked.
        settle(0);
        assertTrue(shown() instanceof SettingFragment);
        // the last tab hides the title icons and the pull-down
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lin_title_right).getVisibility());
        assertFalse(main.findViewById(R.id.refreshLayout).isEnabled());
        // Going back to the first tab must restore the case page, not leave settings showing.
        tabs().getTabAt(0).select();
        settle(0);
        assertTrue(shown() instanceof ChargingFragment);
    }

    /** The G9 case forwards the headset protocol to the earphones in it. */
    @Test
    public void caseWithAnEarphoneGetsHeadsetCaseAndSettingTabs() {
        if (k1c) return; // the K1C case carries no earphones
        ((ZycxProtocol) device.protocol).earphones = new DeviceStandIn(Family.ZYCX_HEADSET, "C1:00:00:00:EE:01").protocol;
        open();
        assertEquals(3, tabs().getTabCount());
        assertTrue(shown() instanceof ChargingFragment);
        // Tab 0 is the headset page, even though the case page is still what opens first.
        tabs().getTabAt(0).select();
        settle(0);
        assertTrue(shown() instanceof HeadSetFragment);
        // the headset tab offers only shutdown, sent to the earphones through the case
        int n = device.received.size();
        // The count taken just before the dialog makes sure the shutdown found below was sent by
        // this press.
        pressShutdownDialog(R.string.device_turnOff);
        assertEquals(2, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lin_btn_group)).getChildCount()); // and cancel
        assertTrue(received(ZYCXHeadsetCmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.SHUT_DOWN)), n));
    }

    /** Device-independent: runs once. A connected headset opens on the headset tab. */
    @Test
    public void headsetGetsHeadsetAndSettingTabs() {
        if (!k1c) return; // runs in the K1C run only
        // A connected headset is wrapped in a Device and passed in the intent under DEVICE_KEY,
        // bypassing open(), so the screen starts from the headset rather than the case.
        Device headset = Device.from(DeviceTestSupport.connect(Family.ZYCX_HEADSET, "C1:00:00:00:EE:02", 0, "ZYCXheadphone").device);
        headset.setDeviceType(0);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("DEVICE_KEY", headset)).setup().get();
        // A headset has no case tab: only headset and settings, opening on the headset page.
        assertEquals(2, tabs().getTabCount());
        assertTrue(shown() instanceof HeadSetFragment);
    }

    @Test
    public void refreshSyncsTheCardsReconnectsOrHintsBluetoothOff() {
        open();
        // The battery query marks a card sync; its form differs between the K1C and G9 protocols.
        Object batteryQuery = k1c ? K1cCmdWrapper.getBattery() : G9CmdWrapper.queryStatus(G9CmdWrapper.QueryStatus.BATTERY);
        int n = device.received.size();
        click(titleIcon(0));
        assertTrue(received(batteryQuery, n));
        // pull-down inside the sync window: no second sync
        n = device.received.size();
        SmartRefreshLayout pull = main.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        settle(0);
        assertFalse(received(batteryQuery, n));
        // Bluetooth off (the link drops and the app stops retrying): a hint
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        device.powerOff();
        pull.autoRefresh();
        // The 1000 ms settle gives the dropped link time to be noticed before the hint dialog is
        // expected.
        settle(1000);
        assertTrue(dialog() instanceof HintDialog);
        // on again but not connected: pull-down reconnects
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device.powerOn();
        // Clearing posted events lets the null check show that no connection state arrives on its
        // own once power returns.
        posted.clear();
        settle(1000);
        assertNull(last(Type.Common.CONNECTION_STATE));
        // Only the pull-down then starts the reconnect that connected() waits for.
        pull.autoRefresh();
        connected();
    }

    @Test
    public void shutdownIconShutsTheCaseDown() {
        open();
        int n = device.received.size();
        pressShutdownDialog(R.string.device_turnOff);
        // K1C and G9 expect different shutdown commands for the same button.
        assertTrue(received(k1c ? SystemControlWrapper.shutDown()
                : G9CmdWrapper.deviceControl(new SettingDeviceControl(SettingDeviceControl.SettingDeviceControlEnum.SHUT_DOWN)), n));
    }

    @Test
    public void unbindTellsTheCaseForgetsItAndReturnsToTheDeviceManager() {
        open();
        int n = device.received.size();
        pressShutdownDialog(R.string.public_unbind);
        // The unbind results are checked only after 2100 ms, so they may come on a delay up to
        // that long.
        settle(2100);
        assertTrue(received(k1c ? DeviceSetCmdWrapper.unbindDevice() : G9CmdWrapper.deviceControl(new BindDeviceControl(false)), n));
        // The stored connected device must be cleared as well as the link.
        assertTrue(SpManager.getConnectDevice().isEmpty());
        Intent intent = started(main, DeviceManagerActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP together with finishing this screen leaves the device manager in
        // place of the main screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void titleLeftOpensTheDeviceManager() {
        open();
        click(main.findViewById(R.id.iv_title_left));
        started(main, DeviceManagerActivity.class);
    }

    @Test
    public void newerAppOnTheServerShowsTheUpdateDialog() throws Exception {
        // Marking the app update as not yet checked lets open() run the check that raises this
        // dialog.
        checkedAppUpdate(false);
        open();
        CommonDialog update = (CommonDialog) dialog();
        assertEquals("V1.1.0", update.tvTitle.getText().toString());
        assertEquals("Faster connection\nNew dials", update.tvMessage.getText().toString());
        String page = "https://www.audio-vendor.example/download.html";
        browser(page);
        click(update.tvConfirm);
        // Confirm must start an ACTION_VIEW intent for the download page set up just above.
        assertEquals(page, started(main, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void backTwiceWithinThreeSecondsMovesTheAppToTheBack() {
        open();
        int toasts = ShadowToast.shownToastCount();
        // The first press only toasts the press-again hint and keeps the task in front. The second
        // press, made at once and so inside the window, moves the task back.
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.public_onclick_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
