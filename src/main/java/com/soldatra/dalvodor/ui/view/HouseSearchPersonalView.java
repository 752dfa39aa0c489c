/*
 * Two single-choice groups of radio-button tags, area options and personal options, each in a
 * FlowLayout, with a commit button. A tag click stores the tapped option as the area or personal
 * choice for the current page mode. It then rebuilds both groups, so each button's selected state
 * comes from the stored choices. The commit button sends the current mode's pair to the listener.
 * pageIndex 1 uses the main-page fields and any other value uses the map-page fields, so one view
 * keeps two independent pairs.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * description 灵活展示筛选消息内容
 */
public class HouseSearchPersonalView extends RelativeLayout implements ViewBaseAction, View.OnClickListener {

    private Context mContext;

    private ListView mListView;

    private Button btnCommit;
    
    /**
     * Public, so callers can reach both tag groups directly.
     */
    public FlowLayout areaFlow,personalFlow;

    private List<HouseSearchLabelResponse> listArea = new ArrayList<HouseSearchLabelResponse>();
    private List<HouseSearchLabelResponse> listPersonal = new ArrayList<HouseSearchLabelResponse>();

    private OnSelectListener mOnSelectListener;

    /**
     * Choices for the main page (pageIndex 1); either stays null until the user taps a tag in that
     * group.
     */
    public HouseSearchLabelResponse areaLabel,personalLabel;
    /**
     * Choices for the map page (pageIndex other than 1), kept apart from the main-page pair.
     */
    public HouseSearchLabelResponse areaMapLabel,personalMapLabel;

    /**
     * Read only when the groups are rebuilt or a click arrives. After changing it, calling
     * initArea and initPersonal refreshes which tags show as selected.
     */
    public int pageIndex = 1; // 1:主分页 其他：地图分页

    public HouseSearchPersonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HouseSearchPersonalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HouseSearchPersonalView(Context context, HouseSearchOptionResponse out) {
        super(context);
        // Either list may be null; the matching group then stays empty, and onClick treats every
        // tag as personal.
        this.listArea = out.areaOption;
        this.listPersonal = out.personalOption;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.house_search_personaloption_view, this, true);
        
        btnCommit = (Button) findViewById(R.id.btn_commit);
        
        areaFlow = (FlowLayout) findViewById(R.id.layout_searchAreaTag);
        areaFlow.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        
        personalFlow = (FlowLayout) findViewById(R.id.layout_searchPersonalTag);
        personalFlow.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        
        initArea();
        initPersonal();
        
        btnCommit.setOnClickListener(this);
    }
    
    /**
     * 初始化area选项标签
     *
     */
    public void initArea() {
        // Clearing first lets repeated calls rebuild the group from scratch instead of appending
        // duplicate buttons.
        areaFlow.removeAllViews();
        if(listArea != null && listArea.size() > 0) {
            for(HouseSearchLabelResponse option : listArea) {
                // A fresh button is inflated for each option, so every rebuild discards the
                // previous buttons and their state.
                RadioButton rb = (RadioButton) View.inflate(mContext, R.layout.house_search_personal_rbt, null);
                rb.setText(option.label);
                // The model travels in the tag so onClick can tell which option was tapped.
                rb.setTag(option);
                rb.setOnClickListener(this);
                if(pageIndex == 1) {
                    if(areaLabel != null ){
                        // A button is marked selected by matching label text, not object identity,
                        // so a preset choice with an equal label is highlighted too.
                        if(option.label.equals(areaLabel.label)){
                            rb.setSelected(true);
                        }
                    }
                } else {
                    if(areaMapLabel != null ){
                        if(option.label.equals(areaMapLabel.label)){
                            rb.setSelected(true);
                        }
                    }
                }
                areaFlow.addView(rb);
            }
        }
    }
    
    
    /**
     * 初始化personal选项标签
     *
     */
    public void initPersonal() {
        personalFlow.removeAllViews();
        if(listPersonal != null && listPersonal.size() > 0) {
            for(HouseSearchLabelResponse option : listPersonal) {
                RadioButton rb = (RadioButton) View.inflate(mContext, R.layout.house_search_personal_rbt, null);
                rb.setText(option.label);
                rb.setTag(option);
                rb.setOnClickListener(this);
                // Same rule as initArea, using the personal pair for the current mode.
                if(pageIndex == 1) {
                    if(personalLabel != null ){
                        if(option.label.equals(personalLabel.label)){
                            rb.setSelected(true);
                        }
                    }
                } else {
                    if(personalMapLabel != null ){
                        if(option.label.equals(personalMapLabel.label)){
                            rb.setSelected(true);
                        }
                    }
                }
                personalFlow.addView(rb);
            }
        }
    }
    

    @Override
    public void show() {
        
    }

    @Override
    public void hide() {

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }


    @Override
    public void onClick(View view) {
    
        if(view.getTag() != null && view.getTag() instanceof HouseSearchLabelResponse) {
            HouseSearchLabelResponse response = (HouseSearchLabelResponse) view.getTag();
            // An option found in listArea (by the model's equals) is an area choice; any other
            // tagged model is treated as a personal choice.
            if(listArea != null && listArea.contains(response)) {
                if(pageIndex == 1) {
                    areaLabel = response;
                } else {
                    areaMapLabel = response;
                }
            } else {
                if(pageIndex == 1) {
                    personalLabel = response;
                } else {
                    personalMapLabel = response;
                }
            }
            // Both groups are rebuilt after any tag click, replacing the tapped button itself, so
            // highlights always follow the stored fields.
            initArea();
            initPersonal();
         }
        
        // Commit sends whatever the current mode holds, where either value may still be null. The
        // listener has no null check, so it must be set first.
        if(view == btnCommit) {
            if(pageIndex == 1) {
                mOnSelectListener.getValue(areaLabel, personalLabel);
            } else {
                mOnSelectListener.getValue(areaMapLabel, personalMapLabel);
            }
        }
    }
    
    public interface OnSelectListener {
        void getValue(HouseSearchLabelResponse areaLabel, HouseSearchLabelResponse personalLabel);
    }
}
