/*
 * A single list of region labels with one selection, regionLabel. The adapter highlights the row
 * whose label equals regionLabel. It also posts a scroll to that row, once per selection object,
 * tracked by mLocated. A tapped row becomes the new selection. The adapter is then refreshed so
 * the highlight moves, and the listener is notified. Both attribute-set constructors build the
 * list too, with an empty option list.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * description 灵活展示筛选消息内容
 */
public class HouseSearchRegionView extends RelativeLayout implements ViewBaseAction, AdapterView.OnItemClickListener {

    private Context mContext;

    private ListView mListView;

    private HouseSearchDescAdapter descAdapter;

    /**
     * Replaced by the list passed to the third constructor, and passed to the adapter as the same
     * object.
     */
    private List<HouseSearchLabelResponse> listArea = new ArrayList<HouseSearchLabelResponse>();

    private OnSelectListener mOnSelectListener;

    // The selection the list was last scrolled to, so each selection is positioned only once.
    private HouseSearchLabelResponse mLocated;

    private class HouseSearchDescAdapter extends AbBaseAdapter<HouseSearchLabelResponse> {

        public HouseSearchDescAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.house_search_desc_choose_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            TextView textView = (TextView) convertView.findViewById(R.id.tv_house_searchdesc);
            if(regionLabel != null){
                // mLocated is compared by reference, so each newly assigned selection object
                // triggers exactly one posted scroll, while the label match uses equals.
                if(mLocated != regionLabel && this.getItem(position).label.equals(regionLabel.label)){
                    //定位
                    mLocated = regionLabel;
                    final int index = position;
                    // Posted so setSelection runs after the current binding pass.
                    mListView.post(new Runnable() {
                        public void run() {
                            mListView.requestFocusFromTouch();
                            mListView.setSelection(index);
                        }
                    });
                    
                }
            }
            textView.setText(this.getItem(position).label);
            // Set to true or false on every bind, so a reused row view never keeps the highlight
            // of the label it showed before.
            convertView.setSelected(regionLabel != null && this.getItem(position).label.equals(regionLabel.label));
            convertView.setTag(getItem(position));
        }
    }

    public interface OnSelectListener {
        void getValue(HouseSearchLabelResponse region);
    }

    /**
     * Public so a caller can preset the selection; the next bind of its row highlights it and
     * scrolls there once.
     */
    public HouseSearchLabelResponse regionLabel;
    
    public HouseSearchRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HouseSearchRegionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HouseSearchRegionView(Context context, List<HouseSearchLabelResponse> listRegion) {
        super(context);
        this.listArea = listRegion;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.house_search_option_view, this, true);
        mListView = (ListView) findViewById(R.id.listView);

        descAdapter = new HouseSearchDescAdapter(mContext);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(descAdapter);
        descAdapter.setDataList(listArea);
        descAdapter.notifyDataSetChanged();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() instanceof HouseSearchLabelResponse) {
            regionLabel = (HouseSearchLabelResponse) view.getTag();
            // Marking the tapped selection as already located keeps the rebind below from
            // scrolling to a row the user just tapped.
            mLocated = regionLabel;
            // Rebinds the visible rows so the highlight moves from the old selection to the new
            // one.
            descAdapter.notifyDataSetChanged();
            // The listener is used without a null check, so setOnSelectListener must be called
            // before any click.
            mOnSelectListener.getValue(regionLabel);
        }
        view.setSelected(true);
    }
}
