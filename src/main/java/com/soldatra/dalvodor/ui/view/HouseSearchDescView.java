/*
 * A single list of label options, filled from the list passed to the third constructor. Only that
 * constructor inflates the layout and builds the list. A tapped row's model becomes the selection
 * for the current page mode and is reported to the listener. pageIndex 1 stores it in selectLabel,
 * and any other value stores it in selectMapLabel. When the adapter binds the row whose label
 * equals the active selection, it posts a scroll to that row, once per selection object.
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
public class HouseSearchDescView extends RelativeLayout implements ViewBaseAction, AdapterView.OnItemClickListener {

    private Context mContext;

    private ListView mListView;

    private HouseSearchDescAdapter descAdapter;

    /**
     * Replaced by the constructor argument and handed to the adapter as the same list object.
     */
    private List<HouseSearchLabelResponse> listLabel = new ArrayList<HouseSearchLabelResponse>();

    private OnSelectListener mOnSelectListener;

    private class HouseSearchDescAdapter extends AbBaseAdapter<HouseSearchLabelResponse> {

        // The selection the list was last scrolled to, so each selection is positioned only once.
        private HouseSearchLabelResponse positionedLabel;

        public HouseSearchDescAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.house_search_desc_choose_item;
        }

        @Override
        public void onUpdateView(View convertView, final int position) {
            TextView textView = (TextView) convertView.findViewById(R.id.tv_house_searchdesc);
            textView.setText(this.getItem(position).label);
            // The row's model is kept as its tag; onItemClick reads it from there, not from the
            // position.
            convertView.setTag(getItem(position));
            if (pageIndex == 1) {
                // The label match uses equals, but positionedLabel is compared by reference. A
                // newly assigned selection object is positioned even if its label is unchanged,
                // and rebinding the same object does not scroll again.
                if (selectLabel != null && selectLabel != positionedLabel) {
                    if (getItem(position).label.equals(selectLabel.label)) {
                        // 定位
                        positionedLabel = selectLabel;
                        final int index = position;
                        // Posted so the scroll runs after the current binding pass instead of
                        // inside it.
                        mListView.post(new Runnable() {
                            public void run() {
                                mListView.requestFocusFromTouch();
                                mListView.setSelection(index);
                            }
                        });
                    }
                }
            } else {
                // Map mode follows the same rule with selectMapLabel. Both modes share
                // positionedLabel, so switching modes positions the other selection on its next
                // bind.
                if (selectMapLabel != null && selectMapLabel != positionedLabel) {
                    if (getItem(position).label.equals(selectMapLabel.label)) {
                        // 定位
                        positionedLabel = selectMapLabel;
                        final int index = position;
                        mListView.post(new Runnable() {
                            public void run() {
                                mListView.requestFocusFromTouch();
                                mListView.setSelection(index);
                            }
                        });
                    }
                }
            }

        }
    }
    
    
    public interface OnSelectListener {
        void getValue(HouseSearchLabelResponse label);
    }

    /**
     * The selection for each page mode is kept separately. They are public so callers can preset
     * them; the adapter scrolls to a preset one when its row is bound.
     */
    public HouseSearchLabelResponse selectLabel;
    public HouseSearchLabelResponse selectMapLabel;
    public int pageIndex = 1; // 1:主分页 其他：地图分页
    
    public HouseSearchDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseSearchDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseSearchDescView(Context context, List<HouseSearchLabelResponse> list) {
        super(context);
        this.listLabel = list;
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
        descAdapter.setDataList(listLabel);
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
        // A row without a model tag changes no selection and notifies nobody, but is still marked
        // selected below.
        if (view.getTag() instanceof HouseSearchLabelResponse) {
            if (pageIndex == 1) {
                selectLabel = (HouseSearchLabelResponse) view.getTag();
                // The listener is used without a null check, so setOnSelectListener must be called
                // before the first click.
                mOnSelectListener.getValue(selectLabel);
            } else {
                selectMapLabel = (HouseSearchLabelResponse) view.getTag();
                mOnSelectListener.getValue(selectMapLabel);
            }
        }
        view.setSelected(true);
    }
}
