/*
 * A linear layout that inflates a pass button and a fail button into itself once its own XML
 * inflation finishes, and routes their clicks by view id to a single OnPassFailClickListener. The
 * setters enable, relabel or hide either button. They use the button fields, so they work only
 * after onFinishInflate has run.
 */
package com.xiaomi.cameratools.calibration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.cameratools.R;

public class PassFailButtonView extends LinearLayout implements View.OnClickListener {

    private OnPassFailClickListener mPassFailListener;
    private Context mContext;
    private LinearLayout mView;
    private Button mPassBtn;
    private Button mFailBtn;

    public void setOnPassFailClickListener(OnPassFailClickListener listener){
        mPassFailListener = listener;
    }

    public interface OnPassFailClickListener{
        void onPassClickListener();
        void onFailClickListener();
    }

    public PassFailButtonView(Context context) {
        this(context, null);
    }

    public PassFailButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this view as the root attaches the inflated children to it, and inflate then
        // returns that root, which is why the cast to LinearLayout holds.
        mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pass_fial_btn_view, this);
        mPassBtn = mView.findViewById(R.id.pass_bt);
        mFailBtn = mView.findViewById(R.id.fail_bt);
        mPassBtn.setOnClickListener(this);
        mFailBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // A click is ignored when no listener has been set.
        int id = view.getId();
        if (id == R.id.pass_bt){
            if(mPassFailListener != null){
                mPassFailListener.onPassClickListener();
            }
        } else if (id == R.id.fail_bt){
            if(mPassFailListener != null){
                mPassFailListener.onFailClickListener();
            }
        }
    }

    public void setPassBtnEnable(boolean isEnable){
        mPassBtn.setEnabled(isEnable);
    }

    public void setFailBtnEnable(boolean isEnable){
        mFailBtn.setEnabled(isEnable);
    }

    public void setPassBtnText(int id){
        mPassBtn.setText(id);
    }

    public void setFailBtnText(int id){
        mFailBtn.setText(id);
    }

    /**
     * false sets GONE rather than INVISIBLE, so a hidden button also gives up its space in the
     * layout.
     */
    public void setPassBtnVisiblity(boolean isVisiblity){
        if(isVisiblity){
            mPassBtn.setVisibility(VISIBLE);
        }else{
            mPassBtn.setVisibility(GONE);
        }
    }

    public void setFailBtnVisiblity(boolean isVisiblity){
        if(isVisiblity){
            mFailBtn.setVisibility(VISIBLE);
        }else{
            mFailBtn.setVisibility(GONE);
        }
    }
}
