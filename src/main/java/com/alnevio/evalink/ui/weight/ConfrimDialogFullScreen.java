/*
 * Shows a full-screen dialog with no title bar, a title text and one confirm button. Pressing the
 * button reports 1 to the ConfirmListener and then closes the dialog. Touching outside and the
 * back key do not close it, so the button is the dialog's only way out. The constructor stores the
 * title and listener, and onCreate applies them once the layout exists.
 */
package com.alnevio.evalink.ui.weight;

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

public class ConfrimDialogFullScreen extends Dialog {

    private String title;
    private ConfirmListener customDialogListener;
    /**
     * The listener runs before dismiss, while the dialog is still showing, and it must be non-null
     * when the button is pressed.
     */
    private View.OnClickListener confirmclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            customDialogListener.back(1);
            dismiss();
        }
    };

    /**
     * 创建一个新的实例 ConfrimDialogFullScreen.
     *
     * @param context
     */
    public ConfrimDialogFullScreen(Context context, String title, ConfirmListener listener) {
        super(context);
        customDialogListener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView below, which is why the window setup
        // comes first.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0xEEFFFFFF, 0xEEFFFFFF, Color.TRANSPARENT, Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_comfirm_fullscreen);
        Window win = getWindow();
        // Zero decor padding together with MATCH_PARENT width and height makes the window cover
        // the whole screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        TextView textView = (TextView) findViewById(R.id.tv_dialog_title_fs);
        textView.setText(title);
        Button confirm = (Button) findViewById(R.id.bt_dialog_confirm_fs);
        confirm.setOnClickListener(confirmclickListener);
    }

    @Override
    public void onBackPressed() {
        // the back key is ignored
    }

    public interface ConfirmListener {
        void back(int result);
    }

}
