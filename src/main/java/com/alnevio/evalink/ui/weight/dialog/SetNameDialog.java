/*
 * Shows a dialog with no title bar, a title, a text field and one button. Pressing the button
 * passes the field's current text to the SetNameDialogListener and then dismisses the dialog.
 * Touching outside does not close it. The constructor stores the title and listener, and onCreate
 * looks up the views.
 */
package com.alnevio.evalink.ui.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.utils.BitmapUtil;

public class SetNameDialog extends Dialog {
    private EditText etName;
    private String title;
    private SetNameDialogListener customDialogListener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // String.valueOf turns the Editable into a plain String, so an empty field yields an
            // empty string rather than null; the listener runs before dismiss.
            customDialogListener.back(String.valueOf(etName.getText()));
            dismiss();
        }
    };

    /**
     * 创建一个新的实例 SetNameDialog.
     *
     * @param context
     */
    public SetNameDialog(Context context, String title, final SetNameDialogListener listener) {
        super(context);
        this.customDialogListener = customDialogListener;
        this.customDialogListener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because
        // requestFeature must run before any content is added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0xfff3f5f7, 0xfff3f5f7, 0x07, 0x00));
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setname);

        TextView textView = (TextView) findViewById(R.id.tv_dialog_title_edit);
        textView.setText(title);
        etName = (EditText) findViewById(R.id.et_dialog_name);
        Button clickBtn = (Button) findViewById(R.id.bt_dialog);
        clickBtn.setOnClickListener(clickListener);
    }

    public interface SetNameDialogListener {
        void back(String name);
    }

}
