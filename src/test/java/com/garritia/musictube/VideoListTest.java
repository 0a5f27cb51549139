package com.garritia.musictube;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garritia.musictube.adlib.ADMarketActivity;
import com.garritia.musictube.ui.CategoryFragment;
import com.garritia.musictube.ui.CategoryVideoListActivity;
import com.garritia.musictube.ui.ChannelVideoListActivity;
import com.garritia.musictube.ui.HotFragment;
import com.garritia.musictube.ui.MainActivity;
import com.garritia.musictube.ui.NewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Covers the Hot, New and category tabs, paging, the reload footer and the list screens reached by
 * tapping. The expected rows are the test server's.
 */
public class VideoListTest extends AppHarness {

    private static RecyclerView hotList(MainActivity activity) {
        return (RecyclerView) fragment(activity, HotFragment.class).getView().findViewById(R.id.content_rv);
    }

    private static void waitForRows(final RecyclerView list, final int count) {
        // Waits for exactly count rows, so a page bringing more than expected times out instead of
        // passing.
        waitUntil(count + " rows", () -> rowTexts(list, R.id.title_tv).size() == count);
    }

    /** Starts the list screen the intent names and checks its title and its first page of rows. */
    private static void assertListScreen(Intent intent, String title, List<String> firstPage) throws Exception {
        // The activity class comes from the started intent, so this checks whichever list screen
        // the tap chose.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.content_rv);
        waitForRows(list, firstPage.size());
        assertEquals(firstPage, rowTexts(list, R.id.title_tv));
    }

    @Test
    public void hotTabShowsTheMostViewedFirstAndTheNextPageAtTheEnd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = hotList(activity);
        // A page holds four rows, ordered by view count with the highest first.
        waitForRows(list, 4);
        assertEquals(asList("Thunder Road (Live)", "Love Me Louder", "Endless Love", "Crazy Little Love"),
                rowTexts(list, R.id.title_tv));
        assertEquals(asList("1520700", "1203400", "985000", "867450"), rowTexts(list, R.id.views_tv));

        // Reaching the end loads the next page and appends it: four rows become eight.
        scrollToEnd(list);
        waitForRows(list, 8);
        assertEquals(asList("Summer Night Drive", "Rock All Night Live", "Love for Sale (Live at Village)", "Love Story in Tokyo"),
                rowTexts(list, R.id.title_tv).subList(4, 8));
    }

    @Test
    public void aNetworkErrorShowsAReloadButtonThatLoadsAgain() throws Exception {
        // The network is cut only for the first load and restored in finally, so the reload and
        // later tests reach the server even if the wait fails.
        cutNetwork();
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final RecyclerView list = hotList(activity);
            waitUntil("the network error footer", () -> list.findViewById(R.id.reload_btn) != null
                    && list.findViewById(R.id.reload_btn).isShown());
        } finally {
            restoreNetwork();
        }
        RecyclerView list = hotList(activity);
        list.findViewById(R.id.reload_btn).performClick();
        waitForRows(list, 4);
        // After a successful reload, the footer shows the loading view for the next page instead
        // of the reload button.
        assertTrue(list.findViewById(R.id.loading_view).isShown());
        assertEquals("Thunder Road (Live)", rowTexts(list, R.id.title_tv).get(0));
    }

    @Test
    public void newTabShowsTheNewestFirstAndItsButtonOpensTheAdMarket() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = fragment(activity, NewFragment.class).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.content_rv);
        waitForRows(list, 4);
        assertEquals(asList("Electric Summer (Live)", "Love Story in Tokyo", "Night Train to Harlem", "Summer Night Drive"),
                rowTexts(list, R.id.title_tv));
        assertEquals(asList("Just now", "Half an hour ago", "1 hour ago", "2 hours ago"), rowTexts(list, R.id.publish_time_tv));
        // No ad loads in these tests, so the ad view is expected hidden.
        assertEquals(View.GONE, page.findViewById(R.id.adView).getVisibility());

        page.findViewById(R.id.ad_market).performClick();
        nextStarted(activity, ADMarketActivity.class);
    }

    @Test
    public void aTappedCategoryOpensItsVideos() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        final RecyclerView grid = (RecyclerView) fragment(activity, CategoryFragment.class).getView().findViewById(R.id.content_rv);
        waitForRows(grid, 3);
        assertEquals(asList("Pop", "Rock", "Jazz"), rowTexts(grid, R.id.title_tv));

        // Index 1 is "Rock", which the list screen must take as its title.
        grid.getChildAt(1).performClick();
        assertListScreen(nextStarted(activity, CategoryVideoListActivity.class), "Rock",
                asList("Electric Summer (Live)", "Highway Fire", "Rock All Night Live", "Broken Strings"));
    }

    @Test
    public void aTappedPublisherOpensThatChannelsVideos() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = hotList(activity);
        waitForRows(hot, 4);
        // Only the publisher text is tapped, not the row, and that opens the channel list rather
        // than the detail.
        hot.getChildAt(0).findViewById(R.id.publister_tv).performClick();

        assertListScreen(nextStarted(activity, ChannelVideoListActivity.class), "Starlight Records",
                asList("Rock All Night Live", "Endless Love", "Blue Moon Serenade", "Paper Hearts"));
    }
}
