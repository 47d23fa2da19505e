/*
 * Runs the AppRun test class in-process through JUnit and turns its outcome into the exit status.
 * The command-line arguments are joined with newlines into the app.run.args system property before
 * the run starts. Each failure's trace goes to standard error, and the process exits with 0 only
 * when every test passed.
 */
package com.alvotia.news.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app in its host, Robolectric (see README).
 * Arguments: none for the launcher start; {@code uri=<uri>} for a VIEW intent, to LaunchActivity,
 * or with {@code type=<mime>} to the activity the manifest gives it;
 * {@code extra.<key>=<value>} for string extras; {@code push=<json>} for a push message that is
 * received, shown and clicked; once the first screens have settled, in their order,
 * {@code tap=<text>} or {@code tap=#<id>} taps the visible text or view and {@code back} presses back;
 * {@code wait=<ms>} (default 6000); {@code shot=<png path>}.
 */
public class AppRunner {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("app.run.args", String.join("\n", args));
        Result result = new JUnitCore().run(AppRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
