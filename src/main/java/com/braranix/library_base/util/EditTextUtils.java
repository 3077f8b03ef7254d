/*
 * Wires an EditText to a clear button, so the button's visibility follows the box's focus and
 * text; three listeners each apply the same rule.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.braranix.library_base.pager.SimpleTextWatcher;

/**
 * Helpers for edit boxes.
 */
public class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * Joins an edit box with its delete button: the button shows while the box has focus and text,
     * and a tap on it clears the box and brings up the keyboard for it.
     */
    public static void bindDeleteButton(Context context, EditText editText, ImageView deleteButton) {
        // Sets the state at once, since neither listener fires until the text or focus changes;
        // INVISIBLE keeps the button's space, so the layout does not shift.
        deleteButton.setVisibility(editText.hasFocus() && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        deleteButton.setOnClickListener(v -> {
            // Clearing fires afterTextChanged, which hides the button; showKeyboard then requests
            // focus for the box.
            editText.setText("");
            KeyboardUtils.showKeyboard(context, editText);
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                deleteButton.setVisibility(editText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Replaces any focus listener already set on editText, since a view holds only one.
        editText.setOnFocusChangeListener((v, hasFocus) ->
                deleteButton.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE));
    }
}
