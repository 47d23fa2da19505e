/*
 * Binds a title row. The holder's value is shown as is when it is text, or as the resource's title
 * when it is a ResItem.
 */
package com.xl.alvotia.module.feeds.details.video.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.R;

public class VideoTitleViewHolder extends BaseViewHolder {
    public TextView titleView;

    public VideoTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.details_item_title);
    }

    @Override
    public void bind(Object data, int position) {
        Object value = ((KeyValueHolder) data).value;
        if (value instanceof CharSequence) {
            titleView.setText((CharSequence) value);
        } else if (value instanceof ResItem) {
            titleView.setText(((ResItem) value).getTitle());
        }
    }
}
