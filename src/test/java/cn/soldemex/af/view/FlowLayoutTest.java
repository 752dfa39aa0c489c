/*
 * Checks FlowLayout in two roles. As a wrapping layout, children fill a row and move to the next
 * when the width runs out or a column count splits it. As an option group, CompoundButton children
 * are checked in single- or multiple-choice mode and changes reach the listeners. The layout test
 * measures with an exact width and an unbounded height, then lays out at the measured size.
 */
package cn.soldemex.af.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An exact width with an UNSPECIFIED height lets the layout take as much height as its rows
     * need.
     */
    private void layout(FlowLayout fl, int width) {
        fl.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fl.layout(0, 0, fl.getMeasuredWidth(), fl.getMeasuredHeight());
    }

    /** 100px tags with 10px spacing: three fit in 330px, the fourth starts a row; a grid splits the width. */
    @Test
    public void rowsWrapAndGridCellsShareTheWidth() {
        FlowLayout fl = new FlowLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.horizontalSpacing, "10px")
                .addAttribute(android.R.attr.verticalSpacing, "5px").build());
        for (int i = 0; i < 4; i++) {
            fl.addView(new View(context), new FlowLayout.LayoutParams(100, 40));
        }
        layout(fl, 330);
        // Three tags take 100+10+100+10+100 = 320 of 330 px. A fourth would need 430, so it wraps
        // to top 40+5 = 45.
        int[][] expected = {{0, 0}, {110, 0}, {220, 0}, {0, 45}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], fl.getChildAt(i).getLeft());
            assertEquals(expected[i][1], fl.getChildAt(i).getTop());
        }
        // Two rows of 40 plus one 5 px gap give 85.
        assertEquals(85, fl.getMeasuredHeight());

        fl.setNumColumns(2);
        layout(fl, 330);
        // With two columns each cell gets (330 - 10) / 2 = 160 and the second starts at 160 + 10 =
        // 170; the third child opens row two at 45.
        assertEquals(160, fl.getChildAt(1).getWidth());
        assertEquals(170, fl.getChildAt(1).getLeft());
        assertEquals(45, fl.getChildAt(2).getTop());
    }

    /**
     * Each CheckBox's tag is the value that getCheckedValues reports and setCheckedViews matches.
     */
    private FlowLayout options(int choiceMode) {
        FlowLayout fl = new FlowLayout(context);
        fl.setChoiceMode(choiceMode);
        for (String tag : new String[]{"a", "b", "c"}) {
            CheckBox box = new CheckBox(context);
            box.setTag(tag);
            fl.addView(box);
        }
        return fl;
    }

    /** Radio options (FindVHCheck, the region filter): one checked at a time, reported by id. */
    @Test
    public void singleChoiceKeepsOneChecked() {
        FlowLayout fl = options(AbsListView.CHOICE_MODE_SINGLE);
        final List<Integer> ids = new ArrayList<>();
        fl.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowLayout parent, int checkedId) {
                ids.add(checkedId);
            }
        });
        CheckBox b = (CheckBox) fl.getChildAt(1);
        CheckBox c = (CheckBox) fl.getChildAt(2);
        // Checking c unchecks b, so the listener sees b's id and then c's.
        b.setChecked(true);
        c.setChecked(true);
        assertFalse(b.isChecked());
        assertEquals(Arrays.asList("c"), fl.getCheckedValues());
        assertEquals(c.getId(), fl.getCheckedRadioButtonId());
        // No id was set on the boxes here, yet the reported id finds c, so the children carry real
        // ids.
        assertEquals(c, fl.findViewById(ids.get(1)));
        // Unchecking the only checked option reports View.NO_ID, the third entry.
        c.setChecked(false);
        assertEquals(Arrays.asList(b.getId(), c.getId(), View.NO_ID), ids);
    }

    /** Checkbox options: initial values checked by tag, each toggle reported with its child. */
    @Test
    public void multipleChoiceKeepsEveryCheckedValue() {
        FlowLayout fl = options(AbsListView.CHOICE_MODE_MULTIPLE);
        // This runs before the listener is set, so these two checks never show up in indexes.
        fl.setCheckedViews("a", "c");
        assertEquals(Arrays.asList("a", "c"), fl.getCheckedValues());
        final List<Integer> indexes = new ArrayList<>();
        fl.setOnCheckedChangeListener2(new FlowLayout.OnCheckedChangeListener2() {
            @Override
            public void onCheckedChanged(FlowLayout parent, CompoundButton buttonView, int index) {
                indexes.add(index);
            }
        });
        ((CheckBox) fl.getChildAt(1)).setChecked(true);
        ((CheckBox) fl.getChildAt(0)).setChecked(false);
        // The index is the child's position: 1 for b, then 0 for a.
        assertEquals(Arrays.asList(1, 0), indexes);
        assertEquals(Arrays.asList("b", "c"), fl.getCheckedValues());
        fl.clearCheck();
        assertTrue(fl.getCheckedViews().isEmpty());
        // clearCheck unchecks b and c without reporting to this listener, so the size stays 2.
        assertEquals(2, indexes.size());
    }
}
