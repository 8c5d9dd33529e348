/*
 * Finds each earbud separately with device-control commands and keeps the panel in step with the
 * headset. init shows the panel only when the function list supports FIND_DEVICE, then registers
 * three handlers in mCacheMap. Connection state drives resumeFindState or showDisconnectState, and
 * the left and right find statuses reported by the device drive startAnimation for that side. find
 * and stopFind send one command per side and animate the requested mode.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.find;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol.FindHeadsetDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class ZycxFindDelegate extends BaseFindDelegate {

    /**
     * Connection states other than Success and Failed are ignored.
     */
    final IAction<ConnectHandler.State> connectionStateIAction = new IAction<ConnectHandler.State>() {
        @Override
        public void handlerMessage(ConnectHandler.State msg) {
            if (msg == ConnectHandler.State.Success) {
                mView.resumeFindState();
            } else if (msg == ConnectHandler.State.Failed) {
                mView.showDisconnectState();
            }
        }
    };
    /**
     * A true status starts the left animation and false stops it; either way LRing follows it, so
     * the next tap toggles from the reported state.
     */
    final IAction<Boolean> leftUploadStatus = new IAction<Boolean>() {
        @Override
        public void handlerMessage(Boolean msg) {
            mView.startAnimation(FindMode.LEFT, msg);
        }
    };
    final IAction<Boolean> rightUploadStatus = new IAction<Boolean>() {
        @Override
        public void handlerMessage(Boolean msg) {
            mView.startAnimation(FindMode.RIGHT, msg);
        }
    };

    public ZycxFindDelegate(HSFindHsView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();

        // Without FIND_DEVICE support the panel is hidden and no handlers are registered.
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.FIND_DEVICE)) {
            mView.setVisibility(View.GONE);
            return;
        } else {
            mView.setVisibility(View.VISIBLE);
        }
        mCacheMap.put(Type.Common.CONNECTION_STATE, connectionStateIAction);
        mCacheMap.put(Type.G9HeadSet.LEFT_FIND_DEVICE, leftUploadStatus);
        mCacheMap.put(Type.G9HeadSet.RIGHT_FIND_DEVICE, rightUploadStatus);
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList functionList) {
        // Refreshes visibility when the function list changes; it reads the shared singleton list
        // rather than the argument.
        super.onDataChanged(functionList);
        UiUtil.setVisibility(mView,
                ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.FIND_DEVICE));
    }

    @Override
    public void find(FindMode findMode) {
        super.find(findMode);

        // FindHeadsetDeviceControl's first argument picks the left (true) or right (false) earbud
        // and the second starts (true) or stops (false) ringing; BOTH sends one command for each
        // side, left first.
        switch (findMode) {
            case BOTH:
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(true, true)));
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(false, true)));
                break;
            case LEFT:
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(true, true)));
                break;
            case RIGHT:
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(false, true)));
                break;
            default:
        }

        // The animation starts for the requested mode right after sending, without waiting for a
        // device status.
        mView.startAnimation(findMode, true);

    }

    @Override
    public void stopFind(FindMode findMode) {
        super.stopFind(findMode);

        // Mirrors find with the second argument false.
        switch (findMode) {
            case BOTH:
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(true, false)));
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(false, false)));
                break;
            case LEFT:
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(true, false)));
                break;
            case RIGHT:
                HBManager.sendCmd(ZYCXHeadsetCmdWrapper.deviceControl(
                        new FindHeadsetDeviceControl(false, false)));
                break;
            default:
        }
        mView.startAnimation(findMode, false);
    }

}
