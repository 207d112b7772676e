// Small working replacement for the KProgressHUD library (not served): a dialog with a spinner and
// the label. dismiss() closes the HUD showing on the same context, even from a new instance.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private static final Map<Context, Dialog> sShowing = new WeakHashMap<>();

    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mLabel;

    private KProgressHUD(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(Color.DKGRAY);
        layout.addView(new ProgressBar(context));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        layout.addView(mLabel);
        mDialog.setContentView(layout);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the spinner style is used, and it is the only one this HUD draws. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mDialog.setCancelable(isCancellable);
        return this;
    }

    /** The platform spinner keeps its own speed. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        mDialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        mDialog.show();
        sShowing.put(mContext, mDialog);
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        Dialog showing = sShowing.remove(mContext);
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
