/*
 * Turns a button into a 60-second countdown. startCountDown remembers the current label and shows
 * the whole seconds left on each tick. On finish it puts the label back and enables the button.
 * Detaching from the window cancels the timer, so it stops touching the view.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * "Get code" button: startCountDown shows the seconds left (60 s), then restores its text and
 * enables itself again.
 */
public class CountDownButton extends AppCompatButton {
    private static final long COUNT_DOWN_MS = 60_000;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        final CharSequence text = getText();
        // Cancelling first means only one timer writes to the label when the countdown is
        // restarted.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(COUNT_DOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,001 ms remaining shows 60s rather than 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
