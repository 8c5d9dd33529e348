/*
 * Picks the API base URL from a static build mode, and rebuilds Retrofit whenever reBuildMode
 * changes that mode.
 */
package com.valvivia.zmooaudio.network.constant;

import com.valvivia.zmooaudio.network.RequestManager;
import com.valvivia.zmooaudio.util.BuildVersionUtil;

public class ServerConstant {
    private static final String RELEASE_SERVER_URL = "https://www.vendor.example/api";
    private static final String TEST_SERVER_URL = "https://test-api.vendor.example/api";

    public static final String APK_DOWNLOAD_URL = "https://www.vendor.example/ZmooAudio.html";


    /**
     * Null until reBuildMode runs, so until then getBaseUrl picks the release address.
     */
    private static BuildVersionUtil.BuildVersion.Mode mode;


    public static void reBuildMode(BuildVersionUtil.BuildVersion.Mode mode1) {
        mode = mode1;
        // Runs after the assignment so that the new Retrofit gets the URL for the new mode.
        RequestManager.reBuildRetrofit(getBaseUrl());
    }

    /**
     * The test server address in test mode, else the release server address.
     */
    public static String getBaseUrl() {
        return mode == BuildVersionUtil.BuildVersion.Mode.IN_TEST ? TEST_SERVER_URL : ServerConstant.RELEASE_SERVER_URL;
    }

}
