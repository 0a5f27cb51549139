package com.garritia.musictube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garritia.musictube.db.FavoriteDb;
import com.garritia.musictube.db.HistoryDb;
import com.garritia.musictube.models.FavoriteModel;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.FavoriteActivity;
import com.garritia.musictube.ui.HistoryActivity;
import com.garritia.musictube.ui.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FavoriteHistoryTest extends AppHarness {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the fields a row shows. The picture URL varies with title length, e.g. "Paper Hearts"
     * gives .../pic/12.jpg.
     */
    private static <T extends VideoModel> T video(T model, String title) {
        model.title = title;
        model.uploader = "Garage Sound";
        model.timeLong = "3:30";
        model.picUrl = "http://img.tunebox.example/pic/" + title.length() + ".jpg";
        return model;
    }

    private static List<String> titles(List<? extends VideoModel> models) {
        List<String> titles = new ArrayList<>();
        for (VideoModel model : models) {
            titles.add(model.title);
        }
        return titles;
    }

    /** Starts the screen, checks its rows, opens the first in the detail, then deletes it. */
    private static void showOpenAndDelete(Class<? extends Activity> screen, List<String> expected) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_rv);
        // Rows appear after the database is read, so this waits for exactly as many as expected.
        waitUntil("the rows", () -> list.getChildCount() == expected.size());
        assertEquals(expected, rowTexts(list, R.id.title_tv));

        // Opening a row passes its model to the detail screen under "video_model".
        list.getChildAt(0).findViewById(R.id.history_ll).performClick();
        Intent detail = nextStarted(activity, VideoDetailActivity.class);
        assertEquals(expected.get(0), ((VideoModel) detail.getSerializableExtra("video_model")).title);

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // The deletion must leave the remaining rows in their order.
        waitUntil("the deleted row to go", () -> list.getChildCount() == expected.size() - 1);
        assertEquals(expected.subList(1, expected.size()), rowTexts(list, R.id.title_tv));
    }

    private static void emptyScreenShowsNoRows(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_rv);
        // An empty list never gets children, so this waits for its adapter and then checks it has
        // no items.
        waitUntil("the empty list", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void favoritesListTheSavedVideosNewestFirstOpenTheDetailAndDelete() throws InterruptedException {
        // Runs before any insert, while the table is still empty.
        emptyScreenShowsNoRows(FavoriteActivity.class);
        FavoriteDb db = new FavoriteDb(context);
        db.insertData(video(new VideoModel(), "Paper Hearts"));
        // The pause gives the two inserts distinct times, so newest first has a single answer.
        Thread.sleep(10);
        db.insertData(video(new VideoModel(), "Smoke Rings"));
        showOpenAndDelete(FavoriteActivity.class, asList("Smoke Rings", "Paper Hearts"));
        // Deleting on the screen also removes the row from the database.
        assertEquals(asList("Paper Hearts"), titles(db.getAllFavorite()));
    }

    @Test
    public void historyListsTheWatchedVideosLatestFirstOpensTheDetailAndDeletes() throws InterruptedException {
        emptyScreenShowsNoRows(HistoryActivity.class);
        HistoryDb db = new HistoryDb(context);
        db.insertData(video(new HistoryModel(), "Highway Fire"));
        Thread.sleep(10);
        db.insertData(video(new HistoryModel(), "Autumn Leaves"));
        showOpenAndDelete(HistoryActivity.class, asList("Autumn Leaves", "Highway Fire"));
        assertEquals(asList("Highway Fire"), titles(db.getAllHistory()));
    }

    @Test
    public void insertingAKnownTitleAgainOnlyMovesItFirstAndDeleteRemovesJustThatTitle() throws InterruptedException {
        FavoriteDb favorites = new FavoriteDb(context);
        HistoryDb history = new HistoryDb(context);
        // An empty table returns null, not an empty list.
        assertNull(favorites.getAllFavorite());
        assertNull(history.getAllHistory());
        // Inserting "Endless Love" a second time keeps one row for it and moves it first.
        for (String title : asList("Endless Love", "Broken Strings", "Endless Love")) {
            favorites.insertData(video(new VideoModel(), title));
            history.insertData(video(new HistoryModel(), title));
            Thread.sleep(10);
        }
        assertEquals(asList("Endless Love", "Broken Strings"), titles(favorites.getAllFavorite()));
        assertEquals(asList("Endless Love", "Broken Strings"), titles(history.getAllHistory()));

        // Each delete removes one title from one table only; the other table still holds it.
        favorites.delete("Endless Love");
        history.delete("Broken Strings");
        assertEquals(asList("Broken Strings"), titles(favorites.getAllFavorite()));
        assertEquals(asList("Endless Love"), titles(history.getAllHistory()));
    }
}
