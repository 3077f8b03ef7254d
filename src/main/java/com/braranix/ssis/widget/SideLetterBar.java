/*
 * Draws twenty-six letters in equal cells over the view's height and maps each touch position back
 * to a cell. onTouchEvent reports a letter to the listener, and shows it in the optional overlay,
 * only when the touched cell changes. Lifting or cancelling the touch hides the overlay and clears
 * the choice.
 */
package com.braranix.ssis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braranix.library_base.util.DeviceUtils;

/**
 * The letter bar beside the city list: A to Z top to bottom; touching a letter reports it and shows
 * it in the overlay until the finger lifts.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView overlay;
    /**
     * Index of the letter last reported, or -1 when no touch is in progress, so that the same
     * letter touched again later is reported anew.
     */
    private int chosen = -1;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(DeviceUtils.dpToPxRounded(11.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits half of ascent plus descent below the cell centre. Example: cells
            // of 20 px with ascent -10 and descent 3 put letter 0's baseline at 10 + 3.5 = 13.5.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 100 on a 520 px bar gives 100 / 520 * 26 = 5, the letter F. Positions past
        // the bottom give 26 or more and are ignored. The cast truncates toward zero, so a finger
        // just above the top still reads as A.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                }
                // Returning true keeps the gesture's later events coming to this view, also while
                // the finger is outside the letters.
                return true;
            default:
                chosen = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                return true;
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
