/*
 * Adds a presenter layer on top of BaseActivity. During initViews it creates the Action helper,
 * can insert a TitleLayout, and builds a presenter through ContractProxy keyed by the activity
 * class. It then attaches itself to that presenter as the view. The loading methods go through the
 * Action's shared ProgressDialog. The remaining helpers forward device-state queries to HBManager.
 */
package com.valvivia.zmooaudio.base.activity;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.action.Action;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.base.helper.ViewHelper;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.base.view.IMvpView;
import com.valvivia.zmooaudio.component.TitleLayout;
import com.valvivia.zmooaudio.model.ContractProxy;
import com.valvivia.zmooaudio.permission.DefaultPermissionInterceptor;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

public class MvpActivity<P extends BasePresenter> extends BaseActivity implements IBaseView, IMvpView<P> {

    protected P mPresenter;
    private Action mAction;

    protected TitleLayout mTitleLayout;

    /**
     * This field shadows BaseActivity's field of the same name. It stays null until initViews
     * fills it.
     */
    protected MvpViewBindInfo mViewBindInfo;

    @Override
    protected void initViews() {
        super.initViews();
        mAction = new Action(this);
        // This calls getViewBindInfo a second time, so this is a separate MvpViewBindInfo from the
        // one BaseActivity read in onCreate.
        mViewBindInfo = getViewBindInfo();
        // The title bar is added only when it is requested and the parent id is not -1. The lookup
        // relies on setContentView having run before initViews.
        if (mViewBindInfo.attachTitleLayout && mViewBindInfo.parentId != -1) {
            mTitleLayout = ViewHelper.addTitleLayout((ViewGroup) findViewById(mViewBindInfo.parentId), mViewBindInfo.lp);
        }
        // A null presenter is allowed and only logged, so subclasses must check mPresenter before
        // using it.
        mPresenter = createPresenter();
        if (mPresenter == null) {
            logger.d("没有创建presenter");
        } else {
            mPresenter.attachView(this);
        }
    }

    /**
     * 通过 ContractProxy 为当前页面创建对应的 Presenter 对象
     *
     * @return Presenter 对象
     */
    @Override
    public P createPresenter() {
        return ContractProxy.getInstance().newPresenter(getClass());
    }

    @Override
    public Lifecycle getLifeCycleEvent() {
        return getLifecycle();
    }

    @Override
    public void showLoading() {
        // action() returns null until initViews has run, so the loading methods must not be called
        // earlier.
        action().dialog().showLoading();
    }

    @Override
    public void showLoading(long value) {
        action().dialog().show(value);
    }

    @Override
    public void dismissLoading() {
        action().dialog().dismiss();
    }

    protected XXPermissions xxPermission() {
        // DefaultPermissionInterceptor is attached on every permission request builder.
        return mAction.xxPermission().interceptor(new DefaultPermissionInterceptor());
    }

    public Action action() {
        return mAction;
    }

    protected boolean isBleConnected() {
        return HBManager.getInstance().isConnected();
    }

    protected void showDeviceDisconnected() {
        ToastUtil.show(this, R.string.public_tip_deviceDisconnect);
    }

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        return MvpViewBindInfo.auto();
    }

    protected boolean isBeisi() {
        return HBManager.getInstance().isBeisi();
    }

    protected boolean isZlsy() {
        return HBManager.getInstance().isZlsy();
    }

    protected boolean isZywl(){
        return HBManager.getInstance().isZywl();
    }

    protected boolean isZycx(){
        return HBManager.getInstance().isZycx();
    }

}
