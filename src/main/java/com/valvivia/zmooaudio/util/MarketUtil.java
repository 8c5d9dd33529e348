/*
 * Opens store or web links. It checks for a handling app first, so an unhandled link is skipped
 * instead of throwing ActivityNotFoundException.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtil {

    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * Opens url in the Google Play app, or in a browser when Play is not installed.
     */
    public static void goToMarket(Context context, String url) {
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(GOOGLE_PLAY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On Android 11 and later, resolveActivity sees other apps only when the manifest declares
        // them. Otherwise this falls back to the web.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            navigateToWeb(context, url);
        }
    }

    /**
     * Opens url in whatever app handles it; nothing happens when none does.
     */
    public static void navigateToWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
