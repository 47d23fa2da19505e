/*
 * Builds a small tip bubble with an up or down arrow and a line of text, shows it under an anchor
 * view with the arrow over a chosen point, and can hide it after a delay. The constructor inflates
 * one of three layouts and installs a TipDismissListener as the real dismiss listener. The
 * overridden setOnDismissListener only stores the caller's listener, which that listener forwards
 * to. showTip positions the arrow and posts a TipHideRunnable; dismiss and the dismiss listener
 * both remove it, so a stale hide does not fire later.
 */
package com.xl.basic.appcommon.commonui.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.appcommon.R;
import com.xl.basic.xlui.widget.BasePopupWindow;

public class TipPopupWindow extends BasePopupWindow {

    public Context mContext;

    public View mIvArrowUp, mIvArrowDown;
    public TextView mTvGuideTip;

    public PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so delayed hides run on
     * that thread.
     */
    public Handler mHandler = new Handler();
    /**
     * One instance per popup, so removeCallbacks cancels exactly the hide that showTip posted.
     */
    public Runnable mDelayDismissRunnable = new TipHideRunnable(this);

    public TipPopupWindow(Context context, CharSequence tip, int arrowType, TipDismissListener popWindowDismissListener) {
        super(context);
        mContext = context;
        // arrowType 1 and 2 pick their own layouts; any other value keeps this default.
        int layoutResId = R.layout.layout_tip_pop_window_1;
        if (arrowType == 1) {
            layoutResId = R.layout.layout_tip_pop_window;
        } else if (arrowType == 2) {
            layoutResId = R.layout.layout_search_more_guide_tip_pop_window;
        }
        View contentView = View.inflate(context, layoutResId, null);
        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());

        // The three layouts are expected to hold the text view and both arrow views, which are
        // later used without null checks.
        mTvGuideTip = (TextView) contentView.findViewById(R.id.tv_guide_tip);
        mTvGuideTip.setText(tip);
        mIvArrowUp = contentView.findViewById(R.id.iv_arrow_up);
        mIvArrowDown = contentView.findViewById(R.id.iv_arrow_down);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.CommonUI_TipPopupAnimation);
        // With clipping off the popup may extend past the screen edges.
        setClippingEnabled(false);
        // Goes to super because this class's setOnDismissListener only stores the caller's
        // listener; the installed listener forwards to that one.
        super.setOnDismissListener(new TipDismissListener(this));
    }

    //alignType-箭头和参照物的对齐方向   0:左对齐   1：中间对齐   2：右对齐
    public static void showTip(TipPopupWindow popupWindow, View anchor, int offsetX, int offsetY, int alignType,
                               boolean isArrowUp, int arrowMarginLeft, int hideDelayTime) {
        // Does nothing when there is no context or it is an Activity that is finishing or
        // destroyed, so no window is shown for such an Activity.
        if (popupWindow.mContext == null || popupWindow.mContext instanceof Activity && (((Activity) popupWindow.mContext).isFinishing() || ((Activity) popupWindow.mContext).isDestroyed())
                || (popupWindow.mContext instanceof Activity) && ((Activity) popupWindow.mContext).isFinishing()) {
            return;
        }

        // Exactly one arrow is visible: the up arrow or the down arrow.
        popupWindow.mIvArrowUp.setVisibility(isArrowUp ? View.VISIBLE : View.GONE);
        popupWindow.mIvArrowDown.setVisibility(isArrowUp ? View.GONE : View.VISIBLE);

        //计算arrow的marginLeft
        int anchorWidth = anchor.getWidth();
        // For example, alignType 1 with offsetX 0 and a 100 px wide anchor gives 50 - CommonUtils.dpToPx(24)/2 -
        // CommonUtils.dpToPx(5) + arrowMarginLeft. Any other alignType starts from 0.
        int arrowLeft = 0;
        // offsetX is subtracted because showAsDropDown shifts the popup by offsetX, so the arrow
        // moves back by the same amount to stay over the same point of the anchor.
        if (alignType == 0) {
            arrowLeft = -offsetX - CommonUtils.dpToPx(24.0f) / 2;
        } else if (alignType == 1) {
            arrowLeft = -offsetX - CommonUtils.dpToPx(24.0f) / 2 + anchorWidth / 2;
        } else if (alignType == 2) {
            arrowLeft = -offsetX - CommonUtils.dpToPx(24.0f) / 2 + anchorWidth;
        }

        arrowLeft = arrowLeft - CommonUtils.dpToPx(5.0f) + arrowMarginLeft;
        // Clamped at zero, so a large offsetX cannot push the arrow left of the bubble; a result
        // of -12 becomes 0.
        arrowLeft = Math.max(arrowLeft, 0);

        if (isArrowUp) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupWindow.mIvArrowUp.getLayoutParams();
            layoutParams.leftMargin = arrowLeft;
            popupWindow.mIvArrowUp.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupWindow.mIvArrowDown.getLayoutParams();
            layoutParams.leftMargin = arrowLeft;
            // Places the down arrow under the text view.
            layoutParams.addRule(RelativeLayout.BELOW, popupWindow.mTvGuideTip.getId());
            popupWindow.mIvArrowDown.setLayoutParams(layoutParams);
        }

        // Fresh params replace any earlier rules on the text view each time the tip is shown.
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.BELOW, popupWindow.mIvArrowUp.getId());
        popupWindow.mTvGuideTip.setLayoutParams(tvParams);

        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        // A delay of zero or less leaves the tip up until it is dismissed some other way.
        if (hideDelayTime > 0) {
            //延时隐藏
            String message = "delayDismiss--hideDelay=" + hideDelayTime;
            popupWindow.mHandler.postDelayed(popupWindow.mDelayDismissRunnable, hideDelayTime);
        }
    }


    @Override
    public void dismiss() {
        // The pending timed hide is cancelled first so it cannot run after the popup closes; any
        // exception from super.dismiss is swallowed.
        cancelDelayDismiss();
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    public final void cancelDelayDismiss() {
        String message = "removeDelayDismissRunnable---mTvGuideTip=" + mTvGuideTip;
        // Does nothing when no hide is pending.
        mHandler.removeCallbacks(mDelayDismissRunnable);
    }

    public PopupWindow.OnDismissListener getTipDismissListener() {
        return mOnDismissListener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }
}
