/*
 * Shows a loading dialog with a five-color MonIndicator and a white message line over a
 * translucent background built by BitmapUtil. The layout is inflated in onCreate, which Dialog
 * runs on the first show, so message_tv exists only after that. For that reason showDialog shows
 * the dialog first and then sets the text. Pressing back runs the default Dialog handling first
 * and then notifies the OnBackKeyListener. Touching outside does not close the dialog.
 */
package com.alnevio.evalink.ui.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.ui.weight.MonIndicator;
import com.alnevio.utils.BitmapUtil;
import com.alnevio.utils.DimensionUtil;

public class LoadingDialog extends Dialog {
    private Context mContext;
    public TextView message_tv;
    private MonIndicator monIndicator;
    private OnBackKeyListener lintener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView below, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0x77FFFFFF, 0x77FFFFFF, 0x07, 0x00));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loadingdialog);

        monIndicator = (MonIndicator) findViewById(R.id.monIndicator);
        monIndicator.setColors(new int[]{0xff942909, 0xff577b8c, 0xff201289, 0xff000000, 0xff38b549});

        message_tv = (TextView) findViewById(R.id.tv_loading_text);
        message_tv.setTextSize(18);
        message_tv.setTextColor(0xffffffff);

        DimensionUtil.dip2px(mContext, 30);
    }

    /**
     * Only stores the context and listener; no views exist until onCreate runs.
     */
    public LoadingDialog(Context context, OnBackKeyListener lintener) {
        super(context);


        this.mContext = context;
        this.lintener = lintener;
    }

    private void init() {


        int padding = DimensionUtil.dip2px(mContext, 30);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout content = new LinearLayout(getContext());//内容布局
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        MonIndicator monIndicator = new MonIndicator(getContext());

        message_tv = new TextView(getContext());
        message_tv.setTextSize(18);
        message_tv.setTextColor(0xffffffff);

        LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 25), DimensionUtil.dip2px(getContext(), 25));
        content.addView(monIndicator, ls);

        LinearLayout.LayoutParams ls1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ls1.leftMargin = DimensionUtil.dip2px(getContext(), 10);
        content.addView(message_tv, ls1);

        setContentView(content, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(String message) {
        super.show();
        // Set after show() because message_tv is assigned in onCreate, which the first show runs.
        message_tv.setText(message);
    }

    public void setText(String message) {
        // Calling this before the first show fails, because message_tv is still null then.
        this.message_tv.setText(message);
    }

    public void dismiss() {
        super.dismiss();
    }

    public void cancel() {
        super.cancel();
        // Clears the stored context once the dialog is cancelled.
        this.mContext = null;
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling cancels the dialog when it is cancelable, which is true
        // by default. The listener is therefore told after the dialog has started closing, and
        // after mContext has been cleared.
        super.onBackPressed();
        lintener.onBack();
    }
}
