/*
 * Contract for switching fragments by device type and tab index, reporting type and fragment
 * changes through CallBack.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import androidx.fragment.app.Fragment;

public interface IFragmentHelper {
    enum Type {
        HeadSet, Charging, Charging_HeadSet
    }

    Type getCurrentType();

    void resetType(Type type);

    void onTabIndexChanged(int position);

    interface CallBack {
        void onTypeChanged(Type type);

        void onFragmentChanged(Fragment f);
    }

    boolean isHeadSetConnected();
}
