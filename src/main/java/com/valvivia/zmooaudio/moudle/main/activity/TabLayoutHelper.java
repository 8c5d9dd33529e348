/*
 * Builds the bottom tab bar from the fragment helper's type and keeps each tab's icon in step with
 * selection. A selected icon is black and an unselected one gray, while on a voice box the
 * charging tab swaps between two images. A TabLayout listener recolors icons and forwards the
 * selected position to MainFragmentHelper.changeFragment. A callback on the helper rebuilds all
 * tabs when the type changes, in the same order as the helper's position bindings. This object
 * must therefore exist before the first resetType, or no tabs are built until the type changes.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;

public class TabLayoutHelper implements ITabLayoutHelper {
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(TabLayoutHelper.class);
    private TabLayout tabLayout;
    private Context context;
    private MainFragmentHelper mainFragmentHelper;

    public TabLayoutHelper(TabLayout tabLayout, MainFragmentHelper mainFragmentHelper) {
        this.tabLayout = tabLayout;
        this.context = tabLayout.getContext();
        this.mainFragmentHelper = mainFragmentHelper;
        init();
    }

    private void init() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logger.d("onTabSelected:", tab.getPosition());
                // Recolors the icon, then switches the shown fragment.
                onTabIndexChanged(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                logger.d("onTabUnselected:", tab.getPosition());
                onTabUnSelected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab changes nothing beyond this log.
                logger.d("onTabReselected:", tab.getPosition());
            }
        });

        mainFragmentHelper.addCallBack(new IFragmentHelper.CallBack() {
            @Override
            public void onFragmentChanged(Fragment fragment) {
            }

            @Override
            public void onTypeChanged(IFragmentHelper.Type type) {
                // addTab without a flag selects the tab only when the bar is empty. In Charging
                // and HeadSet the first tab is therefore selected on insert and reaches
                // changeFragment(0), and the later selectTab on it is a reselect that only logs.
                tabLayout.removeAllTabs();
                switch (type) {
                    case Charging:
                        tabLayout.addTab(chargingTab(true));
                        tabLayout.addTab(settingTab(false));
                        tabLayout.selectTab(tabLayout.getTabAt(0));
                        break;
                    case HeadSet:
                        tabLayout.addTab(headSetTab(true));
                        tabLayout.addTab(settingTab(false));
                        tabLayout.selectTab(tabLayout.getTabAt(0));
                        break;
                    case Charging_HeadSet:
                        // Example: the headset tab is added unselected, and the charging tab is
                        // not first, so nothing is selected until selectTab(1). That call runs
                        // changeFragment(1), which in the three-slot bindings is the charging
                        // page.
                        tabLayout.addTab(headSetTab(false), false);
                        tabLayout.addTab(chargingTab(true));
                        tabLayout.addTab(settingTab(false));
                        tabLayout.selectTab(tabLayout.getTabAt(1));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts gray whatever the flag; onTabIndexChanged tints it black when picked.
     */
    private TabLayout.Tab settingTab(boolean isSelected) {
        TabLayout.Tab settingTab = tabLayout.newTab();
        settingTab.setCustomView(R.layout.custom_tab_view);
        ImageView img = settingTab.getCustomView().findViewById(R.id.lav_tab_img);
        img.setImageResource(R.mipmap.icon_main_bottom_setting);
        img.getDrawable().setTint(context.getColor(R.color.gray_400));
        return settingTab;
    }

    private TabLayout.Tab headSetTab(boolean isSelected) {
        TabLayout.Tab headSetTab = tabLayout.newTab();
        headSetTab.setCustomView(R.layout.custom_tab_view);
        ImageView img = headSetTab.getCustomView().findViewById(R.id.lav_tab_img);
        Drawable drawable = context.getDrawable(R.mipmap.icon_main_bottom_headset);
        drawable.setTint(context.getColor(isSelected ? R.color.color_black : R.color.gray_400));
        img.setImageDrawable(drawable);
        return headSetTab;
    }

    private TabLayout.Tab chargingTab(boolean isSelected) {
        TabLayout.Tab chargingTab = tabLayout.newTab();
        chargingTab.setCustomView(R.layout.custom_tab_view);
        ImageView img = chargingTab.getCustomView().findViewById(R.id.lav_tab_img);
        // A voice box uses separate selected and unselected images, and the tint list is cleared
        // so their own colors show. Other devices tint one icon.
        if (ConnectDeviceInfoUtils.isVoiceBox()) {
            img.setImageResource(isSelected ? R.mipmap.icon_main_bottom_voice_box : R.mipmap.icon_main_bottom_voice_box_unselected);
            img.getDrawable().setTintList(null);
        } else {
            img.setImageResource(R.mipmap.icon_main_bottom_cang);
            img.getDrawable().setTint(context.getColor(isSelected ? R.color.color_black : R.color.gray_400));
        }
        return chargingTab;
    }

    @Override
    public void onTabIndexChanged(TabLayout.Tab tab) {
        int position = tab.getPosition();
        ImageView img = tab.getCustomView().findViewById(R.id.lav_tab_img);
        // On a voice box, position 0 gets the selected voice-box image with no tint, and any other
        // tab is tinted black. The icon changes before the fragment switch.
        if (ConnectDeviceInfoUtils.isVoiceBox() && tab.getPosition() == 0) {
            img.setImageResource(R.mipmap.icon_main_bottom_voice_box);
            img.getDrawable().setTintList(null);
        } else {
            img.getDrawable().setTint(context.getColor(R.color.color_black));
        }
        mainFragmentHelper.changeFragment(position);
    }

    /**
     * Delegates to the fragment helper, so callers get its fragment and type notifications.
     */
    public void addCallBack(IFragmentHelper.CallBack callBack) {
        mainFragmentHelper.addCallBack(callBack);
    }

    /**
     * Redraws tab 0's icon from its current selection state, only in Charging mode; a position
     * with no tab is ignored.
     */
    public void onTabSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (null == tab) {
            return;
        }
        if (position == 0 && mainFragmentHelper.getCurrentType() == IFragmentHelper.Type.Charging) {
            ImageView img = tab.getCustomView().findViewById(R.id.lav_tab_img);
            if (ConnectDeviceInfoUtils.isVoiceBox()) {
                img.setImageResource(tab.isSelected() ? R.mipmap.icon_main_bottom_voice_box : R.mipmap.icon_main_bottom_voice_box_unselected);
                img.getDrawable().setTintList(null);
            } else {
                img.setImageResource(R.mipmap.icon_main_bottom_cang);
                img.getDrawable().setTint(
                        context.getColor(tab.isSelected() ? R.color.color_black : R.color.gray_400));
            }
        }
    }

    @Override
    public void onTabUnSelected(TabLayout.Tab tab) {
        ImageView img = tab.getCustomView().findViewById(R.id.lav_tab_img);
        // Mirrors onTabIndexChanged: voice-box tab 0 gets the unselected image, and other tabs get
        // the gray tint.
        if (ConnectDeviceInfoUtils.isVoiceBox() && tab.getPosition() == 0) {
            img.setImageResource(R.mipmap.icon_main_bottom_voice_box_unselected);
        } else {
            img.getDrawable().setTint(context.getColor(R.color.gray_400));
        }
    }
}
