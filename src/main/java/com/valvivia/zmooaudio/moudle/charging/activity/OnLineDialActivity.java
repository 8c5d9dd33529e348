/*
 * Hosts two tabbed pages that swap fragments in the view_content frame: an online page at tab 0
 * and a custom page at tab 1. Titles switch between photo and dial wording depending on
 * ConnectDeviceInfoUtils.isL1Device. initData builds the fragment list, reusing any fragments the
 * fragment manager restored by tag, and then shows page 0. After that, each tab selection calls
 * changeFragment, which hides every other added fragment and adds or shows the chosen one. A
 * fragment can call setUpdating to lock both tabs, and activity results are forwarded to the
 * custom page.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.moudle.charging.fragment.CustomDailFragment;
import com.valvivia.zmooaudio.moudle.charging.fragment.OnLineDailFragment;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘界面
 */
public class OnLineDialActivity extends MvpActivity {
    @BindView(R.id.tab_home_bottom)
    protected TabLayout tabHomeBottom;
    @BindView(R.id.view_content)
    protected FrameLayout viewContent;
    @BindView(R.id.parent)
    protected LinearLayout parent;
    private List<Fragment> fragments;
    /**
     * Starts as a fresh Fragment that is never in the list, so the first changeFragment(0) never
     * takes the early return.
     */
    private Fragment currentFragment = new Fragment();


    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(false).contentViewId(R.layout.activity_online_dial);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.public_photo_exchange : R.string.public_dial_exchange);
        mTitleLayout.enableSave(false);
        // Assumes the layout's TabLayout already holds at least two tabs; getTabAt returns null
        // for a missing index.
        tabHomeBottom.getTabAt(0).setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.device_photo_onlinePhoto : R.string.device_dial_onlineDial);
        tabHomeBottom.getTabAt(1).setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.device_photo_photoCustom : R.string.device_dial_dialCustom);
    }

    @Override
    protected void initData() {
        super.initData();
        fragments = new ArrayList<>();
        // The lookup tags equal the classes' simple names, which changeFragment uses as tags when
        // adding. A fragment restored after recreation is therefore reused instead of duplicated.
        // List order must match tab order: index 0 online, index 1 custom.
        Fragment onLingDailFragment = getSupportFragmentManager().findFragmentByTag("OnLineDailFragment");
        if (onLingDailFragment == null) {
            fragments.add(new OnLineDailFragment());
        } else {
            fragments.add(onLingDailFragment);
        }
        Fragment customDailFragment = getSupportFragmentManager().findFragmentByTag("CustomDailFragment");
        if (customDailFragment == null) {
            fragments.add(new CustomDailFragment());
        } else {
            fragments.add(customDailFragment);
        }
        changeFragment(0);
    }

    private boolean isUpdateing = false;

    @Override
    protected void initEvents() {
        super.initEvents();
        tabHomeBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * position comes from a tab index and must be 0 or 1, since the list holds exactly two
     * fragments.
     */
    private void changeFragment(int position) {
        Fragment fragment = fragments.get(position);
        // Selecting the page already on screen does nothing, so no empty transaction is committed.
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // After a recreation the restored fragments keep their shown state, so every other one
        // is hidden too.
        for (Fragment other : fragments) {
            if (other != fragment && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (!fragment.isAdded()) {
            // The tag added here is what initData searches for after a recreation.
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // at the cost that the switch may not be restored.
            transaction.add(R.id.view_content, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else {
            transaction.show(fragment).commitAllowingStateLoss();
        }
        // Recorded only after the transaction is built, so the next call hides this fragment.
        currentFragment = fragment;
    }

    /**
     * Fragment 同步更新状态
     */
    public void setUpdating(boolean updateing) {
        // Disables both the tab bar and each tab view, so the user cannot switch pages while a
        // fragment reports it is updating. Passing false turns both back on.
        isUpdateing = updateing;
        tabHomeBottom.setEnabled(!updateing);
        tabHomeBottom.getTabAt(0).view.setEnabled(!isUpdateing);
        tabHomeBottom.getTabAt(1).view.setEnabled(!isUpdateing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.d("onActivityResult ", resultCode, " resultCode", resultCode);
        // fragments stays null until initData has run. Index 1 is always the CustomDailFragment,
        // so the cast holds as long as the list order is unchanged.
        if (fragments != null) {
            ((CustomDailFragment) fragments.get(1)).onActivityResult(requestCode, resultCode, data);
        }
    }
}
