/*
 * Shows a dialog with no title bar, holding a fixed title and the Bitmap given to the constructor
 * in an image view, on a white window background. Touching outside does not close it, and the back
 * key keeps the default behavior.
 */
package com.alnevio.evalink.ui.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.utils.BitmapUtil;

public class ShareDevDialog extends Dialog {

    private ImageView codeView;
    private Bitmap codeBitmap;

    /**
     * 创建一个新的实例 ShareDevDialog.
     *
     * @param context
     */
    public ShareDevDialog(Context context, Bitmap bitmap) {
        super(context);
        this.codeBitmap = bitmap;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature comes before setContentView, as Android requires.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(BitmapUtil.getInstance().getStateListDrawableColor(0xfff3f5f7, 0xfff3f5f7, 0x07, 0x00));
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_dev);
        // Replaces the background set a few lines above, so the window ends up plain white.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setCanceledOnTouchOutside(false);

        TextView textView = (TextView) findViewById(R.id.tv_dialog_title_share);
        textView.setText("扫一扫分享");
        ImageView codeView = (ImageView) findViewById(R.id.iv_code);
        // The bitmap is stored by the constructor and only shown here, once the layout exists.
        codeView.setImageBitmap(codeBitmap);
    }

}
