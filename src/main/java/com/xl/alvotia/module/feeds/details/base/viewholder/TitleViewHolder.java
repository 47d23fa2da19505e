/*
 * Row that shows a title in the details_item_title TextView, taken either from a text value or
 * from a ResItem's title.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.R;

public class TitleViewHolder extends BaseViewHolder {

    public TextView title;

    public TitleViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.details_item_title);
    }

    @Override
    public void bind(Object data, int pos) {
        KeyValueHolder holder = (KeyValueHolder) data;
        Object value = holder.value;
        // Text values are shown as they are. For any other value type the text is left alone, so a
        // recycled row keeps the last title bound to it.
        if (value instanceof CharSequence) {
            title.setText((CharSequence) value);
        } else if (value instanceof ResItem){
            ResItem resItem = (ResItem) value;
            title.setText(resItem.getTitle());
        }
    }

}
