/*
 * Robolectric test of AfRecyclerAdapter with delegates keyed by view type, drawn by a real
 * RecyclerView so the row text can be read. The Text delegate accepts every item, or only one
 * value, and prints a prefix plus the item. With a null item, as for the header and footer rows,
 * it prints the prefix alone. The test checks the counts and that header and footer rows surround
 * the data. It also checks that the item matching two delegates uses the lower key, and that
 * clicks and getItem agree on positions.
 */
package cn.soldemex.af.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.adapter.delegate.AdapterDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfRecyclerAdapterTest {

    /** Draws the item, or the given text where there is no item. */
    private static class Text extends AdapterDelegate<String> {
        final String prefix;
        final String only;

        Text(String prefix, String only) {
            this.prefix = prefix;
            this.only = only;
        }

        @Override
        public boolean isForViewType(String item, int position) {
            // A null only accepts every item; otherwise just the equal item.
            return only == null || only.equals(item);
        }

        @Override
        public int getLayout() {
            // Unused here, since onCreateViewHolder builds the TextView itself.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new AfViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, String item, int position) {
            ((TextView) holder.itemView).setText(prefix + (item != null ? item : ""));
        }
    }

    /**
     * Child index equals adapter position only because the 2000 px layout fits all five rows.
     */
    private static String text(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    /** As CityListFragment and NewsListFragment register theirs: extra rows, lowest view type first. */
    @Test
    public void headerAndFooterAddRowsAndLowerViewTypesWin() {
        AfRecyclerAdapter<String> adapter = new AfRecyclerAdapter<>();
        // The order of registration is footer, header, 2, 1, so the row order asserted below comes
        // from the keys, not from registration order. "b" is accepted by both key 2 and key 1.
        adapter.registerDelegate(AfRecyclerAdapter.FOOTER, new Text("footer", null));
        adapter.registerDelegate(AfRecyclerAdapter.HEADER, new Text("header", null));
        adapter.registerDelegate(2, new Text("all:", null));
        adapter.registerDelegate(1, new Text("b:", "b"));
        adapter.setDataList(Arrays.asList("a", "b", "c"));
        // An array so the anonymous listener can store the position.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new AfRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AfRecyclerAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // Measure and layout make the RecyclerView create and bind its children; without them
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        // Three data rows plus header and footer make 5; getDataItemCount counts the data alone.
        assertEquals(5, adapter.getItemCount());
        assertEquals(3, adapter.getDataItemCount());
        assertEquals("header", text(list, 0));
        assertEquals("all:a", text(list, 1));
        assertEquals("b:b", text(list, 2));
        assertEquals("all:c", text(list, 3));
        assertEquals("footer", text(list, 4));
        // Position 4 is the footer, which has no item.
        assertNull(adapter.getItem(4));
        // Child 2 is "b", so getItem of the clicked position returning "b" shows getItem takes
        // adapter positions that count the header.
        list.getChildAt(2).performClick();
        assertEquals("b", adapter.getItem(clicked[0]));

        // The cast makes the call bind to a deleteItem overload accepting Object.
        adapter.deleteItem((Object) "b");
        assertEquals(Arrays.asList("a", "c"), adapter.getDataList());
        // With "b" gone, position 2 after header and "a" is "c".
        assertEquals("c", adapter.getItem(2));
    }
}
