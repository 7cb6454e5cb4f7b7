/*
 * Gathers static helpers that start outside activities (store pages, share sheet, browser, e-mail,
 * home screen), build native-ad views, format durations and schedule work on the main thread. Most
 * launch helpers build an Intent with NEW_TASK, CLEAR_TASK and CLEAR_TOP and pass it to
 * isIntentAvailable first. If nothing can handle the Intent, they show a short Toast instead of
 * starting it. URLs come from Config and from static fields on Home, so those must be set before
 * the related helpers run.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.activities.Home;

import java.util.List;

public class Utils {

    public static String GG_VENDING = "com.android.vending";
    /**
     * The package name is appended to this prefix to open the app's store page.
     */
    public static String GGMarket = "market://details?id=";

    /**
     * Builds the share header: 'app name : quran text', then a blank line, then the share line
     * followed by ' : ' and two newlines. setShareApplication appends the store link to it.
     */
    public static String GG_TXT(Context context) {
        return context.getString(R.string.app_name) + " : " + context.getString(R.string.quran) + "\n\n" + context.getString(R.string.share_content) + " : " + "\n\n";
    }

    public static String FILE_OFFLINE = "data.json";
    public static String NotAvailableMessage = "There is no app available";

    /**
     * The URL is Config.GG_DEV plus Home.more_apps, so an unset more_apps gives only the base
     * link.
     */
    public static void setMoreApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.GG_DEV + Home.more_apps));
        // NEW_TASK lets a non-Activity context start the Intent; CLEAR_TASK with it clears the
        // task the target activity lands in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void setShareApplication(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The text ends with Config.GG_APPS plus this app's package name, giving a store link to
        // the app itself.
        sendIntent.putExtra(Intent.EXTRA_TEXT, GG_TXT(context) + Config.GG_APPS + context.getPackageName());
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(context, sendIntent)) {
            context.startActivity(sendIntent);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a layout from the style text: 'small' gives the radio layout, 'medium' gives the news
     * layout, and anything else gives the medium layout. The inflated view is added to the end of
     * the given layout. A null style throws NullPointerException in the switch.
     */
    public static void setNativeAdStyle(Context context, LinearLayout layout, String style) {
        switch (style) {
            case "small":
                layout.addView(View.inflate(context, R.layout.view_native_ad_radio, null));
                break;
            case "medium":
                layout.addView(View.inflate(context, R.layout.view_native_ad_news, null));
                break;
            default:
                layout.addView(View.inflate(context, R.layout.view_native_ad_medium, null));
                break;
        }
    }

    /**
     * First tries the market scheme, pinned to the Play Store package. If no activity takes it,
     * the ActivityNotFoundException handler retries with the Config.GG_APPS web link.
     */
    public static void setRateApplication(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GGMarket + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                intent.setPackage(GG_VENDING);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            // The fallback is also pinned to the Play Store package, and it is checked with
            // isIntentAvailable before starting, so a device without the store gets the Toast.
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.GG_APPS + context.getPackageName()));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                intent1.setPackage(GG_VENDING);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isIntentAvailable(context, intent1)) {
                context.startActivity(intent1);
            } else {
                Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the user to the launcher's home screen through ACTION_MAIN with CATEGORY_HOME; this
     * app's activities stay as they are.
     */
    public static void minimizeApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Home.policy is parsed as the URI, so it must hold a full URL for a browser to resolve it.
     */
    public static void setPrivacyPolicyApplication(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Home.policy));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
     * startActivity would use for an implicit Intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list gives false, and callers then show NotAvailableMessage.
        return resolveInfos.size() > 0;
    }

    /**
     * Example: 3725 gives hours 1, 125 seconds left, minutes 2 and seconds 5, so the result is
     * '01:02:05'. Each part is zero-padded to two digits, but hours can grow wider, so 360000
     * gives '100:00:00'.
     */
    public static String formatSeconds(long timeInSeconds) {
        long hours = timeInSeconds / 3600;
        long secondsLeft = timeInSeconds - hours * 3600;
        long minutes = secondsLeft / 60;
        long seconds = secondsLeft - minutes * 60;

        String formattedTime = "";
        if (hours < 10)
            formattedTime += "0";
        formattedTime += hours + ":";

        if (minutes < 10)
            formattedTime += "0";
        formattedTime += minutes + ":";

        if (seconds < 10)
            formattedTime += "0";
        formattedTime += seconds;

        return formattedTime;
    }

    /**
     * The Handler is bound to the main Looper, so onComplete runs on the UI thread whatever thread
     * calls this.
     */
    public static void postDelayed(@NonNull final OnCompleteListener listener, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(listener::onComplete, delayMillis);
    }


    /**
     * Pre-fills Config.contactMail and a subject carrying the package name, then tries to aim the
     * Intent at a Gmail-like activity.
     */
    public static void setReportBugs(Context context) {
        final Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{Config.contactMail});
        email.putExtra(Intent.EXTRA_SUBJECT, " Report bugs : " + context.getPackageName());
        email.setType("text/plain");
        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        email.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Flags 0 lists every matching activity, not only those that accept CATEGORY_DEFAULT.
        final List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(email, 0);
        ResolveInfo best = null;
        // A match is a package ending in '.gm' or an activity name containing 'gmail'. The loop
        // keeps overwriting best, so the last match in the list wins.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With no match, the Intent keeps no class name and the system chooses the handler.
        if (best != null)
            email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(email);
    }

    /**
     * Shrinks the view to 90% and restores full size 40 ms later, giving a short press effect.
     */
    public static void setAnimationViews(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);

        // The no-argument Handler takes the calling thread's Looper, so this must be called from a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }, 40);
    }


}
