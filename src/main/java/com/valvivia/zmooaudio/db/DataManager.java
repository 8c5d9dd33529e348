/*
 * Static helpers for a background-run settings flow, device naming and bonded checks. Resource
 * string arrays are chosen by the AppConstant phone-type codes and returned as fixed-size lists
 * from Arrays.asList, or as BackgroundRunDto lists. Unknown phone types give null rather than an
 * empty list. getNewDeviceName strips a trailing MAC suffix from a device name, and isDeviceBonded
 * searches the devices saved by SpManager.
 */
package com.valvivia.zmooaudio.db;

import android.content.res.Resources;
import android.text.TextUtils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.BackgroundRunDto;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.constant.AppConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataManager {
    /**
     * Fixed-size list backed by the resource array; add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> getBackgroundRunList(Resources resources){
        return Arrays.asList(resources.getStringArray(R.array.arr_background_run));
    }

    /**
     * HUAWEI and HONOR share one array; any code outside the six phone types returns null, which
     * callers must check.
     */
    public static List<String> getBackgroundRun2List(Resources resources, int type){
        switch (type) {
            case AppConstant.PHONE_TYPE_SAMSUMG:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_samsumg));
            case AppConstant.PHONE_TYPE_VIVO:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_vivo));
            case AppConstant.PHONE_TYPE_OPPO:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_oppo));
            case AppConstant.PHONE_TYPE_HUAWEI:
            case AppConstant.PHONE_TYPE_HONOR:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_huawei));
            case AppConstant.PHONE_TYPE_MI:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_mi));
            default:
                return null;
        }
    }

    /**
     * Picks the same array for each type as getBackgroundRun2List, including the shared
     * HUAWEI/HONOR case and null for unknown types.
     */
    public static List<String> getBackgroundRunPhoneNameList(Resources resources, int type){
        switch (type) {
            case AppConstant.PHONE_TYPE_SAMSUMG:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_samsumg));
            case AppConstant.PHONE_TYPE_VIVO:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_vivo));
            case AppConstant.PHONE_TYPE_OPPO:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_oppo));
            case AppConstant.PHONE_TYPE_HUAWEI:
            case AppConstant.PHONE_TYPE_HONOR:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_huawei));
            case AppConstant.PHONE_TYPE_MI:
                return Arrays.asList(resources.getStringArray(R.array.arr_background_run_mi));
            default:
                return null;
        }
    }

    /**
     * index selects a step within the type. Four-step types use indexes 0 to 3 and the
     * HUAWEI/HONOR pair uses 0 to 1. Any index past the last explicit branch, including a negative
     * one, lands on the lock array. For example, VIVO with index 1 gives the power array, and
     * HUAWEI with index 1 or 7 gives the lock array.
     */
    public static List<BackgroundRunDto> getBackgroundRunPhoneList(Resources resources, int type, int index){
        // Stays 0 only when no case matches; generated Android resource ids are never 0, so 0
        // safely marks "unknown type".
        int resId = 0;
        switch (type) {
            case AppConstant.PHONE_TYPE_SAMSUMG:
                if(index == 0){
                    resId = R.array.arr_background_self_start_samsumg;
                }else if(index == 1){
                    resId = R.array.arr_background_association_start_samsumg;
                }else{
                    resId =R.array.arr_background_lock_samsumg;
                }
                break;
            case AppConstant.PHONE_TYPE_VIVO:
                if(index == 0){
                    resId = R.array.arr_background_self_start_vivo;
                }else if(index == 1){
                    resId = R.array.arr_background_power_vivo;
                }else if(index == 2){
                    resId = R.array.arr_background_association_start_vivo;
                }else{
                    resId =R.array.arr_background_lock_vivo;
                }
                break;
            case AppConstant.PHONE_TYPE_OPPO:
                if(index == 0){
                    resId = R.array.arr_background_self_start_oppo;
                }else if(index == 1){
                    resId = R.array.arr_background_power_oppo;
                }else if(index == 2){
                    resId = R.array.arr_background_association_start_oppo;
                }else{
                    resId =R.array.arr_background_lock_oppo;
                }
                break;
            case AppConstant.PHONE_TYPE_HUAWEI:
            case AppConstant.PHONE_TYPE_HONOR:
                if(index == 0){
                    resId = R.array.arr_background_self_start_huawei;
                }else{
                    resId =R.array.arr_background_lock_huawei;
                }
                break;
            case AppConstant.PHONE_TYPE_MI:
                if(index == 0){
                    resId = R.array.arr_background_self_start_mi;
                }else if(index == 1){
                    resId = R.array.arr_background_power_mi;
                }else if(index == 2){
                    resId = R.array.arr_background_association_start_mi;
                }else{
                    resId =R.array.arr_background_lock_mi;
                }
                break;
        }

        return resId == 0 ? null : getBackgroundRunPhoneList(resources.getStringArray(resId));
    }

    /**
     * Each string becomes one DTO whose url is an empty string; order is kept, and an empty array
     * gives an empty list.
     */
    private static List<BackgroundRunDto> getBackgroundRunPhoneList(String[] array){
        List<BackgroundRunDto> backgroundRunDtoList = new ArrayList<>();
        for (String item : array){
            BackgroundRunDto backgroundRunDto = new BackgroundRunDto();
            backgroundRunDto.setName(item);
            backgroundRunDto.setUrl("");
            backgroundRunDtoList.add(backgroundRunDto);
        }
        return backgroundRunDtoList;
    }

    /**
     * Removes a trailing MAC suffix and uppercases the name. For example, name "Speaker_a1b2" with
     * MAC "00:11:22:33:A1:B2" gives "A1B2", which the name ends with case-insensitively. There are
     * no parentheses, so it cuts at the last "_" and returns "SPEAKER". Names not ending in those
     * four characters are only uppercased.
     */
    public static String getNewDeviceName(String deviceName, String macAddress){
        // With no usable MAC the name is only uppercased; deviceName itself must not be null here
        // or later.
        if(TextUtils.isEmpty(macAddress) || macAddress.length()<4){
            return deviceName.toUpperCase();
        }

        // Colons are dropped first so the last four characters are hex digits, not separators.
        String mac = macAddress.replace(":","");
        String sub = mac.substring(mac.length()-4, mac.length());

        if(deviceName.toUpperCase().endsWith(sub.toUpperCase())){
            // Precedence matters: a parenthesis pair wins over "_" and "_" wins over "-", each cut
            // at its last occurrence, which removes the separator too.
            if(deviceName.contains("(") &&  deviceName.contains(")")){
                deviceName = deviceName.substring(0,deviceName.lastIndexOf("("));
            }else if(deviceName.contains("_")){
                deviceName = deviceName.substring(0,deviceName.lastIndexOf("_"));
            }else if(deviceName.contains("-")){
                deviceName = deviceName.substring(0,deviceName.lastIndexOf("-"));
            }
        }
        return deviceName.toUpperCase();
    }

    /**
     * Linear search over the saved devices with exact, case-sensitive string equality; an empty
     * list returns false.
     */
    public static boolean isDeviceBonded(String address){
        List<Device> devices = SpManager.getConnectDevice();
        for (Device item : devices) {
            if (item.getAddress().equals(address)){
                return true;
            }
        }
        return false;
    }
}
