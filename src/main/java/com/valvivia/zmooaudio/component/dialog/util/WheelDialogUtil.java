/*
 * Shows WheelDialog pickers holding one or two wheels of values. Numeric ranges come from
 * loopList, and each public method picks a range, an initial selection and unit labels before
 * calling the generic show, which passes everything to the builder and shows the dialog.
 * Single-wheel pickers pass null as the second list, with -1 or an empty string as the second
 * selection.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.content.Context;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.WheelDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelDialogUtil {

    private List<Integer> loopList(int start, int end) {
        return loopList(start, end, 1);
    }

    /**
     * Adds start, start + step, and so on while the value stays at or below end; (30, 90, 15)
     * gives 30, 45, 60, 75, 90. The result is empty when start is greater than end, and step must
     * be positive for the loop to stop.
     */
    private List<Integer> loopList(int start, int end, int step) {
        List<Integer> list = new ArrayList<>();
        while (start <= end) {
            list.add(start);
            start += step;
        }
        return list;
    }

    public void showSmartClock(Context context, int selectValue, int selectValue2,
                               WheelDialog.CallBack<Integer, Integer> callBack) {
        // Hours 0 to 23 (24 values) and minutes 0 to 59 (60 values), both inclusive.
        show(context, loopList(0, 23), selectValue,
                context.getString(R.string.public_unit_hour),
                loopList(0, 59), selectValue2, context.getString(R.string.public_unit_minute), callBack);
    }

    public void showLightLevel(Context context, int selectValue, WheelDialog.CallBack<Integer, Integer> callBack) {
        // loopList(10, 100, 10) yields ten values, 10 through 100, with no unit label.
        show(context, loopList(10,100,10), selectValue,
                "",
                null, -1, "", callBack);
    }

    public void showDrinkPreiod(Context context, int selectValue, WheelDialog.CallBack<Integer, Integer> callBack) {
        show(context, loopList(30,90,15), selectValue,
                context.getString(R.string.public_unit_minute),
                null, -1, "", callBack);
    }

    public void showDisplayTime(Context context, int selectValue, WheelDialog.CallBack<Integer, Integer> callBack) {
        // Offers six choices: 5, 10, 15, 20, 25 and 30.
        show(context, loopList(5,30,5), selectValue,
                "",
                null, -1, "", callBack);
    }

    public void showTimeSy(Context context, String selectValue, WheelDialog.CallBack<String, String> callBack){
        // String-typed variant whose values come from the arr_sy_time resource array instead of
        // loopList.
        show(context, Arrays.asList(context.getResources().getStringArray(R.array.arr_sy_time)), selectValue,
                "",
                null, "", "", callBack);
    }

    public <T, M> void show(final Context context, List<T> values, T selectValue, String indicatorText,
                            List<M> value2, M selectValue2,
                            String indicatorText2,
                            WheelDialog.CallBack<T, M> callBack) {
        new WheelDialog.Builder<T, M>()
                .values(values).selectValue(selectValue).indicatorText(indicatorText)
                .value2(value2).selectValue2(selectValue2).indicatorText2(indicatorText2)
                .context(context).callBack(callBack)
                .build().show();
    }
}
