/*
 * Builds a preview of a custom watch dial and pushes its settings and background image to a
 * connected device. initViews sizes the preview from the presenter's screen dimensions. Depending
 * on whether HBManager reports isZycx or isZywl, it fills the position labels and shows or hides
 * option rows from that family's function list. Choices made in list dialogs and color buttons are
 * written into the presenter's mDisplayDial, and then updateParams redraws the preview, sends a
 * settings command and saves the dial in SpManager. The send button hands the preview bitmap to
 * the presenter, and the onOta callbacks report the transfer back, with isSync blocking input
 * while it runs.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.veldetra.base.bean.CustomDail;
import com.veldetra.base.bean.CustomDailExpand;
import com.veldetra.base.bean.CustomDailSetting;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.bean.constans.WatchStyleEnum;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.fragment.MvpFragment;
import com.valvivia.zmooaudio.bean.eventbus.CustomPathMessage;
import com.valvivia.zmooaudio.component.ProgressButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;
import com.valvivia.zmooaudio.component.dialog.ListDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.component.wheel.WheelPicker;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.activity.OnLineDialActivity;
import com.valvivia.zmooaudio.moudle.charging.presenter.CustomDailPresenter;
import com.valvivia.zmooaudio.moudle.charging.view.CustomDailView;
import com.valvivia.zmooaudio.moudle.delegate.PhotoPickerDelegate;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.CustomDailParamSet;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.RealPathFromUriUtils;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements CustomDailView so CustomDailPresenter can call back into it; mPresenter must already
 * be attached when initViews runs, because both the sizing code and init use it there.
 */
public class CustomDailFragment extends MvpFragment<CustomDailPresenter> implements CustomDailView {

    @BindView(R.id.iv_charge_showing_hint)
    protected ImageView ivChargeShowingHint;
    @BindView(R.id.view_reset)
    protected RelativeLayout viewReset;
    @BindView(R.id.view_add)
    protected RelativeLayout viewAdd;
    @BindView(R.id.view_bg)
    protected RelativeLayout viewBg;
    @BindView(R.id.iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.view_time)
    protected RelativeLayout viewTime;
    @BindView(R.id.picker_top)
    protected WheelPicker pickerTop;
    @BindView(R.id.tv_time_position)
    protected AutoSizeTextView tvTimePosition;
    @BindView(R.id.view_time_top_content)
    protected RelativeLayout viewTimeTopContent;
    @BindView(R.id.view_time_bottom_content)
    protected RelativeLayout viewTimeBottomContent;
    @BindView(R.id.img_time)
    protected ImageView imgTime;
    @BindView(R.id.img_time_top)
    protected ImageView imgTimeTop;
    @BindView(R.id.img_time_bottom)
    protected ImageView imgTimeBottom;
    @BindView(R.id.tv_time_top_content)
    protected AutoSizeTextView tvTimeTopContent;
    @BindView(R.id.tv_time_bottom_content)
    protected AutoSizeTextView tvTimeBottomContent;
    @BindView(R.id.lin_display)
    protected RelativeLayout linDisplay;
    @BindView(R.id.tv_sync)
    protected ProgressButton tvSync;
    @BindView(R.id.lin_custom_color)
    protected LinearLayout linCustomColor;

    /**
     * Labels for the position dialog; their order matters because the index of the picked label
     * becomes a position, either as a DisplayLocationEnum value, through the circle switch, or
     * through displayLocationEnums.
     */
    private String[] timeArray;
    /**
     * Labels for the top and bottom content rows, indexed by DisplayTypeEnum value, so the code
     * relies on those values being 0 (close) or 1 (date).
     */
    private String[] contentArray;

    /**
     * Set when a transfer starts and cleared in onOtaSuccess or onOtaFail; while set, clicks and
     * color presses are ignored and setColor leaves the dial's font color unchanged.
     */
    private boolean isSync = false;


    /**
     * Created in initEvents; view_add opens its picker and onActivityResult forwards results to
     * it.
     */
    private PhotoPickerDelegate mDelegate;

    /**
     * Path of the last picked photo, emptied by reset; written to SpManager and posted in a
     * CustomPathMessage only after a successful transfer.
     */
    private String localPath;
    /**
     * Extra top padding for the time block, added for the three top positions and for circular
     * network dials.
     */
    private int offsetY = 0;
    /**
     * Set in initViews from the watch style; it selects the five circle labels, the circle index
     * mapping, the circle crop in the photo picker and the left/right labels in loadParamsChanged.
     */
    private boolean isCircle = false;
    /**
     * Chooses the Glide crop in getTransformation; stays SQUARE unless a device family supplies
     * another style.
     */
    private WatchStyleEnum watchStyleEnum = WatchStyleEnum.SQUARE;
    /**
     * Filled only on isZycx, non-circular watches that report supported locations, in the same
     * order as timeArray, so a dialog index maps straight to an enum; empty means the generic
     * index mapping is used.
     */
    private List<DisplayLocationEnum> displayLocationEnums = new ArrayList<>();

    @Override
    protected ViewBindInfo getViewBindInfo() {
        // The content comes from fragment_custom_dail, with the title layout and event bus options
        // both off.
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(false)
                .bindEventBus(false)
                .contentViewId(R.layout.fragment_custom_dail);

        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Photo wording for L1 devices, dial wording otherwise; the same choice is restored after
        // each transfer ends.
        tvSync.setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.device_photo_sendPhoto : R.string.device_dial_sendDial);
        // The image and its container both get the preview size, so the preview keeps the device
        // screen's aspect ratio; this needs the presenter's screen size to be known already.
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.height = getDisplayHeight();
        ivBg.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams viewBgLayout = viewBg.getLayoutParams();
        viewBgLayout.height = getDisplayHeight();
        viewBgLayout.width = getDisplayWidth();
        viewBg.setLayoutParams(viewBgLayout);
        // On isZywl, non-circular watches, the index of a label here is passed straight to
        // DisplayLocationEnum.getDisplayLocationByValue, so this order has to follow those enum
        // values.
        timeArray = new String[]{ // 位置
                getString(R.string.device_dial_leftTop),
                getString(R.string.device_dial_leftMiddle),
                getString(R.string.device_dial_leftBottom),
                getString(R.string.device_dial_rightTop),
                getString(R.string.device_dial_rightMiddle),
                getString(R.string.device_dial_rightBottom)
        };

        // Index 0 and 1 must match the DisplayTypeEnum values that getDisplayTypeByValue and
        // getValue use in the dialogs and in updateParams.
        contentArray = new String[]{ // 显示内容
                getString(R.string.device_dial_close),
                getString(R.string.device_dial_date)
        };

        // For isZycx devices, every option below is read from G9DataHandler's function list.
        if (HBManager.getInstance().isZycx()) {
            ParserUtil.CustomDailExpand customDailExpand = G9DataHandler.INSTANCE.functionList.getCustomDailExpand();
            List<DisplayLocationEnum> locationEnums = customDailExpand.getSupportDisplayLocation();
            // When the device reports no close positions, this flag alone decides whether the time
            // and content rows are shown.
            boolean supportDisplayLocation = !locationEnums.isEmpty();
            int displayHeight = getDisplayHeight();
            int screenHeight = customDailExpand.screenHeight;
            int yOffset = customDailExpand.yOffset;
            // 自定义点亮颜色
            UiUtil.setVisibility(linCustomColor, customDailExpand.colorSupport);

            // The watch style reported by the device decides the labels below and the crop shape
            // of the preview.
            watchStyleEnum = G9DataHandler.INSTANCE.functionList.getWatchStyleExpand().watchStyle;
            isCircle = watchStyleEnum == WatchStyleEnum.CIRCLE;

            //设备显示圆形
            if (isCircle) {
                // Five labels for circular watches; the dialog callbacks map their indices 0 to 4
                // to MIDDLE_TOP, MIDDLE_BOTTOM, LEFT_CENTER, RIGHT_CENTER and MIDDLE_CENTER, so
                // this order must match those switches.
                timeArray = new String[]{ // 位置
                        getString(R.string.device_dial_top),
                        getString(R.string.device_dial_bottom),
                        getString(R.string.device_dial_left),
                        getString(R.string.device_dial_right),
                        getString(R.string.device_dial_center)
                };
            } else if (!customDailExpand.getSupportDisplayLocation().isEmpty()) {
                // Builds labels in the device's own order, one per handled case, so label i
                // belongs to displayLocationEnums entry i; for example, a device reporting
                // RIGHT_TOP then MIDDLE_CENTER gives labels rightTop and center, and picking
                // center (index 1) selects MIDDLE_CENTER.
                List<String> displayLocations = new ArrayList<>();
                for (DisplayLocationEnum locationEnum : customDailExpand.getSupportDisplayLocation()) {
                    switch (locationEnum) {
                        case LEFT_TOP:
                            displayLocations.add(getString(R.string.device_dial_leftTop));
                            break;
                        case LEFT_CENTER:
                            displayLocations.add(getString(R.string.device_dial_leftMiddle));
                            break;
                        case LEFT_BOTTOM:
                            displayLocations.add(getString(R.string.device_dial_leftBottom));
                            break;
                        case RIGHT_TOP:
                            displayLocations.add(getString(R.string.device_dial_rightTop));
                            break;
                        case RIGHT_CENTER:
                            displayLocations.add(getString(R.string.device_dial_rightMiddle));
                            break;
                        case RIGHT_BOTTOM:
                            displayLocations.add(getString(R.string.device_dial_rightBottom));
                            break;
                        case MIDDLE_TOP:
                            displayLocations.add(getString(R.string.device_dial_top));
                            break;
                        case MIDDLE_CENTER:
                            displayLocations.add(getString(R.string.device_dial_center));
                            break;
                        case MIDDLE_BOTTOM:
                            displayLocations.add(getString(R.string.device_dial_bottom));
                            break;
                    }
                }
                timeArray = displayLocations.toArray(new String[displayLocations.size()]);
                // Stored so the isZycx dialog callback can turn the picked index back into an
                // enum.
                displayLocationEnums.addAll(customDailExpand.getSupportDisplayLocation());
            }

            // When close positions are reported, each row and its preview image are shown only if
            // its entry is present: TTME_STE for the time row, TIME_TOP_SET and TIME_BOTTOM_SET
            // for the top and bottom rows.
            List<ParserUtil.CustomDailExpand.ClosePosition> closePositions = customDailExpand.getClosePositions();
            if (!closePositions.isEmpty()) {
                UiUtil.setVisibility(viewTime, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TTME_STE));
                UiUtil.setVisibility(viewTimeTopContent, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TIME_TOP_SET));
                UiUtil.setVisibility(viewTimeBottomContent, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TIME_BOTTOM_SET));
                UiUtil.setVisibility(imgTimeTop, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TIME_TOP_SET));
                UiUtil.setVisibility(imgTime, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TTME_STE));
                UiUtil.setVisibility(imgTimeBottom, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TIME_BOTTOM_SET));
            } else {
                // Without close positions, all three rows and their images follow
                // supportDisplayLocation together.
                UiUtil.setVisibility(viewTimeTopContent, supportDisplayLocation);
                UiUtil.setVisibility(viewTime, supportDisplayLocation);
                UiUtil.setVisibility(viewTimeBottomContent, supportDisplayLocation);
                UiUtil.setVisibility(imgTimeTop, supportDisplayLocation);
                UiUtil.setVisibility(imgTime, supportDisplayLocation);
                UiUtil.setVisibility(imgTimeBottom, supportDisplayLocation);

            }


        } else if (HBManager.getInstance().isZywl()) {
            // For isZywl devices, the options come from K1cDataHandler's function list instead.
            boolean supportCustomWatch = K1cDataHandler.INSTANCE.functionList.isSupportCustomWatch();
            CustomDailExpand customDailExpand = K1cDataHandler.INSTANCE.functionList.getCustomDailExpand();
            float displayHeight = getDisplayHeight();
            float screenHeight = customDailExpand.screenHeight;
            float yOffset = customDailExpand.yOffset;
            ViewGroup.LayoutParams layoutParams1 = ivChargeShowingHint.getLayoutParams();
            // Scales the device's yOffset into preview pixels; for example, preview height 400,
            // yOffset 40 and screenHeight 320 give 400 × 0.125 = 50. Float division keeps the
            // ratio from truncating to 0, and a screenHeight of 0 makes the ratio infinite or NaN
            // before the int cast.
            layoutParams1.height = (int) (displayHeight * (yOffset / screenHeight));
            logger.d("提示图片高度:", layoutParams1.height);
            ivChargeShowingHint.setLayoutParams(layoutParams1);
            logger.d("offsetY:", offsetY);
            // 自定义点亮颜色
            UiUtil.setVisibility(linCustomColor, K1cDataHandler.INSTANCE.functionList.isSupportCustomColor());

            watchStyleEnum = WatchStyleEnum.getWatchStyleByValue(K1cDataHandler.INSTANCE.functionList.getWatchStyle());
            // An unmatched style value yields null and falls back to SQUARE.
            if (watchStyleEnum == null) watchStyleEnum = WatchStyleEnum.SQUARE;
            isCircle = watchStyleEnum == WatchStyleEnum.CIRCLE;
            //设备显示圆形
            if (isCircle) {
                // Same five circle labels as the isZycx path; no location list is kept here, so
                // the dialog callback maps indices itself.
                timeArray = new String[]{ // 位置
                        getString(R.string.device_dial_top),
                        getString(R.string.device_dial_bottom),
                        getString(R.string.device_dial_left),
                        getString(R.string.device_dial_right),
                        getString(R.string.device_dial_center)
                };
            }

            // With no custom dial settings, the three rows follow isSupportCustomWatch; otherwise
            // each row is hidden when the settings mark its DisplayData hidden.
            if (K1cDataHandler.INSTANCE.functionList.getCustomDailSetting().isEmpty()) {
                UiUtil.setVisibility(viewTimeTopContent, supportCustomWatch);
                UiUtil.setVisibility(viewTime, supportCustomWatch);
                UiUtil.setVisibility(viewTimeBottomContent, supportCustomWatch);
            } else {
                UiUtil.setVisibility(viewTime, !K1cDataHandler.INSTANCE.functionList.getCustomDailSetting().isHidden(CustomDailSetting.DisplayData.TIME));
                UiUtil.setVisibility(viewTimeTopContent, !K1cDataHandler.INSTANCE.functionList.getCustomDailSetting().isHidden(CustomDailSetting.DisplayData.TIME_TOP));
                UiUtil.setVisibility(viewTimeBottomContent, !K1cDataHandler.INSTANCE.functionList.getCustomDailSetting().isHidden(CustomDailSetting.DisplayData.TIME_BOTTOM));
            }
        }

        // Called after the labels and flags are set, since view callbacks such as
        // loadParamsChanged and updateParams read isCircle, timeArray and contentArray.
        mPresenter.init();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The crop size equals the device screen size from the presenter, so a picked photo comes
        // back at the device's resolution.
        mDelegate = new PhotoPickerDelegate(this) {
            @Override
            public int getCropWidth() {
                return mPresenter.getScreenWidth();
            }

            @Override
            public int getCropHeight() {
                return mPresenter.getScreenHeight();
            }
        };
        // The delegate receives isCircle as it is at this point.
        mDelegate.setCircle(isCircle);

        // Resolves the picked URI to a file path and keeps it as localPath, then shows the file at
        // preview size with the watch-shape crop.
        mDelegate.setCallBack(uri -> {
            String filePath = RealPathFromUriUtils.getRealPathFromUri(getLifecycleActivity(), uri);
            localPath = filePath;
            RequestBuilder<Drawable> override = action().glide().load(Uri.fromFile(new File(filePath))).override(getDisplayWidth(), getDisplayHeight());
            override.transform(getTransformation())
                    .into(ivBg);
        });
    }

    @OnClick({R.id.view_reset, R.id.view_time, R.id.view_add, 2131362108,
            R.id.tv_sync, R.id.view_time_top_content, R.id.view_time_bottom_content})
    public void onBindClick(View view) {
        // Every click is dropped while a transfer is running.
        if (isSync) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_sync) {
            // The cast expects ivBg to hold a BitmapDrawable; with no image yet nothing is sent.
            // isSync is set before the presenter call so that repeated taps are dropped at once.
            BitmapDrawable drawable = (BitmapDrawable) ivBg.getDrawable();
            if (drawable == null) {
                return;
            }
            isSync = true;
            mPresenter.startCustomDailTask(drawable.getBitmap());
        } else if (i == R.id.view_add) {
            mDelegate.showHeaderDialog();
        } else if (i == R.id.view_reset) {
            // Clearing localPath means an empty path is saved and posted after the next successful
            // transfer.
            localPath = "";
            mPresenter.reset();
        } else if (i == R.id.view_time) {
            // The current label is passed in as the dialog's preselected entry.
            String content = tvTimePosition.getText().toString();
            if (HBManager.getInstance().isZywl()) {
                DialogUtil.list()
                        .show(getLifecycleActivity(), Arrays.asList(timeArray), content, new ListDialog.SimpleCallBack<String>() {
                            @Override
                            public void onConfirm(String s, Dialog dialog) {
                                // indexOf gives -1 for a label not in timeArray; the circle switch
                                // sends that and any unknown index to MIDDLE_TOP, while
                                // non-circular watches pass the index on unchanged as the enum
                                // value.
                                int indexOf = Arrays.asList(timeArray).indexOf(s);
                                // Example: on a circular watch, picking right (index 3) stores
                                // RIGHT_CENTER's value rather than 3.
                                if (isCircle) {
                                    switch (indexOf) {
                                        case 0:
                                            indexOf = DisplayLocationEnum.MIDDLE_TOP.getValue();
                                            break;
                                        case 1:
                                            indexOf = DisplayLocationEnum.MIDDLE_BOTTOM.getValue();
                                            break;
                                        case 2:
                                            indexOf = DisplayLocationEnum.LEFT_CENTER.getValue();
                                            break;
                                        case 3:
                                            indexOf = DisplayLocationEnum.RIGHT_CENTER.getValue();
                                            break;
                                        case 4:
                                            indexOf = DisplayLocationEnum.MIDDLE_CENTER.getValue();
                                            break;
                                        default:
                                            indexOf = DisplayLocationEnum.MIDDLE_TOP.getValue();
                                            break;
                                    }
                                }
                                // The label is updated first; updateParams then redraws the
                                // preview, sends the new position and saves it.
                                UiUtil.setText(tvTimePosition, s);
                                mPresenter.mDisplayDial.setPosition(DisplayLocationEnum.getDisplayLocationByValue(indexOf));
                                updateParams();
                            }
                        });
            } else if (HBManager.getInstance().isZycx()) {
                DialogUtil.list().show(getLifecycleActivity(), Arrays.asList(timeArray), content, new ListDialog.SimpleCallBack<String>() {
                    @Override
                    public void onConfirm(String s, Dialog dialog) {
                        int indexOf = Arrays.asList(timeArray).indexOf(s);
                        // With no device location list, the same index mapping as the isZywl path
                        // applies.
                        if (displayLocationEnums.isEmpty()) {
                            if (isCircle) {
                                switch (indexOf) {
                                    case 0:
                                        indexOf = DisplayLocationEnum.MIDDLE_TOP.getValue();
                                        break;
                                    case 1:
                                        indexOf = DisplayLocationEnum.MIDDLE_BOTTOM.getValue();
                                        break;
                                    case 2:
                                        indexOf = DisplayLocationEnum.LEFT_CENTER.getValue();
                                        break;
                                    case 3:
                                        indexOf = DisplayLocationEnum.RIGHT_CENTER.getValue();
                                        break;
                                    case 4:
                                        indexOf = DisplayLocationEnum.MIDDLE_CENTER.getValue();
                                        break;
                                    default:
                                        indexOf = DisplayLocationEnum.MIDDLE_TOP.getValue();
                                        break;
                                }
                            }
                            mPresenter.mDisplayDial.setPosition(DisplayLocationEnum.getDisplayLocationByValue(indexOf));
                        } else {
                            // indexOf points into the device's supported location list here
                            mPresenter.mDisplayDial.setPosition(displayLocationEnums.get(indexOf));
                        }
                        UiUtil.setText(tvTimePosition, s);
                        updateParams();
                    }
                });
            }
        } else if (i == R.id.view_time_top_content) {
            // The current type's value picks the preselected label; the chosen label's index is
            // turned back into a type, so close stores value 0 and date stores value 1.
            String content = contentArray[mPresenter.mDisplayDial.getTimeTop().getValue()];
            DialogUtil.list().show(getLifecycleActivity(), Arrays.asList(contentArray), content, new ListDialog.SimpleCallBack<String>() {
                @Override
                public void onConfirm(String s, Dialog dialog) {
                    int indexOf = Arrays.asList(contentArray).indexOf(s);
                    mPresenter.mDisplayDial.setTimeTop(DisplayTypeEnum.getDisplayTypeByValue(indexOf));
                    updateParams();
                }
            });
        } else if (i == R.id.view_time_bottom_content) {
            // Same round trip as the top row, applied to the bottom content.
            String content = contentArray[mPresenter.mDisplayDial.getTimeBottom().getValue()];
            DialogUtil.list().show(getLifecycleActivity(), Arrays.asList(contentArray), content, new ListDialog.SimpleCallBack<String>() {
                @Override
                public void onConfirm(String s, Dialog dialog) {
                    int indexOf = Arrays.asList(contentArray).indexOf(s);
                    mPresenter.mDisplayDial.setTimeBottom(DisplayTypeEnum.getDisplayTypeByValue(indexOf));
                    updateParams();
                }
            });
        }
    }

    /**
     * The color button chosen last; its selected state is cleared when another is pressed, so only
     * one looks selected.
     */
    private View mLastRadioCheckView;

    @OnCheckedChanged({R.id.iv_white, R.id.iv_yellow, R.id.iv_orange, R.id.iv_green, R.id.iv_blue, R.id.iv_purse, R.id.iv_black})
    public void onRadioCheckMsg(CompoundButton compoundButton, boolean b) {
        if (isSync) {
            return;
        }
        // Only user presses count; checked changes made in code report isPressed false and neither
        // recolor nor send anything.
        if (!compoundButton.isPressed()) {
            return;
        }
        View view = mLastRadioCheckView;
        if (view != null) {
            view.setSelected(false);
        }
        mLastRadioCheckView = compoundButton;
        mLastRadioCheckView.setSelected(true);
        // Each button maps to a color resource that setColor resolves, applies and sends.
        switch (compoundButton.getId()) {
            case R.id.iv_white:
                setColor(R.color.color_white);
                break;
            case R.id.iv_yellow:
                setColor(R.color.color_yellow);
                break;
            case R.id.iv_orange:
                setColor(R.color.color_orange);
                break;
            case R.id.iv_green:
                setColor(R.color.color_green);
                break;
            case R.id.iv_blue:
                setColor(R.color.color_blue);
                break;
            case R.id.iv_purse:
                setColor(R.color.color_purse);
                break;
            case R.id.iv_black:
                setColor(R.color.color_black);
                break;
            default:
                break;
        }
    }

    /**
     * User-driven form: a repeated color is skipped and a new one is sent through updateParams.
     */
    private void setColor(int color) {
        setColor(color, true);
    }

    private void setColor(int color, boolean needUpdate) {
        // On a user change, picking the current color again returns early so no duplicate command
        // is sent. With needUpdate false the tint is always applied. color is a resource; the dial
        // keeps its ARGB value, as CustomDailPresenter and updateParams do.
        if (getResources().getColor(color) == mPresenter.mDisplayDial.getFontColor()) {
            if (needUpdate) {
                return;
            }
        }
        int resId = getResources().getColor(color);
        // The three preview images are tinted even during a transfer, but the dial's font color
        // only changes when no transfer is running.
        imgTime.setColorFilter(resId);
        imgTimeBottom.setColorFilter(resId);
        imgTimeTop.setColorFilter(resId);
        if (!isSync) {
            mPresenter.mDisplayDial.setFontColor(resId);
        }
        if (needUpdate) {
            updateParams();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.d("onActivityResult ", resultCode, " resultCode", resultCode);
        // Every result goes to the delegate, whose callback set in initEvents loads a picked
        // photo.
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getDisplayWidth() {
        // The preview width is fixed at 200 dp; the height is derived from it.
        return ScreenUtil.dp2px(200);
    }

    @Override
    public int getDisplayHeight() {
        // Scales the fixed width by the device's height-to-width ratio; for example, a 240×280
        // screen with a 600 px width gives 600 × 280 / 240 = 700. A screen width of 0 makes the
        // scale infinite or NaN.
        float width = mPresenter.getScreenWidth();
        float height = mPresenter.getScreenHeight();
        float scale = height / width;
        return (int) (getDisplayWidth() * scale);
    }

    @Override
    public void loadCustomPath(String path) {
        // The presenter supplies a local file path, which is shown with the same size and crop as
        // a picked photo.
        loadIntoBg(path);
    }

    @Override
    public void updateParams() {
        // Nothing is drawn, sent or saved until the presenter has a customDail with its image
        // URLs; the user's choices live in mDisplayDial.
        if (mPresenter.customDail == null) {
            return;
        }
        loadImage(mPresenter.customDail.getTimeImage(), imgTime);
        CustomDail customDial = mPresenter.mDisplayDial;
        DisplayLocationEnum position = customDial.getPosition();
        // Each position uses 10 dp padding all round and sets the gravity of the display block;
        // the three top positions also add offsetY to the top padding.
        int padding = ScreenUtil.dp2px(10);
        // The position must not be null here, because a switch on a null enum throws
        // NullPointerException.
        switch (position) {
            case LEFT_TOP:
                linDisplay.setPadding(padding, padding + offsetY, padding, padding);
                linDisplay.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case LEFT_CENTER:
                linDisplay.setPadding(padding, padding, padding, padding);
                linDisplay.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case LEFT_BOTTOM:
                linDisplay.setPadding(padding, padding, padding, padding);
                linDisplay.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                break;
            case RIGHT_TOP:
                linDisplay.setPadding(padding, padding + offsetY, padding, padding);
                linDisplay.setGravity(Gravity.TOP | Gravity.RIGHT);
                break;
            case RIGHT_CENTER:
                linDisplay.setPadding(padding, padding, padding, padding);
                linDisplay.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case RIGHT_BOTTOM:
                linDisplay.setPadding(padding, padding, padding, padding);
                linDisplay.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                break;
            case MIDDLE_TOP:
                linDisplay.setPadding(padding, padding + offsetY, padding, padding);
                linDisplay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case MIDDLE_CENTER:
                linDisplay.setPadding(padding, padding, padding, padding);
                linDisplay.setGravity(Gravity.CENTER);
                break;
            case MIDDLE_BOTTOM:
                linDisplay.setPadding(padding, padding, padding, padding);
                linDisplay.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;

        }

        // Only DATE shows the date image; any other type clears that slot.
        DisplayTypeEnum timeTop = customDial.getTimeTop();
        switch (timeTop) {
            case DATE:
                loadImage(mPresenter.customDail.getDateImage(), imgTimeTop);
                break;
            default:
                imgTimeTop.setImageDrawable(null);
                break;
        }
        DisplayTypeEnum timeBottom = customDial.getTimeBottom();
        switch (timeBottom) {
            case DATE:
                loadImage(mPresenter.customDail.getDateImage(), imgTimeBottom);
                break;
            default:
                imgTimeBottom.setImageDrawable(null);
                break;
        }
        // The row labels are looked up by enum value, so the values must stay within
        // contentArray's two entries.
        tvTimeTopContent.setText(contentArray[timeTop.getValue()]);
        tvTimeBottomContent.setText(contentArray[timeBottom.getValue()]);

        if (HBManager.getInstance().isZywl()) {
            // isZywl devices get one command carrying the ARGB font color and the three enum
            // values.
            HBManager.sendCmd(DeviceSetCmdWrapper.setCustomDail(mPresenter.mDisplayDial.getFontColor(), customDial.getPosition().getValue(),
                    customDial.getTimeTop().getValue(), customDial.getTimeBottom().getValue()));
        } else if (HBManager.getInstance().isZycx()) {
            ParserUtil.CustomDailParams customDailParams = new ParserUtil.CustomDailParams();
            // isZycx devices get the color split into bytes along with the enums themselves; for
            // example, color 0xFFFFA500 becomes r 255, g 165, b 0.
            int red = Color.red(mPresenter.mDisplayDial.getFontColor());
            int green = Color.green(mPresenter.mDisplayDial.getFontColor());
            int blue = Color.blue(mPresenter.mDisplayDial.getFontColor());
            customDailParams.r = red;
            customDailParams.g = green;
            customDailParams.b = blue;
            customDailParams.displayTypeTop = timeTop;
            customDailParams.displayTypeBottom = timeBottom;
            customDailParams.displayLocation = position;
            HBManager.sendCmd(G9CmdWrapper.paramSet(new CustomDailParamSet(customDailParams)));

        }

        // Saved after every change, even when neither device family matched and no command was
        // sent.
        SpManager.setCustomDail(customDial);
    }

    @Override
    public void loadNetWorkDail(com.valvivia.zmooaudio.bean.CustomDail customDail) {
        // Circular watches always place a network dial's time block at the top centre.
        if (isCircle) {
            int padding = ScreenUtil.dp2px(10);
            linDisplay.setPadding(padding, padding + offsetY, padding, padding);
            linDisplay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        // The background comes from the network dial's image URL at preview size with the
        // watch-shape crop, and the time image is loaded through loadImage.
        RequestBuilder<Drawable> override = action().glide().load(customDail.getBackGroundImage()).override(getDisplayWidth(), getDisplayHeight());
        override.transform(getTransformation())
                .into(ivBg);
        loadImage(customDail.getTimeImage(), imgTime);
    }

    /**
     * CIRCLE crops to a circle, RADIUS rounds the corners by 10 dp, and SQUARE or any other style
     * is center-cropped, so each background load matches the watch shape.
     */
    private Transformation getTransformation() {
        switch (watchStyleEnum) {
            case CIRCLE:
                return new CircleCrop();
            case RADIUS:
                return new RoundedCorners(ScreenUtil.dp2px(10));
            case SQUARE:
            default:
                return new CenterCrop();
        }

    }

    /**
     * Loads the URL as a center-cropped bitmap and shows it at twice its width and height with
     * filtering off, so pixels are repeated rather than blended; for example, a 40×20 image is
     * shown as 80×40.
     */
    private void loadImage(String url, ImageView imageView) {
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A zero-width bitmap is skipped, since scaling it to width 0 would make
                // createScaledBitmap throw.
                if (resource.getWidth() == 0) {
                    return;
                }
                Bitmap imgBitmap = Bitmap.createScaledBitmap(resource, 2 * resource.getWidth(), 2 * resource.getHeight(), false);
                imageView.setImageBitmap(imgBitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
        RequestBuilder<Bitmap> load = action().glide().asBitmap().load(url).centerCrop();
        load.into(target);
    }

    @Override
    public void onOtaSuccess() {
        // Restores the button, shows a success toast and ends the host's updating state, then
        // saves localPath and posts it; the cast requires the host activity to be an
        // OnLineDialActivity.
        tvSync.finished();
        tvSync.setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.device_photo_sendPhoto : R.string.device_dial_sendDial);
        ToastUtil.show(getContext(), R.string.public_tip_setupSuccess);
        OnLineDialActivity lifecycleActivity = (OnLineDialActivity) getLifecycleActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.setUpdating(false);
        }
        // Clearing isSync here lets clicks and color presses work again.
        isSync = false;
        SpManager.setCustomDailLocalPath(localPath);
        CustomPathMessage message = new CustomPathMessage(localPath);
        message.post2EventBus();
    }

    @Override
    public void onOtaStart() {
        // Puts the host activity into its updating state and shows transmitting text; isSync was
        // already set by the send click.
        OnLineDialActivity lifecycleActivity = (OnLineDialActivity) getLifecycleActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.setUpdating(true);
        }
        tvSync.setText(R.string.public_in_transmitting);
    }

    @Override
    public void onOtaFail() {
        // Unlocks input and restores the button like onOtaSuccess, but leaves the saved path
        // unchanged and posts no message.
        isSync = false;
        tvSync.finished();
        tvSync.setText(ConnectDeviceInfoUtils.isL1Device() ? R.string.device_photo_sendPhoto : R.string.device_dial_sendDial);
        ToastUtil.show(getContext(), R.string.public_tip_setupFail);
        OnLineDialActivity lifecycleActivity = (OnLineDialActivity) getLifecycleActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.setUpdating(false);
        }
    }

    @Override
    public void onOtaProgress(int i) {
        tvSync.setProgress(i);
        // Shows the value as given as a percentage on the button; for example, 42 becomes 42%.
        UiUtil.setText(tvSync, String.format("%d%%", i));
    }

    @Override
    public void loadParamsChanged(CustomDail customDial) {
        // Shows the label for the given position, using left and right for LEFT_CENTER and
        // RIGHT_CENTER on circular watches so the text matches the circle list.
        DisplayLocationEnum position = customDial.getPosition();
        switch (position) {
            case LEFT_TOP:
                tvTimePosition.setText(getString(R.string.device_dial_leftTop));
                break;
            case LEFT_CENTER:
                if (isCircle) {
                    tvTimePosition.setText(getString(R.string.device_dial_left));
                } else {
                    tvTimePosition.setText(getString(R.string.device_dial_leftMiddle));
                }
                break;
            case LEFT_BOTTOM:
                tvTimePosition.setText(getString(R.string.device_dial_leftBottom));
                break;
            case RIGHT_TOP:
                tvTimePosition.setText(getString(R.string.device_dial_rightTop));
                break;
            case RIGHT_CENTER:
                if (isCircle) {
                    tvTimePosition.setText(getString(R.string.device_dial_right));
                } else {
                    tvTimePosition.setText(getString(R.string.device_dial_rightMiddle));
                }
                break;
            case RIGHT_BOTTOM:
                tvTimePosition.setText(getString(R.string.device_dial_rightBottom));
                break;
            case MIDDLE_TOP:
                tvTimePosition.setText(getString(R.string.device_dial_top));
                break;
            case MIDDLE_CENTER:
                tvTimePosition.setText(getString(R.string.device_dial_center));
                break;
            case MIDDLE_BOTTOM:
                tvTimePosition.setText(getString(R.string.device_dial_bottom));
                break;
        }
        // This also sends the dial settings to the device and saves them, not only redraws.
        updateParams();
    }

    private void loadIntoBg(String path) {
        // Treats the path as a local file and loads it at preview size with the watch-shape crop.
        File file = new File(path);
        RequestBuilder<Drawable> override = action().glide().load(Uri.fromFile(file)).override(getDisplayWidth(), getDisplayHeight());
        override
                .transform(getTransformation())
                .into(ivBg);
    }
}
