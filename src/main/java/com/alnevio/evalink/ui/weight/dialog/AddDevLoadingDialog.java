/*
 * Shows a full-screen loading dialog with no title bar, a translucent dark background, an
 * all-white MonIndicator and a white message line. The back key goes to the OnBackKeyListener
 * instead of closing the dialog, and touching outside does not close it either. Dialog runs
 * onCreate on the first show, so the views exist only from then on. For that reason showDialog
 * shows the dialog first and sets the message afterwards.
 */
package com.alnevio.evalink.ui.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.ui.weight.MonIndicator;
import com.alnevio.utils.BitmapUtil;

public class AddDevLoadingDialog extends Dialog {
    private Context mContext;
    public TextView message_tv;
    private MonIndicator monIndicator;
    private OnBackKeyListener lintener;


    /**
     * The context is cast to Activity to become the owner, so passing any other kind of Context
     * throws ClassCastException.
     */
    public AddDevLoadingDialog(Context context, OnBackKeyListener lintener) {
        super(context);
        this.mContext = context;
        this.lintener = lintener;
        setOwnerActivity((Activity) mContext);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0x77000000, 0x77000000, Color.TRANSPARENT, Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.add_dev_loading_dialog);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        monIndicator = (MonIndicator) findViewById(R.id.monIndicator);
        monIndicator.setColors(new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff});

        message_tv = (TextView) findViewById(R.id.tv_loading_text);
        message_tv.setTextSize(18);
        message_tv.setTextColor(0xffffffff);
    }

    public void showDialog(String message) {
        super.show();
        // Set after show() because message_tv is looked up in onCreate, which the first show
        // triggers; before that it is null.
        message_tv.setText(message);
    }

    /**
     * Only works after the dialog has been shown once, since message_tv is assigned in onCreate.
     */
    public void setText(String message) {
        this.message_tv.setText(message);
    }

    public void dismiss() {
        super.dismiss();
    }

    public void cancel() {
        super.cancel();
        // Drops the stored context reference once the dialog is cancelled.
        this.mContext = null;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the dialog stays open unless the listener closes it.
        lintener.onBack();
    }
}
