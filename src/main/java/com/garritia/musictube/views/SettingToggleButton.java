package com.garritia.musictube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.musictube.R;

/**
 * A two-label on/off switch. The label for the current state is drawn dark and the other grey. It
 * starts unchecked, so "off" is dark at first.
 */
public class SettingToggleButton extends LinearLayout implements Checkable {
    
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private TextView openTv, closeTv;
    
    public SettingToggleButton(Context context) {
        super(context);
        initView(context);
    }
    
    public SettingToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    /**
     * Checked makes openTv dark and closeTv grey. Unchecked is the reverse.
     */
    private void updateTextColors() {
        if (isChecked()) {
            openTv.setTextColor(getResources().getColor(R.color.color_dark));
            closeTv.setTextColor(getResources().getColor(R.color.color_grey));
        } else {
            closeTv.setTextColor(getResources().getColor(R.color.color_dark));
            openTv.setTextColor(getResources().getColor(R.color.color_grey));
        }
    }
    
    private void initView(Context context) {
        LayoutInflater mInflaterService = LayoutInflater.from(context);
        mInflaterService.inflate(R.layout.view_setting_toggle, this);
        // Without this, taps would not reach performClick, and the state would never toggle.
        setClickable(true);
        openTv = (TextView) findViewById(R.id.setting_toggle_on);
        closeTv = (TextView) findViewById(R.id.setting_toggle_off);
        // Applies the initial unchecked colors, since no setChecked call has run yet.
        updateTextColors();
    }
    
    @Override
    public boolean isChecked() {
        return checked;
    }
    
    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so a click listener already sees the new state.
        toggle();
        return super.performClick();
    }
    
    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again does nothing: no redraw and no callback.
        if (this.checked != checked) {
            this.checked = checked;
            updateTextColors();
            // The listener runs after the colors update and is optional.
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
        
    }
    
    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     * 
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
    
    /**
     * Interface definition for a callback to be invoked when the checked state
     * of the toggle button changed.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of the toggle button has changed.
         * 
         * @param buttonView The toggle button whose state has changed.
         * @param isChecked The new checked state of buttonView.
         */
        void onCheckedChanged(SettingToggleButton buttonView, boolean isChecked);
    }
    
    @Override
    public void toggle() {
        if (!checked) {
            setChecked(true);
        } else {
            setChecked(false);
        }
        
    }
    
}
