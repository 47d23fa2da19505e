/*
 * Concrete like, dislike and share holder. It finds the three buttons in the view, installs
 * LikeCheckedListener, DislikeCheckedListener and ShareClickListener, and creates a
 * LikeStateHandler whose delegate is this holder. setItem shows the cached like state at once and,
 * for a new item, registers the handler and queries fresh info through LikeInfoCallback.
 * unbindViews and release remove listeners and drop the handler; a later setItem rebinds from the
 * stored view when likeButton is null, while clearItem only unregisters and forgets the item.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.View;

import com.tordatec.common.business.like.LikeManager;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.widget.CheckButton;

public class LikeShareHolder extends BaseLikeShareHolder {
    public View shareButton;

    public LikeShareHolder(View view) {
        super(view);

        if (likeButton != null) {
            likeButton.setOnClickChangeCheckedListener(new LikeCheckedListener(this));
        }
        if (dislikeButton != null) {
            dislikeButton.setOnClickChangeCheckedListener(new DislikeCheckedListener(this));
        }
        // An earlier handler is detached and unregistered before it is replaced, so the old one
        // stops receiving updates.
        if (likeHandler != null) {
            likeHandler.clearDelegate();
            LikeManager.SingletonHolder.instance.removeObserver(likeHandler);
        }
        likeHandler = new LikeStateHandler(this, this);
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareClickListener(this));
        }
    }

    @Override
    public void bindViews(View view) {
        likeButton = (CheckButton) view.findViewById(R.id.button_like);
        dislikeButton = (CheckButton) view.findViewById(R.id.button_dislike);
        addListeners();
        shareButton = view.findViewById(R.id.button_share);
    }

    @Override
    public void addListeners() {
        if (likeButton != null) {
            likeButton.setOnClickChangeCheckedListener(new LikeCheckedListener(this));
        }
        if (dislikeButton != null) {
            dislikeButton.setOnClickChangeCheckedListener(new DislikeCheckedListener(this));
        }
        if (likeHandler != null) {
            likeHandler.clearDelegate();
            LikeManager.SingletonHolder.instance.removeObserver(likeHandler);
        }
        // The new handler is not registered here; registration happens in setItem and in the like
        // and dislike listeners.
        likeHandler = new LikeStateHandler(this, this);
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareClickListener(this));
        }
    }

    @Override
    public void unbindViews() {
        // Listeners are removed while the button references still exist, because removeListeners
        // skips null buttons.
        removeListeners();
        likeButton = null;
        dislikeButton = null;
        shareButton = null;
    }

    /**
     * Full teardown: unregisters the handler and drops the buttons, the listeners and the item; a
     * later setItem can still rebind from view.
     */
    public void release() {
        LikeManager.SingletonHolder.instance.removeObserver(likeHandler);
        unbindViews();
        removeListeners();
        resource = null;
    }

    /**
     * Views and button listeners stay in place; only observation and the item are dropped, so the
     * next setItem sees a new item and queries again.
     */
    public void clearItem() {
        LikeManager.SingletonHolder.instance.removeObserver(likeHandler);
        resource = null;
    }

    public void setItem(ResItem item) {
        // A null item is ignored and the current item and state are kept.
        if (item == null) {
            return;
        }
        // likeButton is null after unbindViews or release; rebinding creates a fresh handler that
        // LikeManager does not know yet.
        if (likeButton == null && view != null) {
            bindViews(view);
            addListeners();
            // The rebound handler must observe LikeManager even when the same item is set again.
            if (resource == item) {
                LikeManager.SingletonHolder.instance.addObserver(likeHandler);
            }
        }

        // Example: setting item A and then A again only refreshes from the cache, while setting B
        // after A also registers the handler and starts a query whose reply LikeInfoCallback
        // checks against B.
        ResItem oldItem = resource;
        resource = item;
        // If no cached info is returned, both buttons show unchecked until the query answers.
        updateLikeState(LikeManager.SingletonHolder.instance.getLikeInfo(item));
        if (oldItem != item) {
            LikeManager.SingletonHolder.instance.addObserver(likeHandler);
            LikeManager.SingletonHolder.instance.queryLikeInfo(item, new LikeInfoCallback(this));
        }
    }

    @Override
    public void removeListeners() {
        if (likeButton != null) {
            likeButton.setOnClickChangeCheckedListener(null);
        }
        if (dislikeButton != null) {
            dislikeButton.setOnClickChangeCheckedListener(null);
        }
        // The handler is unregistered and detached, then set to null so the next addListeners
        // builds a new one without touching the old.
        if (likeHandler != null) {
            LikeManager.SingletonHolder.instance.removeObserver(likeHandler);
            likeHandler.clearDelegate();
            likeHandler = null;
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(null);
        }
    }
}
