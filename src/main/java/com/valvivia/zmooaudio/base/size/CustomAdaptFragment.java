/*
 * Sizes this androidx fragment through AutoSize's CustomAdapt by screen height, not width, against
 * an 812 dp design height.
 */
package com.valvivia.zmooaudio.base.size;

import androidx.fragment.app.Fragment;

import me.jessyan.autosize.internal.CustomAdapt;

public class CustomAdaptFragment extends Fragment implements CustomAdapt {

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }
}
