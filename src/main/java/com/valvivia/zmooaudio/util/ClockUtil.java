/*
 * Picks the smallest id from 0 to 9 that no clock in the list uses, and falls back to 0 once all
 * ten are taken.
 */
package com.valvivia.zmooaudio.util;

import com.valvivia.zmooaudio.bean.SmartClock;

import java.util.ArrayList;
import java.util.List;

public class ClockUtil {

    public static int getSmartClockId(List<SmartClock> smartClockList) {
        List<Integer> clockIds = new ArrayList<Integer>();
        if (smartClockList != null && smartClockList.size() > 0) {
            for (SmartClock clock : smartClockList) {
                clockIds.add(clock.getId());
            }
        }
        // Example: with existing ids 0, 1 and 3, this returns 2.
        for (int i = 0; i < 10; i++) {
            if (!clockIds.contains(i)) {
                return i;
            }
        }

        return 0;
    }
}
