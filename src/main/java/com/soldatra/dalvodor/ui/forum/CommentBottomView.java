/*
 * Inflates a bottom comment input bar and gives the host its send button, add button, text field
 * and a grid of extra functions. The host attaches click listeners through the two getters that
 * take a listener, and calls createFunction to show or hide the function grid.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.soldatra.dalvodor.R;

public class CommentBottomView extends LinearLayout {

    private Context mContext;

    private View mSendView;
    private EditText mEditText;
    private View mAddView;
    private GridView mFunctionGv;


    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context);
        init(context);
    }

    private void inflate(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bottom_input_view, this, true);
    }

    private void init(Context context) {

        mSendView = findViewById(R.id.btn_send);
        mAddView = findViewById(R.id.iv_add_function);
        mEditText = (EditText) findViewById(R.id.edit_input);
        mFunctionGv = (GridView) findViewById(R.id.gv_add_function);

    }

    /**
     * Sets the listener and returns the send view; if the layout has no btn_send view, no listener
     * is set and null is returned.
     */
    public View getSendView(OnClickListener listener){
        View resSendView = null;
        if (null != this.mSendView) {
            this.mSendView.setOnClickListener(listener);
            resSendView = this.mSendView;
        }
        return resSendView;
    }

    /**
     * Same pattern as getSendView, but for the add-function button.
     */
    public View getAddView(OnClickListener listener){
        View resAddView = null;
        if (null != this.mAddView) {
            this.mAddView.setOnClickListener(listener);
            resAddView = this.mAddView;
        }
        return resAddView;
    }

    public GridView getGridView(){
        return (null != this.mFunctionGv) ? this.mFunctionGv : this.mFunctionGv;
    }

    public EditText getInputEdit(){
        return (null != this.mEditText) ? this.mEditText : this.mEditText;
    }

    /**
     * Toggles the function grid between GONE and VISIBLE; if the grid is INVISIBLE, neither branch
     * matches and nothing changes.
     */
    public void createFunction(){
        if(mFunctionGv.getVisibility() == View.GONE){
            mFunctionGv.setVisibility(View.VISIBLE);
        }else if(mFunctionGv.getVisibility() == View.VISIBLE){
            mFunctionGv.setVisibility(View.GONE);
        }
    }


}
