package com.braranix.library_base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The six-digit payment password box: digits only, shown as dots, at most six.
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
    }

    /**
     * The digits typed so far.
     */
    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }
}
