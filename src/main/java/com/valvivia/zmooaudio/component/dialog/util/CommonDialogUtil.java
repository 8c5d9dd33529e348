/*
 * Builds and shows confirmation-style CommonDialog instances, one method per situation: factory
 * reset, equalizer delete and reset, permissions, unbinding, app updates and scan errors. Most
 * methods only set a title and message from string resources, attach the caller's callback and
 * show the dialog at once. The agreement dialog also registers a delegate that receives the built
 * dialog's views, relabels its two buttons and turns two phrases of the privacy text into tappable
 * links. A few messages are inline literals rather than resources, and two methods are static and
 * take an Activity.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.moudle.setting.activity.H5ProtocolActivity;

public class CommonDialogUtil {

    /**
     * Asks the user to confirm a device factory reset; what happens on confirm is left entirely to
     * listener.
     */
    public void showFactoryDialog(final Context context, CommonDialog.CallBack listener) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.device_factory))
                .context(context).callBack(listener)
                .message(context.getString(R.string.public_device_factory_confirm))
                .build()
                .show();
    }

    /**
     * Confirmation before deleting a custom equalizer preset; the next method is the same pattern
     * for resetting one.
     */
    public void showDeleteCustomEq(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_delete_eq))
                .context(context).callBack(callBack)
                .message(context.getString(R.string.public_delete_eq_confirm))
                .build()
                .show();
    }

    public void showResetCustomEq(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_reset_eq))
                .context(context).callBack(callBack)
                .message(context.getString(R.string.public_reset_eq_confirm))
                .build()
                .show();
    }

    public void showPermissionDenied(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_permission_hint))
                .context(context).callBack(callBack)
                .message(context.getString(R.string.public_some_permission_denied))
                .build()
                .show();
    }

    public void showCancelDialDialog(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_update_dial_current))
                .context(context).callBack(callBack)
                .message(context.getString(R.string.public_finish_update_dial))
                .build()
                .show();
    }

    /**
     * The delegate rebuilds the same privacy_content text as a SpannableStringBuilder and sets it
     * on tvMessage, so it replaces the plain message with a version carrying link spans.
     */
    public void showAgreeDialog(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_welcome_use_app))
                .message(context.getString(R.string.privacy_content))
                .context(context).callBack(callBack)
                .delegateCallBack(new CommonDialog.DelegateCallBack() {
                    @Override
                    public void onDelegate(CommonDialog dialog) {
                        // The delegate gets direct access to the dialog's tvCancel, tvConfirm and
                        // tvMessage fields; here the cancel and confirm buttons are relabelled as
                        // refuse and agree.
                        dialog.tvCancel.setText(R.string.privacy_refused);
                        dialog.tvConfirm.setText(R.string.privacy_agree);
                        String s = context.getString(R.string.privacy_content);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(s);
                        String s1 = context.getResources().getString(R.string.mine_about_userAgreement);
                        // lastIndexOf finds the last occurrence of the localized user-agreement
                        // title inside the privacy text, and the span covers index up to index
                        // plus title length; for a 6-character title starting at 40, characters 40
                        // to 45 become the link.
                        int agreementIndex = s.lastIndexOf(s1);
                        int endIndex = agreementIndex + s1.length();
                        if (agreementIndex == -1) {
                            agreementIndex = 0;
                        }
                        // Both ClickableSpan handlers call H5ProtocolActivity.start with false and
                        // a number, 1 here and 0 for the privacy-policy span below; that number is
                        // the only difference between their onClick bodies.
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                H5ProtocolActivity.start(context, false, 1);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // The superclass applies the default link styling first, then the
                                // colour is replaced with colorPrimary and the underline is
                                // removed.
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                                ds.setUnderlineText(false);
                            }
                        }, agreementIndex, endIndex, 0);

                        // The same search is repeated for the privacy-policy title, reusing s1 and
                        // endIndex.
                        s1 = context.getResources().getString(R.string.mine_about_privacyPolicy);
                        int policyIndex = s.lastIndexOf(s1);
                        endIndex = policyIndex + s1.length();
                        if (policyIndex == -1) {
                            policyIndex = 0;
                        }
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                H5ProtocolActivity.start(context, false, 0);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                                ds.setUnderlineText(false);
                            }
                        }, policyIndex, endIndex, 0);
                        // ClickableSpan.onClick only fires when the TextView has
                        // LinkMovementMethod; without it the links would be drawn but ignore taps.
                        // BufferType.SPANNABLE keeps the spans attached to the displayed text.
                        dialog.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                        dialog.tvMessage.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows the list of permissions requested at launch under the sports permission title.
     */
    public void showPermissionDialog(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.sports_permission_title))
                .message(context.getString(R.string.public_launcher_permission_list))
                .context(context).callBack(callBack)
                .build()
                .show();
    }

    /**
     * Generic delete title and confirmation text, used here for removing an SOS contact.
     */
    public void showDeleteSosContact(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_delete))
                .message(context.getString(R.string.public_delete_confirm))
                .context(context).callBack(callBack)
                .build()
                .show();
    }

    /**
     * Confirms unbinding the device; the unbind itself is up to callBack.
     */
    public void showRemoveBind(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_tip_unbind))
                .message(context.getString(R.string.public_tip_sureUnbind))
                .context(context).callBack(callBack)
                .build()
                .show();
    }

    /**
     * The message is an inline literal rather than a string resource, so it reads the same in
     * every locale.
     */
    public void showBlePermissionDesc(final Context context, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(context.getString(R.string.public_permission_hint))
                .message("我们需要定位、连接附近的设备权限来连接蓝牙设备")
                .context(context).callBack(callBack)
                .build()
                .show();
    }

    /**
     * Title and message come from the caller, so update text can be supplied at runtime.
     */
    public void showAppUpdateDialog(final Context context, String title, String message, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(title)
                .context(context).callBack(callBack)
                .message(message)
                .build()
                .show();
    }

    /**
     * Static, unlike most methods here; the Activity serves both as the source of the title string
     * and as the dialog context.
     */
    public static void showCameraPermission(Activity activity, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(activity.getString(R.string.public_permission_hint))
                .message("使用扫码连接功能,我们需要以下权限:\n1.相机权限:用于扫码二维码\n" +
                        "2.定位、连接附近的设备权限:用于连接配套的蓝牙设备")
                .context(activity).callBack(callBack)
                .build().show();
    }

    /**
     * Same static pattern as the camera dialog, with an inline literal message about location
     * permission.
     */
    public static void showWeatherInfo(Activity activity, CommonDialog.CallBack callBack) {
        new CommonDialog.Builder()
                .title(activity.getString(R.string.public_permission_hint))
                .message("使用天气信息功能,我们需要以下权限:" +
                        "1.位置、定位权限:用于定位当前位置信息\n")
                .context(activity).callBack(callBack)
                .build().show();
    }

    public void showScanQrCodeNotValidDialog(final Activity activity, CommonDialog.SimpleCallBack callBack) {
        new CommonDialog.Builder()
                .title(activity.getString(R.string.public_remind_title))
                .message(activity.getString(R.string.public_tip_invalid_qrCode))
                .context(activity).callBack(callBack)
                .build().show();
    }

    public void showScanConnectFailedDialog(final Activity activity, CommonDialog.SimpleCallBack callBack) {
        // The not-found text and its tip are joined with a newline so they appear on two lines.
        String description = activity.getString(R.string.scan_notFound) + "\n" + activity.getString(R.string.scan_notFound_tip);
        new CommonDialog.Builder()
                .title(activity.getString(R.string.public_remind_title))
                .message(description).context(activity).callBack(callBack)
                .build().show();
    }
}
