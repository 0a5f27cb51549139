package com.garritia.musictube;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.garritia.musictube.db.FavoriteDb;
import com.garritia.musictube.db.HistoryDb;
import com.garritia.musictube.manager.SharePreferenceManager;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.HotFragment;
import com.garritia.musictube.ui.MainActivity;
import com.garritia.musictube.ui.PlayerActivity;
import com.garritia.musictube.ui.VideoDetailActivity;
import com.garritia.musictube.ui.YoutubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers the detail screen, its favorite and approve buttons, the play warning and both players.
 * The titles, counts and ids asserted are the rows the test server returns.
 */
public class VideoDetailTest extends AppHarness {

    /** Opens the detail of the Hot tab's second row (v03 "Love Me Louder") the way a user does, by tapping it. */
    private static VideoDetailActivity openDetailFromHot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView hot = (RecyclerView) fragment(main, HotFragment.class).getView().findViewById(R.id.content_rv);
        // Rows arrive asynchronously. Tapping index 1 before more than two children exist would
        // fail on a missing child.
        waitUntil("the Hot rows", () -> hot.getChildCount() > 2);
        hot.getChildAt(1).performClick();
        // Robolectric records the started intent without launching it, so the detail screen is
        // built from that intent and receives the same extras.
        Intent intent = nextStarted(main, VideoDetailActivity.class);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static boolean requested(String query) {
        // This is a plain substring match. The query must follow album_identity directly, so the
        // same parameters in another order would not count as requested.
        for (String request : SERVER.requests()) {
            if (request.contains("/video_app/v3/operate?video_identity=v03&album_identity=c_pop&" + query)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheVideoAndItsRelatedRowsAndKeepsFavoriteAndApprove() {
        VideoDetailActivity detail = openDetailFromHot();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.content_rv);
        // Six children: the v03 header at index 0, then five related rows. rowTexts counts the
        // header's title too.
        waitUntil("the related rows", () -> list.getChildCount() == 6);
        View header = list.getChildAt(0);
        assertEquals("Love Me Louder", text(header, R.id.title_tv));
        // The view count is shown as the raw number, with no grouping or abbreviation.
        assertEquals("1203400", text(header, R.id.views_tv));
        assertEquals(asList("Love Me Louder", "Endless Love", "Summer Night Drive", "Love Story in Tokyo",
                "Dancing Till Midnight", "Paper Hearts"), rowTexts(list, R.id.title_tv));

        Button favorite = (Button) header.findViewById(R.id.favorite_btn);
        assertEquals("Favorite", favorite.getText().toString());
        favorite.performClick();
        // The click writes the favorite locally at once and sends the server record in the
        // background, so only the request is waited for.
        assertTrue(new FavoriteDb(detail).isFavorite("Love Me Louder"));
        assertEquals("Unfavorite", favorite.getText().toString());
        waitUntil("the favorite record", () -> requested("type=1"));
        favorite.performClick();
        // Removing the favorite is checked only locally; no request is asserted for it.
        assertFalse(new FavoriteDb(detail).isFavorite("Love Me Louder"));

        Button approve = (Button) header.findViewById(R.id.approve_btn);
        approve.performClick();
        assertEquals("Unapprove", approve.getText().toString());
        // Approve has no local check: the button text and the type=3 and type=6 requests are all
        // that is asserted.
        waitUntil("the approve record", () -> requested("type=3"));
        approve.performClick();
        assertEquals("Approve", approve.getText().toString());
        waitUntil("the cancelled approve", () -> requested("type=6"));

        // Index 1 is the first related row. Opening it starts another detail screen carrying that
        // row's model.
        list.getChildAt(1).performClick();
        Intent related = nextStarted(detail, VideoDetailActivity.class);
        assertEquals("v01", ((VideoModel) related.getSerializableExtra("video_model")).identity);
    }

    @Test
    public void aFavoriteSavedBeforeShowsAsFavoriteWhenTheDetailOpens() {
        VideoModel model = new VideoModel();
        model.identity = "v03";
        model.title = "Love Me Louder";
        model.picUrl = "http://img.tunebox.example/pic/v03.jpg";
        // The favorite is saved to the database before the screen exists, so the button can only
        // learn the state from there.
        new FavoriteDb(RuntimeEnvironment.getApplication()).insertData(model);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getIntent(RuntimeEnvironment.getApplication(), model)).setup().get();
        final Button favorite = (Button) detail.findViewById(R.id.favorite_btn);
        // The state loads asynchronously, so the text is waited for rather than asserted at once.
        waitUntil("the favorite state from the database", () -> "Unfavorite".equals(favorite.getText().toString()));
    }

    @Test
    public void playWithoutWifiAsksFirstThenPlaysInTheYoutubePlayerAndRecordsHistory() {
        VideoDetailActivity detail = openDetailFromHot();
        // This test sets no Wi-Fi and keeps the default warning setting, which together make play
        // ask first.
        detail.findViewById(R.id.play_btn).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posts, so the player start and the history entry exist
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = nextStarted(detail, YoutubePlayerActivity.class);
        List<HistoryModel> history = new HistoryDb(detail).getAllHistory();
        assertEquals("Love Me Louder", history.get(0).title);

        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
        assertEquals("v03", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());
    }

    @Test
    public void playGoesStraightToThePlayerOnWifiOrWithTheWarningSettingOff() {
        VideoDetailActivity detail = openDetailFromHot();
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi active, play starts at once whatever the setting.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        detail.findViewById(R.id.play_btn).performClick();
        nextStarted(detail, YoutubePlayerActivity.class);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Back on mobile data, turning this setting off is what skips the warning.
        SharePreferenceManager.setBoolean(detail, "settings", "only_flow", false);
        detail.findViewById(R.id.play_btn).performClick();
        nextStarted(detail, YoutubePlayerActivity.class);
        // Null means neither of the two clicks showed a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void playerActivityPlaysTheUrlOrFileAndHidesTheProgressWhenPrepared() {
        Context context = RuntimeEnvironment.getApplication();
        VideoModel model = new VideoModel();
        model.title = "Smoke Rings";
        model.setPlayUrl("http://www.mediasite.example/watch/v18.mp4");
        PlayerActivity.intentTo(context, model);
        // intentTo starts from the application context, so the intent is taken from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertEquals("http://www.mediasite.example/watch/v18.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.pb_load).getVisibility());
        // The test fires the listener itself with a null player, so the listener must not use its
        // MediaPlayer argument.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.pb_load).getVisibility());
        assertEquals("Smoke Rings", new HistoryDb(context).getAllHistory().get(0).title);

        // A file path plays as given and adds no history. The count stays at the one entry from
        // the URL above.
        PlayerActivity.intentTo(context, "/sdcard/Movies/clip.mp4");
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("/sdcard/Movies/clip.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals(1, new HistoryDb(context).getAllHistory().size());
    }
}
