/*
 * Holds a like button, a dislike button and the resource they show, and keeps the buttons' checked
 * state in step with like info from the LikeObserver callback. The constructor binds the views,
 * installs listeners and registers an AttachStateListener, so this setup runs again on every
 * attach and is undone on every detach. Subclasses supply the bind, unbind and listener methods.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.View;

import com.tordatec.common.business.like.FilteredLikeObserver;
import com.tordatec.common.business.like.LikeObserver;
import com.tordatec.common.database.model.ILikeInfo;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.alvotia.module.feeds.widget.CheckButton;

public class BaseLikeShareHolder implements LikeObserver {
    public CheckButton likeButton;
    public CheckButton dislikeButton;
    public ResItem resource;
    public FilteredLikeObserver likeHandler;
    public String source;
    public View view;

    /**
     * The overridable bindViews and addListeners run here, before any subclass constructor body,
     * so subclass overrides must cope with running this early.
     */
    public BaseLikeShareHolder(View view) {
        this.view = view;
        bindViews(view);
        addListeners();
        view.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    /**
     * Missing buttons are skipped, and a null likeInfo leaves both buttons unchecked.
     */
    public void updateLikeState(ILikeInfo likeInfo) {
        if (likeButton != null) {
            boolean isLike = likeInfo != null
                    && likeInfo.isLike();
            likeButton.setCheckedNotByUser(isLike);
        }
        if (dislikeButton != null) {
            boolean isDislike = likeInfo != null
                    && likeInfo.isDislike();
            dislikeButton.setCheckedNotByUser(isDislike);
        }
    }

    @Override
    public void onLikeChanged(ILikeInfo likeInfo, String operation, String resType) {
        // Updates are ignored while no resource is set, for example after
        // LikeShareHolder.clearItem.
        if (likeInfo != null && resource != null) {
            updateLikeState(likeInfo);
        }
    }

    // The following are implemented by subclasses.
    public void removeListeners() {
        throw null;
    }

    public void bindViews(View view) {
        throw null;
    }

    public void addListeners() {
        throw null;
    }

    public void unbindViews() {
        throw null;
    }
}
