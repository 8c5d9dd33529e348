/*
 * Builds and shows informational HintDialog instances. Nearly every method picks a title and
 * message, from resources, from a format string or from literals with a device address spliced in,
 * and funnels into the four-argument show, which builds the dialog and shows it immediately. The
 * three-argument show passes a null callback for purely informational hints. showHeadSetBindHint
 * adds a GIF, and showTokenFailDialog builds without showing and returns the Dialog to its caller.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.StringUtil;

public class HintDialogUtil {

    /**
     * Like the other hint methods that take no listener, this one goes through the three-argument
     * show, so no callback is attached.
     */
    public void showSoundEffectDialog(final Context context) {
        show(context, context.getString(R.string.public_sound_effect),
                context.getString(R.string.public_sound_effect_desc));
    }

    public void showSpatialSoundModeDialog(final Context context) {
        show(context, context.getString(R.string.public_spatial_sound_mode),
                context.getString(R.string.public_spatial_sound_mode_desc));
    }

    public void ShowSignMode(Context context){
        show(context,context.getString(R.string.public_sign_mode),
                context.getString(R.string.public_sign_mode_desc));
    }
    /**
     * The message is an inline literal rather than a resource.
     */
    public void showDeviceListHint(Context context) {
        show(context, context.getString(R.string.public_remind_title), "为了更好的使用体验，请打开仓盖扫描连接");
    }
    public void showBluetoothNoOpened(Context context) {
        show(context, context.getString(R.string.public_remind_title),context.getString(R.string.public_connect_ble_not_opened));
    }

    public void showExaDialog(Context context) {
        show(context, context.getString(R.string.public_exa), context.getString(R.string.public_exa_desc));
    }

    public void showFindDeviceDialog(Context context, HintDialog.CallBack listener) {
        show(context, context.getString(R.string.public_find_headset),
                context.getString(R.string.public_find_headset_desc), listener);
    }

    /**
     * The title and message switch together on ConnectDeviceInfoUtils.isL1Device(): photo-exchange
     * text for that device type and dial-exchange text otherwise. The check is evaluated twice,
     * once for each argument.
     */
    public void showDialWallpaperDialog(Context context, HintDialog.CallBack listener) {
        show(context,
                ConnectDeviceInfoUtils.isL1Device() ?
                        context.getString(R.string.public_photo_exchange) : context.getString(R.string.public_dial_exchange),
                ConnectDeviceInfoUtils.isL1Device() ?
                        context.getString(R.string.public_photo_exchange_message) : context.getString(R.string.public_dial_exchange_message),
                listener);
    }

    public void showWeatherDialog(Context context, HintDialog.CallBack listener) {
        show(context, context.getString(R.string.public_weather_update_desc),
                context.getString(R.string.public_weather_permission_desc_message),
                listener);

    }

    public void showPermissionDenied(Context context, String permissionName, HintDialog.CallBack listener) {
        // StringUtil.format inserts permissionName into the public_open_permission_desc template.
        String message = StringUtil.format(context.getString(R.string.public_open_permission_desc), permissionName);
        show(context, context.getString(R.string.public_open_permission),
                message,
                listener);
    }

    public void showPermissionSomeNotAllowed(Context context, HintDialog.CallBack listener) {
        String message = context.getString(R.string.public_some_permission_denied);
        show(context, context.getString(R.string.public_permission_hint),
                message,
                listener);
    }

    /**
     * The mac argument is placed between brackets in a literal message and shown exactly as given,
     * with no formatting or checks.
     */
    public void show2PariBt(Context context, String mac, HintDialog.CallBack listener) {
        show(context, "连接说明",
                "请在蓝牙设备列表里面找到[" + mac + "],进行配对即可"
                , listener);
    }

    public void showBtConnected(Context context, String mac, HintDialog.CallBack listener) {
        show(context, "连接说明",
                "[" + mac + "]设备已连接,如您需要断开,可以在蓝牙设备列表重新解绑"
                , listener);
    }

    /**
     * Passes null as the callback, so the dialog has no listener for the user's response.
     */
    public void show(Context context, String title, String message) {
        show(context, title, message, null);
    }

    /**
     * The only method here that sets gifId, showing gif_device_list next to the scan guide text.
     */
    public void showHeadSetBindHint(Context context, HintDialog.CallBack callBack) {
        new HintDialog.Builder()
                .title(context.getString(R.string.public_remind_title))
                .context(context)
                .gifId(R.drawable.gif_device_list).callBack(callBack)
                .message(context.getString(R.string.public_scan_guide_hint))
                .build()
                .show();
    }

    public void show(Context context, String title, String message, HintDialog.CallBack callBack) {
        new HintDialog.Builder()
                .title(title)
                .context(context).callBack(callBack)
                .message(message)
                .build()
                .show();
    }

    /**
     * Builds but does not show the dialog; the caller must call show() on the returned Dialog and
     * can keep the reference to dismiss it later.
     */
    public Dialog showTokenFailDialog(final Activity context, HintDialog.CallBack callBack) {
        Dialog dialog = new HintDialog.Builder()
                .title(context.getString(R.string.public_remind_title))
                .context(context)
                .callBack(callBack)
                .message(context.getString(R.string.public_tip_againLogin))
                .build();
        return dialog;
    }


}
