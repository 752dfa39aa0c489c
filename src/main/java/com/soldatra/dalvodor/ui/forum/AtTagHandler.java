package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soldatra.dalvodor.R;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Shows the @-mentions of a post's HTML, which ForumPostActivity.AT_FORMAT writes as
 * &lt;input value="name" index="uid" .../&gt; (a tag Html drops), as a coloured "@name ".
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
        String name = attribute(xmlReader, "value");
        if (name == null) {
            return;
        }
        int start = output.length();
        output.append("@").append(name).append(" ");
        output.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.af_accent)),
                start, output.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The open tag's attribute: Html's TagSoup parser hands the handler no attributes, so they are read from it. */
    private static String attribute(XMLReader reader, String name) {
        try {
            Field element = reader.getClass().getDeclaredField("theNewElement");
            element.setAccessible(true);
            Object e = element.get(reader);
            Field atts = e.getClass().getDeclaredField("theAtts");
            atts.setAccessible(true);
            return ((Attributes) atts.get(e)).getValue(name);
        } catch (Exception e) {
            return null;
        }
    }
}
