/*
 * Plays the media of one pager entry in a player view. The entry lives in item. It comes from
 * setItem, or after recreation from the "resData" parcelable that setItem also writes into the
 * arguments. onViewCreated builds a BasicPlayerController on the layout's player view.
 * preparePlayer then opens a source built from the item's ResBlog. The lifecycle callbacks pause,
 * resume, close and finally release that controller.
 */
package com.xl.alvotia.module.feeds.details.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordatec.common.xlresource.model.ResBlog;
import com.tordatec.common.xlresource.model.ResPicture;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.alvotia.module.feeds.R;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

/**
 * @Title: GifVideoFragment
 */
public class GifVideoFragment extends Fragment {

    /**
     * 播放控制器
     */
    public BasicPlayerController player;

    /**
     * 播放视图
     */
    public BasicVodPlayerView playerView;

    /**
     * 播放信息
     */
    public MediaSource dataSource;

    /**
     * 数据引用
     */
    public PhotoItem item;

    /**
     * Lets PhotoPlayerListener reopen the source; it only forwards the closed flag to
     * preparePlayer.
     */
    public static void updatePlayer(GifVideoFragment fragment, boolean closed) {
        fragment.preparePlayer(closed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are lost on recreation but arguments survive, so the item is rebuilt from the
        // parcelable setItem stored. It gets key 1, the key the pager maps to this page type.
        if (savedInstanceState != null && item == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                ResPicture picture = arguments.getParcelable("resData");
                if (picture != null) {
                    item = new PhotoItem(1, picture);
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feeds_gif_video_view, container, false);
    }

    @Override
    public void onDestroy() {
        // Close, release, then drop the reference so the null checks in the other callbacks skip
        // it.
        if (player != null) {
            player.closePlayer();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only closes; the controller is kept until onDestroy releases it.
        if (player != null) {
            player.closePlayer();
        }
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.pauseInBackground();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.onPrepareComplete();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the field is set, the listener and view are attached and setupView runs
        // before preparePlayer opens the source with closed false.
        BasicPlayerController player = new BasicPlayerController();
        playerView = view.findViewById(R.id.player_view);
        this.player = player;

        player.setScreenMode(0);

        player.listener = new PhotoPlayerListener(this);

        player.attachView(playerView);
        player.setupView();

        preparePlayer(false);
    }

    public void setItem(PhotoItem item) {
        // Stores the ResPicture form of the item so onCreate can rebuild it; with no arguments
        // bundle nothing is saved.
        this.item = item;
        if (this.item != null && getArguments() != null) {
            getArguments().putParcelable("resData", this.item.getValue(ResPicture.class));
        }
    }

    public final void preparePlayer(boolean closed) {
        // Needs an item holding a ResBlog and a controller from onViewCreated; otherwise nothing
        // opens.
        if (item == null || item.getValue(ResBlog.class) == null) {
            return;
        }

        ResBlog blog = item.getValue(ResBlog.class);
        if (blog == null || player == null) {
            return;
        }

        // Built on the first successful call and reused afterwards; later calls only update its
        // closed flag and reopen it.
        if (dataSource == null) {
            VodParam param = new VodParam();
            param.url = blog.url;
            param.title = blog.title;
            param.imageUrl = blog.imageUrl;
            param.refUrl = blog.refUrl;
            param.playType = 3;
            param.videoFrom = "photo_detail";
            dataSource = new LocalMediaSource(param.url);
            dataSource.param = param;
        }

        dataSource.closed = closed;

        player.openSource(dataSource, closed);
    }
}
