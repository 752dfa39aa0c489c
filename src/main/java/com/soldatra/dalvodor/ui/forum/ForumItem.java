/*
 * A list row view that binds one ForumListResponse to child views cached in onFinishInflate. The
 * three public setters all lead to setVlaue, which fills the avatar, name and counts, the HTML
 * content (optionally badged as featured and with a search keyword highlighted), the tag chips,
 * one thumbnail per available picture slot, and an optional notebook card. The bound response and
 * a NoteBookResponse built from it are kept in fields, so onClick can open the user card, the
 * image viewer or the note screen. The static helpers for tags, featured-text spans and regex tag
 * extraction are public and take no instance state.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumDetailResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.ui.note.NoteActivity;
import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.ForumFlowLayout;
import com.soldatra.dalvodor.ui.view.TextViewFixTouchConsume;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 论坛单项
 */
public class ForumItem extends LinearLayout implements View.OnClickListener
{
    /** 最新按照时间排序 **/
    public static String SORT_BY_TIME = "new";

    /** 最新按照热度排序 **/
    public static String SORT_BY_HOT = "hot";

    /**
     * Carries the poster's user id as a String tag, which onClick parses to open the user card.
     */
    private SimpleDrawViewWithLevelIcon ivHeadView;

    private TextView tvNickname;

    private TextView tvHotTime;

    private TextView tvAddTime;

    private TextView tvContext;

    private FlowLayout tagLayout;

    private View tagLayoutParent;

    private FlowLayout gvPic;

    private LinearLayout llNotebook;

    private TextView tvNotebook;

    private SimpleDraweeView ivNotebook;

    /**
     * Rebuilt from response.notebook on each binding that has a notebook cover, and handed to
     * NoteActivity when the notebook card is clicked.
     */
    private NoteBookResponse note;

    public ForumItem(Context context)
    {
        this(context, null);
    }

    public ForumItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ForumItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * onFinishInflate runs only after XML inflation, so every setter depends on the view having
     * come from a layout; otherwise these references stay null.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ivHeadView = (SimpleDrawViewWithLevelIcon) this.findViewById(R.id.iv_head);
        tvNickname = (TextView) this.findViewById(R.id.tv_item_username);
        tvHotTime = (TextView) this.findViewById(R.id.tv_time_hotlv);
        tvAddTime = (TextView) this.findViewById(R.id.tv_view_count);
        tvContext = (TextView) this.findViewById(R.id.tv_context);
        gvPic = (FlowLayout) this.findViewById(R.id.layout_pics);
        tagLayout = (FlowLayout) this.findViewById(R.id.ll_yixiangqi);
        llNotebook = (LinearLayout) this.findViewById(R.id.ll_notebook);
        tagLayoutParent = this.findViewById(R.id.ll_want_to_buy);
        tvNotebook = (TextView) this.findViewById(R.id.forum_notebook);
        ivNotebook = (SimpleDraweeView) this.findViewById(R.id.forum_notebook_icon);
    }

    /**
     * Both sortType branches in setVlaue show add_time, so the sort value does not change what is
     * displayed here.
     */
    public void setValueWithSort(ForumListResponse response, String sortType)
    {
        setVlaue(response, sortType, null);
    }

    /**
     * The keyword is highlighted in the content text; it is matched case-sensitively.
     */
    public void setValueWithKeyword(ForumListResponse response, String Keyword)
    {
        setVlaue(response, null, Keyword);
    }

    public void setValue(ForumListResponse response)
    {
        setVlaue(response, null, null);
    }

    /**
     * The last bound response; onClick reads its pics list to open the image viewer.
     */
    private ForumListResponse mResponse;
    /**
     * A null response returns without touching anything, so the views keep whatever the previous
     * binding put in them.
     */
    private void setVlaue(ForumListResponse response, String sortType, String Keyword)
    {
        if (response != null)
        {
            mResponse = response;
            ivHeadView.setImageURL(response.photo);
            ivHeadView.setOnClickListener(this);
            // Stored as a String so the instanceof String check in onClick passes and
            // Integer.parseInt recovers the id.
            ivHeadView.setTag(String.valueOf(response.user_id));
            tvNickname.setText(response.username);
            tvHotTime.setText(response.count);

            if (!TextUtils.isEmpty(sortType))
            {
                {
                    tvAddTime.setText(response.add_time);
                }
            }
            else
            {
                tvAddTime.setText(response.add_time);
            }

            Utils.showLevelImg(response.level, ivHeadView);

            if (!TextUtils.isEmpty(response.content))
            {
                /** 论坛文字 **/
                tvContext.setVisibility(View.VISIBLE);
                String txt = response.content;

                // 添加精
                if (response.top == 1)
                {
                    // The three-character prefix is what setBestForum looks for and turns into a
                    // badge, e.g. top == 1 and content "好帖" gives ".精.好帖".
                    txt = ".精." + txt;
                }

                if (!TextUtils.isEmpty(Keyword))
                {// 搜索关键字
                    // Case-sensitive replacement of every occurrence outside tags before parsing. For
                    // example, content "买房" with keyword "房" becomes "买<font
                    // color=\"#FE9810\">房</font>".
                    Spanned sp = Html.fromHtml(
                            txt.replaceAll(Pattern.quote(Keyword) + "(?![^<>]*>)",
                                    Matcher.quoteReplacement("<font color=\"#FE9810\">" + Keyword + "</font>")), null,
                            new AtTagHandler(getContext()));
                    // Because the prefix is plain text after parsing, the badge still applies even
                    // if the keyword matched inside it: ".<font…>精</font>." parses back to text
                    // starting with ".精.".
                    setBestForum(sp, tvContext, response.top);
                }
                else
                {
                    // AtTagHandler is passed as the TagHandler, which Html.fromHtml calls for tags
                    // it does not handle itself.
                    Spanned sp = Html.fromHtml(txt, null, new AtTagHandler(getContext()));
                    setBestForum(sp, tvContext, response.top);
                }
                // tvContext点击机制
                tvContext.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }
            else
            {
                tvContext.setVisibility(View.GONE);
            }

            // The tag row is hidden only when both lists are non-null and empty; if either is null
            // it stays visible and addTags simply adds nothing for that list.
            if (response.timetag != null && response.timetag.size() <= 0 && response.attrs != null
                    && response.attrs.size() <= 0)
            {
                tagLayoutParent.setVisibility(GONE);
            }
            else
            {
                tagLayoutParent.setVisibility(View.VISIBLE);
                addTags(getContext(), tagLayout, response.timetag, response.attrs);
            }

            // Thumbnails fill the existing children of gvPic in order, so at most getChildCount()
            // pictures show. For example, with 2 pictures and 3 slots, slots 0 and 1 get images
            // and slot 2 is hidden by the second loop; with more pictures than slots, the extras
            // are skipped and the second loop does not run.
            if (response.pics != null)
            {
                gvPic.setVisibility(View.VISIBLE);
                int count = response.pics.size();
                for (int i = 0; i < count && i < gvPic.getChildCount(); i++)
                {
                    SimpleDraweeView iv = (SimpleDraweeView) gvPic.getChildAt(i);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageURL(response.pics.get(i).thumbnail);
                    // The picture index read back in onClick as the viewer's start position.
                    iv.setTag(i);
                    iv.setOnClickListener(this);
                }

                for (int i = count; i < gvPic.getChildCount(); i++)
                {
                    SimpleDraweeView iv = (SimpleDraweeView) gvPic.getChildAt(i);
                    iv.setVisibility(View.GONE);
                }
            }
            else
            {
                gvPic.setVisibility(View.GONE);
            }

            // 挂记本
            if (response.notebook != null && !TextUtils.isEmpty(response.notebook.notecover))
            {
                llNotebook.setVisibility(View.VISIBLE);
                tvNotebook.setText(response.notebook.notename);
                ivNotebook.setImageURL(response.notebook.notecover);
                note = new NoteBookResponse();
                note.id = response.notebook.nid;
                note.cover = response.notebook.notecover;
                note.title = response.notebook.notename;
                note.username = response.notebook.noteuser;
                llNotebook.setOnClickListener(this);
            }
            else
            {
                llNotebook.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clears the chip layout and then appends chips in order: time tags first (those with an empty
     * val are skipped), then attribute tags. Each chip is inflated from forum_item_gv_text with
     * white text, and the two kinds differ only in background. A null or empty list contributes
     * nothing.
     */
    public static void addTags(Context context, FlowLayout llWhereTobuy, List<ForumDetailResponse.TimeTag> timetags,
            List<ForumListResponse.MyAttributes> attrs)
    {
        float density = context.getResources().getDisplayMetrics().density;
        llWhereTobuy.removeAllViews();
        if (timetags != null && timetags.size() > 0)
        {// 时光标签优先显示
            for (int i = 0; i < timetags.size(); i++)
            {
                if (!TextUtils.isEmpty(timetags.get(i).val))
                {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.forum_item_gv_text, null);
                    tv.setBackgroundResource(R.drawable.forum_item_time_tag);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setText(timetags.get(i).val);
                    ForumFlowLayout.LayoutParams params = new ForumFlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llWhereTobuy.addView(tv, llWhereTobuy.getChildCount(), params);
                }
            }
        }

        if (attrs != null && attrs.size() > 0)
        {
            for (int i = 0; i < attrs.size(); i++)
            {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.forum_item_gv_text, null);
                tv.setText(attrs.get(i).content);
                tv.setBackgroundResource(R.drawable.forum_item_hot_tag);
                tv.setTextColor(context.getResources().getColor(R.color.white));
                ForumFlowLayout.LayoutParams params = new ForumFlowLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llWhereTobuy.addView(tv, llWhereTobuy.getChildCount(), params);

            }
        }
    }

    /**
     * 设置精华论坛
     * 
     * @param text
     * @param tv
     * @param top
     */
    public static void setBestForum(CharSequence text, TextView tv,int top)
    {
        // All three conditions must hold. The prefix is three characters, so spans 0–1, 1–2 and
        // 2–3 cover it exactly. Both dots get red text on a red background and vanish into the
        // badge, while the middle character stays white on red. For example, ".精.好帖" shows as a
        // red "精" badge followed by "好帖". Anything else is set unchanged.
        if (text.toString().startsWith(".精.") && text.length() >= 3 && top== 1)
        {

            SpannableString msp = new SpannableString(text);
            msp.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new BackgroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.WHITE), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new BackgroundColorSpan(Color.RED), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.RED), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new BackgroundColorSpan(Color.RED), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(msp);
        }
        else
        {
            tv.setText(text);
        }
    }

    /**
     * 获取属性值
     * 
     * @param source
     * @param element
     * @param attr
     * @return
     */
    public static List<String> getTagValues(String source, String element, String attr)
    {
        List<String> result = new ArrayList<String>();
        // Captures the attribute value, with an optional quote on either side; whitespace must
        // follow the value inside the match. For example, source "<img src=\"a.png\" />", element
        // "img", attr "src" gives ["a.png"].
        String reg = "<" + element + "[^<>]*?\\s" + attr + "=['\"]?(.*?)['\"]?\\s.*?>";
        Matcher m = Pattern.compile(reg).matcher(source);

        while (m.find())
        {
            result.add(m.group(1));
        }
        return result;
    }

    /**
     * 获取标签
     * 
     * @param source
     * @param element
     * @param attr
     * @return
     */
    public static List<String> getTags(String source, String element, String attr)
    {
        List<String> result = new ArrayList<String>();
        if (!TextUtils.isEmpty(source))
        {
            // For each match, group 1 is the text before the tag and group 2 is the attribute
            // value; null or empty groups are skipped. For example, "hi <a href=x >there" with
            // element "a" and attr "href" yields "hi ", "x", then "there" from the trailing step
            // below.
            String reg = "(.*?)<" + element + "[^<>]*?\\s" + attr + "=['\"]?(.*?)['\"]?\\s.*?>";
            Matcher m = Pattern.compile(reg).matcher(source);

            while (m.find())
            {
                for (int i = 1; i <= m.groupCount(); i++)
                {
                    String r = m.group(i);
                    if (r != null && !r.isEmpty() && r != "" && r != "null")
                    {
                        result.add(r);
                    }
                }
            }
            // Adds any text after the last '>'. With no '>' at all, lastIndexOf gives -1, so the
            // whole source is added as one item.
            if (source.lastIndexOf(">") + 1 < source.length())
            {
                result.add(source.substring(source.lastIndexOf(">") + 1, source.length()));
            }
        }

        return result;
    }

    /**
     * Dispatches on view id. Picture clicks rely on the Integer tag and mResponse set during
     * binding.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_head)
        {
            if (v.getTag() instanceof String)
            {
                PersonUserCardActivity.forward(getContext(), Integer.parseInt((String) v.getTag()));
            }
        }
        else if (v.getId() == R.id.iv_pic1 || v.getId() == R.id.iv_pic2 || v.getId() == R.id.iv_pic3)
        {
            int index = (Integer) v.getTag();
            ImagesActivity.forward(getContext(), mResponse.pics, index);
        }
        else if (v.getId() == R.id.ll_notebook)
        {
            NoteActivity.forward(null, getContext(), note);
        }
    }
}
