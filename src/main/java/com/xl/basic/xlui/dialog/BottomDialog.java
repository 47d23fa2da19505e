/*
 * Dialog that slides in at the bottom of the screen at full screen width, reapplying its window
 * layout each time it is shown.
 */
package com.xl.basic.xlui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.xlui.R;

public class BottomDialog extends BaseDialog {
    public BottomDialog(Context context) {
        super(context, R.style.ThemeCommonUI_Dialog);
    }

    /**
     * Pins the window to the bottom edge with width from CommonUtils.getScreenWidth(getContext()) and wrapped height;
     * without a window nothing changes.
     */
    public void setBottomLayout() {
        final Window window = getWindow();
        if(window == null) {
            return;
        }
        final WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER;

        attributes.width = CommonUtils.getScreenWidth(getContext());
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Clearing FLAG_FULLSCREEN and forcing FLAG_FORCE_NOT_FULLSCREEN keeps the status bar
        // visible while the dialog is up.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attributes.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;

        attributes.windowAnimations = R.style.CommonUI_BottomEnterAndExitAnim;

        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        // The layout must be applied before super.show so the window appears with these
        // attributes.
        setBottomLayout();
        super.show();
    }
}
