/*
 * Asks the user to confirm a deletion, showing a fixed prompt and two buttons. The delete button
 * reports true to the DeleteDialogListener and then dismisses the dialog. The cancel button only
 * dismisses it, so the listener never receives false. Touching outside does not close the dialog,
 * and the back key keeps the default Dialog behavior.
 */
package com.alnevio.evalink.ui.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.utils.BitmapUtil;

public class DeleteDevDialog extends Dialog {
    private DeleteDialogListener customDialogListener;
    /**
     * The listener is called before dismiss and must be non-null when the button is pressed.
     */
    private View.OnClickListener confirmclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            customDialogListener.back(true);
            dismiss();
        }
    };
    private View.OnClickListener cancelclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            dismiss();
        }
    };

    public DeleteDevDialog(Context context, final DeleteDialogListener listener) {
        super(context);
        this.customDialogListener = customDialogListener;
        this.customDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView below, or Android rejects the request.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0xfff3f5f7, 0xfff3f5f7, 0x07, 0x00));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_delete_dev);

        TextView textView = (TextView) findViewById(R.id.tv_dialog_title_delete);
        textView.setText("是否删除");
        Button confirm = (Button) findViewById(R.id.bt_dialog_delete);
        confirm.setOnClickListener(confirmclickListener);
        Button cancel = (Button) findViewById(R.id.bt_dialog_cancel);
        cancel.setOnClickListener(cancelclickListener);
    }

    public interface DeleteDialogListener {
        void back(boolean result);
    }

}
