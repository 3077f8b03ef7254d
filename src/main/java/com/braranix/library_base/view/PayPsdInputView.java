/*
 * Turns an EditText into a six-box pay-password field. The constructor limits input to numeric
 * characters and hides the real text and cursor; onDraw paints boxes and dots from the current
 * text length; onTextChanged reports a full entry. A comparePassword set beforehand switches that
 * report from onComplete to onMatch or onMismatch.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Entry of a 6-digit pay password, drawn as six boxes with a dot per digit typed. When the sixth
 * digit is typed the listener hears of it: onComplete, or, with a password to compare against,
 * onMatch or onMismatch.
 */
public class PayPsdInputView extends AppCompatEditText {

    public static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String comparePassword;
    private OnPasswordListener listener;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops a seventh digit, so the text length never exceeds LENGTH and a
        // full entry is exactly LENGTH characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        // The typed digits stay invisible; onDraw shows only the boxes and dots.
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(0xFFE5E5E5);
        dotPaint.setColor(0xFF333333);
    }

    /** The password that a full entry must repeat. */
    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }

    public void setComparePassword(OnPasswordListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far. */
    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    /** True once all six digits are typed. */
    public boolean isFull() {
        return getText() != null && getText().length() == LENGTH;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // listener is also still null while the TextView constructor sets its first text, before
        // this class's fields are assigned, so the check covers that call too. Nothing is reported
        // below six digits.
        if (listener == null || text.length() != LENGTH) {
            return;
        }
        String password = text.toString();
        if (comparePassword == null) {
            listener.onComplete(password);
        } else if (comparePassword.equals(password)) {
            listener.onMatch(password);
        } else {
            // The expected password comes first, then the entry; the text is not cleared here.
            listener.onMismatch(comparePassword, password);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and hint are never drawn.
        // Example: a 600 by 80 view gives boxes 100 wide, each outlined 1 pixel in from its edges
        // to keep the 2-pixel stroke inside. Each dot has radius min(100, 80)/8 = 10 and is
        // centred at 50 + 100i, 40.
        float box = (float) getWidth() / LENGTH;
        float height = getHeight();
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, height - 1, borderPaint);
            if (i < typed) {
                canvas.drawCircle(i * box + box / 2, height / 2, Math.min(box, height) / 8, dotPaint);
            }
        }
    }

    public interface OnPasswordListener {
        /** The entry differs from the password to compare against. */
        void onMismatch(String firstPsd, String secondPsd);

        void onMatch(String password);

        /** All six digits typed, with no password to compare against. */
        void onComplete(String psd);
    }
}
