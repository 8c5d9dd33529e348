/*
 * Binds watch-face previews in a list, sizing each cell from the screen size in the size info and
 * enlarging the selected cell. A Cover with a custom dial shows a layered preview: a background
 * plus time, top and bottom images placed according to the saved custom-dial settings. Any other
 * Cover shows a single image. convert picks the branch and resizes the views, then hands off to
 * loadView for the background or single image and to loadDialChanged for the overlay images.
 * setSizeInfo must be called before rows are bound, because convert draws nothing while the size
 * info is null.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldetra.base.bean.CustomDail;
import com.veldetra.base.bean.CustomDailSizeInfo;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.bean.constans.WatchStyleEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.io.File;
import java.util.List;

/**
 * @description: 表盘adapter
 */
public class DialAdapter extends BaseQuickAdapter<Cover, BaseViewHolder> {
    /**
     * Position of the enlarged item. It starts at 0, so the first preview is highlighted until
     * setSelectIndex changes it. Callers must refresh rows themselves after changing it, because
     * the setter does not notify the adapter.
     */
    private int selectIndex = 0;
    /**
     * Screen size of the dial preview. It is null until setSizeInfo runs, and while it is null
     * convert returns before touching any view.
     */
    private CustomDailSizeInfo mSizeInfo;

    public DialAdapter() {
        super(R.layout.item_charging_dial);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSizeInfo(CustomDailSizeInfo sizeInfo) {
        mSizeInfo = sizeInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, Cover item) {
        // The position is looked up from the item, so the comparison with selectIndex uses the
        // item's current place in the data list.
        int index = getItemPosition(item);
        if (mSizeInfo == null) {
            return;
        }
        int width = mSizeInfo.getScreenWidth();
        int height = mSizeInfo.getScreenHeight();
        // The selected preview is 1.2 times larger on both axes, truncated to int. For a 240 by
        // 280 screen it becomes 288 by 336.
        if (index == selectIndex) {
            height = (int) (height * 1.2f);
            width = (int) (width * 1.2f);
        }
        com.valvivia.zmooaudio.bean.CustomDail customDail = item.getCustomDail();
        if (customDail != null) {
            // In BaseViewHolder, setGone(id, false) shows the view and true hides it. So this
            // shows the custom layout and hides the single-image one, and the else branch does the
            // reverse.
            helper.setGone(R.id.lin_custom_dial, false);
            helper.setGone(R.id.lin_one_dial, true);
            ImageView topView = helper.getView(R.id.img_time_top);
            ImageView bottomView = helper.getView(R.id.img_time_bottom);
            ImageView centerView = helper.getView(R.id.img_time);
            // 根据设备支持的显示位置控制时间相关控件的可见性
            if (HBManager.getInstance().isZycx()) {
                ParserUtil.CustomDailExpand customDailExpand = G9DataHandler.INSTANCE.functionList.getCustomDailExpand();
                // hasAll is true when the device reports any supported display location. It
                // decides all three time views only when the close-position list is empty.
                boolean hasAll = !customDailExpand.getSupportDisplayLocation().isEmpty();
                List<ParserUtil.CustomDailExpand.ClosePosition> closePositions = customDailExpand.getClosePositions();
                // With a non-empty list, each time view is shown only if its own entry is present,
                // regardless of hasAll. Outside this device branch, visibility is left as the
                // recycled row had it.
                if (!closePositions.isEmpty()) {
                    UiUtil.setVisibility(topView, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TIME_TOP_SET));
                    UiUtil.setVisibility(centerView, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TTME_STE));
                    UiUtil.setVisibility(bottomView, closePositions.contains(ParserUtil.CustomDailExpand.ClosePosition.TIME_BOTTOM_SET));
                } else {
                    UiUtil.setVisibility(topView, hasAll);
                    UiUtil.setVisibility(centerView, hasAll);
                    UiUtil.setVisibility(bottomView, hasAll);
                }
            }
            ImageView bgView = helper.getView(R.id.iv_bg);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
            // Layout params are reassigned only when the size differs, which avoids a new layout
            // pass on every bind of an unchanged row. The background, display container and custom
            // container all get the same width and height, so the overlays line up with the image.
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                bgView.setLayoutParams(layoutParams);
            }
            View displayView = helper.getView(R.id.lin_display);
            layoutParams = (ViewGroup.MarginLayoutParams) displayView.getLayoutParams();
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                displayView.setLayoutParams(layoutParams);
            }
            View customDailView = helper.getView(R.id.lin_custom_dial);
            layoutParams = (ViewGroup.MarginLayoutParams) customDailView.getLayoutParams();
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                customDailView.setLayoutParams(layoutParams);
            }

            ImageView bgImageView = helper.getView(R.id.iv_bg);
            loadView(item, width, height, bgImageView);
            // The saved settings from SpManager choose the position and which top and bottom
            // images show. The item's own custom dial supplies the image URLs.
            loadDialChanged(SpManager.getCustomDail(), centerView, topView, bottomView, item.getCustomDail());
        } else {
            // Single-image case: only img_dial is resized and loaded.
            ImageView dialImageView = helper.getView(R.id.img_dial);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialImageView.getLayoutParams();
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                dialImageView.setLayoutParams(layoutParams);
            }
            helper.setGone(R.id.lin_one_dial, false);
            helper.setGone(R.id.lin_custom_dial, true);
            loadView(item, width, height, dialImageView);
        }
    }

    /**
     * Loads the time image into the center view, then moves the whole time group by setting
     * gravity on its parent, which must be a RelativeLayout. Last, it fills or clears the top and
     * bottom views.
     */
    private void loadDialChanged(CustomDail customDailSetInfo, ImageView centerView, ImageView topView, ImageView bottomView, com.valvivia.zmooaudio.bean.CustomDail customDailImageInfo) {
        loadImage(customDailImageInfo.getTimeImage(), centerView);
        DisplayLocationEnum customDailLayout = customDailSetInfo.getPosition();
        // A missing position falls back to the top-left corner.
        if (customDailLayout == null) {
            customDailLayout = DisplayLocationEnum.LEFT_TOP;
        }
        // Every listed position gets the same 5dp padding, so the time group never touches the
        // edge of the preview. The default case leaves padding and gravity as they were.
        int dp5 = ScreenUtil.dp2px(5f);
        RelativeLayout relativeLayout = (RelativeLayout) centerView.getParent();
        switch (customDailLayout) {
            case LEFT_TOP:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case LEFT_BOTTOM:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                break;
            case LEFT_CENTER:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case RIGHT_TOP:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
                break;
            case RIGHT_BOTTOM:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                break;
            case RIGHT_CENTER:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case MIDDLE_TOP:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case MIDDLE_CENTER:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.CENTER);
                break;
            case MIDDLE_BOTTOM:
                relativeLayout.setPadding(dp5, dp5, dp5, dp5);
                relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            default:
                break;
        }
        // top
        DisplayTypeEnum topType = customDailSetInfo.getTimeTop();
        // Only DATE shows an image above the time. Any other type clears the view, so a recycled
        // row does not keep an earlier date image. The bottom view below follows the same rule.
        switch (topType) {
            case DATE:
                loadImage(customDailImageInfo.getDateImage(), topView);
                break;
            default:
                topView.setImageDrawable(null);
                break;
        }
        // bottom
        DisplayTypeEnum bottomType = customDailSetInfo.getTimeBottom();
        switch (bottomType) {
            case DATE:
                loadImage(customDailImageInfo.getDateImage(), bottomView);
                break;
            default:
                bottomView.setImageDrawable(null);
                break;
        }
    }


    /**
     * Builds the Glide request for either a local file path or a remote URL. It decodes at the
     * given size and shows the market placeholder until the image arrives.
     */
    private void loadView(Cover discover, int width, int height, ImageView imageView) {
        if (discover.isLocal()) {
            boolean isCircle = false;
            // The shape follows the watch style reported by whichever device handler applies. If
            // neither check holds, isCircle stays false and the image gets rounded corners.
            if (HBManager.getInstance().isZywl()) {
                isCircle = K1cDataHandler.INSTANCE.functionList.getWatchStyle() == WatchStyleEnum.CIRCLE.getValue();
            } else if (HBManager.getInstance().isZycx()) {
                isCircle = G9DataHandler.INSTANCE.functionList.getWatchStyleExpand().watchStyle == WatchStyleEnum.CIRCLE;
            }
            // Local images get a circle crop for round watches, or 10dp rounded corners otherwise,
            // with the path wrapped as a file Uri.
            Glide.with(getContext())
                    .load(Uri.fromFile(new File(discover.getUrl())))
                    .override(width, height)
                    .placeholder(R.drawable.icon_market_default)
                    .transform(isCircle ? new CircleCrop() : new RoundedCorners(ScreenUtil.dp2px(10f)))
                    .into(imageView);
        } else {
            // Remote images are only fit-centered, with no crop or corner transform.
            Glide.with(getContext()).load(discover.getUrl())
                    .override(width, height)
                    .placeholder(R.drawable.icon_market_default)
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     */
    private void loadImage(String url, ImageView imageView) {
        // Logs the URL and view id, then loads the image with the view's own context, at its
        // natural size and without a placeholder.
        LogUtil.d("加载url:", url, " id:", imageView.getId());
        Glide.with(imageView.getContext())
                .load(url).into(imageView);
    }
}
