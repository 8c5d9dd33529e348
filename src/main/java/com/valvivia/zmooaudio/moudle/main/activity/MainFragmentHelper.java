/*
 * Owns the headset, charging and setting fragments of the main screen and shows one at a time
 * inside view_content. Fragments the FragmentManager already holds under their simple class name
 * are reused. changeFragment adds each fragment under that same tag, so a recreated activity does
 * not gain duplicates. bindFragment maps tab positions to fragments: resetType rebuilds it for the
 * device type and then tells callbacks, and changeFragment hides the current fragment, shows or
 * adds the target and reports the change. type, currentFragment and bindFragment are the state
 * these calls share.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.fragment.TabFragment;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.moudle.charging.fragment.ChargingFragment;
import com.valvivia.zmooaudio.moudle.headset.fragment.HeadSetFragment;
import com.valvivia.zmooaudio.moudle.setting.fragment.SettingFragment;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainFragmentHelper implements IFragmentHelper {
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(TabLayoutHelper.class);
    private FragmentManager fragmentManager;
    private List<TabFragment> tabFragments;
    private TabFragment currentFragment;
    /**
     * Maps tab position to fragment. It starts with three slots, and only the first two are filled
     * until resetType replaces the array with one sized to the type.
     */
    private TabFragment[] bindFragment = new TabFragment[3];
    /**
     * Null until the first resetType, so the first call with any type rebuilds the bindings and
     * notifies callbacks.
     */
    private IFragmentHelper.Type type = null;
    private List<CallBack> callBackList;

    public MainFragmentHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        tabFragments = new ArrayList<>();
        callBackList = new ArrayList<>();
        initFragments();
    }

    /**
     * A callback already in the list, judged by equals, is not added again, so it is not told
     * twice.
     */
    public void addCallBack(CallBack callBack) {
        if (!callBackList.contains(callBack)) {
            callBackList.add(callBack);
        }
    }

    public void removeCallBack(CallBack callBack) {
        callBackList.remove(callBack);
    }

    private void initFragments() {
        Fragment headSetFragment = fragmentManager.findFragmentByTag("HeadSetFragment");
        if (headSetFragment == null) {
            tabFragments.add(new HeadSetFragment());
        } else {
            tabFragments.add((TabFragment) headSetFragment);
        }
        Fragment chargingFragment = fragmentManager.findFragmentByTag("ChargingFragment");
        if (chargingFragment == null) {
            tabFragments.add(new ChargingFragment());
        } else {
            tabFragments.add((TabFragment) chargingFragment);
        }
        Fragment settingFragment = fragmentManager.findFragmentByTag("SettingFragment");
        if (settingFragment == null) {
            tabFragments.add(new SettingFragment());
        } else {
            tabFragments.add((TabFragment) settingFragment);
        }
        // Slot 0 is the headset page for a headphone device, otherwise the charging page; slot 1
        // is settings.
        if (ConnectDeviceInfoUtils.isHeadPhone()) {
            bindFragment[0] = findTabFragment(TabFragment.Type.HeadSet);
        } else {
            bindFragment[0] = findTabFragment(TabFragment.Type.Charging);
        }
        bindFragment[1] = findTabFragment(TabFragment.Type.Setting);
    }

    public boolean isHeadSetFragment() {
        return currentFragment instanceof HeadSetFragment;
    }

    public int getBindFragmentSize() {
        return bindFragment.length;
    }

    public TabFragment findTabFragment(TabFragment.Type type) {
        // Walks a copy of the list and returns null when no fragment has the type.
        for (TabFragment tabFragment : new ArrayList<>(tabFragments)) {
            if (tabFragment.getTabType() == type) {
                return tabFragment;
            }
        }
        return null;
    }

    public TabFragment findBindFragment(TabFragment.Type type) {
        // Skips empty slots, such as the unfilled third slot of the initial array.
        for (TabFragment tabFragment : Arrays.asList(bindFragment)) {
            if (tabFragment != null && tabFragment.getTabType() == type) {
                return tabFragment;
            }
        }
        return null;
    }

    public void changeFragment(int position) {
        // position must index a filled slot: an out-of-range value throws, and an empty slot fails
        // at getTabType.
        TabFragment targetFragment = bindFragment[position];
        logger.d("changeFragment:", position, " bindFragment:", bindFragment.length, " targetFragment", targetFragment);
        // Example: in Charging_HeadSet, position 0 is the headset page. If the G9 handler reports
        // no headset, the disconnect toast shows, but the switch still goes ahead. The toast also
        // shows when that page is already current.
        if (targetFragment.getTabType() == TabFragment.Type.HeadSet && type == Type.Charging_HeadSet &&
                !isHeadSetConnected()) {
            ToastUtil.show(App.getInstance(), R.string.public_tip_deviceDisconnect);
        }

        if (currentFragment == targetFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != currentFragment) {
            transaction.hide(currentFragment);
        } else {
            // With no current fragment, for instance after the activity is recreated, every other
            // attached fragment is hidden so none shows beside the target.
            for (TabFragment tabFragment : tabFragments) {
                if (tabFragment != targetFragment && tabFragment.isAdded()) {
                    transaction.hide(tabFragment);
                }
            }
        }
        // The tag is the simple class name, the same tag initFragments looks up.
        // commitAllowingStateLoss does not throw after state is saved, but the change can then be
        // lost on restore.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.view_content, targetFragment, targetFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            transaction.show(targetFragment).commitAllowingStateLoss();
        }

        currentFragment = targetFragment;
        // Callbacks run on a copy, so one may add or remove itself while being notified.
        for (CallBack callBack : new ArrayList<>(callBackList)) {
            if (callBack != null) {
                callBack.onFragmentChanged(currentFragment);
            }
        }
    }


    public void resetBindFragmentCharging() {
        bindFragment = new TabFragment[2];
        bindFragment[0] = findTabFragment(TabFragment.Type.Charging);
        bindFragment[1] = findTabFragment(TabFragment.Type.Setting);
    }

    public void resetBindFragmentHeadset() {
        bindFragment = new TabFragment[2];
        bindFragment[0] = findTabFragment(TabFragment.Type.HeadSet);
        bindFragment[1] = findTabFragment(TabFragment.Type.Setting);
    }

    public void resetBindFragmentChargingAndHs() {
        bindFragment = new TabFragment[3];
        bindFragment[0] = findTabFragment(TabFragment.Type.HeadSet);
        bindFragment[1] = findTabFragment(TabFragment.Type.Charging);
        bindFragment[2] = findTabFragment(TabFragment.Type.Setting);
    }

    @Override
    public void resetType(Type type) {
        // The same type returns without notifying, so listeners keep their existing tabs.
        if (this.type == type) {
            return;
        }
        this.type = type;
        // Positions set here match the order in which TabLayoutHelper adds tabs. HeadSet and
        // Charging give [page, setting], and Charging_HeadSet gives [headset, charging, setting].
        switch (type) {
            case HeadSet:
                resetBindFragmentHeadset();
                break;
            case Charging:
                resetBindFragmentCharging();
                break;
            case Charging_HeadSet:
                resetBindFragmentChargingAndHs();
                break;
            default:
                break;
        }
        logger.d("resetType:", type, " bindFragment:", bindFragment.length);
        // Bindings are replaced before callbacks run, because a callback that selects a tab calls
        // changeFragment with the new positions.
        for (CallBack callBack : new ArrayList<>(callBackList)) {
            if (callBack != null) {
                callBack.onTypeChanged(type);
            }
        }
    }

    @Override
    public Type getCurrentType() {
        return type;
    }

    @Override
    public boolean isHeadSetConnected() {
        // Outside Charging_HeadSet this reports true; only the combined mode reads the shared flag
        // on G9DataHandler.
        if (type != Type.Charging_HeadSet) {
            return true;
        }
        return G9DataHandler.INSTANCE.isHeadDeviceConnected;
    }

    @Override
    public void onTabIndexChanged(int position) {
        changeFragment(position);
    }


}
