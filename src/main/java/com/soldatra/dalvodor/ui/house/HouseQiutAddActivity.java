/*
 * Searches houses by keyword as the user types and returns the chosen result to the calling
 * activity. Each text change trims the input: blank text empties the adapter, and any other text
 * sends a search through the controller. The controller's success callback replaces the adapter's
 * list. Tapping a result puts it into the result intent under Intent.EXTRA_RETURN_RESULT, sets
 * RESULT_OK and finishes the activity.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseQiutAddController;
import com.soldatra.dalvodor.model.house.HouseQuitAddRequest;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.List;

/**
 * 搜索楼盘
 *
 */
public class HouseQiutAddActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextWatcher, View.OnKeyListener,  HouseQiutAddController.HouseQiutListener {


    private ImageView searchclose;
    public Button mbt_cancle;
    /**
     * Stays true here, so only the blank check decides in afterTextChanged whether to clear or
     * search.
     */
    private boolean isshowcount=true;
    private HouseQuitAdapter ada;
    private HouseQiutAddController mController;
    private ListView listview;
    public TextView et_seatext;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_house_qiutadd;
    }


    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        mAbTitleBar.setTitleText(R.string.house_quitadd_title);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected void initData() {
        super.initData();


        ArrayAdapter.createFromResource(this, R.array.planets_arry, android.R.layout.simple_spinner_item) .setDropDownViewResource(R.layout.drop_down_item);

        et_seatext = (TextView) findViewById(R.id.et_seatext);
        mbt_cancle = (Button) findViewById(R.id.mbt_cancle);

        // The cancel button clears the text, and that change empties the list through
        // afterTextChanged.
        mbt_cancle.setOnClickListener(this);
        et_seatext.addTextChangedListener(this);
        et_seatext.setOnKeyListener(this);
        listview=(ListView)findViewById(R.id.listView_searchforum);

        // Search results come back through onQiutSuccess and onQiutFail.
        mController=new HouseQiutAddController(this);
        mController.setListener(this);

        ada=new HouseQuitAdapter(this);
        listview.setOnItemClickListener(this);
        listview.setAdapter(ada);



    }

    /**
     * context must be an Activity or the cast throws. requestCode is passed as the request code.
     * The chosen item comes back from onItemClick.
     */
    public static void forward(Context context, int requestCode) {
        Intent intent = new Intent(context, HouseQiutAddActivity.class);
        ((Activity)context).startActivityForResult(intent, requestCode);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v==searchclose){
            finish();

        }
        switch (v.getId()){

            case R.id.mbt_cancle:

                // Setting the text fires afterTextChanged with empty text, which clears the
                // results.
                et_seatext.setText(null);
                break;



        }

    }
    @Override
    public void afterTextChanged(Editable editable) {

        // Spaces around the input are trimmed, and the trimmed key is the one sent in the search.
        String key=editable.toString().trim();
        if(StringUtil.isBlank(key)&&isshowcount){

            ada.clear();
            ada.notifyDataSetChanged();
        } else{
            HouseQuitAddRequest req = new HouseQuitAddRequest();

            req.keyword=key;


            // A search is sent for every edit that leaves non-blank text.
            mController.searchHouse(req, false);


        }



    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {//结束这个页面，回到上层页面

        ada.getItem(position);
        // The item is read from the list's own adapter; anything that is not a
        // HouseQuitAddResponse, null included, is ignored and the screen stays open.
        final Object obj = parent.getAdapter().getItem(position);

        if (obj instanceof HouseQuitAddResponse) {
            HouseQuitAddResponse fom= (HouseQuitAddResponse)obj;
            Intent in=new Intent();
            in.putExtra(Intent.EXTRA_RETURN_RESULT,fom);
            setResult(Activity.RESULT_OK,in);
            finish();
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Returning false leaves every key event to the text field's normal handling.
        return false;
    }

    @Override
    public void onQiutSuccess(List<HouseQuitAddResponse> out) {

        // The old data is dropped first, so a null or empty result leaves no earlier rows in the
        // adapter's data.
        ada.clear();
        if (out != null && out.size() > 0) {

            ada.setDataList(out);
            ada.notifyDataSetChanged();

        }
    }

    /**
     * A failed search leaves the current list as it is.
     */
    @Override
    public void onQiutFail(String message) {

    }

    /**
     * Each row shows the result's title, and the row view is tagged with the result's id.
     */
    private class HouseQuitAdapter extends AbBaseAdapter<HouseQuitAddResponse> {


        public HouseQuitAdapter(Context context) {
            super(context);

        }


        @Override
        public int getLayout() {
            //注意这里必须写要显示item的layout
            return R.layout.search_forum_item;
        }
        @Override
        public void onUpdateView(View convertView, int position) {


            TextView t1 = (TextView)convertView.findViewById(R.id.tv_searrename);

            t1.setText(getItem(position).title);
            convertView.setTag(getItem(position).id);


        }
    }}
