/*
 * Wraps another LikeObserver and forwards a like change only when it concerns the resource
 * currently bound to this observer's holder. Both the id and the type must match. Clearing the
 * delegate stops all forwarding.
 */
package com.tordatec.common.business.like;

import androidx.annotation.NonNull;

import com.tordatec.common.database.model.ILikeInfo;
import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeStateHandler;

import java.util.Objects;

public abstract class FilteredLikeObserver implements LikeObserver {
    public LikeObserver delegate;

    public FilteredLikeObserver(@NonNull LikeObserver delegate) {
        this.delegate = delegate;
    }

    public void clearDelegate() {
        this.delegate = null;
    }

    @Override
    public final void onLikeChanged(ILikeInfo info, String type, String id) {
        // A null delegate, as set by clearDelegate, drops every change. When no resource is bound,
        // nothing is forwarded either.
        if (this.delegate != null) {
            LikeStateHandler handler = (LikeStateHandler) this;
            ResItem resItem = handler.holder.resource;
            // only forward changes of the resource currently bound
            if (resItem != null && Objects.equals(((BaseRes) resItem).id, id)
                    && Objects.equals(((BaseRes) handler.holder.resource).type, type)) {
                this.delegate.onLikeChanged(info, type, id);
            }
        }
    }
}
