/*
 * Tab fragment for the headset page that inflates the headset layout, asks for event-bus
 * registration, and resets its action views when the device connection changes. Resetting scrolls
 * back to the top and calls reInit on each direct child of hsViewParent that is a BaseActionView,
 * so each child drops its delegate and builds a fresh one.
 */
package com.valvivia.zmooaudio.moudle.headset.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.fragment.TabFragment;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadSetFragment extends TabFragment {

    @BindView(R.id.hs_view_parent)
    protected LinearLayout hsViewParent;

    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;

    @Override
    protected ViewBindInfo getViewBindInfo() {
        ViewBindInfo built = createBindInfo(R.layout.fragment_headset);
        // 设置注册EventBus
        built.bindEventBus = true;
        return built;
    }

    @Override
    public TabFragment.Type getTabType() {
        return TabFragment.Type.HeadSet;
    }

    public void reInit() {
        scrollView.smoothScrollTo(0,0);
        // Only direct children are walked, so a BaseActionView nested inside another layout under
        // hsViewParent is not reset.
        for (int i = 0; i < hsViewParent.getChildCount(); i++) {
            View childAt = hsViewParent.getChildAt(i);
            if (childAt instanceof BaseActionView) {
                ((BaseActionView) childAt).reInit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage message) {
        // Remarks are compared by reference with ==, so the message must carry the same constant
        // instance, not an equal copy.
        ICmdRemark remark = message.getRemark();
        if (remark == com.valvivia.zmooaudio.cmd.constans.headset.Type.G9HeadSet.FUNCTION_LIST) {

        } else if (remark == com.valvivia.zmooaudio.cmd.constans.headset.Type.Common.DEVICE_CONNECTED_CHANGED) {
            // A connection change rebuilds every child delegate, so no state from the previous
            // device is kept.
            reInit();
        }
    }
}
