/*
 * Shows a full-screen dialog with no title bar, a title and a confirm button; pressing the button
 * reports true to the ConfirmListener and then dismisses the dialog. Neither touching outside nor
 * the back key closes it. The constructor supplies the title and listener, and onCreate applies
 * them once the layout is inflated.
 */
package com.alnevio.evalink.ui.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.utils.BitmapUtil;

public class ConfrimDialog extends Dialog {

    private String title;
    private ConfirmListener customDialogListener;
    /**
     * The listener runs before dismiss, while the dialog is still showing, and must not be null at
     * click time.
     */
    private View.OnClickListener confirmclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            customDialogListener.back(true);
            dismiss();
        }
    };

    /**
     * 创建一个新的实例 ConfrimDialog.
     *
     * @param context
     */
    public ConfrimDialog(Context context, String title, ConfirmListener listener) {
        super(context);
        customDialogListener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, so the window setup comes first.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0xDDFFFFFF, 0xEEFFFFFF, Color.TRANSPARENT, Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_comfirm);
        Window win = getWindow();
        // Removing decor padding and using MATCH_PARENT for both sizes stretches the window over
        // the full screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        TextView textView = (TextView) findViewById(R.id.tv_dialog_title);
        textView.setText(title);
        Button confirm = (Button) findViewById(R.id.bt_dialog_confirm);
        confirm.setOnClickListener(confirmclickListener);
    }

    @Override
    public void onBackPressed() {
        // the back key is ignored
    }

    public interface ConfirmListener {
        void back(boolean result);
    }

}
