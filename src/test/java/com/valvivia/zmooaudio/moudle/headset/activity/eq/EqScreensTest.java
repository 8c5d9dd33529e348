/*
 * Drives the EQ screens for ZYCX earphones. openList connects the earphones, injects a
 * function-list frame that reports custom-EQ bands, then taps the EQ card's list icon to reach
 * EqModeListNewActivity. One test picks a preset and checks both the device's EQ and the card
 * label. The other walks EqCustomModeActivity through naming, dragging, renaming, resetting and
 * deleting curves, reading band levels from ZycxProtocol's stored parameters and saved curves from
 * SpManager. The custom field is only set inside that second test, and curves, tapCurve, confirm
 * and drag all read it, so they only work after it is set.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.eq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.chart.DragChartLineView;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.InputDialog;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.moudle.headset.HeadsetTestBase;
import com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode.HSEqModeView;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryParam;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.device.DeviceStandIn.Family;
import stubs.device.ZycxProtocol;

/** The ZYCX EQ card's list icon: EqModeListNewActivity (presets) and EqCustomModeActivity (named curves). */
public class EqScreensTest extends HeadsetTestBase {

    /** The earphones report a function list (all 32 functions) with custom-EQ bands: gain 6, ratio 75; 100 Hz, 1 kHz, 8 kHz. */
    private void reportCustomEqBands() {
        byte[] body = new byte[]{(byte) 0xC0, (byte) 0x82, 0, 18, 4, -1, -1, -1, -1, 1, 7, 10, 6, 0, 75, 3, 0, 100, 3, (byte) 0xE8, 0x1F, 0x40};
        // The frame is the body plus two trailing bytes, which receive the checksum
        // CrcUtil.getCrc162 computes over the body.
        byte[] frame = Arrays.copyOf(body, body.length + 2);
        System.arraycopy(CrcUtil.getCrc162(body), 0, frame, body.length, 2);
        // device.send delivers the frame to the app as if the earphones had sent it; settle(0)
        // lets the app parse it before the card is used.
        device.send(frame);
        settle(0);
    }

    private EqModeListNewActivity openList() {
        open(Family.ZYCX_HEADSET);
        // The bands are reported before the list opens; the second test relies on the list's
        // custom entry then being visible.
        reportCustomEqBands();
        click(card(HSEqModeView.class).findViewById(R.id.img_to_eqmode_list));
        EqModeListNewActivity list = next(main, EqModeListNewActivity.class);
        settle(0);
        return list;
    }

    private int eqOnDevice() {
        // Queries only the EQ_TYPE parameter and waits for the parsed GET_EQ_TYPE result, whose
        // key is compared with EQType keys.
        ParserUtil.EQType eq = read(ZYCXHeadsetCmdWrapper.queryParam(Collections.singletonList(QueryParam.EQ_TYPE)), Type.G9HeadSet.GET_EQ_TYPE);
        return eq.getKey();
    }

    @Test
    public void tappingAPresetSetsItAndBackReturnsItToTheCard() {
        EqModeListNewActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.rcy_eqmode_list);
        // The preset at position 3 is read from the adapter before the tap, so the assertions
        // follow whatever the list holds there.
        EQType preset = (EQType) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(3);
        click(grid.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(preset.getKey(), eqOnDevice());
        // Going back hands the chosen preset to the card; the card's label is then compared with
        // the preset's remark.
        list.onBackPressed();
        settle(0);
        assertEquals(preset.getRemark(), ((TextView) card(HSEqModeView.class).findViewById(R.id.btn_effect_cinema)).getText().toString());
    }

    private EqCustomModeActivity custom;

    private List<String> curves() {
        List<String> names = new ArrayList<>();
        // Collects curve names in adapter order. The add tile appears as an entry with an empty
        // name, which is why the expected lists contain "".
        for (Object info : ((BaseQuickAdapter<?, ?>) ((RecyclerView) custom.findViewById(R.id.rcy_eq_custom_list)).getAdapter()).getData()) {
            names.add(((EqCustomInfo) info).getName());
        }
        return names;
    }

    /** Types a name into the open input dialog and confirms; the dialog, or null once it closed. */
    private InputDialog name(String name) {
        // After confirming, a non-null return means the name was refused and the dialog still
        // shows its error or helper text.
        InputDialog dialog = (InputDialog) dialog();
        dialog.userInputEdit.setText(name);
        click(dialog.tvConfirm);
        return (InputDialog) dialog();
    }

    private void tapCurve(int position) {
        click(((RecyclerView) custom.findViewById(R.id.rcy_eq_custom_list)).findViewHolderForAdapterPosition(position).itemView);
    }

    private void confirm(int button) {
        // Taps the button, then confirms the CommonDialog it opens; the reset and delete buttons
        // both ask for confirmation this way.
        click(custom.findViewById(button));
        click(((CommonDialog) dialog()).tvConfirm);
    }

    /** Drags a band of a flat curve (0 dB) of three bands by dy pixels. */
    private void drag(int band, float dy) {
        DragChartLineView chart = custom.findViewById(R.id.drag_view);
        chart.callYValuesChanged();
        // Worked example: x sits at w/8 plus 0.375w per band, so band 0 is at 0.125w, band 1 at
        // 0.5w and band 2 at 0.875w. y is 120 plus 0.3 of the content height, where a flat curve's
        // point lies.
        float w = chart.getMeasuredWidth() - chart.getPaddingLeft() - chart.getPaddingRight();
        float x = w / 8 + band * 0.375f * w, y = 120 + 0.3f * (chart.getMeasuredHeight() - chart.getPaddingTop() - chart.getPaddingBottom());
        long t = SystemClock.uptimeMillis();
        // The down event lands on the point and the move shifts it by dy. The up event repeats the
        // offset, so the release happens where the move ended.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, y + step[1] * dy, 0));
        }
        settle(0);
    }

    /** The level the earphones hold for the band: EqCustomModeParamSet's EP byte, level * 10 + 120. */
    private int levelOnDevice(int band) {
        // Each band takes six bytes, with the level byte at offset 4: band 0 is byte 4 and band 1
        // is byte 10. Subtracting 120 gives level * 10, so +6 dB is stored as 180 and reads 60.
        return (((ZycxProtocol) device.protocol).params.get(QueryParam.CUSTOM_EQ.ordinal())[4 + 6 * band] & 0xFF) - 120;
    }

    @Test
    public void customCurvesAreCreatedRenamedResetDeletedAndDraggedToTheEarphones() {
        EqModeListNewActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lin_eqmode_custom).getVisibility());
        click(list.findViewById(R.id.lin_eqmode_custom));
        custom = next(list, EqCustomModeActivity.class);
        settle(0);
        // nothing stored: the create dialog opens at once; a name is required and must be new
        InputDialog create = name("");
        // An empty name keeps the dialog open and sets the no-empty error on its input layout.
        assertEquals(custom.getString(R.string.public_eq_name_no_empty), create.userInputLayout.getError());
        assertNull(name("A"));
        // Once A is created, the list holds A followed by the add tile, and band 0 on the device
        // is flat.
        assertEquals(List.of("A", ""), curves());
        assertEquals(0, levelOnDevice(0));

        DragChartLineView chart = custom.findViewById(R.id.drag_view);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getMeasuredWidth(), chart.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        drag(0, -2000); // far beyond the top of the chart: +6 dB at most
        // A drag far past the top clamps at +6 dB, so the device holds 60 (6 * 10) and the saved
        // curve's first point has centre Y 6.
        assertEquals(60, levelOnDevice(0));
        assertEquals(6f, SpManager.getEqCustomInfo().get(0).getSlideYLine().getPoints().get(0).getCenterY(), 0);

        tapCurve(1);
        // Position 1 is now the add tile. Reusing the name A is refused with the exists helper
        // text, and the dialog stays open.
        assertEquals(custom.getString(R.string.public_custom_eq_name_exists), name("A").userInputLayout.getHelperText());
        assertNull(name("B"));
        // New curves go to the front: after B the list is B, A, add tile. Position 2 is the add
        // tile again, and once C exists no add tile is left.
        tapCurve(2);
        assertNull(name("C"));
        assertEquals("three curves at most: the add tile is gone", List.of("C", "B", "A"), curves());

        tapCurve(2);
        // Selecting A, now at position 2, leaves band 0 on the device at its dragged 60.
        assertEquals(60, levelOnDevice(0));
        click(custom.findViewById(R.id.img_edit));
        // Renaming through img_edit keeps the curve in its slot, so the list becomes C, B, A2.
        assertNull(name("A2"));
        confirm(R.id.img_reset);
        // Reset flattens the selected curve both on the device (0) and in the saved list at index
        // 2.
        assertEquals(0, levelOnDevice(0));
        assertEquals(List.of("C", "B", "A2"), curves());
        assertEquals(0f, SpManager.getEqCustomInfo().get(2).getSlideYLine().getPoints().get(0).getCenterY(), 0);

        confirm(R.id.img_delete);
        // Deleting the selected curve puts the add tile back in its slot and returns the earphones
        // to ZYCX_DEFAULT.
        assertEquals(List.of("C", "B", ""), curves());
        assertEquals(EQType.ZYCX_DEFAULT.getKey(), eqOnDevice());
        int since = device.received.size();
        drag(0, -100); // no curve selected
        // With nothing selected, the drag must add no frame to those the device received.
        assertEquals(since, device.received.size());

        tapCurve(0);
        custom.onBackPressed();
        settle(0);
        // Selecting C and going back finishes the custom screen, and the list then shows C's name.
        assertEquals("C", ((TextView) list.findViewById(R.id.tv_custom_name)).getText().toString());
        assertTrue(custom.isFinishing());
        // leaving the list keeps the custom curve on the card
        TextView shown = card(HSEqModeView.class).findViewById(R.id.btn_effect_cinema);
        String curve = shown.getText().toString();
        // The card's label is read before leaving the list and compared afterwards, so leaving
        // must not replace the custom curve's name with a preset.
        list.onBackPressed();
        settle(0);
        assertEquals(curve, shown.getText().toString());
    }
}
