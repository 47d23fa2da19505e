/*
 * Hands control to the dialog's pull-down layout once the list has been scrolled back to its top.
 */
package com.cyvolio.vodplayer.basic.music;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolio.vodplayer.widget.PullDownFinishLayout;

public class MusicListScrollListener extends RecyclerView.OnScrollListener {

    public final MusicListDialog dialog;

    public MusicListScrollListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Let the pull-down layout take over once the list is scrolled back to the top
        if (dy < 0 && MusicListDialog.getLayoutManager(dialog).findFirstCompletelyVisibleItemPosition() == 0) {

            PullDownFinishLayout pullDownLayout = MusicListDialog.getPullDownLayout(dialog);
            boolean intercept = true;
            pullDownLayout.setIntercept(intercept);
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
