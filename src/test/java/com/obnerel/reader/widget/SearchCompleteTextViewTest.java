/*
 * Builds a SearchCompleteTextView in code inside a bare activity and gives it a four-word
 * AutoCompleteAdapter. It types one character and waits until filtering leaves the two words
 * containing it, in their list order. It then taps the delete area and expects the inner text
 * field to be empty.
 */
package com.obnerel.reader.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 7: SearchCompleteTextView with AutoCompleteAdapter suggests the words holding what is typed. */
@RunWith(RobolectricTestRunner.class)
public class SearchCompleteTextViewTest {

    @Test
    public void suggestsAsYouTypeAndItsDeleteAreaClears() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCompleteTextView search = new SearchCompleteTextView(act);
        // Called before setContentView and before the child lookups below, in the same order
        // inflation would use.
        search.onFinishInflate(); // as when inflated from a layout
        act.setContentView(search);
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(act,
                new ArrayList<String>(Arrays.asList("青石剑录", "长安更夫", "剑来", "星河")));
        search.setAdapter(adapter);
        // A threshold of 1 lets a single typed character start filtering.
        search.setThreshold(1);
        AutoCompleteTextView text = search.getAutoCompleteTextView();
        text.setText("剑");
        // Adapter filtering runs off the main thread, so the count is polled instead of read at
        // once. Two of the four words contain the typed character.
        assertTrue(TestServer.waitFor(() -> adapter.getCount() == 2));
        assertEquals("青石剑录", adapter.getItem(0));
        assertEquals("剑来", adapter.getItem(1));

        search.findViewById(R.id.searchDelete_layout).performClick();
        assertEquals("", text.getText().toString());
    }
}
