package com.sybera.actvity.comment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** Job 5: opened by an explicit intent (its loading and sending bodies are empty in the first commit). */
@RunWith(RobolectricTestRunner.class)
public class ActCommentTest {

    @Test
    public void showsTitleAndListAndRefusesAnEmptyComment() {
        ActComment act = Robolectric.buildActivity(ActComment.class,
                new Intent(RuntimeEnvironment.getApplication(), ActComment.class)).setup().get();
        // getIntentData() is empty, so the title holds no name yet
        assertEquals("《null》", ((TextView) act.findViewById(R.id.artcile_name_TV)).getText().toString());
        ListView list = act.findViewById(R.id.book_comment_listview);
        // The list carries a footer, so its adapter is a HeaderViewListAdapter. The wrapped data
        // adapter is empty, and the last row is the footer.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(0, adapter.getWrappedAdapter().getCount());
        assertEquals("加载更多", ((TextView) adapter.getView(adapter.getCount() - 1, null, list)).getText().toString());

        // Sending with an empty input gives this toast.
        act.findViewById(R.id.summit_comment_btn).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
