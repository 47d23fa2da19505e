/*
 * Looks up the alert layout's title, content and three button views once, so dialogs can reach
 * them as fields.
 */
package com.xl.basic.xlui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xl.basic.xlui.R;

public class DialogViewHolder {
    public View view;
    public TextView title;
    public TextView content;

    public TextView cancelButton;
    public TextView neutralButton;
    public TextView confirmButton;

    /**
     * findViewById returns null for ids missing from root, which is why callers such as setTitle
     * check fields before use.
     */
    public DialogViewHolder(View root) {
        view = root;
        title = view.findViewById(R.id.dlg_title);
        content = view.findViewById(R.id.dlg_content);

        cancelButton = view.findViewById(R.id.dlg_cancel_btn);
        neutralButton = view.findViewById(R.id.dlg_neutral_btn);
        confirmButton = view.findViewById(R.id.dlg_confirm_btn);

        FrameLayout customContentLay = view.findViewById(R.id.dlg_custom);
        CheckBox mMsg_off = (CheckBox) view.findViewById(R.id.dlg_content_choice_checkbox);
        view.findViewById(R.id.content_rel);
    }


}
