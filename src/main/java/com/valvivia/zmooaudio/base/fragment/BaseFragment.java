/*
 * Fragment base whose view setup is driven by a ViewBindInfo. onCreateView fetches it from
 * getViewBindInfo(), stores it in mViewBindInfo and inflates its layout. onViewCreated then binds
 * ButterKnife and registers with the default EventBus as the info allows, and calls initViews()
 * before initEvents(); onDestroyView undoes both. onViewCreated and onDestroyView read
 * mViewBindInfo, so they rely on onCreateView having run first. Helpers start an activity or
 * finish the host only while the host is attached and not finishing.
 */
package com.valvivia.zmooaudio.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.size.CustomAdaptFragment;
import com.valvivia.zmooaudio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment基类
 */

public abstract class BaseFragment extends CustomAdaptFragment {
    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass());
    private Unbinder unbinder;
    protected ViewBindInfo mViewBindInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses override getViewBindInfo(); the default gives contentViewId -1, so the
        // fragment gets no view.
        mViewBindInfo = getViewBindInfo();
        logger.d("onCreateView");
        //创建视图
        if (mViewBindInfo.contentViewId > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(mViewBindInfo.contentViewId, container, false);
        } else {
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.d("onViewCreated");
        // A non-null unbinder means an earlier view was bound and not released; this is only
        // logged, and the check below then skips binding again.
        if (unbinder != null) {
            logger.e("onViewCreated() 重复创建多次");
        }
        if (view == null) {
            logger.e("视图没有创建！！！");
        }
        if (mViewBindInfo.butterKnifeEnable && unbinder == null && view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        // The isRegistered check avoids a second register, which EventBus rejects; EventBus also
        // rejects subscribers without @Subscribe methods, so a subclass keeping bindEventBus true
        // needs one.
        if (mViewBindInfo.bindEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            logger.d("绑定eventBus", this);
        }
        // initViews runs first so initEvents can use what it set up; MvpFragment creates its
        // presenter there.
        initViews();
        initEvents();
    }

    /**
     * Gives a layout with the event bus off and the other flags at their default true, e.g.
     * createBindInfo(id) inflates id and binds ButterKnife without registering.
     */
    protected ViewBindInfo createBindInfo(int contentViewId) {
        return new ViewBindInfo.Builder()
                .contentViewId(contentViewId)
                .bindEventBus(false)
                .build();
    }

    protected ViewBindInfo getViewBindInfo() {
        return ViewBindInfo.auto();
    }

    protected void initEvents() {

    }

    protected void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.d("onDestroyView");
        // Nulling the unbinder lets the next onViewCreated bind the new view.
        if (mViewBindInfo.butterKnifeEnable && unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Uses the same flag as registration, so register and unregister stay paired.
        if (mViewBindInfo.bindEventBus) {
            EventBus.getDefault().unregister(this);
            logger.d("解除绑定eventBus", this);
        }
    }

    protected void toTargetActivity(Class<? extends AppCompatActivity> clazz) {
        // When the host is gone or the class is null, nothing starts and nothing is reported.
        if (isTargetActivityValid(clazz)) {
            startActivity(new Intent(getLifecycleActivity(), clazz));
        }
    }

    protected void finish() {
        if (isActivityAlive()) {
            getLifecycleActivity().finish();
        }
    }

    protected boolean isActivityAlive() {
        // Alive means attached to an activity that is not finishing.
        return getLifecycleActivity() != null && !getLifecycleActivity().isFinishing();
    }

    /**
     * The host activity (getActivity()); null while detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected boolean isTargetActivityValid(Class<? extends AppCompatActivity> clazz) {
        return isActivityAlive() && clazz != null;
    }
}
