package com.alvotia.news.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One run of the app for {@link AppRunner}: not a test, so surefire leaves it alone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    static final String LAUNCH = "com.alvotia.news.launch.LaunchActivity";

    @Test
    public void run() throws Exception {
        String uri = null, shot = "target/screenshot.png", push = null, tap = null;
        long wait = 6000;
        Intent intent = new Intent();
        for (String arg : System.getProperty("app.run.args", "").split("\n")) {
            int eq = arg.indexOf('=');
            if (eq < 0) continue;
            String key = arg.substring(0, eq), value = arg.substring(eq + 1);
            if (key.equals("uri")) uri = value;
            else if (key.equals("wait")) wait = Long.parseLong(value);
            else if (key.equals("shot")) shot = value;
            else if (key.equals("push")) push = value;
            else if (key.equals("tap")) tap = value;
            else if (key.startsWith("extra.")) intent.putExtra(key.substring(6), value);
        }
        // the host's media player plays any source: Robolectric's MediaPlayer needs facts for each one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        AutoCloseable server = Servers.start();
        try {
            Activity current;
            if (push != null) {
                intent = Servers.pushClickIntent(push);
            } else if (uri != null) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            } else {
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            }
            if (intent.getComponent() == null) intent.setClassName("com.alvotia.news", LAUNCH);
            List<String> chain = new ArrayList<>();
            current = start(intent, chain);
            idle(wait);
            for (int hop = 0; hop < 8; hop++) {
                if (tap != null && tap(current.getWindow().getDecorView(), tap)) {
                    System.out.println("tapped: " + tap);
                    tap = null;
                    idle(wait);
                }
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    if (next != null) chain.add("(outside: " + next + ")");
                    break;
                }
                current = start(next, chain);
                idle(wait);
            }
            System.out.println("activities: " + String.join(" -> ", chain));
            System.out.println("screen of " + current.getClass().getName() + ":");
            View root = current.getWindow().getDecorView();
            dump(root, "  ");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot);
        } finally {
            server.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, List<String> chain) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        chain.add(cls.getSimpleName() + (intent.getData() != null ? "(" + intent.getData() + ")" : ""));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles the main looper while replies from the server arrive on other threads. */
    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Taps the visible text, as a person would: the click goes to its first clickable view. */
    private static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
