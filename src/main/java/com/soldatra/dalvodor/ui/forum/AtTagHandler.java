package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * The @-mentions of a post or comment: ForumPostActivity writes each as
 * {@code <input ... index="user id" ... value="@name" />}; the name is shown, and a tap on it
 * opens that user's card.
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
        if (atts == null || TextUtils.isEmpty(atts.getValue("value"))) {
            return;
        }
        final String index = atts.getValue("index");
        int start = output.length();
        output.append(atts.getValue("value"));
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
                    PersonUserCardActivity.forward(mContext, Integer.parseInt(index));
                }
            }
        }, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The attributes of the element being opened: Html's TagSoup parser keeps them in its new element. */
    private static Attributes attributes(XMLReader reader) {
        try {
            Field f = reader.getClass().getDeclaredField("theNewElement");
            f.setAccessible(true);
            Object element = f.get(reader);
            Field a = element.getClass().getDeclaredField("theAtts");
            a.setAccessible(true);
            return (Attributes) a.get(element);
        } catch (Exception e) {
            return null;
        }
    }
}
