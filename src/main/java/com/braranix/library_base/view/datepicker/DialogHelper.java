/*
 * Provides static entry points that build and show the library's dialogs: message and confirm
 * boxes through MessageDialog, bottom option lists through BottomSelectDialog, and date pickers
 * through DatePickerDialog. Each show method first checks that the context is an Activity that is
 * not finishing, and does nothing otherwise. Date pickers are configured before show, so their
 * settings are applied when the dialog's onCreate runs. BottomSelectDialog also calls
 * applyBottomStyle to dock its window to the bottom.
 */
package com.braranix.library_base.view.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.StringUtils;

import io.reactivex.functions.BiConsumer;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 弹窗助手类
 *
 */
public class DialogHelper {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ALBUM = 2;
    /**
     * Shared ordered options for showSourceChooser. The LinkedHashMap keeps camera before album,
     * and that order becomes the list order.
     */
    private static LinkedHashMap<Integer, String> options = new LinkedHashMap<>();

    static {
        options.put(TYPE_CAMERA, "拍照");
        options.put(TYPE_ALBUM, "从手机选择");
    }

    /**
     * 显示简单消息弹窗
     *
     * @param context 上下文
     * @param message 消息
     */
    public static void showMessage(Context context, String message) {
        // A null title and null cancel text hide those views, leaving a single OK button whose
        // null listener just closes the dialog.
        showConfirmWithCancel(context, null, message, null, null, "确定", null, false);
    }

    /**
     * 显示确认提示框
     */
    public static void showConfirm(Context context, String title, String content, String cancelText, MessageDialog.ButtonListener cancelListener, String okText, MessageDialog.ButtonListener okListener) {
        // Passes false for cancelable, so touching outside does not close the box. The back key
        // still does, because MessageDialog makes itself cancelable in its constructor.
        showConfirmWithCancel(context,title,content,cancelText,cancelListener,okText,okListener,false);
    }

    /**
     * 显示确认提示框
     */
    public static void showConfirmWithCancel(Context context, String title, String content, String cancelText, MessageDialog.ButtonListener cancelListener, String okText, MessageDialog.ButtonListener okListener,boolean cancelable) {
        if (isInvalidContext(context)) {
            return;
        }
        // The setters must run before show, because MessageDialog.show sets up the button bar and
        // divider from the visibilities the setters leave.
        new MessageDialog(context)
                .setTitle(title)
                .setContent(content)
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(okText, okListener)
                .setCanceledOnTouchOutsideFlag(cancelable)
                .show();
    }

    /**
     * 显示单项选择器
     */
    public static <K> void showSelect(Context context, String title, LinkedHashMap<K, String> options, BiConsumer<K, String> listener) {
        if (isInvalidContext(context)) {
            return;
        }

        // The wrapper adapts the BiConsumer, whose accept may throw, to the listener interface
        // BottomSelectDialog expects.
        new BottomSelectDialog<>(context, title, options, (key, value) -> {
            try {
                // Exceptions from the callback are caught here and printed, so they do not
                // escape the click handler.
                listener.accept(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).show();
    }

    /**
     * 显示日期选择器
     */
    public static void showDatePicker(Context context, String date, DatePickerDialog.OnDateSelectListener listener) {
        showDatePickerWithFormat(context, date, "yyyy-MM-dd", listener);
    }

    public static void showDatePickerWithFormat(Context context, String date, String format, DatePickerDialog.OnDateSelectListener listener) {
        if (isInvalidContext(context)) {
            return;
        }

        // Settings are stored on the new dialog and applied by its onCreate once show builds the
        // picker.
        DatePickerDialog datePicker = new DatePickerDialog(context);
        datePicker.setCyclic(false);
        datePicker.setCancelable(true);
        datePicker.setShowWeek(true);
        // An empty date opens the picker on today; otherwise the string is parsed with the
        // caller's format.
        if (StringUtils.isEmpty(date)) {
            datePicker.setDate(new Date());
        } else {
            datePicker.setDate(DateUtils.parseDate(date, format));
        }
        datePicker.setOnDateSelectListener(listener);
        if (!datePicker.isShowing()) {
            datePicker.show();
        }
    }

    /**
     * 显示日期选择器
     */
    public static void showDateRangePicker(Context context, String date,String minDate, String minDateTip,String maxDate, String maxDateTip, DatePickerDialog.OnDateSelectListener listener) {
        if (isInvalidContext(context)) {
            return;
        }

        DatePickerDialog datePicker = new DatePickerDialog(context);
        datePicker.setCyclic(false);
        datePicker.setCancelable(true);
        datePicker.setShowWeek(true);
        // The range bounds and tips are only stored here; they are checked when a button picks a
        // date.
        datePicker.setMinDate(minDate,minDateTip);
        datePicker.setMaxDate(maxDate,maxDateTip);
        if (StringUtils.isEmpty(date)) {
            datePicker.setDate(new Date());
        } else {
            // Unlike showDatePickerWithFormat, this always parses the initial date as yyyy-MM-dd.
            datePicker.setDate(DateUtils.parseDate(date, "yyyy-MM-dd"));
        }
        datePicker.setOnDateSelectListener(listener);
        if (!datePicker.isShowing()) {
            datePicker.show();
        }
    }

    /**
     * 显示底部对话框样式的自定义对话框
     *
     * @param dialog 自定义对话框
     */
    public static void applyBottomStyle(Dialog dialog) {
        // When the dialog has a window, docks it to the bottom at full width with a slide-up
        // animation. Without a window, nothing changes, including cancelability.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourceIds.style.anim_slide_share_from_bottom);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setCancelable(true);
        }
    }

    private static boolean isInvalidContext(Context context) {
        // Only a non-finishing Activity counts as valid; any other Context is treated as invalid.
        return context == null || !(context instanceof Activity) || ((Activity) context).isFinishing();
    }

    /**
     * 显示拍照选择器
     * @param consumer 选择回调
     */
    public static void showSourceChooser(Context context, BiConsumer<Integer, String> consumer) {
        // Callers receive TYPE_CAMERA or TYPE_ALBUM as the key, along with its label.
        showSelect(context, "", options, consumer);
    }
}
