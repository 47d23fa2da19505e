/*
 * Bottom sheet that shows the current music playlist. The constructor wires a pull-down-to-close
 * layout, a close button, and a RecyclerView backed by MusicListAdapter whose callback leads back
 * to this dialog. show() refreshes the list, sizes the sheet to its items up to a screen-based
 * cap, and scrolls to the playing track. The static getters let the separate listener classes
 * reach the dialog's fields.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.xlui.dialog.BottomDialog;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;
import com.cyvolio.vodplayer.widget.MyRecycleView;
import com.cyvolio.vodplayer.widget.PullDownFinishLayout;

/**
 * 负责显示音乐列表浮层
 */
public class MusicListDialog extends BottomDialog {

    /**
     * Player that the row click listener starts tracks on; while it is null, tapping a row does
     * nothing.
     */
    public com.cyvolio.vodplayer.basic.MusicPlayerController playerController;

    public PullDownFinishLayout pullDownLayout;
    public View closeButton;
    public TextView countText;
    public MusicListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public MyRecycleView recyclerView;

    /**
     * Added to the MusicPlayerManager singleton in onStart and removed in onStop, so the manager
     * does not hold it while the dialog is stopped.
     */
    public MusicPlayerManager.PlaylistObserver foregroundListener = new EmptyForegroundListener(this);

    public MusicListDialog(Context context) {
        super(context);
        setContentView(R.layout.vod_player_music_list_layout);

        pullDownLayout = findViewById(R.id.music_list_content);
        pullDownLayout.setOnFinishListener(new PullDownDismissListener(this));

        closeButton = findViewById(R.id.music_list_close);
        closeButton.setOnClickListener(new ListCloseClickListener(this));

        countText = findViewById(R.id.music_list_title_count);

        adapter = new MusicListAdapter();
        recyclerView = findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MusicListScrollListener(this));
        // The callback is set after the adapter is attached, which is safe because rows are bound
        // and clicked only later, on the main thread.
        adapter.listener = new MusicListDialogCallback(this);
    }

    public static LinearLayoutManager getLayoutManager(MusicListDialog dialog) {
        return dialog.layoutManager;
    }

    public static PullDownFinishLayout getPullDownLayout(MusicListDialog dialog) {
        return dialog.pullDownLayout;
    }

    public static com.cyvolio.vodplayer.basic.MusicPlayerController getPlayerController(MusicListDialog dialog) {
        return dialog.playerController;
    }

    public static MusicListAdapter getAdapter(MusicListDialog dialog) {
        return dialog.adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        MusicPlayerManager.getInstance().addPlaylistObserver(foregroundListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        manager.playlistObservers.remove(foregroundListener);
    }

    @Override
    public void show() {
        super.show();

        // The data is refreshed before the height is computed, because the height depends on
        // getItemCount.
        adapter.notifyDataSetChanged();

        Resources resources = getContext().getResources();
        int cancelButtonHeight = resources.getDimensionPixelSize(R.dimen.vod_player_music_list_cancel_button_height);
        int topPadding = resources.getDimensionPixelSize(R.dimen.vod_player_music_list_item_height);
        int paddings = cancelButtonHeight + topPadding;

        // The list takes at most four fifths of the screen height
        int itemHeight = resources.getDimensionPixelSize(R.dimen.vod_player_music_list_item_height);
        int listHeight = adapter.getItemCount() * itemHeight;
        // Integer math. With CommonUtils.getScreenHeight returning 2000, items of 60 px and a 50 px cancel button,
        // paddings is 110 and the cap is 1600 - 110 = 1490. Ten items give 600, so the layout is
        // 710 px; forty give 2400, capped to 1490, so 1600 px.
        int maxHeight = CommonUtils.getScreenHeight(getContext()) * 4 / 5 - paddings;
        int dialogHeight = Math.min(maxHeight, listHeight);

        ViewGroup.LayoutParams layoutParams = pullDownLayout.getLayoutParams();
        // The layout height includes the paddings on top of the list height, so the list area
        // itself never exceeds the cap.
        layoutParams.height = paddings + dialogHeight;
        pullDownLayout.setLayoutParams(layoutParams);

        if (adapter != null) {
            MusicPlaylistSource playlist = adapter.playlist;
            if (playlist != null) {
                int currentIndex = playlist.paramList.currentIndex;
                // Index 0 is already at the top, so only a later current track causes a scroll.
                if (currentIndex > 0) {
                    recyclerView.scrollToPosition(currentIndex);
                }
            }
        }

        // The bottom layout is applied last, after the content height has been set.
        setBottomLayout();
    }

}
