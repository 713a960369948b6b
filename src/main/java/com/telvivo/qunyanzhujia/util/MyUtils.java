package com.telvivo.qunyanzhujia.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

/**
 * Finding an app store and opening an app's page in it.
 */
public class MyUtils {

    /**
     * The first package of the list that is installed, "" when none is.
     */
    public static String isAvilible(Context context, List<String> packageNames) {
        PackageManager pm = context.getPackageManager();
        for (String packageName : packageNames) {
            try {
                pm.getPackageInfo(packageName, 0);
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching this line means it is installed.
                return packageName;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: try the next one
            }
        }
        return "";
    }

    /**
     * Opens appPkg's details page in the store marketPkg (any store when marketPkg is empty).
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (marketPkg != null && marketPkg.length() > 0) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
