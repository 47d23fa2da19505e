/*
 * Progress indicator dialog with its own theme and layout, which exposes its icon and progress bar
 * views for callers to update.
 */
package com.xl.basic.xlui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xl.basic.xlui.R;

public class IndicatorDialog extends BaseDialog {
    /**
     * Set from the layout in the constructor; null if the layout has no iv_icon.
     */
    public ImageView icon = null;
    public ProgressBar progressBar;

    public IndicatorDialog(Context context) {
        super(context, R.style.ThemeCommonUI_IndicatorDialog);
        setContentView(R.layout.commonui_alert_indicator_view);
        icon = findViewById(R.id.iv_icon);
        TextView message = findViewById(R.id.tv_message);
        TextView percent =  findViewById(R.id.tv_percent);
        progressBar = findViewById(R.id.pb_loading);
    }
}
