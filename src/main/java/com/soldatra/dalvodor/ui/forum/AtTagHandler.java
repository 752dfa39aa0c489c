package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Shows the @-mentions a post holds (ForumPostActivity.AT_FORMAT, an input with the user's id in
 * "index" and "@name" in "value") as orange text that opens the user's card.
 */
public class AtTagHandler implements Html.TagHandler {
    private final Context mContext;

    public AtTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!opening || !"input".equalsIgnoreCase(tag)) {
            return;
        }
        Attributes atts = attributes(xmlReader);
        String value = atts == null ? null : atts.getValue("value");
        if (value == null) {
            return;
        }
        final String uid = atts.getValue("index");
        int start = output.length();
        output.append(value);
        output.setSpan(new ForegroundColorSpan(0xffff9900), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    PersonUserCardActivity.forward(mContext, Integer.parseInt(uid));
                } catch (NumberFormatException e) {
                    // no user id: nothing to open
                }
            }
        }, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The attributes of the element being opened, which Html's parser keeps to itself. */
    private static Attributes attributes(XMLReader reader) {
        try {
            Field element = reader.getClass().getDeclaredField("theNewElement");
            element.setAccessible(true);
            Object e = element.get(reader);
            Field atts = e.getClass().getDeclaredField("theAtts");
            atts.setAccessible(true);
            return (Attributes) atts.get(e);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
