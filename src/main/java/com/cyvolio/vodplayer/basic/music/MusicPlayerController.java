/*
 * Connects the music player screen to the imported player controller of the same simple name.
 * MusicPlayerView.setViewController fills in this class's widget fields. The refresh methods then
 * read the player's current media source to show or hide the quality label, the favorite, download
 * and share buttons and the vcoin icon. onAction turns numeric action codes into dialogs: 104
 * opens quality selection and 100 opens the playlist. setMusicInfo starts at most one background
 * fetch per instance, and the favorite guide is driven through the autoHide field.
 */
package com.cyvolio.vodplayer.basic.music;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.modules.business.vcoin.DefaultVcoinService;
import com.xl.basic.modules.business.vcoin.VcoinService;
import com.xl.basic.modules.router.RouterManager;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.SourceUri;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.MusicActionListener;
import com.cyvolio.vodplayer.basic.widget.PlayQualityCheckItem;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

import java.util.List;

public class MusicPlayerController implements MusicActionListener {

    public MusicPlayerView playerView;

    /**
     * The fully qualified name is needed because this class has the same simple name.
     */
    public com.cyvolio.vodplayer.basic.MusicPlayerController player;

    /**
     * Each call registers a new FavoriteGuideEventListener, so calling this twice with the same player
     * leaves two observers registered.
     */
    public void setPlayer(com.cyvolio.vodplayer.basic.MusicPlayerController player) {
        this.player = player;
        com.cyvolio.vodplayer.basic.MusicPlayerController current = this.player;
        if (current != null) {
            current.playbackState.observers.getPlaybackObservers().registerObserver(new FavoriteGuideEventListener(this));
        }
    }

    /**
     * Set by the first non-null playlist info and never reset here, so later setMusicInfo calls
     * only replace the reference.
     */
    public boolean musicLoadStarted = false;

    public MusicPlaylistSource musicInfo;

    public MusicListDialog playlistDialog;

    public QualityDialog qualityDialog;

    public TextView qualityText;

    public View downloadButton;

    public ImageView shareButton;

    public ImageView shareVcoinIcon;

    public View favoriteButton;

    /**
     * Its host, enable flag and timers are set by refreshButtons, onStateChanged and
     * MusicPlayerView.setPlaybackReset.
     */
    public FavoriteGuideController autoHide = new FavoriteGuideController();

    @Override
    public void onAction(int action) {
        switch(action) {
            // Each time, this builds a new dialog listing the current source's sub-sources.
            // Nothing is shown when the player, view or source is null or the sub-source list is
            // empty.
            case 104: {
                if (this.player != null && this.playerView != null) {
                    MediaSource source = this.player.mediaSource;
                    if (source != null) {
                        List<NestedMediaSource> qualities = source.getSubSources();
                        if (!CommonUtils.isEmpty(qualities)) {
                            qualityDialog = new QualityDialog(playerView.getContext());
                            QualityDialog dialog = qualityDialog;
                            dialog.qualities = qualities;
                            dialog.radioGroup.removeAllViews();
                            List<NestedMediaSource> items = dialog.qualities;
                            if (items != null) {
                                // Each row shows the mapped label and is tagged with its
                                // NestedMediaSource, which BitrateSelectListener reads back; the
                                // row height comes from a dimension resource.
                                for (NestedMediaSource quality : items) {
                                    PlayQualityCheckItem itemView = new PlayQualityCheckItem(dialog.radioGroup.getContext());
                                    itemView.setText(FeedsHelper.getMusicQualityLabel(quality.title));
                                    itemView.setTag(quality);
                                    itemView.setOnCheckedChangeListener(new BitrateSelectListener(dialog));
                                    dialog.radioGroup.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, itemView.getResources().getDimensionPixelSize(R.dimen.vod_player_popup_resolution_item_height));
                                }
                                dialog.radioGroup.requestLayout();
                            }
                            // It must be a PlaylistEventListener because BitrateSelectListener
                            // casts the dialog's listener to that type.
                            qualityDialog.listener = new PlaylistEventListener(this);
                            // A row is pre-checked only when the playing source is itself a
                            // NestedMediaSource; otherwise every row starts unchecked.
                            if (source instanceof NestedMediaSource) {
                                qualityDialog.selectQuality(((NestedMediaSource) source).title);
                            }
                            qualityDialog.show();
                        }
                    }
                }
                break;
            }

            // Any open playlist dialog is dismissed first so two are never stacked; playerView
            // must already be set, since its context is used directly.
            case 100: {
                if (playlistDialog != null && playlistDialog.isShowing()) {
                    playlistDialog.dismiss();
                }

                playlistDialog = new MusicListDialog(playerView.getContext());
                MusicListDialog dialog = playlistDialog;
                MusicListAdapter adapter = dialog.adapter;
                adapter.playlist = musicInfo;
                adapter.notifyDataSetChanged();
                // The header shows the count in brackets, for example "(5)" for five items, and is
                // empty when the count is 0.
                int count = dialog.adapter.getItemCount();
                TextView countView = dialog.countText;
                if (countView != null) {
                    if (count > 0) {
                        countView.setText("(" + count + ")");
                    } else {
                        countView.setText("");
                    }
                }
                playlistDialog.playerController = this.player;
                playlistDialog.show();
                break;
            }

            // The source is cast to LocalMediaSource here, so any other source type throws
            // ClassCastException.
            case 103: {
                if (this.player != null) {
                    MediaSource source = this.player.mediaSource;
                    if (source != null) {
                        SourceUri uri = ((LocalMediaSource) source).uriParser;
                        String link = uri != null ? uri.text : null;
                        VodParam params = this.player.mediaSource.param;
                        if (params != null) {
                            TextUtils.isEmpty(link);
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * With no resource id, the favorite, download and share buttons are hidden and the favorite
     * guide is disabled. Otherwise the buttons are shown, the param is pushed to playParamHelper
     * and the guide gets a new PlayerEventListener host on each call.
     */
    public void refreshButtons() {
        MediaSource source = player != null ? player.mediaSource : null;
        if (source == null) {
            return ;
        }

        VodParam param = source.param;
        String errorText = "";
        // A missing param counts as an empty id, so it takes the hidden-buttons branch.
        String mediaResType = param == null ? errorText : param.resType;
        String mediaResId = param == null ? errorText : param.resId;
        boolean noIdentifier = TextUtils.isEmpty(mediaResId);

        if (noIdentifier) {
            autoHide.setFavoriteEnabled(false);
            favoriteButton.setSelected(false);
            favoriteButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

        } else {

            if (this.player != null) {
                this.player.playParamHelper.update(source.param);
            }
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteButton.setSelected(false);
            autoHide.setFavoriteEnabled(true);
            autoHide.host = new PlayerEventListener(this);

            downloadButton.setVisibility(View.VISIBLE);

            boolean enabledDownload = false;
            if (source.getType() == 3) {
                // A type 3 source is cast to LocalMediaSource; download is enabled only when its
                // uri text is non-empty, and every other type leaves it disabled.
                SourceUri uri = ((LocalMediaSource) source).uriParser;
                enabledDownload = !(uri == null || TextUtils.isEmpty(uri.text));
            }
            downloadButton.setEnabled(enabledDownload);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label is visible only for a type 3 source that is ready. It shows the mapped title, or
     * the auto string when the title is blank; for example, a ready type 3 source with a null
     * title shows the auto text.
     */
    public final void refreshQualityText() {
        MediaSource source = player != null ? player.mediaSource : null;
        if (source == null) {
            return ;
        }

        // The && short-circuits, so the NestedMediaSource cast runs only for type 3.
        boolean qualityAvailable = source.getType() == 3 && ((NestedMediaSource) source).ready;
        String qualityTitle = source instanceof NestedMediaSource ? ((NestedMediaSource) source).title : "";
        if (qualityAvailable) {
            qualityText.setVisibility(View.VISIBLE);

            if (FeedsHelper.isValidText(qualityTitle)) {
                qualityText.setText(FeedsHelper.getMusicQualityLabel(qualityTitle));
            } else {
                qualityText.setText(R.string.vod_player_quality_auto);
            }

        } else {
            qualityText.setVisibility(View.GONE);
        }
    }

    public void refreshVcoinIcon() {
        MediaSource source = player != null ? player.mediaSource : null;
        if (source == null) {
            return ;
        }

        VodParam param = source.param;
        if (param != null) {
            String resType = param.resType;
            String resId = param.resId;
        }

        ImageView vcoinIcon = shareVcoinIcon;
        // Falls back to a new DefaultVcoinService when the router has none; a router service of
        // another class would fail this cast.
        VcoinService vcoinService = RouterManager.ServiceHolder.instance.getService(VcoinService.class);
        DefaultVcoinService service = (DefaultVcoinService) (vcoinService == null ? new DefaultVcoinService() : vcoinService);
        // Whenever a source exists, this method leaves the share vcoin icon hidden.
        vcoinIcon.setVisibility(View.GONE);
    }

    public void setMusicInfo(MusicPlaylistSource musicInfo) {
        this.musicInfo = musicInfo;

        // Only the first non-null info starts a MediaInfoFetcher on the shared executor; the task
        // gets this controller and that info.
        if (!musicLoadStarted && musicInfo != null) {
            musicLoadStarted = true;
            MediaInfoFetcher task = new MediaInfoFetcher(this, musicInfo);
            ThreadPools.executor.execute(task);
        }
    }

    /**
     * MusicPlayerView.setRepeatType passes the repeat type here. A value of 1 turns the favorite
     * switch on and posts the guide's showRunnable after 2000 ms.
     */
    public void onStateChanged(int state) {
        if (state == 1) {
            FavoriteGuideController guide = this.autoHide;
            guide.favoriteSwitchOn = true;
            if (guide.favoriteSwitchOn) {
                guide.handler.postDelayed(guide.showRunnable, 2000L);
            }
        }
    }

    public final void dismissQualityDialog() {
        // The field is cleared only when the dialog was showing; action 104 replaces it with a new
        // dialog in any case.
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
            qualityDialog = null;
        }
    }

    public final void clearState() {
    }

}
