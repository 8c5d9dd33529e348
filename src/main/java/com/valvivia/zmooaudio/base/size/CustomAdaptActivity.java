/*
 * Sizes this activity through AutoSize's CustomAdapt by screen height rather than width, against
 * an 812 dp design height.
 */
package com.valvivia.zmooaudio.base.size;

import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

public class CustomAdaptActivity extends AppCompatActivity implements CustomAdapt {


    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }
}
