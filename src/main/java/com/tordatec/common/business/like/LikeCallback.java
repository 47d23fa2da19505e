package com.tordatec.common.business.like;

/**
 * Marker type. LikeCallbackTask casts it to LikeInfoCallback, so implementations must also be one.
 */
public interface LikeCallback {
}
