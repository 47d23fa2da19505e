/*
 * Exercises the HostResolver singleton: one real resolve request against TestServer, and rotation
 * through saved API hosts driven by ResolveApiTask. The resolver and SharedPrefs outlive each
 * test, so tearDown removes the saved hosts and resets the fields a later test would read. The
 * rotation test seeds data with saveResolveData and runs each task inline on the test thread, so
 * every step is visible at once through readHost.
 */
package com.xl.basic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.network.thunderserver.resolve.HostResolver;
import com.xl.basic.network.thunderserver.resolve.ResolveApiTask;

import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host resolver: the resolve request, and host rotation. */
@RunWith(RobolectricTestRunner.class)
public class HostResolverTest {
    /**
     * One instance for the whole JVM, which is why tearDown must reset it.
     */
    private final HostResolver resolver = HostResolver.INSTANCE;

    @After
    public void tearDown() {
        // the resolver and the app's preferences (SharedPrefs) live for the whole JVM; saved hosts would steer later tests
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .remove(NetworkConfig.appVersionName + "_XL_PRODUCT_API_BASE_HOST")
                .remove(NetworkConfig.appVersionName + "_XL_PRODUCT_API_KIBANA_HOST").commit();
        resolver.apiHost = null;
        resolver.kibanaHost = null;
        resolver.resolveData = null;
        resolver.dataLoaded = false;
        // Failed hosts recorded here would otherwise carry into the next test's rotation.
        resolver.pendingApiHosts.clear();
    }

    @Test
    public void resolveRequestSavesTheHostsOfThisApp() throws Exception {
        TestServer.start();
        AtomicBoolean done = new AtomicBoolean();
        // The callback runs when the request finishes, which the wait polls.
        resolver.requestResolveData(() -> done.set(true));
        assertTrue(TestServer.await(done::get));
        // Once the callback has run, the request counts as done and is no longer in flight.
        assertTrue(resolver.requestDone);
        assertFalse(resolver.requestInFlight.get());
        assertEquals("http://127.0.0.1:8765", resolver.resolveData.getJSONArray("api").getString(0));
        // The response is also cached to a file whose JSON matches resolveData.
        String cached = new String(Files.readAllBytes(resolver.getCacheFile().toPath()), StandardCharsets.UTF_8);
        assertEquals(resolver.resolveData.toString(), new JSONObject(cached).toString());
        assertEquals("http://127.0.0.1:8765", resolver.readHost("XL_PRODUCT_API_BASE_HOST"));
        // One response saves both the API host and the kibana host.
        assertEquals("http://127.0.0.1:8765", resolver.readHost("xl_product_api_kibana_host"));
    }

    @Test
    public void hostsRotateInOrderAndWrapAround() throws Exception {
        resolver.saveResolveData(new JSONObject("{\"api\":[\"http://h1.test\",\"h2.test\"],\"event_report\":[]}"));
        assertEquals("http://h1.test", resolver.readHost("XL_PRODUCT_API_BASE_HOST"));
        // An empty event_report list saves an empty kibana host.
        assertEquals("", resolver.readHost("XL_PRODUCT_API_KIBANA_HOST"));

        // NetworkConfig.isDebug is false in this build: an unknown host rotates nothing
        resolver.apiHost = "http://h1.test";
        resolver.onNetworkError("http://h1.test/api/x", new UnknownHostException("h1.test"));
        assertEquals("http://h1.test", resolver.apiHost);
        assertFalse(resolver.apiResolving.get());

        // the rotation it would run: the next host after the saved one, the failed one remembered
        new ResolveApiTask(resolver, "h1.test").run();
        assertEquals("http://h2.test", resolver.readHost("XL_PRODUCT_API_BASE_HOST"));
        assertTrue(resolver.pendingApiHosts.containsKey("h1.test"));
        // From the last host it wraps to the first, and h1.test leaves pendingApiHosts.
        new ResolveApiTask(resolver, "h2.test").run();
        assertEquals("http://h1.test", resolver.readHost("XL_PRODUCT_API_BASE_HOST"));
        assertFalse(resolver.pendingApiHosts.containsKey("h1.test"));

        // without resolve data nothing is chosen
        resolver.resolveData = null;
        resolver.dataLoaded = true;
        // With no data but dataLoaded true, the task neither reloads nor changes the saved host.
        new ResolveApiTask(resolver, "h1.test").run();
        assertEquals("http://h1.test", resolver.readHost("XL_PRODUCT_API_BASE_HOST"));
        assertNull(resolver.resolveData);
    }
}
