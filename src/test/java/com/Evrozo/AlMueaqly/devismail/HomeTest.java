/*
 * Drives Home and Website under Robolectric. Each click is performed and then the next intent the
 * activity started is read from its shadow. The Utils actions are tried first with no outside
 * apps, then with fake handlers from installHandler, to show that an intent is sent only when
 * something can take it. The Website checks call the screen's WebViewClient, refresh listener and
 * key listener directly.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.MenuFav;
import com.Evrozo.AlMueaqly.devismail.activities.MenuList;
import com.Evrozo.AlMueaqly.devismail.activities.Website;
import com.Evrozo.AlMueaqly.devismail.activities.mList;
import com.Evrozo.AlMueaqly.devismail.activities.mList1;
import com.Evrozo.AlMueaqly.devismail.activities.mListAd3iya;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu (Home), its actions (Utils) and the website screen.
 */
public class HomeTest extends AppTest {

    private Intent click(Home home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Home home = start(Home.class);
        // Entries and screens pair up by index.
        int[] entries = {R.id.menu_list, R.id.m_list, R.id.m_list1, R.id.m_list_ad3iya, R.id.menu_fav, R.id.website};
        Class<?>[] screens = {MenuList.class, mList.class, mList1.class, mListAd3iya.class, MenuFav.class, Website.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), click(home, entries[i]).getComponent().getClassName());
        }
    }

    @Test
    public void theActionsFireTheirIntentsWithTheStoredSettings() throws Exception {
        ApplicationPrefs prefs = new ApplicationPrefs(context);
        // The settings are stored before Home starts, because Home copies them only in onCreate.
        prefs.setMoreapps("Developer");
        prefs.setPrivacy("https://quran-site.example/privacy");
        Home home = start(Home.class);
        assertEquals("Developer", Home.more_apps);

        // With no app able to share, the action shows a toast instead of starting anything.
        click(home, R.id.share_app);
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());

        // These handlers cover https links, text/plain sends and the store package's market
        // scheme, which lets every action below start its intent.
        installHandler("org.example.browser", Intent.ACTION_VIEW, "https", null);
        installHandler("org.example.share", Intent.ACTION_SEND, null, "text/plain");
        installHandler(Utils.GG_VENDING, Intent.ACTION_VIEW, "market", null);
        Intent share = click(home, R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store page for this package, GG_APPS followed by the
        // package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.GG_APPS + context.getPackageName()));
        assertEquals("market://details?id=" + context.getPackageName(), click(home, R.id.rate_app).getDataString());
        // The developer link is GG_DEV followed by the stored name, read through Home.more_apps.
        assertEquals(Config.GG_DEV + "Developer", click(home, R.id.more_apps).getDataString());
        assertEquals("https://quran-site.example/privacy", click(home, R.id.privacy_policy).getDataString());
        assertArrayEquals(new String[]{Config.contactMail}, click(home, R.id.report_bugs).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void backSendsTheAppToTheHomeScreen() {
        Home home = start(Home.class);
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void websiteLoadsTheSiteRetriesAfterAnErrorAndRefreshes() throws Exception {
        // Website reads this static field, so the test sets it directly instead of going through
        // the stored settings.
        Home.Link_SITEWEB = "https://quran-site.example/";
        Website website = start(Website.class);
        WebView web = website.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("https://quran-site.example/", shadowWeb.getLastLoadedUrl());

        // A host lookup failure reported to the client brings up the failure panel.
        shadowWeb.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "failed", Home.Link_SITEWEB);
        View failed = website.findViewById(R.id.lyt_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        website.findViewById(R.id.btn_failed_retry).performClick();
        // The retry hides the panel within 1600 ms of main looper time.
        idle(1600);
        assertEquals(View.GONE, failed.getVisibility());

        int reloads = shadowWeb.getReloadInvocations();
        SwipeRefreshLayout swipe = website.findViewById(R.id.swipe);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling onRefresh
        // directly runs the screen's refresh, which must reload the page.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(shadowWeb.getReloadInvocations() > reloads);
    }

    @Test
    public void websiteSendsOtherLinksToTheSystemAndBackWalksTheHistory() throws Exception {
        Website website = start(Website.class);
        WebView web = website.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(web);
        // An https link returns false, which leaves the WebView to load it itself.
        assertFalse(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://quran-site.example/page"));
        // As on a device, a link that no app handles opens nothing.
        shadowOf((Application) context).checkActivities(true);
        // A mailto link is reported as handled even when no app takes it, and with the activity
        // check on, nothing is started.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:contact@quran-site.example"));
        assertNull(shadowOf(website).getNextStartedActivity());
        // Once a mailto handler is installed, the same link starts a VIEW intent that carries the
        // address.
        installHandler("org.example.mail", Intent.ACTION_VIEW, "mailto", null);
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:contact@quran-site.example"));
        assertEquals("mailto:contact@quran-site.example", shadowOf(website).getNextStartedActivity().getDataString());

        // View keeps its key listener inside the hidden ListenerInfo, so reflection is used to
        // reach the screen's back handler.
        Method listenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        listenerInfo.setAccessible(true);
        Object info = listenerInfo.invoke(web);
        Field keyField = info.getClass().getDeclaredField("mOnKeyListener");
        keyField.setAccessible(true);
        View.OnKeyListener back = (View.OnKeyListener) keyField.get(info);
        KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // When there is history, back calls goBack once and consumes the key.
        shadowWeb.setCanGoBack(true);
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, press));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        // Without history the listener returns false, leaving back to the activity.
        shadowWeb.setCanGoBack(false);
        assertFalse(back.onKey(web, KeyEvent.KEYCODE_BACK, press));
    }
}
