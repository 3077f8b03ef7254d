/*
 * Collects text in one SpannableStringBuilder and records where the latest piece starts, so that
 * setClickSpan covers just that piece. The calls chain, and create hands out the builder.
 */
package com.braranix.library_base.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

/**
 * Builds styled text piece by piece: each span set applies to the piece appended last.
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int pieceStart;

    public static SpanBuilder begin(CharSequence text) {
        return new SpanBuilder().append(text);
    }

    public SpanBuilder append(CharSequence text) {
        // Recorded before appending. E.g. after "Agree to " (9 chars), appending "Terms" sets
        // pieceStart to 9, so a span covers 9 to 14.
        pieceStart = builder.length();
        builder.append(text);
        return this;
    }

    /**
     * Makes the last piece clickable; the TextView needs LinkMovementMethod for taps to reach it.
     */
    public SpanBuilder setClickSpan(ClickableSpan span) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the span.
        builder.setSpan(span, pieceStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // The builder itself, so appending after create changes the returned text too.
        return builder;
    }
}
