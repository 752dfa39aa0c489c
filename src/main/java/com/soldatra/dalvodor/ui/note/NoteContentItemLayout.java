/*
 * Shows one entry of a note section: its text, a row of picture slots with a more-pictures label,
 * tag chips, an optional date with a sun or moon icon, and a location. Views are bound in
 * onFinishInflate, so the layout must be inflated from XML before setData is called. setData can
 * be called again on the same view to rebind it. Picture taps open NoteImageActivity at the slot
 * index, while delete confirmations and taps on the content go to the NoteSectionOperationListener
 * set by setOperationListener.
 */
package com.soldatra.dalvodor.ui.note;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import cn.soldemex.af.view.FlowLayout;

public class NoteContentItemLayout extends FrameLayout implements View.OnClickListener {

    private TextView	tvDesc;
    private LinearLayout layoutPics;
    private SimpleDraweeView	ivPic1;
    private SimpleDraweeView	ivPic2;
    private SimpleDraweeView	ivPic3;
    private View		layoutPic3;
    private TextView	tvPic3;
    private View		ivDelete;
    private FlowLayout layoutTag;
    private View		layoutTime;
    private ImageView	ivTime;
    private TextView	tvTime;
    private TextView	tvLoc;
    private ImageView	ivEdit;

    /**
     * Entry currently bound; its edit flag is toggled in place, so the delete icon state survives
     * a rebind.
     */
    private NoteDetailResponse.Section.Child child;
    private View layoutContent;
    private NoteSectionOperationListener listener;

    public NoteContentItemLayout( Context context ) {
        super(context);
    }

    public NoteContentItemLayout( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public NoteContentItemLayout( Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoteContentItemLayout( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvDesc = (TextView) findViewById(R.id.tv_content);
        layoutPics = (LinearLayout) findViewById(R.id.layout_pics);
        // Picture views are looked up inside layoutPics, whose children setData also walks by
        // index.
        ivPic1 = (SimpleDraweeView) layoutPics.findViewById(R.id.iv_pic1);
        ivPic2 = (SimpleDraweeView) layoutPics.findViewById(R.id.iv_pic2);
        ivPic3 = (SimpleDraweeView) layoutPics.findViewById(R.id.iv_pic3);
        layoutPic3 = layoutPics.findViewById(R.id.layout_pic3);
        tvPic3 = (TextView) layoutPics.findViewById(R.id.tv_pic3);
        layoutTag = (FlowLayout) findViewById(R.id.layout_tag);
        layoutTime = findViewById(R.id.layout_time);
        tvTime = (TextView) layoutTime.findViewById(R.id.tv_time);
        ivTime = (ImageView) layoutTime.findViewById(R.id.iv_time);
        layoutContent = findViewById(R.id.layout_content);

        tvLoc = (TextView) findViewById(R.id.tv_loc);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivDelete = findViewById(R.id.iv_delete_icon);
        ivEdit.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        tvPic3.setOnClickListener(this);
        layoutPic3.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        ivPic1.setOnClickListener(this);
        layoutContent.setOnClickListener(this);
    }

    public void setData( NoteDetailResponse.Section.Child child, boolean showTime ) {
        this.child = child;
        tvDesc.setText(child.content);

        if ( child.pics == null || child.pics.isEmpty() ) {
            layoutPics.setVisibility(View.GONE);
        } else {
            layoutPics.setVisibility(View.VISIBLE);
            int count = child.getPicCount();
            // Fills slots in order up to the picture count or the slot count, whichever is
            // smaller. A slot that is not a drawee view gets its image through ivPic3.
            for ( int i = 0; i < count && i < layoutPics.getChildCount(); i++ ) {
                View v = layoutPics.getChildAt(i);
                v.setVisibility(View.VISIBLE);
                if ( v instanceof SimpleDraweeView ) {
                    ((SimpleDraweeView) v).setImageURL(child.pics.get(i).thumbnail);
                } else {
                    ivPic3.setImageURL(child.pics.get(i).thumbnail);
                }
            }
            // Unused slots become INVISIBLE, not GONE, so they still take up space in the row.
            for ( int i = count; i < layoutPics.getChildCount(); i++ ) {
                layoutPics.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            // Above three pictures the label shows the full total from pics.size(); for example, 5
            // pictures put 5 in the text.
            if ( count > 3 ) {
                tvPic3.setText(String.format("共%1$d张图片点击查看更多", child.pics.size()));
                tvPic3.setVisibility(View.VISIBLE);
            } else {
                tvPic3.setVisibility(View.GONE);
            }
        }
        if ( child.tags == null || child.tags.isEmpty() ) {
            layoutTag.setVisibility(View.GONE);
        } else {
            // Old chips are removed first because the view may be rebound. With no tags the old
            // chips stay, but the row is hidden.
            layoutTag.removeAllViews();
            layoutTag.setVisibility(View.VISIBLE);
            NoteTagView tagView;
            for ( int i = 0; i < child.tags.size(); i++ ) {
                tagView = new NoteTagView(getContext());
                tagView.setText(child.tags.get(i).tagname);
                layoutTag.addView(tagView);
            }
        }
        if ( showTime ) {
            layoutTime.setVisibility(View.VISIBLE);
            tvTime.setText(child.date);
            // "am" gets the sun icon; any other value, including null, gets the moon.
            ivTime.setImageResource("am".equals(child.time) ? R.drawable.note_sun : R.drawable.note_moon);
        } else {
            layoutTime.setVisibility(View.GONE);
        }
        ivDelete.setVisibility(child.edit ? View.VISIBLE : View.GONE);
        if ( !TextUtils.isEmpty(child.position) ) {
            tvLoc.setText(child.position);
        }
        // The location is hidden when empty; its text is replaced only when non-empty.
        tvLoc.setVisibility(TextUtils.isEmpty(child.position) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only detaches the edit and delete listeners; passing true does not re-attach them after an
     * earlier false.
     */
    public void enableEdit(boolean isMy){
        if(!isMy){
            ivEdit.setOnClickListener(null);
            ivDelete.setOnClickListener(null);
        }
    }

    @Override
    public void onClick( View v ) {
        if ( ivEdit == v ) {
            // Flips edit mode on the model and shows or hides the delete icon to match.
            child.edit = !child.edit;
            ivDelete.setVisibility(child.edit ? View.VISIBLE : View.GONE);
        } else if ( tvPic3 == v || layoutPic3 == v ) {
            // Both the label and its frame open the third picture, index 2.
            viewImage(2);
        } else if ( ivPic2 == v ) {
            viewImage(1);
        } else if ( ivPic1 == v ) {
            viewImage(0);
        } else if ( ivDelete == v ) {
            if ( listener != null && child != null ) {
                // Deletion waits for the user to confirm; the negative button does nothing.
                AbDialogUtil.showAlertDialog(getContext(),
                        android.R.drawable.ic_dialog_alert,
                        getContext().getString(R.string.note_book_delete_dia_title),
                        getContext().getString(R.string.note_book_delete_dia_msg), new AbAlertDialogFragment.AbDialogOnClickListener() {

                            @Override
                            public void onPositiveClick() {
                                listener.deleteContent(child);
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
            }
        }else if (layoutContent == v ){
            // only locally created ("c_") entries in edit mode can be edited
            if(child != null && child.id.startsWith("c_") && child.edit && listener != null){
                listener.editContent(child);
            }
        }
    }

    private void viewImage(int index){
        // Passes the whole entry along with the starting index.
        NoteImageActivity.forward(getContext(), child, index);
    }

    public void setOperationListener( NoteSectionOperationListener listener ) {
        this.listener  =listener;
    }
}
