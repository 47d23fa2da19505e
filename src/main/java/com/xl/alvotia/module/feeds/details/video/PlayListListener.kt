/*
 * Appends each list the fetcher delivers to the pager adapter and refreshes it. The end flag and
 * the second list are unused, and nothing happens once onDestroy has cleared the adapter.
 */
package com.xl.alvotia.module.feeds.details.video

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.alvotia.module.feeds.details.video.data.VideoPlayListFetcher

class PlayListListener(private val activity: FeedsVideoPlayActivity) : VideoPlayListFetcher.PlayListListener {

    override fun onDataLoad(isEnd: Boolean, list: MutableList<KeyValueHolder>, mutableList: MutableList<KeyValueHolder>) {
        FeedsVideoPlayActivity.getAdapter(activity)?.apply {
            items.addAll(list)
            notifyDataSetChanged()
        }
    }
}
