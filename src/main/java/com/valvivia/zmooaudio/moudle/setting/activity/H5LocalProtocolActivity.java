/*
 * Reuses H5ProtocolActivity's screen but overrides load, so the type from start is ignored and one
 * asset page is always shown. The title comes from the page itself once the WebView reports it.
 */
package com.valvivia.zmooaudio.moudle.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a help page shipped in the app's assets (h5/), titled with the page's own title. The app
 * opens only type 1, "notifications not arriving", the one page here.
 */
public class H5LocalProtocolActivity extends H5ProtocolActivity {
    private static final String PAGE = "notification_help.html";

    public static void start(int type, Context context) {
        // Unlike the parent's start there is no new-task option, so the context must be able to
        // start an activity as it is.
        context.startActivity(new Intent(context, H5LocalProtocolActivity.class).putExtra(KEY_TYPE, type));
    }

    @Override
    protected void load(int type) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called once the page's title is known, replacing whatever text the title bar
                // held.
                mTitleLayout.tvTitle.setText(title);
            }
        });
        webView.loadUrl(PAGE_DIR + PAGE);
    }
}
