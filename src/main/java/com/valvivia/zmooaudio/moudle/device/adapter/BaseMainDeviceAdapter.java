/*
 * Base for the adapters that bind Device rows. It holds a CallBack that subclasses call from their
 * click listeners. It turns off the library's load-more paging and supplies defaults that
 * subclasses override.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.bean.Device;

public class BaseMainDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> implements LoadMoreModule {
    protected CallBack callBack;

    public BaseMainDeviceAdapter(int layoutResId) {
        super(layoutResId);
        // Implementing LoadMoreModule enables load-more, so it is switched off here and these
        // lists never show a load-more footer.
        getLoadMoreModule().setEnableLoadMore(false);
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Device device) {

    }

    public void onItemClick(Device device) {

    }

    public void removeDevice(Device device) {

    }

    public void removeDevice(int position) {

    }

    public boolean isMulti() {
        return false;
    }

    protected Animation getAlphaAnimation() {
        // Fades from full to half opacity over 1800 ms. A repeat count of -1 is
        // Animation.INFINITE, so the pulse runs until the animation is cleared.
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.5F);
        animation.setDuration(1800);
        animation.setRepeatCount(-1);
        return animation;
    }

    public interface CallBack {
        void onItemClick(Device device);

        boolean onItemLongClick(Device device);
    }
}
