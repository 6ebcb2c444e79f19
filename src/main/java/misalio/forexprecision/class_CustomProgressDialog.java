package misalio.forexprecision;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

/**
 * Progress dialog with its own view references and start flags. Values set before onCreate are
 * kept in instance fields and applied once the layout exists.
 */
public class class_CustomProgressDialog extends AlertDialog {
    // Placeholder task posted with a delay once the layout is set up.
    private static final Runnable sRunnable = new Runnable() {
        public void run() {
            // nothing to do
        }
    };

    /** The progress bar of the current layout */
    private ProgressBar mProgress;
    private TextView progress_message;

    private TextView mProgressNumber;
    private static String mProgressNumberFormat;
    private TextView mProgressPercent;
    private static NumberFormat mProgressPercentFormat;

    private static int progress_style = -1;

    private TextView mProgressMessage;
    private boolean mHasStarted;
    /**
     * While this equals mHasStarted, onCreate inflates and restores, and setProgressStyle takes
     * effect. Once a stored message sets mHasStarted, the two differ and the style is kept until
     * onStop resets both. setMessage also takes effect once the message view exists.
     */
    private boolean last_mHasStarted;

    private int mMax;
    private int mProgressVal;
    private CharSequence mMessage;

    /**
     * The context this dialog was created with.
     */
    private Context last_context;

    private final MyHandler mHandler;
    /**
     * Handler that holds the dialog only weakly, so it does not keep it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<class_CustomProgressDialog> mDialog;

        public MyHandler(class_CustomProgressDialog dialog) {
            mDialog = new WeakReference<class_CustomProgressDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            class_CustomProgressDialog dialog = mDialog.get();
            if (dialog != null) {
                super.handleMessage(msg);
            }
        }
    }


    public class_CustomProgressDialog(Context context) {
        super(context);
        mHandler = new MyHandler(this);
        last_context = context;
        initFormats();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (last_mHasStarted == mHasStarted) {
            // Style 1 selects the bar layout; any other value, including the initial -1, selects
            // the circle layout.
            if (progress_style == 1) {
                setContentView(R.layout.dialog_progress_dialog);

            } else {
                setContentView(R.layout.dialog_circle_progress);
            }


            // Lookups must follow setContentView.
            mProgress = findViewById(R.id.progress);
            mProgressNumber = findViewById(R.id.progress_number);
            mProgressPercent = findViewById(R.id.progress_percent);
            mProgressMessage = findViewById(R.id.progress_message);
            mHandler.postDelayed(sRunnable, 60000L);
        }
        onProgressChanged();

        // Re-applies values stored while no bar existed. Only a non-null message marks the dialog
        // as started.
        if (last_mHasStarted == mHasStarted) {
            if (mMessage != null) {
                setMessage(mMessage);
                mHasStarted = true;
            }
            if (mMax > 0) {
                setMax(mMax);
            }
            if (mProgressVal > 0) {
                setProgress(mProgressVal);
            }
        }


    }

    /**
     * Prepares the number and percent formats.
     */
    private void initFormats() {
        // Two-argument format, e.g. 1.5 and 10.0 give "1.50M/10.00M".
        mProgressNumberFormat = "%1.2fM/%2.2fM";
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        // Whole percents only, e.g. 0.256 shows as 26% in an English locale.
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    private void onProgressChanged() {
        mHandler.sendEmptyMessage(0);
    }


    public void setProgressStyle(int style) {
        if (last_mHasStarted == mHasStarted) {
            progress_style = style;
        }
    }

    /**
     * Gets the maximum allowed progress value.  See {@link #setMax(int)} for
     * details.
     *
     * @return The maximum allowed progress value.
     * @see #setMax(int)
     */
    public int getMax() {
        // Before onCreate finds the bar, the stored value is returned instead.
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }

    /**
     * Set the maximum allowed progress value.  If the progress bar is not
     * created yet, the value is stored and applied when it is.
     *
     * @param max The maximum value for progress.
     * @see #getMax()
     */
    public void setMax(int max) {
        if (mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }


    /**
     * Sets whether the progress bar in this dialog is indeterminate
     * or not.
     *
     * @param indeterminate
     *          Whether the dialog should be indeterminate or not
     */
    public void setIndeterminate(boolean indeterminate) {
        // Has no effect before onCreate; unlike max and progress, this value is not stored for
        // later.
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        }
    }

    /**
     * Sets the current progress.
     *
     * @see ProgressBar#setProgress
     */
    public void setProgress(int value) {
        if (mProgress != null) {
            mProgress.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }


    @Override
    public void setMessage(CharSequence message) {
        // The message goes into mMessage in both branches so onCreate can apply it to a fresh
        // layout.
        if (last_mHasStarted == mHasStarted || mProgressMessage != null) {
            if (mProgressMessage != null) {
                mProgressMessage.setText(message);
                mMessage = message;

            } else {
                mMessage = message;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resetting both flags makes the dialog count as not started again.
        mHasStarted = false;
        last_mHasStarted = false;
    }
}
