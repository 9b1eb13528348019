/*
 * Stand-in for the SweetAlert dialog library (cn.pedant.SweetAlert), which no registry serves:
 * a plain dialog with a title, a message and confirm/cancel buttons, with only the members the app
 * calls. The confirm button has the id android.R.id.button1, cancel android.R.id.button2.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);

        void onClick(SweetAlertDialog sweetAlertDialog, String text);
    }

    /** The spinner shown by a progress dialog. */
    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setRimColor(int color) {
            bar.getIndeterminateDrawable().setTint(color);
        }
    }

    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private final ProgressHelper progressHelper;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(Color.WHITE);
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        progressHelper = new ProgressHelper(bar);
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(20);
        // Here the type only changes the title colour, whereas the library also shows an icon for
        // each type.
        title.setTextColor(type == ERROR_TYPE ? Color.rgb(0xC6, 0x28, 0x28) : type == WARNING_TYPE ? Color.rgb(0xE6, 0x51, 0x00) : Color.BLACK);
        content = new TextView(context);
        content.setId(android.R.id.message);
        content.setTextColor(Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setVisibility(View.GONE);
        confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("OK");
        confirm.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> dismiss());
        cancel.setOnClickListener(v -> cancel());
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(bar);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    /** Setting a cancel text also shows the cancel button. */
    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirm.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancel.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Closes at once in this stub, whereas the library plays a closing animation before
     * dismissing.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
