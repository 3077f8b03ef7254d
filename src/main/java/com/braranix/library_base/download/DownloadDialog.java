/*
 * A non-cancellable-style dialog that shows download progress as a bar, a percentage with two
 * decimals and an integer "n / 100" counter. updateProgress takes a value in percent, 0 to 100, so
 * callers holding a fraction must scale it first.
 */
package com.braranix.library_base.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.view.datepicker.MessageDialog;

import java.util.Locale;

public class DownloadDialog extends MessageDialog {
    private ProgressBar progressBar;
    private TextView tipText;
    private TextView progressText;

    /**
     * The three views are looked up once here, so updateProgress only sets values.
     */
    public DownloadDialog(Context context) {
        super(context);
        this.progressBar = findViewById(ResourceIds.id.progressBar);
        this.tipText = findViewById(ResourceIds.id.tv_loading_tip);
        this.progressText = findViewById(ResourceIds.id.tv_loading_pro);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.view_downloading;
    }

    /**
     * Example: 42.567 sets the bar to 42, the tip to "42.57%" and the counter to "42 / 100";
     * anything at or above 100 shows the fixed completed state instead.
     */
    @SuppressLint("SetTextI18n")
    public void updateProgress(float proc) {
        if (proc >= 100.0f) {
            progressBar.setProgress(100);
            tipText.setText("下载完成");
            progressText.setText("100 / 100");
        } else {
            progressBar.setProgress((int) proc);
            tipText.setText(String.format(Locale.getDefault(), "%.2f%%", proc));
            progressText.setText(((int) proc) + " / " + 100);
        }
    }
}
