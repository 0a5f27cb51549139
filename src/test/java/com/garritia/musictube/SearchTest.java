package com.garritia.musictube;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.musictube.ui.SearchActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppHarness {

    private static void enter(SearchActivity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Only the key-down of Enter is sent, so the search must start on key-down.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aTappedHotKeywordShowsItsResultsPageByPageToTheEnd() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.tag_layout);
        // The server's five hot keywords appear as tags, in its order.
        waitUntil("the hot keywords", () -> tags.getChildCount() == 5);
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            keywords.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertEquals(asList("Love", "Night", "Live", "Summer", "Blue"), keywords);

        // Tapping a tag searches for it and hides the tags.
        tags.getChildAt(0).performClick();
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.result_rv);
        // The first page holds four rows.
        waitUntil("the first results", () -> rowTexts(results, R.id.title_tv).size() == 4);
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals(asList("Love Me Louder", "Endless Love", "Crazy Little Love", "Love for Sale (Live at Village)"),
                rowTexts(results, R.id.title_tv));

        // Reaching the end loads the next page, which adds one row.
        scrollToEnd(results);
        waitUntil("the second page", () -> rowTexts(results, R.id.title_tv).size() == 5);
        assertEquals("Love Story in Tokyo", rowTexts(results, R.id.title_tv).get(4));

        // A further scroll finds no more results and shows the end footer, while the no-result
        // text stays hidden.
        scrollToEnd(results);
        waitUntil("the end footer", () -> results.findViewById(R.id.end_view).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_tv).getVisibility());
    }

    @Test
    public void aTypedKeywordSearchesAnEmptyOneIsRefusedAndNoResultSaysSo() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty keyword is refused with a toast.
        enter(activity, "");
        assertEquals("Keyword must not empty!", ShadowToast.getTextOfLatestToast());

        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.result_rv);
        // A keyword with no match shows "No result" and the end footer.
        enter(activity, "zzz");
        final TextView noResult = (TextView) activity.findViewById(R.id.search_result_tv);
        waitUntil("the no result text", () -> noResult.getVisibility() == View.VISIBLE);
        assertEquals("No result", noResult.getText().toString());
        assertTrue(results.findViewById(R.id.end_view).isShown());

        // A new search replaces the rows and hides the no-result text.
        enter(activity, "summer");
        waitUntil("the results", () -> rowTexts(results, R.id.title_tv).size() == 2);
        assertEquals(asList("Summer Night Drive", "Electric Summer (Live)"), rowTexts(results, R.id.title_tv));
        assertEquals(View.GONE, noResult.getVisibility());

        activity.findViewById(R.id.clear_btn).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
    }
}
