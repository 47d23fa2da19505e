package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xl.basic.coreutils.misc.CommonUtils;
import androidx.viewpager.widget.ViewPager;

import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.PlayerEventListener;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.misc.BlurTransformation;
import com.cyvolio.vodplayer.misc.PlayerBackground;

/**
 * Three-page disc view holding the previous, current and next covers. The middle page is kept
 * current, and swiping away from it becomes a skip action.
 */
public class DiscLayout extends FrameLayout {

    public static final String TAG = "DiscLayout";
    public DiscCoverViewPager coverPager;
    public DiscNeedleImageView needleView;
    public DiscPagerAdapter pagerAdapter;
    public View bgView;
    public PlayerEventListener actionSender;
    public BaseMediaSource playerSource;
    public boolean playing = false;
    public boolean firstSetPlaying = true;
    public boolean discFirstAnimated = true;
    public PlayerBackground bgViewHelper;

    public DiscLayout(Context context) {
        super(context);
        initViews(context);
    }

    public DiscLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiscLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DiscLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.vod_music_player_disc_layout, this);
        this.coverPager = (DiscCoverViewPager)findViewById(R.id.player_disc_cover);
        this.needleView = (DiscNeedleImageView)findViewById(R.id.player_disc_needle);
        this.pagerAdapter = new DiscPagerAdapter(this.coverPager);
        this.coverPager.addOnPageChangeListener(this.pagerAdapter);
        this.coverPager.setAdapter(this.pagerAdapter);
        // Starts on the middle page so there is both a previous and a next page to swipe to.
        this.coverPager.setCurrentItem(1);
        this.pagerAdapter.notifyDataSetChanged();
    }

    public void updateSource(VodParam param, BaseMediaSource source, int skipType, boolean animate) {
        if (!CommonUtils.isActivityFinishing(getContext())) {
            this.playerSource = source;
            // A null param shows an empty current cover.
            String currentImageUrl = param != null ? param.imageUrl : "";
            if (this.playerSource != null) {
                // Swiping is enabled only when the source status is above 1.
                this.coverPager.setCanScroll(this.playerSource.getSize() > 1);
                String previousImageUrl = "";
                // A missing source or param leaves that neighbour slot empty.
                MediaSource prevSrc = this.playerSource.getSource(this.playerSource.getPreviousIndex());
                if (prevSrc != null && prevSrc.param != null) {
                    previousImageUrl = prevSrc.param.imageUrl;
                }
                String nextImageUrl = "";
                MediaSource nextSrc = this.playerSource.getSource(this.playerSource.getNextIndex());
                if (nextSrc != null && nextSrc.param != null) {
                    nextImageUrl = nextSrc.param.imageUrl;
                }
                // pendingImages is always ordered previous, current, next, whichever page is
                // showing.
                this.pagerAdapter.pendingImages[0] = previousImageUrl;
                this.pagerAdapter.pendingImages[1] = currentImageUrl;
                this.pagerAdapter.pendingImages[2] = nextImageUrl;
            } else {
                this.pagerAdapter.pendingImages[0] = "";
                this.pagerAdapter.pendingImages[1] = currentImageUrl;
                this.pagerAdapter.pendingImages[2] = "";
            }
            // An animated skip scrolls the pager one page; otherwise the covers are swapped in
            // place.
            if (skipType != 0 && animate) {
                // While a scroll is in progress nothing is updated here; when the scroll ends,
                // state 0 shows pendingImages.
                if (!this.pagerAdapter.isScrolling) {
                    int targetPosition = -1;
                    int current = this.pagerAdapter.getCurrentPosition();
                    // Skip type 8 moves forward and 7 moves back, wrapping over three pages. From
                    // page 1, type 8 targets 2 and type 7 targets 0.
                    if (skipType == 8) {
                        targetPosition = (current + 1) % 3;
                    } else if (skipType == 7) {
                        targetPosition = (current - 1 + 3) % 3;
                    }
                    if (targetPosition != -1) {
                        // The new current cover is placed on the target page, with its rotation
                        // stopped and reset, before the pager moves there.
                        this.pagerAdapter.coverImages[targetPosition] = this.pagerAdapter.pendingImages[1];
                        DiscCoverView targetView = this.pagerAdapter.getCoverView(targetPosition);
                        if (targetView != null) {
                            targetView.setRotating(false);
                            targetView.resetRotation();
                        }
                        this.pagerAdapter.viewPager.setCurrentItem(targetPosition, true);
                        this.pagerAdapter.refreshCovers();
                        return;
                    }
                    // Any other skip type falls back to an in-place update that keeps the
                    // rotation.
                    this.pagerAdapter.displayNewImages(false);
                }
                return;
            }
            this.pagerAdapter.displayNewImages(false);
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // The first call animates the needle only if discFirstAnimated is set; later calls always
        // animate.
        this.needleView.setPlayingAnimated(playing, this.firstSetPlaying ? this.discFirstAnimated : true);
        DiscPagerAdapter adapter = this.pagerAdapter;
        if (playing && !adapter.isScrolling) {
            DiscCoverView coverView = adapter.getCoverView(adapter.getCurrentPosition());
            // Only the middle page's cover spins. While scrolling or paused, the current cover is
            // stopped.
            if (coverView != null && adapter.getCurrentPosition() == 1) {
                coverView.setRotating(true);
            }
        } else {
            DiscCoverView coverView = adapter.getCoverView(adapter.getCurrentPosition());
            if (coverView != null) {
                coverView.setRotating(false);
            }
        }
        this.firstSetPlaying = false;
    }

    public void setDiscFirstAnimated(boolean discFirstAnimated) {
        this.discFirstAnimated = discFirstAnimated;
    }

    public void setPlayerActionSender(PlayerEventListener actionSender) {
        this.actionSender = actionSender;
    }

    public View getPlayerBgView() {
        return this.bgView;
    }

    public void setPlayerBgView(View bgView) {
        this.bgView = bgView;
        // The first view creates the helper; later views are handed to it and refreshed.
        if (this.bgViewHelper == null) {
            this.bgViewHelper = new PlayerBackground(bgView);
        } else {
            this.bgViewHelper.view = bgView;
            this.bgViewHelper.attachDetachListener();
        }
    }

    public final void setBackground(String imageUrl) {
        // An empty or null URL shows the default background color and loads nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            this.bgView.setBackgroundColor(this.bgView.getResources().getColor(R.color.vod_music_player_bg_default_color));
            return;
        }
        com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> builder = com.bumptech.glide.Glide.with(this.bgView.getContext()).load(imageUrl).asBitmap();
        builder.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
        builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        builder.placeholder(R.color.vod_music_player_bg_default_color);
        builder.dontAnimate();
        builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BlurTransformation(this.bgView.getContext())});
        builder.into(new DiscCoverTarget(this));
    }

    public final void performUserSkip(boolean next) {
        String str = TAG;
        new StringBuilder().append("performUserSkip: ").append(next ? "next" : "prev").toString();
        PlayerEventListener actionSender = this.actionSender;
        // Skips are dropped until an action sender is set.
        if (actionSender == null) {
            return;
        }
        if (next) {
            // Action 8 is next and 7 is previous, matching the skip types handled in updateSource.
            actionSender.onEvent(8, 1, null);
        } else {
            actionSender.onEvent(7, 1, null);
        }
    }

    /**
     * Adapter with exactly three cover views created up front; position 1 is the centre.
     */
    class DiscPagerAdapter extends androidx.viewpager.widget.PagerAdapter implements ViewPager.OnPageChangeListener {

        public ViewPager viewPager;
        public SparseArray<DiscCoverView> coverViews = new SparseArray<>(3);
        public String[] coverImages = new String[3];
        public String[] pendingImages = new String[3];
        public boolean isScrolling = false;
        public int currentPosition = 0;
        /**
         * wasReset marks a selection away from the middle that still has to be snapped back to 1.
         */
        public boolean wasReset = false;
        /**
         * pendingSkip is set only in state 1, so only those scrolls are turned into skip actions.
         */
        public boolean pendingSkip = false;

        public DiscPagerAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
            for (int i = 0; i < 3; i++) {
                DiscCoverView coverView = new DiscCoverView(this.viewPager.getContext());
                this.coverViews.put(i, coverView);
            }
        }

        public final void refreshCovers() {
            for (int i = 0; i < 3; i++) {
                DiscCoverView coverView = getCoverView(i);
                if (coverView != null) {
                    coverView.setCoverImage(this.coverImages[i]);
                    coverView.setRotating(false);
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DiscCoverView coverView = this.coverViews.get(position);
            if (coverView == null) {
                coverView = new DiscCoverView(container.getContext());
                this.coverViews.put(position, coverView);
            }
            ((ViewPager) container).addView(coverView);
            coverView.setCoverImage(this.coverImages[position % this.coverImages.length]);
            // Only the middle page may start spinning, and only while playing.
            coverView.setRotating(position == 1 ? DiscLayout.this.playing : false);
            return this.coverViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.coverViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 clears both scroll flags. If a reset is pending, the pager jumps back to the
            // middle without animation before the covers are redrawn.
            if (state == 0) {
                String str = DiscLayout.TAG;
                boolean wasSkip = this.pendingSkip;
                this.pendingSkip = false;
                this.isScrolling = false;
                if (this.wasReset) {
                    this.wasReset = false;
                    this.viewPager.setCurrentItem(this.currentPosition, false);
                    displayNewImages(true);
                } else {
                    // After a state 1 scroll the rotation is kept; otherwise it is reset.
                    displayNewImages(!wasSkip);
                }
                DiscLayout.this.needleView.setPlaying(DiscLayout.this.playing);
            } else if (state == 1) {
                String str = DiscLayout.TAG;
                // Marks the next selection as a user skip, lifts the needle and stops the current
                // disc.
                this.pendingSkip = true;
                this.isScrolling = true;
                DiscLayout.this.needleView.setPlaying(false);
                DiscCoverView currentView = getCoverView(getCurrentPosition());
                if (currentView != null) {
                    currentView.setRotating(false);
                }
            } else if (state == 2) {
                String str = DiscLayout.TAG;
                this.isScrolling = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            String str = DiscLayout.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("onPageSelected:");
            sb.append(position);
            this.currentPosition = position;
            // Any page other than 1 is recorded as 1 with a reset pending: selecting 2 means next,
            // and 0 means previous.
            if (position < 1) {
                this.currentPosition = 1;
                this.wasReset = true;
            } else if (position > 1) {
                this.currentPosition = 1;
                this.wasReset = true;
            }
            // When not scrolling, the pager snaps back and skips at once. During a state 1 scroll,
            // the skip is sent now and the snap-back waits for state 0.
            if (!this.isScrolling) {
                if (this.wasReset) {
                    this.wasReset = false;
                    this.viewPager.setCurrentItem(this.currentPosition, false);
                    displayNewImages(true);
                    if (position < 1) {
                        DiscLayout.this.performUserSkip(false);
                    } else if (position > 1) {
                        DiscLayout.this.performUserSkip(true);
                    }
                }
            } else if (this.pendingSkip) {
                if (position < 1) {
                    DiscLayout.this.performUserSkip(false);
                } else if (position > 1) {
                    DiscLayout.this.performUserSkip(true);
                }
            }
        }

        public DiscCoverView getCoverView(int position) {
            return this.coverViews.get(position);
        }

        public final int getCurrentPosition() {
            return this.viewPager.getCurrentItem();
        }

        /**
         * Rewrites all three covers around the current page. At current 1, previous goes to 0 and
         * next to 2; at current 0, next goes to 1 and previous to 2.
         */
        public void displayNewImages(boolean needAnimate) {
            int current = getCurrentPosition();
            String str = DiscLayout.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("displayNewImages: current = ");
            sb.append(current);
            this.coverImages[current] = this.pendingImages[1];
            this.coverImages[(current + 1) % 3] = this.pendingImages[2];
            this.coverImages[(current - 1 + 3) % 3] = this.pendingImages[0];
            refreshCovers();
            DiscCoverView currentView = getCoverView(current);
            if (currentView != null) {
                if (needAnimate) {
                    currentView.resetRotation();
                }
                currentView.setRotating(DiscLayout.this.playing);
            }
            // The background always follows the current cover.
            DiscLayout.this.setBackground(this.pendingImages[1]);
        }
    }
}
