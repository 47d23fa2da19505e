/*
 * Runs the app once, as set by the newline-separated key=value lines in the app.run.args system
 * property, and prints what it shows. It builds a start intent from push, uri or the launcher,
 * then follow() starts each activity the app asks for and keeps a stack of those not finished. The
 * tap and back actions are replayed on the top activity. Finally it prints the visible views that
 * have an id or text and writes a PNG of the top screen. The main looper is idled in 50 ms steps
 * with real sleeps between them, so server replies on other threads can land.
 */
package com.alvotia.news.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alvotia.news.testing.AppTask;
import com.alvotia.news.testing.TestServer;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** One run of the app for {@link AppRunner}: not a test, so surefire leaves it alone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppRun.DeviceBack.class)
public class AppRun {
    /**
     * Back that reaches Activity.onBackPressed finishes the activity through its own finish(), as
     * a device does; the host's ShadowActivity marks it finished without calling that override.
     */
    @Implements(Activity.class)
    public static class DeviceBack extends ShadowActivity {
        /**
         * The activity this shadow belongs to, filled in by Robolectric.
         */
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            // Calling the activity's own finish lets follow() see it as finishing and drop it from
            // the stack.
            real.finish();
        }
    }

    /**
     * Used whenever the built intent names no component.
     */
    static final String LAUNCH = "com.alvotia.news.launch.LaunchActivity";

    /** The server stand-in is up before the app starts, as the app's servers are for a device. */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer own = TestServer.server(); // null while another copy holds the port
        if (own != null) own.stop();
    }

    @Test
    public void run() throws Exception {
        // Defaults: screenshot at target/screenshot.png and 6000 ms of idling after each start and
        // each action.
        String uri = null, type = null, shot = "target/screenshot.png", push = null;
        long wait = 6000;
        Intent intent = new Intent();
        List<String[]> actions = new ArrayList<>(); // tap=<text> and back, in their order
        // For example, "uri=x\ntap=OK\nback" sets uri to x and queues tap OK then back. An unset
        // property gives one empty line, which matches no key.
        for (String arg : System.getProperty("app.run.args", "").split("\n")) {
            int eq = arg.indexOf('=');
            // A line without '=' is all key with an empty value, so "back" works alone. Only the
            // first '=' splits, so a value may contain more of them.
            String key = eq < 0 ? arg : arg.substring(0, eq), value = eq < 0 ? "" : arg.substring(eq + 1);
            if (key.equals("uri")) uri = value;
            else if (key.equals("type")) type = value;
            else if (key.equals("wait")) wait = Long.parseLong(value);
            else if (key.equals("shot")) shot = value;
            else if (key.equals("push")) push = value;
            else if (key.equals("tap") || key.equals("back")) actions.add(new String[] {key, value});
            else if (key.startsWith("extra.")) intent.putExtra(key.substring(6), value);
        }
        AppTask.follow(RuntimeEnvironment.getApplication());
        // Paused, the choreographer delivers frames at its set interval, not whenever one is
        // requested.
        ShadowChoreographer.setPaused(true); // frames come at their interval, as on a device, not on each vsync asked for
        // push wins over uri, and uri over the launcher intent.
        if (push != null) {
            intent = Servers.pushClickIntent(push);
        } else if (uri != null) {
            intent.setAction(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), type);
            // Only a typed uri is resolved through the package manager, and no match is an error.
            // An untyped uri keeps ACTION_VIEW but is sent to LAUNCH below.
            if (type != null) { // resolved through the manifest, as the system does
                ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (found == null) throw new IllegalArgumentException("no activity takes " + intent);
                intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            }
        } else {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Covers the launcher and untyped-uri cases; a push click intent may already name its
        // target.
        if (intent.getComponent() == null) intent.setClassName("com.alvotia.news", LAUNCH);
        List<String> chain = new ArrayList<>();
        List<Activity> stack = new ArrayList<>();
        start(intent, chain, stack);
        Activity current = follow(chain, stack, wait);
        for (String[] action : actions) {
            // Once no screen is left, the remaining actions are dropped.
            if (current == null) break;
            if (action[0].equals("back")) {
                System.out.println("back on " + current.getClass().getSimpleName());
                current.onBackPressed();
            } else if (tap(showing(current), action[1])) {
                System.out.println("tapped: " + action[1]);
            } else {
                System.out.println("not shown: " + action[1]);
                // A missed tap changes nothing, so the app is not idled again before the next
                // action.
                continue;
            }
            current = follow(chain, stack, wait);
        }
        System.out.println("activities: " + String.join(" -> ", chain));
        if (current == null) {
            System.out.println("the app has no screen left");
            return;
        }
        System.out.println("screen of " + current.getClass().getName() + ":");
        View root = showing(current);
        dump(root, "  ");
        // Math.max keeps both sides at least 1, since Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, drawing into the canvas produces real pixels for the PNG.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
    }

    /**
     * Lets the app settle, starts each activity it asks for in turn, and returns the top one left:
     * one that has finished gives way to the one below it.
     */
    private static Activity follow(List<String> chain, List<Activity> stack, long wait) throws Exception {
        // Idles first so the current activity can ask for the next one. At most 8 hops are
        // followed, so a chain of starts cannot run without end.
        idle(wait);
        for (int hop = 0; hop < 8; hop++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // No intent ends the chain. An intent with no component is recorded as leaving the app
            // and also ends it.
            if (next == null || next.getComponent() == null) {
                if (next != null) chain.add("(outside: " + next + ")");
                break;
            }
            start(next, chain, stack);
            idle(wait);
        }
        // Finished activities are dropped and the last one left is on top; null means none remain.
        stack.removeIf(Activity::isFinishing);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static void start(Intent intent, List<String> chain, List<Activity> stack) throws ClassNotFoundException {
        // The class is loaded from the component's name; the cast is unchecked.
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Records the simple class name, with the intent's data in parentheses when it has any.
        chain.add(cls.getSimpleName() + (intent.getData() != null ? "(" + intent.getData() + ")" : ""));
        // setup() takes the activity through create, start and resume before it joins the stack.
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** What the screen shows on top: a dialog the activity shows, or else the activity. */
    private static View showing(Activity activity) {
        // Only the most recent dialog is considered, and only while it shows and belongs to this
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Idles the main looper while replies from the server arrive on other threads. */
    static void idle(long millis) throws InterruptedException {
        // Each step advances the looper's clock by 50 ms and sleeps 50 ms of real time. For
        // example, a wait of 6000 runs 120 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Taps the visible text or #id, as a person would: the click goes to its first clickable view. */
    private static boolean tap(View view, String text) {
        // A hidden view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return false;
        // Matches "#entry-name" or the exact text, then clicks the nearest clickable view among it
        // and its ancestors. If none of them is clickable, the search goes on into the children.
        if (text.equals(idOf(view)) || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return v.performClick();
            }
        }
        // Depth first in child order, so the first match found is the only one tapped.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void dump(View view, String indent) {
        // A hidden view and its subtree are left out. A visible view without id or text is not
        // printed, but its children still are.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idOf(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idOf(View view) {
        // Views with no id, or a non-positive one, get an empty label.
        if (view.getId() <= 0) return "";
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }
}
