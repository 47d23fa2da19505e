/*
 * Holds the photo activity and serves as the content root's fling listener.
 */
package com.xl.alvotia.module.feeds.details.photo

import com.xl.alvotia.module.feeds.details.photo.widget.FlingToFinishLayout

class PhotoFlingListener(@JvmField val activity: FeedsPhotoDetailsActivity)  : FlingToFinishLayout.FlingListener
