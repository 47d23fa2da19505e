/*
 * Callback for a changed like state of the resource given by type and id.
 */
package com.tordatec.common.business.like;

import com.tordatec.common.database.model.ILikeInfo;

public interface LikeObserver {
    void onLikeChanged(final ILikeInfo info, String type, String id);
}
