/*
 * Classifies the connected device by its company string and its name. A case-insensitive prefix of
 * the company selects a Company value, a lowercase suffix marks it as box, headphone or voice box,
 * and name prefixes flag specific models. Most checks read the current device from the App
 * instance and return None or false when the device or its company is missing. The L1 check
 * combines the company lookup with the project and product ids held by the G9 data handler.
 */
package com.valvivia.zmooaudio.util;

import android.text.TextUtils;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnectDeviceInfoUtils {

    public static final String TYPE_BOX = "box";
    public static final String TYPE_HEADPHONE = "headphone";
    public static final String TYPE_VOICE_BOX = "voicebox";

    /**
     * The declaration order must match the order of companyList in the lookup methods, because the
     * loop index is used directly as an index into values().
     */
    public enum Company {
        ZLSY,
        ZYWL,
        ZYCX,
        BEISI,
        None
    }

    public static final String COMPANY_ZLSY = "ZLSY";
    public static final String COMPANY_ZYWL = "ZYWL";
    public static final String COMPANY_ZYCX = "ZYCX";
    public static final String COMPANY_BEISI = "BEISI";

    /**
     * Compares the uppercased company against each known prefix in list order and returns the
     * first match; for example, "zycx_headphone" matches at index 2 and yields ZYCX.
     */
    public static Company getCurrentCompany() {
        Device device = App.getInstance().getCurrentDevice();
        if (device == null) {
            return Company.None;
        }
        String company = device.getCompany();
        if (TextUtils.isEmpty(company)) {
            return Company.None;
        }
        company = company.toUpperCase();
        List<String> companyList = new ArrayList<>();
        companyList.add(COMPANY_ZLSY);
        companyList.add(COMPANY_ZYWL);
        companyList.add(COMPANY_ZYCX);
        companyList.add(COMPANY_BEISI);
        for(int i = 0; i < companyList.size(); i++) {
            String str = companyList.get(i).toUpperCase();
            if (company.startsWith(str)) {
                return Company.values()[i];
            }
        }

        return Company.None;
    }

    /**
     * Uses the same prefix match as getCurrentCompany, but for a device supplied by the caller,
     * which may be null.
     */
    public static Company getCompanyByDevice(Device device) {
        if (device == null) {
            return Company.None;
        }
        String company = device.getCompany();
        if (TextUtils.isEmpty(company)) {
            return Company.None;
        }
        company = company.toUpperCase();
        List<String> companyList = new ArrayList<>();
        companyList.add(COMPANY_ZLSY);
        companyList.add(COMPANY_ZYWL);
        companyList.add(COMPANY_ZYCX);
        companyList.add(COMPANY_BEISI);
        for(int i = 0; i < companyList.size(); i++) {
            String str = companyList.get(i).toUpperCase();
            if (company.startsWith(str)) {
                return Company.values()[i];
            }
        }

        return Company.None;
    }

    /**
     * 判断当前设备所属公司是否为指定公司
     */
    public static boolean isCompany(Company c) {
        Company cmp = getCurrentCompany();
        return cmp == c;
    }

    /**
     * 判断当前设备类型是否为Box
     */
    public static boolean isBox() {
        // This is a suffix test on the lowercased company, and a company ending in "voicebox" also
        // ends in "box", so isBox is true for voice boxes as well.
        Device device = App.getInstance().getCurrentDevice();
        if (device == null) {
            return false;
        }
        String company = device.getCompany();
        if (TextUtils.isEmpty(company)) {
            return false;
        }
        company = company.toLowerCase();
        return company.endsWith(TYPE_BOX);
    }

    /**
     * 判断当前设备类型是否为耳机
     */
    public static boolean isHeadPhone() {
        Device device = App.getInstance().getCurrentDevice();
        if (device == null) {
            return false;
        }
        String company = device.getCompany();
        if (TextUtils.isEmpty(company)) {
            return false;
        }
        company = company.toLowerCase();
        return company.endsWith(TYPE_HEADPHONE);
    }

    /**
     * 判断当前设备类型是否为语音盒
     */
    public static boolean isVoiceBox() {
        Device device = App.getInstance().getCurrentDevice();
        if (device == null) {
            return false;
        }
        String company = device.getCompany();
        if (TextUtils.isEmpty(company)) {
            return false;
        }
        company = company.toLowerCase();
        return company.endsWith(TYPE_VOICE_BOX);
    }

    /**
     * 判断设备名称是否为Bowie M2s
     */
    public static boolean isBowie2s(String deviceName) {
        // Throws if deviceName is null; the match is a case-insensitive prefix, so longer names
        // still count.
        if (deviceName.toUpperCase().startsWith("Bowie M2s".toUpperCase())) {
            return true;
        }

        return false;
    }

    public static boolean isOws(String deviceName) {
        // Case is ignored, so "ows l04 pro" also qualifies.
        if (deviceName.toUpperCase().startsWith("OWS L04".toUpperCase())) {
            return true;
        }

        return false;
    }

    public static boolean isK1c(String deviceName) {
        // Only the "K1" prefix is tested, so any name starting with "k1" matches.
        if (deviceName.toUpperCase().startsWith("K1".toUpperCase())) {
            return true;
        }

        return false;
    }

    public static boolean isG9(String deviceName) {
        if (deviceName.toUpperCase().startsWith("G9".toUpperCase())) {
            return true;
        }

        return false;
    }

    //AWEITP100  TP100
    public static boolean isTp100Special() {
        Device device = App.getInstance().getCurrentDevice();
        if (device == null) {
            return false;
        }
        // Spaces are stripped before matching, so "TP 100" equals "TP100", and "AWEI TP100 X"
        // passes the prefix test.
        String deviceName = device.getDeviceName().replaceAll(" ", "");
        if ("TP100".equalsIgnoreCase(deviceName) || deviceName.toUpperCase().startsWith("AWEITP100")) {
            return true;
        }

        return false;
    }

    public static boolean isL1Device() {
        // Both conditions must hold, so a ZYCX device whose G9 info has not been parsed yet
        // reports false.
        if (!ConnectDeviceInfoUtils.isCompany(Company.ZYCX)) {
            return false;
        }
        ParserUtil.DeviceInfo deviceInfo = G9DataHandler.INSTANCE.deviceInfo;
        if (deviceInfo == null) {
            return false;
        }
        if (deviceInfo.projectId == 69 && deviceInfo.productId == 6) {
            return true;
        }

        return false;
    }
}
