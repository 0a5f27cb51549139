package com.garritia.musictube;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.musictube.adlib.ADMarketActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ADMarketTest extends AppHarness {

    @Before
    public void giveTheDeviceItsId() {
        // a device has an ANDROID_ID, which Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /**
     * The pager's children are not kept in page order, so the page's list is found by its left
     * edge: page p starts at p times the pager width, e.g. page 1 of a 360-pixel-wide pager sits
     * at left 360. If no child sits there, this throws AssertionError.
     */
    private static ListView offersOfPage(ADMarketActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        // Page views appear only after the offers load, so this waits until the pager holds more
        // children than the page index.
        waitUntil("page " + page, () -> pager.getChildCount() > page);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i);
            if (list.getLeft() == page * pager.getWidth()) {
                return list;
            }
        }
        throw new AssertionError("no list for page " + page);
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.ad_title)).getText().toString();
    }

    @Test
    public void theOfferWallShowsEachTabsOffersAndATappedOfferOpensItsLink() {
        // The activity asks the offer wall endpoint through the stub server and shows one tab per
        // offer group.
        ADMarketActivity activity = Robolectric.buildActivity(ADMarketActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        waitUntil("the offer tabs", () -> tabs.getTabCount() == 2);
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("https://ad.adserver.example/offwall?")));
        // The progress dialog shown during the load is closed once the tabs are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Games", tabs.getTabAt(0).getText());
        assertEquals("Apps", tabs.getTabAt(1).getText());

        ListView games = offersOfPage(activity, 0);
        assertEquals(3, games.getChildCount());
        ListView apps = offersOfPage(activity, 1);
        assertEquals(3, apps.getChildCount());
        // Each tab gets its own offers, so their first rows differ.
        assertFalse(title(games, 0).equals(title(apps, 0)));

        games.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("http://play.example/store/apps/details?id="));
    }

    @Test
    public void aFailedLoadOnlyClosesTheProgressDialog() throws Exception {
        // The proxy settings are JVM-wide and the server is shared by every test, so the finally
        // block puts them back even when an assertion fails.
        cutNetwork();
        try {
            ADMarketActivity activity = Robolectric.buildActivity(ADMarketActivity.class).setup().get();
            final Dialog progress = ShadowDialog.getLatestDialog();
            // A failed load still closes the dialog and adds no tab.
            waitUntil("the progress dialog to close", () -> !progress.isShowing());
            assertEquals(0, ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabCount());
        } finally {
            restoreNetwork();
        }
    }
}
