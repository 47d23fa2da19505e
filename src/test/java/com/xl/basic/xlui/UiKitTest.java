/*
 * Robolectric tests drive the UI kit's dialogs, toast helper, load-more list and switchable pager
 * against a FragmentActivity made fresh for each test method. Each test changes widgets directly
 * and reads their state back through fields, the toast shadow or layout passes it triggers by
 * hand, because nothing is drawn on screen. The list tests share three helpers: rows supplies
 * fixed 100 px items, layout forces a 480 by 800 pass so child views exist, and footerText scrolls
 * to the last position before reading it. Toast checks go through toastText, which reads the kit's
 * own toast view.
 */
package com.xl.basic.xlui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xl.basic.xlui.dialog.BottomDialog;
import com.xl.basic.xlui.dialog.CommonAlertDialog;
import com.xl.basic.xlui.dialog.IndicatorDialog;
import com.xl.basic.xlui.dialog.LoadingDialogFragment;
import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView;
import com.xl.basic.xlui.view.ViewPagerEx;
import com.xl.basic.xlui.widget.toast.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Dialogs, toasts, the load-more list and the pager of the UI kit. */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity,
     * already taken through setup; tests that finish or destroy it affect only themselves.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = controller.get();

    private static String toastText() {
        // Reads the text from the kit's custom toast layout, not the plain Toast text; it throws
        // if no toast has been shown yet or the latest one lacks that view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.xlui_toast_text)).getText().toString();
    }

    @Test
    public void alertDialogButtons() {
        CommonAlertDialog dialog = new CommonAlertDialog(activity);
        // A null title is expected to fall back to the default Tips text checked below; the
        // neutral button stays hidden because none was set.
        dialog.setTitle(null);
        dialog.viewHolder.content.setText("Delete it?");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Tips", dialog.viewHolder.title.getText().toString());
        assertEquals(View.GONE, dialog.viewHolder.neutralButton.getVisibility());

        // a set listener gets the tap and the dialog stays; without one the tap closes it
        List<Integer> taps = new ArrayList<>();
        dialog.setPositiveButton((d, which) -> taps.add(which));
        // The listener receives BUTTON_POSITIVE as its which argument, and because a listener is
        // set the dialog must not dismiss itself.
        dialog.viewHolder.confirmButton.performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), taps);
        assertTrue(dialog.isShowing());
        // No listener is set for this button, so its click takes the default path and closes the
        // dialog.
        dialog.viewHolder.cancelButton.performClick();
        assertFalse(dialog.isShowing());

        // not shown over a finishing activity
        CommonAlertDialog late = new CommonAlertDialog(activity);
        // finish() only marks the activity as finishing, so show() has to check that state and
        // skip showing.
        activity.finish();
        late.show();
        assertFalse(late.isShowing());
    }

    @Test
    public void bottomIndicatorAndLoadingDialogs() {
        BottomDialog bottom = new BottomDialog(activity);
        bottom.setContentView(new View(activity));
        bottom.show();
        assertTrue(bottom.isShowing());
        // The bottom dialog sits at the bottom edge and spans the full display, so its window
        // width equals the screen's widthPixels.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, bottom.getWindow().getAttributes().gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bottom.getWindow().getAttributes().width);

        IndicatorDialog indicator = new IndicatorDialog(activity);
        indicator.show();
        assertTrue(indicator.isShowing());
        assertNotNull(indicator.icon);
        assertNotNull(indicator.progressBar);

        LoadingDialogFragment loading = new LoadingDialogFragment();
        loading.show(activity.getSupportFragmentManager(), "loading");
        // show() commits a fragment transaction that runs on the main looper, so the looper must
        // be idled before the tag lookup can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loading, activity.getSupportFragmentManager().findFragmentByTag("loading"));
        assertEquals(100, loading.progressBar.getMax());
        assertTrue(loading.getDialog().isShowing());
        loading.dismissSafely();
        // Removal is posted as well; without this idle the tag would still resolve.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));

        // after the activity is gone, show and dismiss fail quietly
        controller.pause().stop().destroy();
        // Both calls go to the destroyed activity's fragment manager; the test passes only if
        // neither throws.
        new LoadingDialogFragment().show(activity.getSupportFragmentManager(), "late");
        loading.dismissSafely();
    }

    @Test
    public void toastsAndTheirRepeatRules() {
        ToastUtils.showToast(activity, "Saved first", 2, 0);
        assertEquals("Saved first", toastText());
        // Baseline count, so a dropped repeat shows up as an unchanged count rather than only as
        // unchanged text.
        int shown = ShadowToast.shownToastCount();
        // the same text again within 2 s is dropped; another text shows
        ToastUtils.showToast(activity, "Saved first", 2, 0);
        assertEquals(shown, ShadowToast.shownToastCount());
        // The resource resolves to Tips, the same text the alert dialog falls back to.
        ToastUtils.showResToast(activity, R.string.commonui_dialog_title_tips);
        assertEquals("Tips", toastText());

        ToastUtils.cancelToast();
        // cancelToast acts on the most recent toast, which the shadow then reports as cancelled.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        // none over a finishing activity
        activity.finish();
        ToastUtils.showToast(activity, "Too late", 0, 0);
        // The latest toast is still the earlier Tips one, which shows nothing new was displayed.
        assertEquals("Tips", toastText());
    }

    @Test
    public void noNetworkToastIsThrottled() throws Exception {
        // the throttle is shared by the whole run (real clock): start from an idle one
        Object throttle = ToastUtils.class.getField("throttleState").get(null);
        Field active = throttle.getClass().getField("active");
        active.setAccessible(true);
        active.setBoolean(throttle, false);
        ToastUtils.showNoNetworkToast(activity);
        assertEquals(activity.getString(R.string.commonui_no_network_toast), toastText());
        int shown = ShadowToast.shownToastCount();
        ToastUtils.showToast(activity, "Other", 0, 0);
        ToastUtils.showNoNetworkToast(activity);
        assertEquals("Other", toastText());
        // The second no-network call falls inside the throttle and is dropped: the latest text
        // stays Other and the count grows by exactly one, for Other.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    /** A plain list of n rows of 100 px. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(List<String> items) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView v = new TextView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                // ViewHolder is abstract, hence the empty anonymous subclass; at 100 px a row, the
                // 20-row list is 2000 px tall against an 800 px viewport.
                return new RecyclerView.ViewHolder(v) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
            @Override public int getItemCount() { return items.size(); }
        };
    }

    private static void layout(RecyclerView list) {
        // Tests measure and lay out by hand at a fixed 480 by 800 so the layout manager attaches
        // child views; with 100 px rows that is positions 0 to 7.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String footerText(RecyclerView list) {
        layout(list);
        // scrollToPosition only takes effect on the next layout, hence the second pass before the
        // last item's view is looked up; if it were not attached, the lookup would give null and
        // the next line would throw.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        TextView text = last.findViewById(R.id.tv_content);
        // Gives null when the last item has no tv_content view.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void loadMoreListFiresAtTheEndAndShowsItsFooters() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) items.add("row " + i);
        RefreshExRecyclerView list = new RefreshExRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows(items));
        activity.setContentView(list);
        list.setLoadMoreRefreshEnabled(true);
        // loads[0] counts load-more requests and loads[1] counts taps on the error footer.
        int[] loads = new int[2];
        list.setOnRefreshListener(() -> loads[0]++);
        list.setOnLoadMoreErrorClickListener(() -> loads[1]++);

        // not at the end yet
        layout(list);
        // Only rows 0 to 7 are attached, so an idle state here does not count as reaching the end.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);
        // scrolled to the end: one load, with the loading footer
        list.scrollToPosition(19);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A second idle while a load is running must not start another, so the count stays at one.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        assertTrue(list.isLoadMoreRefreshing());
        // 21 is the 20 rows plus the loading footer added after them.
        assertEquals(21, list.getAdapter().getItemCount());

        // the load failed: the error footer retries on a tap
        list.setLoadMoreRefreshing(false);
        // Ending the load removes the footer, back to 20; showing the error adds an error footer
        // in the same slot, back to 21.
        assertEquals(20, list.getAdapter().getItemCount());
        list.setLoadErrorShowing(true);
        assertEquals(21, list.getAdapter().getItemCount());
        // Called only for its layout passes, so the error footer at position 20 is attached before
        // it is clicked.
        footerText(list);
        list.getLayoutManager().findViewByPosition(20).performClick();
        assertEquals(1, loads[1]);

        // the next page was the last: "no more data", and no more loads
        items.add("row 20");
        // With row 20 added there are 21 rows, so the no-more-data footer is item 21, the last one
        // footerText reads.
        list.setLoadMoreRefreshing(false);
        list.setLoadMoreRefreshEnabled(false);
        assertEquals(activity.getString(R.string.view_refresh_recycler_no_more_data), footerText(list));
        // With load-more disabled, reaching the end starts nothing, leaving the count at one.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }

    /** With a header, the wrapped adapter's changes land one row down. */
    @Test
    public void headerShiftsTheWrappedChanges() {
        List<String> items = new ArrayList<>(List.of("a", "b"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = rows(items);
        RefreshExRecyclerView list = new RefreshExRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        list.setHeaderView(new TextView(activity));
        activity.setContentView(list);
        layout(list);
        // Both notifications go to the inner adapter, so the list has to pass them on shifted past
        // the header.
        items.set(1, "b2");
        rows.notifyItemChanged(1);
        items.add(0, "new");
        rows.notifyItemInserted(0);
        layout(list);
        // The header takes list position 0, so inner position n shows at n + 1: the inner order
        // new, a, b2 appears at list positions 1, 2 and 3.
        assertEquals("new", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        assertEquals("b2", ((TextView) list.getLayoutManager().findViewByPosition(3)).getText().toString());
    }

    @Test
    public void pagerSwipeCanBeSwitchedOff() {
        ViewPagerEx pager = new ViewPagerEx(activity);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
        });
        activity.setContentView(pager);
        // A down event at (100, 100) with zero times; the same event object is reused for all
        // three calls.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        assertTrue(pager.onTouchEvent(down));
        pager.setCanScroll(false);
        // With swiping on, the pager consumes the down event; after setCanScroll(false), both
        // touch handling and interception decline it.
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));

        // a switched-off inner pager leaves the drag to the outer one
        ViewPagerEx inner = new ViewPagerEx(activity);
        inner.setCanScroll(false);
        // Asked whether the switched-off inner pager can take a horizontal drag of dx 10 at point
        // (5, 5), the outer pager answers false.
        assertFalse(pager.canScroll(inner, true, 10, 5, 5));
    }
}
