/*
 * Draws an icon centred above one line of text, and draws both twice. The first pass uses the
 * icon's own colours and grey text at opacity 1 minus alpha. The second pass tints both with the
 * tab colour at opacity alpha, so values between 0 and 1 cross-fade the two looks. Colour, icon,
 * label and text size come from the ChangeColorIconView attributes.
 */
package com.alnevio.evalink.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alnevio.evalink.R;

/**
 * A bottom tab: an icon above a text. setIconAlpha(a) lays a copy of both in the tab colour over
 * the plain grey ones with alpha a (0 plain, 1 fully coloured).
 */
public class ChangeColorIconWithTextView extends View {
    /**
     * Opaque grey used for the text in the plain pass.
     */
    private static final int PLAIN_COLOR = 0xff555555;
    /**
     * Default tab colour, used when the color attribute is absent.
     */
    private int color = 0xff1283ec;
    private Drawable icon;
    private String text = "";
    private float alpha = 0f;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChangeColorIconWithTextView(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted to pixels, the fallback when text_size is not set.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconView);
        color = a.getColor(R.styleable.ChangeColorIconView_color, color);
        icon = a.getDrawable(R.styleable.ChangeColorIconView_icon);
        String label = a.getString(R.styleable.ChangeColorIconView_text);
        if (label != null) {
            text = label;
        }
        textSize = a.getDimension(R.styleable.ChangeColorIconView_text_size, textSize);
        a.recycle();
        if (icon != null) {
            // mutate gives this view its own drawable state, so the colour filter and alpha
            // changed on every draw don't affect other users of the same resource.
            icon = icon.mutate();
        }
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIconAlpha(float alpha) {
        // The value is clamped to 0..1, so 1.3 draws as 1 and -0.2 as 0.
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The icon takes the largest square that fits in the width and in the height left after
        // one text line. For example, width 60, height 80 and text height 16 give min(60, 64) =
        // 60. If there is no room, the side is 0 and the icon is skipped.
        int side = (int) Math.max(0, Math.min(width, height - textHeight));
        // With alpha 0.5 this is 127, so the plain pass draws at 128 and the tinted pass at 127.
        int alphaColored = (int) (255 * alpha);
        if (icon != null && side > 0) {
            int l = left + (width - side) / 2;
            icon.setBounds(l, top, l + side, top + side);
            // The tinted pass of the previous frame left a filter on the icon, which has to be
            // removed before the plain pass.
            icon.clearColorFilter();
            icon.setAlpha(255 - alphaColored);
            icon.draw(canvas);
            // SRC_IN keeps the icon's shape but paints every visible pixel in the tab colour.
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            icon.setAlpha(alphaColored);
            icon.draw(canvas);
        }
        float x = left + width / 2f;
        // ascent is negative, so subtracting it puts the baseline one ascent below the icon's
        // bottom and the text's top touches the icon.
        float y = top + side - fm.ascent;
        textPaint.setColor(PLAIN_COLOR);
        textPaint.setAlpha(255 - alphaColored);
        canvas.drawText(text, x, y, textPaint);
        textPaint.setColor(color);
        // This scales the tab colour's own alpha by the blend, so a half-transparent tab colour
        // stays half-transparent even at full selection.
        textPaint.setAlpha(Color.alpha(color) * alphaColored / 255);
        canvas.drawText(text, x, y, textPaint);
    }
}
