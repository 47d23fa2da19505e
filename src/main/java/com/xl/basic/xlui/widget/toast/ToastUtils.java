/*
 * Shows custom-layout toasts through one shared Toast built on the application context, and can
 * cancel it. The showToast, showResToast and showNoNetworkToast calls all lead into
 * ToastDisplayer.show. That method drops a repeat of the same text within two seconds, inflates a
 * fresh view for each shown message and offsets it by gravity. The no-network toast adds a
 * ten-second throttle kept in the static ThrottleState.
 */
package com.xl.basic.xlui.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.xlui.R;

import java.lang.reflect.Field;

public class ToastUtils {

    private static final int GRAVITY_BOTTOM = Gravity.BOTTOM;

    public static final ThrottleState throttleState = new ThrottleState();

    public static void showToast(Context context, String text, int maxLines, int showTimeLength) {
        // Activity contexts return without showing whenever CommonUtils.isActivityFinishing(context) is true; other contexts
        // always go on.
        if (context instanceof Activity && CommonUtils.isActivityFinishing(context)) {
            return;
        }
        try {
            // Any exception from building or showing the toast is swallowed, so callers never see
            // a failure.
            ToastDisplayer.show(context, text, maxLines, GRAVITY_BOTTOM, showTimeLength);
        } catch (Exception e) {
        }
    }

    public static void showResToast(Context context, int resId) {
        String text = resolveString(context, resId);
        // Passes 0 for maxLines, which ToastDisplayer.show treats as no line limit.
        showToast(context, text, 0, Toast.LENGTH_SHORT);
    }

    public static void showNoNetworkToast(Context context) {
        ThrottleState state = throttleState;
        // skip while the throttle is active and the window has not elapsed
        if (state.active && System.currentTimeMillis() - state.lastTime <= ThrottleState.MIN_TIME_MS) {
            return;
        }

        showToast(context, resolveString(context, R.string.commonui_no_network_toast), 0, Toast.LENGTH_SHORT);
        // The throttle is armed even when showToast returned without showing, for example for a
        // finishing Activity. Example: after a toast at t=0, a call at t=10000 ms is still skipped
        // because the test uses <=, and one at t=10001 ms shows.
        state.active = true;
        state.lastTime = System.currentTimeMillis();
    }

    private static class ThrottleState {

        private static final long MIN_TIME_MS = 10 * 1000;

        public boolean active = false;

        /**
         * in millis seconds
         */
        public long lastTime = 0;
    }

    public static String resolveString(Context context, int resId) {
        Resources res = null;
        // An Activity uses its own Resources; any other context, including null, falls back to the
        // application context from ApplicationContextHolder.
        if (context instanceof Activity) {
            res = context.getResources();
        } else {
            res = ApplicationContextHolder.Holder.INSTANCE.getContext().getResources();
        }
        return res.getString(resId);
    }

    public static void cancelToast() {
        // toast stays null until the first message is shown, so cancelling before that does
        // nothing.
        Toast toast = ToastDisplayer.toast;
        if (toast != null) {
            toast.cancel();
        }
    }

    private static class ToastDisplayer {

        private static final long SAME_MESSAGE_INTERVAL = 2 * 1000;

        public static Toast toast;

        public static String lastMessage = "";

        public static long lastShowTime = 0;

        public static void show(
                Context context,
                String message,
                int maxLines,
                int gravity,
                int showTimeLength) {
            if (context == null) {
                return;
            }

            long curTime = System.currentTimeMillis();

            // A null message changes no state and shows nothing.
            if (message != null) {
                // The curTime >= lastShowTime test stops a clock that moved backwards from
                // suppressing a toast. Example: with the last show at 10000 ms, the same text at
                // 11500 ms is dropped (1500 <= 2000), while at 12001 ms it shows, and at 9000 ms
                // it also shows because the clock went back.
                if (message.equals(lastMessage)
                        && curTime >= lastShowTime
                        && curTime - lastShowTime <= SAME_MESSAGE_INTERVAL) {
                    return;
                }

                // Recorded before the toast is built, so a later exception still counts as shown
                // for the repeat check.
                lastMessage = message;
                lastShowTime = curTime;

                if (toast == null) {
                    toast = new Toast(context.getApplicationContext());
                    try {
                        // Reads the Toast's private mTN object and finds the first declared nested
                        // Toast class whose name contains TN. It then replaces that class's
                        // mHandler with a ToastHandlerProxy unless it already is one. Any
                        // reflection failure is printed, and the toast is still used without the
                        // proxy.
                        Field field = Toast.class.getDeclaredField("mTN");
                        field.setAccessible(true);
                        Object tn = field.get(toast);
                        Class<?> classTN = null;
                        for (Class cla : Toast.class.getDeclaredClasses()) {
                            if (cla.getName().contains("TN")) {
                                classTN = cla;
                                break;
                            }
                        }
                        if (classTN != null) {
                            Field mHandler = classTN.getDeclaredField("mHandler");
                            mHandler.setAccessible(true);
                            Handler handlers = (Handler) mHandler.get(tn);
                            if (!(handlers instanceof ToastHandlerProxy)) {
                                mHandler.set(tn, new ToastHandlerProxy(handlers));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.commonui_toast_view, null);
                TextView tv = (TextView) toastView.findViewById(R.id.xlui_toast_text);
                tv.setText(message);
                if (maxLines > 0) {
                    tv.setMaxLines(maxLines);
                }
                toast.setView(toastView);

                int yOff = 0;
                if (gravity == Gravity.CENTER) {
                    yOff = CommonUtils.getStatusBarHeight(context.getApplicationContext());
                } else if (gravity == Gravity.BOTTOM) {
                    // yOff becomes minus twice 65 dp in pixels, so the offset passed below is +65
                    // dp. Example: density 2.0 gives (int)130.5 = 130, times -2 is -260, and
                    // -(-260)/2 = 130 px. For CENTER, a 48 px status bar gives -24, and other
                    // gravities get 0.
                    yOff = (int) (65 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f) * -2;
                }
                toast.setGravity(gravity, 0, -yOff / 2);
                toast.setDuration(showTimeLength);
                toast.show();
            }
        }

    }
}
