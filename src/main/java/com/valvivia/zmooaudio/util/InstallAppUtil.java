/*
 * Lists the launchable apps for the push settings and checks whether a package already belongs to
 * a main push item.
 */
package com.valvivia.zmooaudio.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.valvivia.zmooaudio.apppush.AppInfo;
import com.valvivia.zmooaudio.apppush.AppPush;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstallAppUtil {

    /**
     * Installed apps that show in the launcher, once per package, leaving out ownPackage. On
     * Android 11 and later the manifest must declare a launcher &lt;queries&gt; entry to see them.
     */
    public static List<AppInfo> getAppList(PackageManager pm, String ownPackage) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Seeding the set with ownPackage makes the loop skip this app. It also keeps only the
        // first launcher entry of a package that has several.
        Set<String> seen = new HashSet<>();
        seen.add(ownPackage);
        List<AppInfo> list = new ArrayList<>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            // Set.add gives false for a package already seen, e.g. a second launcher activity of
            // the same app.
            if (seen.add(resolveInfo.activityInfo.packageName)) {
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = resolveInfo.activityInfo.packageName;
                // Loading a label and an icon for every app takes time on phones with many apps.
                appInfo.appName = resolveInfo.loadLabel(pm).toString();
                appInfo.appIcon = resolveInfo.loadIcon(pm);
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * Whether one of the main push items already names packageName.
     */
    public static boolean isAppMainExists(String packageName, List<AppPush.Item> items) {
        // Scans every name of every item. An empty list gives false, and names match
        // case-sensitively.
        for (AppPush.Item item : items) {
            for (String name : item.packageNames) {
                if (name.equals(packageName)) return true;
            }
        }
        return false;
    }
}
