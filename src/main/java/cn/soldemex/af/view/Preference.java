/*
 * Inflates a settings row layout into itself, then fills its icon, title, summary and right-hand
 * image from the android:icon, title, summary and drawableRight attributes read through the
 * Preference styleable. Only the summary text view and the right image are kept in fields, so
 * callers can change them after construction.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

/**
 * Settings row: icon, title, summary and a right widget (android:drawableRight, usually an arrow),
 * from the android:icon, title, summary and drawableRight attributes.
 */
public class Preference extends FrameLayout {
    private final TextView mSummary;
    private final ImageView mArrow;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this with attachToRoot true adds the inflated views as children, so the
        // findViewById calls below can find them; the casts assume the layout uses these framework
        // ids with these widget types.
        LayoutInflater.from(context).inflate(R.layout.af_view_preference, this, true);
        ImageView icon = (ImageView) findViewById(android.R.id.icon);
        TextView title = (TextView) findViewById(android.R.id.title);
        mSummary = (TextView) findViewById(android.R.id.summary);
        mArrow = (ImageView) findViewById(android.R.id.icon2);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyleAttr, 0);
        Drawable iconDrawable = a.getDrawable(R.styleable.Preference_android_icon);
        icon.setImageDrawable(iconDrawable);
        // With no icon attribute the icon is hidden as GONE, so it takes no space in the row.
        icon.setVisibility(iconDrawable == null ? GONE : VISIBLE);
        title.setText(a.getText(R.styleable.Preference_android_title));
        mSummary.setText(a.getText(R.styleable.Preference_android_summary));
        mArrow.setImageDrawable(a.getDrawable(R.styleable.Preference_android_drawableRight));
        // Every attribute has been read by now; the TypedArray must not be used after recycling.
        a.recycle();
    }

    /**
     * Returns the widget itself, so callers can replace the summary text set from XML.
     */
    public TextView getSummaryWidget() {
        return mSummary;
    }

    /** The right widget, also used to show a picture such as the user's avatar. */
    public ImageView getArrowWidget() {
        return mArrow;
    }
}
