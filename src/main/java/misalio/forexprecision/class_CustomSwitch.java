package misalio.forexprecision;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Switch whose state can be set without notifying the listener.
 * Use setCheckedProgrammatically method for that.
 */

public class class_CustomSwitch extends Switch {

    private CompoundButton.OnCheckedChangeListener mListener;

    public class_CustomSwitch(Context context) {
        super(context);
    }

    public class_CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class_CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept here rather than passed to super, so the base class never fires it; only setChecked
        // below does.
        mListener = listener;
    }

    /**
     * This method will automatically call the OnCheckedChangeListener (if one has been set)
     */
    @Override
    public void setChecked(boolean b) {
        // Calls the listener every time, even when the state is unchanged.
        super.setChecked(b);
        if (mListener != null) {
            mListener.onCheckedChanged(class_CustomSwitch.this, b);
        }
    }

    /**
     * This method will NOT automatically call the OnCheckedChangeListener
     */
    public void setCheckedProgrammatically(boolean b) {
        super.setChecked(b);
    }
}
