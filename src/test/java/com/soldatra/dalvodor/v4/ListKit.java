/*
 * Shared helpers for the list tests. A ListKit instance owns one TestServer, and the static
 * methods start activities fully set up through Robolectric and poll the main looper through
 * TestServer.await. They also search a view tree depth-first. rows and texts read only what is
 * loaded at the time of the call, so callers await a condition on them before asserting.
 */
package com.soldatra.dalvodor.v4;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.demo.common.ui.FragmentActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.TestServer;

/** Plumbing of the city, search and list tests: the server stand-in, starting screens, reading lists. */
public final class ListKit {
    /**
     * Created in the constructor, so building a ListKit starts a server and resets app statics;
     * the owner has to stop it.
     */
    public final TestServer server;

    public ListKit() throws Exception {
        server = new TestServer();
    }

    /**
     * setup runs create, start, resume and visible in one call, so the activity comes back already
     * showing.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static FragmentActivity host(Intent intent) {
        return start(FragmentActivity.class, intent);
    }

    /**
     * Fails with "no callback" if done is still false after about 30 s of polling.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        TestServer.await(done);
    }

    /** The rows of the first RecyclerView under root. */
    public static List<?> rows(View root) {
        // Assumes an AfRecyclerAdapter, and throws NullPointerException when no RecyclerView is
        // found under root.
        return ((AfRecyclerAdapter<?>) recycler(root).getAdapter()).getDataList();
    }

    /**
     * Depth-first in child index order, with the view itself checked first; returns null when the
     * tree has no RecyclerView.
     */
    public static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The texts of the TextViews with id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Checks a view before its children, so the texts follow layout order; children are searched
     * whether or not their parent matched.
     */
    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
