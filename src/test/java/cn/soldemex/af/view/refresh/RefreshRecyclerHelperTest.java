/*
 * Checks RefreshRecyclerHelper's paging over a RefreshLayout and an AfRecyclerAdapter: which loads
 * the OnLoadListener is asked for, the page numbers, and when the empty view shows. The listener
 * records each call with the page current at that moment, so calls shows both order and page.
 * Every test gets its own layout, helper and adapter.
 */
package cn.soldemex.af.view.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.volley.RestError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshRecyclerHelperTest {
    private final RefreshLayout layout = new RefreshLayout(RuntimeEnvironment.getApplication());
    private final RefreshRecyclerHelper helper = new RefreshRecyclerHelper(layout);
    private final AfRecyclerAdapter<String> adapter = new AfRecyclerAdapter<>();
    private final List<String> calls = new ArrayList<>();

    {
        helper.setAdapter(adapter);
        helper.setOnLoadListener(new RefreshRecyclerHelper.OnLoadListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh " + helper.getCurrentPage());
            }

            @Override
            public void onLoadMore() {
                calls.add("more " + helper.getCurrentPage());
            }
        });
    }

    private static List<String> rows(int n) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add("r" + i);
        }
        return list;
    }

    @Test
    public void pagesAdvanceUntilAShortPageAndRefreshStartsOver() {
        assertEquals(1, helper.getCurrentPage());
        // Rows are fed straight in as page 1; ten make a full page, so loadMore goes on to page 2.
        helper.onLoadFinish(rows(10));
        helper.loadMore();
        helper.loadMore(); // already loading page 2
        // Page 2 brings only three rows, which marks it as the last; the adapter now holds 10 + 3.
        helper.onLoadFinish(rows(3));
        assertEquals(13, adapter.getDataItemCount());
        helper.loadMore(); // page 2 was short: no page 3
        assertEquals(2, helper.getCurrentPage());

        // refresh goes back to page 1, and its ten rows replace the 13 held.
        helper.refresh();
        helper.onLoadFinish(rows(10));
        assertEquals(10, adapter.getDataItemCount());
        helper.loadMore();
        // A failed load keeps the page number, so the next loadMore asks for page 2 again.
        helper.onLoadFailure(new RestError(null));
        helper.loadMore(); // the failed page is asked for again
        // Page 1 itself was never requested because its rows were fed in directly; only refresh
        // and loadMore calls appear.
        assertEquals(List.of("more 2", "refresh 1", "more 2", "more 2"), calls);
    }

    @Test
    public void noRowsShowTheEmptyOrTheErrorView() {
        EmptyView empty = layout.getEmptyView();
        // null counts as no rows, so the empty view and its empty child show.
        helper.onLoadFinish(null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(com.soldatra.dalvodor.R.id.ptr_empty_layout_empty).getVisibility());
        helper.loadMore(); // nothing to page through
        // A failure with no rows switches the empty view to its error child.
        helper.onLoadFailure(new RestError(null));
        assertEquals(View.VISIBLE, empty.findViewById(com.soldatra.dalvodor.R.id.ptr_empty_layout_error).getVisibility());
        helper.onLoadFinish(rows(2));
        assertEquals(View.GONE, empty.getVisibility());
        // Nothing reached the listener, including the loadMore above.
        assertEquals(0, calls.size());
    }
}
