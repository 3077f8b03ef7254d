/*
 * Shows a dialog-styled activity that asks the user to download or to install an update. The
 * static start method packs the options into intent extras, launches the activity in a new task
 * and stores the callback in a static field that every instance shares. onCreate then binds views,
 * reads the extras and configures titles, buttons and visibility from them. Clicks and back
 * presses are forwarded to the listener, and every exit path is gated by canClose. The window
 * width is sized to the screen on creation and again on each configuration change.
 */
package com.example.autoupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UpdateDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Set by start and shared by all instances, so the last call to start decides which callback
     * every open dialog uses; every use is null-checked.
     */
    private static UpdateListener listener;

    private TextView  tipView;
    private TextView  minorTipView;
    private TextView  titleView;
    private Button    updateButton;
    private Button    cancelButton;
    private TextView  ignoreView;
    private ImageView closeView;

    /**
     * Must be ACTION_DOWNLOAD or ACTION_INSTALL, otherwise setupViews throws; a missing extra
     * gives 0 and therefore throws too.
     */
    private int     action;
    private String  mainTip;
    private String  minorTip;
    private boolean canClose;
    /**
     * A value of 0 means there is no version to ignore.
     */
    private int     ignoreVersion;

    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_INSTALL  = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, a touch outside the window would finish the activity, bypassing the
        // canClose check and the onClose callback.
        setFinishOnTouchOutside(false);
        setContentView(ResourceUtils.getLayoutId(this, "activity_update_confirm"));
        // The order matters: setupViews dereferences the views bound here and reads the fields
        // filled by readIntent.
        bindViews();
        readIntent();
        setupViews();
        updateWidth(getResources().getConfiguration());
    }

    private void bindViews() {
        titleView = (TextView) findViewById(ResourceUtils.getId(this, "tv_update_title"));
        tipView = (TextView) findViewById(ResourceUtils.getId(this, "tv_tip"));
        minorTipView = (TextView) findViewById(ResourceUtils.getId(this, "tv_minor_tip"));
        closeView = (ImageView) findViewById(ResourceUtils.getId(this, "iv_close"));
        updateButton = (Button) findViewById(ResourceUtils.getId(this, "btn_update"));
        cancelButton = (Button) findViewById(ResourceUtils.getId(this, "btn_cancel"));
        ignoreView = (TextView) findViewById(ResourceUtils.getId(this, "tv_ignore"));
    }

    private void readIntent() {
        // With no intent, the fields keep their defaults, and action 0 makes setupViews throw.
        if (getIntent() != null) {
            action = getIntent().getIntExtra("intent_key_action", 0);
            mainTip = getIntent().getStringExtra("intent_key_main_tip");
            minorTip = getIntent().getStringExtra("intent_key_minor_tip");
            canClose = getIntent().getBooleanExtra("intent_key_canclose", true);
            ignoreVersion = getIntent().getIntExtra("intent_key_ignore_version", 0);
        }
    }

    private void setupViews() {
        if (action == ACTION_DOWNLOAD) {
            titleView.setText(ResourceUtils.getString(this, "bdp_update_title_download"));
            ignoreView.setVisibility(View.VISIBLE);
        } else if (action == ACTION_INSTALL) {
            titleView.setText(ResourceUtils.getString(this, "bdp_update_title_install"));
            updateButton.setText(ResourceUtils.getString(this, "bdp_update_action_install"));
            // In install mode the cancel button is removed, so only the update button and the
            // close icon remain.
            cancelButton.setVisibility(View.GONE);
            ignoreView.setVisibility(View.VISIBLE);
        } else {
            throw new RuntimeException("Illegal Action: " + action);
        }

        if (!TextUtils.isEmpty(mainTip))
            tipView.setText(mainTip);
        if (!TextUtils.isEmpty(minorTip))
            minorTipView.setText(Html.fromHtml(minorTip));

        closeView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        ignoreView.setOnClickListener(this);

        // A dialog that cannot be closed keeps only the update button; onBackPressed and dismiss
        // also become no-ops.
        if (!canClose) {
            closeView.setVisibility(View.GONE);
            ignoreView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        if (ignoreVersion == 0) {
            ignoreView.setVisibility(View.GONE);
        }
        // The ignore option is always hidden in the end.
        ignoreView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWidth(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When canClose is false, back is swallowed. Otherwise the listener hears onClose before
        // the default back handling finishes the activity.
        if (canClose) {
            if (listener != null) {
                listener.onClose(this);
            }
            super.onBackPressed();
        }
    }

    private void updateWidth(Configuration current) {
        // For example, on a 1080 px screen where dpToPx(12) is 36, the width is 1080 - 72 = 1008;
        // in landscape, with dpToPx(80) at 240, it becomes 1008 - 480 = 528.
        int dialogWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 12f) * 2;

        if (current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutParams lLayoutParams = getWindow().getAttributes();
            final int defaultMargin = DisplayUtils.dpToPx(this, 80f);
            if (lLayoutParams == null) {
                lLayoutParams = new LayoutParams(dialogWidth - defaultMargin * 2, LayoutParams.WRAP_CONTENT);
            } else {
                lLayoutParams.width = dialogWidth - defaultMargin * 2;
            }
            getWindow().setAttributes(lLayoutParams);
        } else if (current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LayoutParams lLayoutParams = getWindow().getAttributes();
            if (lLayoutParams == null) {
                lLayoutParams = new LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);
            } else {
                lLayoutParams.width = dialogWidth;
            }
            getWindow().setAttributes(lLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Update and cancel only notify the listener; this method does not finish the activity for
        // them.
        if (v == updateButton) {
            if (listener != null) {
                listener.onUpdate(this);
            }
        } else if (v == cancelButton) {
            if (listener != null) {
                listener.onCancel(this);
            }
        } else if (v == ignoreView) {
            // The listener receives onIgnore and then, through dismiss, onClose, in that order.
            if (listener != null) {
                listener.onIgnore(this, ignoreVersion);
            }
            dismiss();
        } else if (v == closeView) {
            dismiss();
        }
    }

    private void dismiss() {
        // When canClose is false this does nothing, so close and ignore clicks leave the dialog
        // open.
        if (canClose) {
            if (listener != null) {
                listener.onClose(this);
            }
            finish();
        }
    }

    public static void start(Context context, int action, String mainTip, String minorTip, boolean canClose, int ignoreVersion,
                             UpdateListener listener) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra("intent_key_action", action);
        intent.putExtra("intent_key_main_tip", mainTip);
        intent.putExtra("intent_key_minor_tip", minorTip);
        intent.putExtra("intent_key_canclose", canClose);
        intent.putExtra("intent_key_ignore_version", ignoreVersion);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The field is only read on clicks and back presses, which can happen only after the
        // activity is shown.
        UpdateDialogActivity.listener = listener;
    }
    /**
     * Every callback receives the dialog activity itself as its context.
     */
    public interface UpdateListener {
        void onUpdate(Context context);

        void onIgnore(Context context, int version);

        void onCancel(Context context);

        void onClose(Context context);
    }

}
