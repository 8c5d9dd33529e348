/*
 * Contract that receives TabLayout tab selection and unselection events.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import com.google.android.material.tabs.TabLayout;

public interface ITabLayoutHelper {

    void onTabIndexChanged(TabLayout.Tab tab);

    void onTabUnSelected(TabLayout.Tab tab);
}
