/*
 * Shows today's and tomorrow's weather for the phone's location, pushes the forecast to the
 * connected device, and lets the user pick Celsius or Fahrenheit. A tap on the refresh icon, a
 * delayed start after init, or a connection event calls checkLocationServiceOpen. That path goes
 * through the location-service check, the permission dialog and startLocation. The first location
 * fix unregisters the listener and requests weather, and build fills the adapter and sends the
 * device command that matches the company. A spinning refresh icon marks a lookup in progress.
 * Temperature-unit replies from the device keep the toggle and the list in step.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.weather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.constans.WeatherEnum;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.veldetra.base.wrapper.MultiPackageSetCmdWrapper;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.CommonDialogUtil;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.moudle.charging.adapter.WeatherAdapter;
import com.valvivia.zmooaudio.moudle.charging.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.network.bean.Weather;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.WeatherModel;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.TempUnitParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.WeatherParamSet;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.PermissionUtils;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.TimeUtil;
import com.valvivia.zmooaudio.util.permission.AppPermissionsManager;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ChargingWeatherView extends BaseActionView {

    @BindView(R.id.rcy_weather)
    protected RecyclerView rcyWeather;
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.view_gesture_enter)
    protected ImageView viewGestureEnter;
    @BindView(R.id.mtb_group)
    protected MaterialButtonToggleGroup mtbGroup;

    @BindView(R.id.tv_weather_update_hint)
    protected TextView tvWeatherUpdateHint;

    WeatherAdapter adapter;

    public ChargingWeatherView(Context context) {
        super(context);
    }

    public ChargingWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargingWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_charging_weather;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        adapter = new WeatherAdapter();
        rcyWeather.setAdapter(adapter);
        // The listener also receives uncheck reports; those return at once.
        mtbGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                if (!isChecked) {
                    return;
                }
                // When disconnected, a toast warns the user, but the unit command is still sent
                // and the list still switches unit.
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                }
                // Only the button that became checked runs its branch; unchecked reports return
                // above.
                switch (checkedId) {
                    case R.id.btn_celsius:
                        // Any device that is not ZYWL gets the G9 parameter command here, not only
                        // ZYCX.
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceSetCmdWrapper.setWeatherUnit(WeatherEnum.CELSIUS.
                                    getValue()));
                        } else {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new TempUnitParamSet(WeatherEnum.CELSIUS)));
                        }
                        // The adapter switches its displayed temperatures to the chosen unit
                        // locally; notifyDataSetChanged redraws every row.
                        adapter.onChangeTemp(WeatherEnum.CELSIUS);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_fahrenheit:
                        if (isZywl()) {
                            HBManager.sendCmd(DeviceSetCmdWrapper.setWeatherUnit(WeatherEnum.FAHRENHEIT.getValue()));
                        } else {
                            HBManager.sendCmd(G9CmdWrapper.paramSet(new TempUnitParamSet(WeatherEnum.FAHRENHEIT)));
                        }
                        adapter.onChangeTemp(WeatherEnum.FAHRENHEIT);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Runs the location check once, 800 ms after init, which starts a weather lookup without
        // the refresh spin.
        RxUtil.delayStart(800, v -> {
            checkLocationServiceOpen();
        }, () -> {
        });
    }

    @OnClick({R.id.view_gesture_enter, R.id.tv_player_control_hint})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_player_control_hint:
                // The hint tap also stops any running refresh spin.
                DialogUtil.hint().showWeatherDialog(getContext(), null);
                viewGestureEnter.clearAnimation();
                break;
            case R.id.view_gesture_enter:
                // A running spin means a lookup is already under way; further taps do nothing
                // until the spin is cleared on success, failure, denial, opening location
                // settings or the hint tap.
                if (view.getAnimation() != null && view.getAnimation().hasStarted()) {
                    return;
                }
                // The spin repeats until one of the clearAnimation calls ends it.
                Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_refresh);
                // 设置循环模式
                a.setRepeatCount(Animation.INFINITE);
                a.setRepeatMode(Animation.RESTART);
                view.startAnimation(a);
                checkLocationServiceOpen();
                break;
        }
    }

    @Override
    public void handleMessageEvent(BaseEventMessage message) {
        super.handleMessageEvent(message);
        if (!isVisible()) {
            return;
        }
        if (message.getRemark() == Type.Common.CONNECTION_STATE) {
            ConnectHandler.State state = (ConnectHandler.State) message.getValue();
            // 当是连接状态的时候刷新状态信息
            if (state == ConnectHandler.State.Success) {
                requestDeviceInfoChanged();
            }
            return;
        }

        if (message.getRemark() == Type.Common.DEVICE_CONNECTED_CHANGED) {
            requestDeviceInfoChanged();
            return;
        }

        // Either device family's unit reply syncs the toggle and the list; values other than the
        // two units leave the toggle alone but still reach the adapter.
        if (message.getRemark() == Type.K1C.GET_TEMP_UNIT ||
                message.getRemark() == Type.G9.TEMP_UNIT) {
            WeatherEnum temperature = (WeatherEnum) message.getValue();
            switch (temperature) {
                case CELSIUS:
                    mtbGroup.check(R.id.btn_celsius);
                    break;
                case FAHRENHEIT:
                    mtbGroup.check(R.id.btn_fahrenheit);
                    break;
            }
            adapter.onChangeTemp(temperature);
            adapter.notifyDataSetChanged();
            return;
        }
    }

    // 延时，确保连接成功后再请求
    private void requestDeviceInfoChanged() {
        // After an 800 ms delay, this re-runs the location and weather path, then asks the device
        // for its unit, using the ZYWL command or else the G9 query.
        RxUtil.delayStart(800, v -> {
            checkLocationServiceOpen();
            if (isZywl()) {
                HBManager.sendCmd(DeviceSetCmdWrapper.getWeatherUnit());
            } else {
                HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.TEMP_UNIT));
            }
        }, () -> {
        });
    }

    /**
     * Longitude is passed before latitude, both turned into strings by concatenation.
     */
    private void requestWeatherInfo(Location location) {
        WeatherModel weatherModel = new WeatherModel();
        weatherModel.getWeatherTest(
                location.getLongitude() + "",
                location.getLatitude() + "",
                new SingleRespCallBack<Weather>() {
                    @Override
                    public void onSuccess(Weather weather) {
                        build(weather);
                        // The reply date is read as dash-separated
                        // year-month-day-hour-minute-second and shown after the last-update label
                        // as yyyy-MM-dd HH:mm.
                        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        try {
                            Date date = dff.parse(weather.getDate());

                            tvWeatherUpdateHint.setText(getContext().getString(
                                    R.string.public_last_update_time) + TimeUtil.formatTime(date, "yyyy-MM-dd HH" +
                                    ":mm"));
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                        // On success the spin stops only after the list and the update label are
                        // filled.
                        viewGestureEnter.clearAnimation();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        viewGestureEnter.clearAnimation();
                    }
                }
        );
    }

    // 发送数据
    private void build(Weather weather) {
        // Builds two rows: today with the current temperature and today's min and max stored in
        // the TmrMin and TmrMax fields, and tomorrow from the tomorrow fields.
        List<Weather> weathers = new ArrayList<>();
        Weather tdWeather = new Weather();
        // Both rows map their icon id through getWeatherId, today's from the current code and
        // tomorrow's from getTmrCode.
        tdWeather.setWeatherId(weather.getWeatherId(weather.getWeatherId()));
        tdWeather.setTemp(weather.getTemp());
        tdWeather.setTmrMin(weather.getMin());
        tdWeather.setTmrMax(weather.getMax());
        weathers.add(tdWeather);
        Weather tmrWeather = new Weather();
        tmrWeather.setWeatherId(weather.getWeatherId(weather.getTmrCode()));
        tmrWeather.setTmrMin(weather.getTmrMin());
        tmrWeather.setTmrMax(weather.getTmrMax());
        // Tomorrow has no current reading, so its temperature is the midpoint of max and min, e.g.
        // 18 and 24 give 42 / 2 = 21.
        tmrWeather.setTemp((weather.getTmrMax() + weather.getTmrMin()) / 2);
        weathers.add(tmrWeather);

        adapter.setNewInstance(weathers);

        // The list is always updated; the device push depends on company. ZYWL receives seven
        // days, indexes 0 to 6, only when the handler's function list exists, and any exception
        // while building or sending drops the whole push silently. ZYCX receives one parameter
        // set, and other companies receive nothing.
        if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            // ZYWL
            if (K1cDataHandler.INSTANCE.functionList != null) {
                // 根据天气
                List<com.veldetra.base.bean.Weather> list = new ArrayList<>();
                try {
                    for (int i = 0; i < 7; i++) {
                        list.add(weather.buildSdkWeather(i));
                    }
                    HBManager.sendCmd(MultiPackageSetCmdWrapper.setWeatherWithUpdateTime(list));
                } catch (Exception e) {
                }
            }
        } else if (isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            HBManager.sendCmd(G9CmdWrapper.paramSet(new WeatherParamSet(weather.buildZycxWeather())));
        }
    }

    /**
     * Also used as the request code when the location settings screen is opened.
     */
    private static final int LOCATION_SERVICCE = 1;
    private final int REQUEST_CHECK_SETTINGS = 2;
    /**
     * Created lazily in startLocation and reused by the listener to unregister itself.
     */
    private LocationManager locationManager;

    private void checkLocationServiceOpen() {
        // Both checks must pass: the system location mode is not off, and GPS or network location
        // is enabled. Otherwise the spin stops and location settings open, which requires the
        // view's context to be an Activity.
        if (isLocServiceEnable(getContext()) && isLocServiceEnable(getContext(), LOCATION_SERVICCE)) {
            initLocation();
        } else {
            // 强制打开
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            viewGestureEnter.clearAnimation();
            ((Activity) getContext()).startActivityForResult(intent, LOCATION_SERVICCE);
        }
    }

    public boolean isLocServiceEnable(Context context) {
        boolean isEnabled;
        try {
            // A missing LOCATION_MODE setting counts as disabled.
            isEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            return isEnabled;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The flag argument does not affect the result.
     */
    public boolean isLocServiceEnable(Context context, int flag) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false, net = false;

        gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        net = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // GPS 或网络定位开启其一即可
        return gps || net;
    }

    public void initLocation() {
        // With permission already granted, location starts directly; otherwise an explanation
        // dialog comes first, and only its confirm button triggers the permission request.
        if (PermissionUtils.isGrantedPermissions(getContext(),
                Arrays.asList(AppPermissionsManager.getLocationPermissions()))) {
            startLocation();
            return;
        }
        DialogUtil.common();
        CommonDialogUtil.showWeatherInfo((Activity) getContext(), new CommonDialog.SimpleCallBack() {
            @Override
            public void onConfirm(Dialog dialog) {
                super.onConfirm(dialog);
                autoChecker().permission(AppPermissionsManager.getLocationPermissions()).unchecked().request(new DefaultPermissionCallBack() {
                    @Override
                    public void onPermissionAllGranted() {
                        super.onPermissionAllGranted();
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean never) {
                        // Denial stops the spin and shows a hint explaining that weather needs
                        // location permission.
                        viewGestureEnter.clearAnimation();
                        DialogUtil.hint().show(getContext(), activity.getString(R.string.public_permission_hint)
                                , activity.getString(R.string.public_permission_location_weather));
                    }
                });
            }
        });
    }

    public void startLocation() {
        try {
            if (this.locationManager == null) {
                this.locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            }
            Criteria criteria = new Criteria(); // 资源选择器
            criteria.setAltitudeRequired(true); // 设置需要海拔信息
            // Passing true limits the choice to enabled providers; altitude is relaxed when no
            // enabled provider supplies it.
            String best = this.locationManager.getBestProvider(criteria, true);// 获取可以满足资源选择器的LocationProvider名称
            logger.e("最佳的定位方式:" + best);
            // 注册监听器
            this.locationManager.requestLocationUpdates(best, 0, 0.0f, myLocationListener);
        } catch (SecurityException e) {
            // A SecurityException is only printed, so no location or weather lookup follows.
            e.printStackTrace();
        }
    }


    private LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            // Unregistering before the request keeps a burst of fixes from starting several
            // weather lookups.
            locationManager.removeUpdates(myLocationListener);
            requestWeatherInfo(location);
        }
    };
}
