/*
 * Placeholder row: the constructor gives the view full width and zero height, and bind does
 * nothing with its data beyond the cast.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;

public class SpacerViewHolder extends BaseViewHolder {

    public SpacerViewHolder(View view) {
        super(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void bind(Object data, int pos) {
        // Data that is not a KeyValueHolder makes this cast throw ClassCastException.
        KeyValueHolder holder = (KeyValueHolder) data;
    }
}
