/*
 * Opens one page from a fixed list by the index in the type extra. start puts the index in the
 * intent, and initViews reads it, defaulting to 0, and calls load. load sets the title and loads
 * the matching asset page; PAGES and TITLES are parallel arrays indexed by the same type.
 * Subclasses override load to show other pages in the same layout and title bar.
 */
package com.valvivia.zmooaudio.moudle.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1), pages shipped in the app's
 * assets (h5/).
 */
public class H5ProtocolActivity extends MvpActivity {
    protected static final String KEY_TYPE = "type";
    protected static final String PAGE_DIR = "file:///android_asset/h5/";
    /**
     * Only indexes 0 and 1 exist; any other type makes load throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] PAGES = {"privacy_policy.html", "user_agreement.html"};
    private static final int[] TITLES = {R.string.mine_about_privacyPolicy, R.string.mine_about_userAgreement};

    protected WebView webView;

    /**
     * newTask starts it in a new task, for a context that is not an activity.
     */
    public static void start(Context context, boolean newTask, int type) {
        Intent intent = new Intent(context, H5ProtocolActivity.class).putExtra(KEY_TYPE, type);
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        // The title bar is attached, so mTitleLayout can be used in initViews and load.
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(false).contentViewId(R.layout.activity_h5_protocol);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The right-hand icon is hidden but keeps its space.
        mTitleLayout.enableSave(false);
        webView = findViewById(R.id.web_view);
        // A missing extra gives type 0.
        load(getIntent().getIntExtra(KEY_TYPE, 0));
    }

    protected void load(int type) {
        mTitleLayout.tvTitle.setText(TITLES[type]);
        // The URL is PAGE_DIR followed by the page's file name.
        webView.loadUrl(PAGE_DIR + PAGES[type]);
    }
}
