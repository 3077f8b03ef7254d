/*
 * Starts a SpanBuilder chain and only forwards to SpanBuilder.begin.
 */
package com.braranix.library_base.util;

/**
 * Entry to SpanBuilder.
 */
public class SpanUtils {

    private SpanUtils() {
    }

    /**
     * A builder whose first piece is the given text.
     */
    public static SpanBuilder getBuilder(CharSequence text) {
        return SpanBuilder.begin(text);
    }
}
