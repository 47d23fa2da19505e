package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (not app code; the real servers can't be had here). A small
 * HTTP server on 127.0.0.1 (port 8765 by default) built on the JDK's com.sun.net.httpserver. It
 * answers the endpoints the app calls, at the paths and in the reply shapes its callers parse, with
 * content from the data files in stubs/stubserver/data: home tabs, global config, feeds pages,
 * articles, blog (video/picture) details, recommendations, share-link reports and their long urls,
 * feedback, push tokens, auth tokens, the host resolve payload, HTML pages and media files.
 * Routes match the end (or a fixed part) of the path, so hosts with a path prefix work as well.
 *
 * <p>Signed requests (SignedRequest) carry nonce, ts and sig (test server) or sign; the sign is
 * MD5 over the sorted name=value pairs plus the secret and is checked here. A bad sign, or an
 * unknown X-XL-Auth token, is answered with {"code":201,...}, which the client turns into an
 * AuthTokenError.
 *
 * <p>Start: {@code java -cp <classes> stubserver.StubServer [port]}; in-process:
 * {@code StubServer.start(port)}, {@code url()}, {@code stop()}.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8765;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The api routes below, for answering other paths with 404 before the sign check. */
    private static final List<String> API_PATHS = List.of("/tag/v2_funny_star/config",
            "/api/config/v1/funny_star/global_config/get", "/feeds/", "/news/articles", "/news/blog",
            "/distribute/funny_star/recommend", "/api/share/", "/feedback", "/sisyphus/register",
            "/christis/app/", "/resolv/prod/resolv");

    private final File dataDir;
    private final Map<String, Object> settings;
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final Map<String, Map<String, Object>> itemsById = new LinkedHashMap<>();
    /** The app's settings file (hosts, signing seed and key), when it is there. */
    private final Properties appConfig = new Properties();
    private final List<String> secrets;

    /** Paging position per client and list. */
    private final Map<String, Integer> cursors = new ConcurrentHashMap<>();
    /** Feedback messages per client. */
    private final Map<String, List<Map<String, Object>>> feedback = new ConcurrentHashMap<>();
    /** Issued auth tokens: token -> {auth, signature_key, create_at, expire_at, device}. */
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    /** Share links: short id -> long url. */
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    /** Push registrations per client. */
    private final Map<String, Map<String, Object>> pushTokens = new ConcurrentHashMap<>();

    private HttpServer http;
    private ExecutorService executor;

    @SuppressWarnings("unchecked")
    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.settings = readJson("server.json");
        for (Object o : (List<?>) readJson("content.json").get("items")) {
            Map<String, Object> item = (Map<String, Object>) o;
            items.add(item);
            itemsById.put(str(item.get("id")), item);
        }
        File props = new File(dataDir.getParentFile().getParentFile().getParentFile(), str(settings.get("app_config")));
        if (props.isFile()) {
            try (InputStream in = new FileInputStream(props)) {
                appConfig.load(in);
            }
        }
        this.secrets = loadSecrets();
        for (Map.Entry<String, Object> link : ((Map<String, Object>) settings.get("share_links")).entrySet()) {
            shortLinks.put(link.getKey(), str(link.getValue()));
        }
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one), with the data files found from the working folder. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(findDataDir());
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("stub server on " + server.url() + " (data " + server.dataDir + ")");
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // ---------------------------------------------------------------- data

    /** The system property stubserver.data, else stubs/stubserver/data in the working folder or a parent. */
    static File findDataDir() throws IOException {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/stubserver/data");
            if (new File(data, "server.json").isFile()) {
                return data;
            }
        }
        throw new IOException("stubs/stubserver/data not found; set -Dstubserver.data=<dir>");
    }

    private Map<String, Object> readJson(String name) throws IOException {
        return Json.parseObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The secrets RequestSigner.DEFAULT may use: "secret" if set, else the Base64 seed XOR the Base64
     * key (RequestSigner.decodeSecret), with the key and each seed read from the app's settings file
     * under the property names server.json gives (falling back to server.json's own values).
     */
    private List<String> loadSecrets() {
        String plain = str(settings.get("secret"));
        if (!plain.isEmpty()) {
            return List.of(plain);
        }
        String key = appConfig.getProperty(str(settings.get("secret_key_property")), str(settings.get("secret_key")));
        List<String> secrets = new ArrayList<>();
        for (Object property : (List<?>) settings.get("secret_seed_properties")) {
            String seed = appConfig.getProperty(str(property));
            if (seed != null) {
                secrets.add(decodeSecret(seed, key));
            }
        }
        if (secrets.isEmpty()) {
            secrets.add(decodeSecret(str(settings.get("secret_seed")), key));
        }
        return secrets;
    }

    private static String decodeSecret(String seed, String key) {
        byte[] byteSeed = Base64.getMimeDecoder().decode(seed);
        byte[] byteKey = Base64.getMimeDecoder().decode(key);
        for (int i = 0; i < byteSeed.length; ++i) {
            byteSeed[i] = (byte) (byteSeed[i] ^ byteKey[i % byteKey.length]);
        }
        return new String(byteSeed, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = queryMap(ex.getRequestURI().getRawQuery());
            System.out.println("stubserver: " + method + " " + ex.getRequestURI());

            if (path.contains("/pages/")) {
                sendFile(ex, new File(dataDir, "pages"), path.substring(path.indexOf("/pages/") + 7));
                return;
            }
            if (path.contains("/media/")) {
                sendFile(ex, new File(dataDir, "media"), path.substring(path.indexOf("/media/") + 7));
                return;
            }
            if (path.matches(".*/s/[a-z0-9]+")) {
                String longUrl = shortLinks.get(path.substring(path.lastIndexOf('/') + 1));
                if (longUrl == null) {
                    sendJson(ex, 404, error(404, "no such link"));
                } else {
                    ex.getResponseHeaders().set("Location", longUrl);
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                }
                return;
            }
            if (API_PATHS.stream().noneMatch(path::contains)) {
                sendJson(ex, 404, error(404, "no such endpoint: " + path));
                return;
            }
            boolean auth = path.endsWith("/christis/app/authorize") || path.endsWith("/christis/app/refresh");
            boolean resolve = path.endsWith("/resolv/prod/resolv");
            // Auth and resolve requests may go unsigned; every other api request must be signed.
            String signError = checkSign(ex, method, body, !auth && !resolve);
            if (signError == null && !auth) {
                signError = checkToken(ex.getRequestHeaders().getFirst("X-XL-Auth"));
            }
            if (signError != null) {
                Map<String, Object> reply = error(201, signError);
                reply.put("code", 201);
                reply.put("result", signError);
                sendJson(ex, 200, reply);
                return;
            }
            Map<String, Object> reply;
            if (path.endsWith("/tag/v2_funny_star/config")) {
                reply = ok(absolute(ex, readJson("tabs.json")));
            } else if (path.endsWith("/api/config/v1/funny_star/global_config/get")) {
                reply = ok(readJson("global_config.json"));
            } else if (path.contains("/feeds/")) {
                reply = feedsPage(ex, path.substring(path.lastIndexOf('/') + 1), query);
            } else if (path.endsWith("/news/articles")) {
                reply = article(ex, query.get("id"));
            } else if (path.endsWith("/news/blog")) {
                reply = blog(ex, query.get("id"));
            } else if (path.endsWith("/distribute/funny_star/recommend")) {
                reply = recommend(ex, query);
            } else if (path.contains("/api/share/v1/share/long_url/get/")) {
                reply = longUrl(path.substring(path.lastIndexOf('/') + 1));
            } else if (path.contains("/api/share/v2/funny_star_share/info/add/") && "POST".equals(method)) {
                reply = addShareLink(ex, path.substring(path.lastIndexOf('/') + 1), body);
            } else if (path.endsWith("/feedback")) {
                reply = "POST".equals(method) ? postFeedback(ex, body) : feedbackList(ex);
            } else if (path.endsWith("/sisyphus/register") && "POST".equals(method)) {
                reply = registerPush(ex, body);
            } else if (path.endsWith("/christis/app/authorize")) {
                reply = authorize(ex, null);
            } else if (path.endsWith("/christis/app/refresh")) {
                reply = authorize(ex, ex.getRequestHeaders().getFirst("X-XL-Auth"));
            } else if (resolve) {
                reply = resolvePayload(ex);
            } else {
                sendJson(ex, 404, error(404, "no such endpoint: " + path));
                return;
            }
            sendJson(ex, 200, reply);
        } catch (IllegalArgumentException e) {
            // A request body that isn't JSON.
            sendJson(ex, 400, error(400, String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error(500, String.valueOf(e)));
        }
    }

    // ---------------------------------------------------------------- signature and token

    /**
     * Checks the sign the way SignedRequest.buildSignedBody makes it. With "sig" (test server):
     * every query pair but sig, values URL-encoded, ts in seconds. With "sign": for POST and PUT the
     * pairs body, nonce and ts; else the query pairs but sign. The pairs are sorted by name then
     * value, joined as name=value with no separator, the secret appended, and MD5'd. Returns null
     * when the sign matches (or is absent and not required), else the reason.
     */
    private String checkSign(HttpExchange ex, String method, String body, boolean required) {
        List<String[]> pairs = rawPairs(ex.getRequestURI().getRawQuery());
        String given = null;
        boolean testServer = false;
        for (String[] pair : pairs) {
            if ("sig".equals(pair[0])) {
                given = pair[1];
                testServer = true;
            } else if ("sign".equals(pair[0]) && given == null) {
                given = pair[1];
            }
        }
        if (given == null) {
            return required ? "signature missing" : null;
        }
        List<String[]> signed = new ArrayList<>();
        boolean bodySigned = !testServer && ("POST".equals(method) || "PUT".equals(method));
        if (bodySigned) {
            signed.add(new String[]{"body", body});
        }
        for (String[] pair : pairs) {
            if (pair[0].isEmpty() || pair[0].equals(testServer ? "sig" : "sign")) {
                continue;
            }
            if (!bodySigned || "nonce".equals(pair[0]) || "ts".equals(pair[0])) {
                signed.add(new String[]{pair[0], encode(pair[1])});
            }
        }
        signed.sort(Comparator.<String[], String>comparing(p -> p[0]).thenComparing(p -> p[1]));
        StringBuilder text = new StringBuilder();
        for (String[] p : signed) {
            text.append(p[0]).append('=').append(p[1]);
        }
        List<String> secrets = new ArrayList<>(this.secrets);
        // A session's signature key signs instead of the default secret (SignedRequest).
        for (Map<String, Object> info : tokens.values()) {
            secrets.add(str(info.get("signature_key")));
        }
        // The digest text may be hex or Base64 (sent raw or URL-encoded), so both are accepted.
        String raw = given.trim();
        String decoded = decode(given).trim();
        for (String s : secrets) {
            byte[] md5 = md5(text + s);
            String b64 = Base64.getEncoder().withoutPadding().encodeToString(md5);
            List<String> forms = List.of(b64, b64 + "==", Base64.getUrlEncoder().withoutPadding().encodeToString(md5));
            if (hex(md5).equalsIgnoreCase(raw) || forms.contains(raw) || forms.contains(decoded)) {
                return null;
            }
        }
        return "signature mismatch";
    }

    /** A token sent in X-XL-Auth must be one this server issued and not expired; none or all zeros passes. */
    private String checkToken(String token) {
        if (token == null || token.isEmpty() || token.replace("0", "").replace("-", "").isEmpty()) {
            return null;
        }
        Map<String, Object> info = tokens.get(token);
        if (info == null) {
            return "auth token invalid";
        }
        if (((Number) info.get("expire_at")).longValue() < System.currentTimeMillis() / 1000) {
            return "auth token expired";
        }
        return null;
    }

    /** authorize issues a token; refresh swaps the known oldToken (X-XL-Auth) for a new one. */
    private Map<String, Object> authorize(HttpExchange ex, String oldToken) {
        Map<String, Object> old = null;
        if (ex.getRequestURI().getPath().endsWith("/refresh")) {
            old = oldToken == null ? null : tokens.remove(oldToken);
            if (old == null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 201);
                reply.put("result", "auth token invalid");
                return reply;
            }
        }
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("auth", UUID.randomUUID().toString());
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        info.put("signature_key", hex(key));
        info.put("create_at", now);
        info.put("expire_at", now + ((Number) settings.get("token_ttl_seconds")).longValue());
        String device = str(ex.getRequestHeaders().getFirst("Device-Id"));
        info.put("device", device.isEmpty() && old != null ? old.get("device") : device);
        tokens.put((String) info.get("auth"), info);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("result", "ok");
        reply.put("data", info);
        return reply;
    }

    // ---------------------------------------------------------------- content

    private Map<String, Object> feedsPage(HttpExchange ex, String tabId, Map<String, String> query) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (((List<?>) item.get("tabs")).contains(tabId)) {
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return error(404, "no such tab: " + tabId);
        }
        return page(ex, "feeds|" + tabId, list, query);
    }

    /**
     * One page of size items (default 8) from the client's position in the list; the request
     * carries no page number, so the position is kept per client. is_end is true on the page that
     * reaches the end, and the next request starts over. An "offset" parameter overrides the
     * position.
     */
    private Map<String, Object> page(HttpExchange ex, String listKey, List<Map<String, Object>> list, Map<String, String> query) {
        int size = Math.max(1, Math.min(50, parseInt(query.get("size"), 8)));
        String key = client(ex) + "|" + listKey;
        int start = query.containsKey("offset") ? parseInt(query.get("offset"), 0) : cursors.getOrDefault(key, 0);
        if (start < 0 || start >= list.size()) {
            start = 0;
        }
        int end = Math.min(list.size(), start + size);
        boolean isEnd = end >= list.size();
        cursors.put(key, isEnd ? 0 : end);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> item : list.subList(start, end)) {
            data.add(resItem(ex, item));
        }
        Map<String, Object> reply = ok(data);
        reply.put("is_end", isEnd);
        return reply;
    }

    /** A feeds/recommend entry: {res_type, res_id, detail}; detail is what the item's parser reads. */
    private Map<String, Object> resItem(HttpExchange ex, Map<String, Object> item) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("res_type", item.get("res_type"));
        entry.put("res_id", item.get("id"));
        entry.put("detail", detail(ex, item));
        return entry;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> detail(HttpExchange ex, Map<String, Object> item) {
        Map<String, Object> detail = new LinkedHashMap<>(item);
        detail.remove("res_type");
        detail.remove("tabs");
        detail.remove("tags");
        detail.remove("paragraphs");
        return (Map<String, Object>) absolute(ex, detail);
    }

    private Map<String, Object> article(HttpExchange ex, String id) {
        Map<String, Object> item = itemsById.get(str(id));
        if (item == null || !"article".equals(item.get("res_type"))) {
            return error(404, "no such article: " + id);
        }
        // Opening an article starts its recommendations over (the next request is their page 1).
        cursors.remove(client(ex) + "|recommend|article|" + id);
        Map<String, Object> doc = detail(ex, item);
        doc.put("paragraphs", absolute(ex, item.get("paragraphs")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(str(id), doc);
        return ok(data);
    }

    private Map<String, Object> blog(HttpExchange ex, String id) {
        Map<String, Object> item = itemsById.get(str(id));
        if (item == null || !"blog".equals(item.get("res_type"))) {
            return error(404, "no such blog: " + id);
        }
        cursors.remove(client(ex) + "|recommend|blog|" + id);
        return ok(detail(ex, item));
    }

    /**
     * Items like res_id: articles for an article, blogs of the same b_type for a blog (videos when
     * the id is unknown), the item itself left out, most shared tags first, then in data order.
     */
    private Map<String, Object> recommend(HttpExchange ex, Map<String, String> query) {
        String resType = str(query.get("res_type"));
        String resId = str(query.get("res_id"));
        if (!"article".equals(resType) && !"blog".equals(resType)) {
            return error(400, "res_type must be article or blog");
        }
        Map<String, Object> source = itemsById.get(resId);
        Object bType = source != null && "blog".equals(source.get("res_type")) ? source.get("b_type") : 3L;
        List<?> tags = source != null ? (List<?>) source.get("tags") : Collections.emptyList();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (resType.equals(item.get("res_type")) && !resId.equals(item.get("id"))
                    && ("article".equals(resType) || bType.equals(item.get("b_type")))) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparingInt(item -> -shared(tags, (List<?>) item.get("tags"))));
        return page(ex, "recommend|" + resType + "|" + resId, list, query);
    }

    private static int shared(List<?> a, List<?> b) {
        int n = 0;
        for (Object o : b) {
            if (a.contains(o)) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- share links

    /**
     * Stores a short link for the reported resource (ReportShareLinkJob's body: resource_content
     * {id, resType, title, cover}) and answers the share fields ShareLinkSuccessListener reads.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> addShareLink(HttpExchange ex, String contentType, String body) {
        Map<String, Object> report = Json.parseObject(body.isEmpty() ? "{}" : body);
        Map<String, Object> res = report.get("resource_content") instanceof Map
                ? (Map<String, Object>) report.get("resource_content") : Collections.emptyMap();
        Map<String, Object> item = itemsById.get(str(res.get("id")));
        String base = str(settings.get("deep_link_base"));
        String longUrl;
        if (item != null && "article".equals(item.get("res_type"))) {
            longUrl = base + "/articledetails?id=" + item.get("id") + "&from=share";
        } else if (item != null && Long.valueOf(3).equals(item.get("b_type"))) {
            longUrl = base + "/videodetails?id=" + item.get("id") + "&from=share";
        } else {
            longUrl = base + "/openurl?url=" + encode(host(ex) + "/pages/index.html") + "&from=share";
        }
        String shortId = Long.toString(Math.abs(RANDOM.nextLong()) % 2176782336L, 36);
        shortLinks.put(shortId, longUrl);
        String link = host(ex) + "/s/" + shortId;
        String title = item != null ? str(item.get("title")) : str(res.get("title"));
        String image = item != null ? str(absolute(ex, item.get("poster"))) : str(res.get("cover"));
        String video = item != null && item.get("play_url") != null ? str(absolute(ex, item.get("play_url"))) : "";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("share_link", link);
        data.put("share_text", title.isEmpty() ? link : title + " " + link);
        data.put("share_style", video.isEmpty() ? 3 : 4);
        data.put("share_image_url", image);
        data.put("share_video_url", video);
        data.put("share_content_type", contentType);
        return ok(data);
    }

    private Map<String, Object> longUrl(String shortId) {
        String longUrl = shortLinks.get(shortId);
        if (longUrl == null) {
            return error(404, "no such link: " + shortId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("short_id", shortId);
        data.put("long_url", longUrl);
        return ok(data);
    }

    // ---------------------------------------------------------------- feedback and push

    /** The client's messages after the welcome ones from feedback.json; contents stay URL-encoded, as the client decodes them. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> feedbackList(HttpExchange ex) throws IOException {
        List<Object> data = new ArrayList<>();
        for (Object o : (List<?>) readJson("feedback.json").get("welcome")) {
            Map<String, Object> welcome = new LinkedHashMap<>((Map<String, Object>) o);
            welcome.put("content", encode(str(welcome.get("content"))));
            data.add(welcome);
        }
        data.addAll(feedback.getOrDefault(client(ex), Collections.emptyList()));
        return ok(data);
    }

    private Map<String, Object> postFeedback(HttpExchange ex, String body) {
        Map<String, Object> post = Json.parseObject(body.isEmpty() ? "{}" : body);
        String content = str(post.get("content"));
        if (decode(content).trim().isEmpty()) {
            return error(2, "content is empty");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("role", 1);
        message.put("content", content);
        message.put("ts", System.currentTimeMillis() / 1000);
        message.put("state", 3);
        feedback.computeIfAbsent(client(ex), k -> Collections.synchronizedList(new ArrayList<>())).add(message);
        return ok(null);
    }

    private Map<String, Object> registerPush(HttpExchange ex, String body) {
        Map<String, Object> post = Json.parseObject(body.isEmpty() ? "{}" : body);
        if (str(post.get("token")).isEmpty() && str(post.get("mi_token")).isEmpty()) {
            return error(1, "no push token");
        }
        pushTokens.put(client(ex), post);
        return ok(null);
    }

    /** Push registrations by client, for tests. */
    public Map<String, Map<String, Object>> pushTokens() {
        return pushTokens;
    }

    /** {"<product>": {"api": [this server], "event_report": [this server]}} for each product in server.json and the app's version name. */
    private Map<String, Object> resolvePayload(HttpExchange ex) {
        Map<String, Object> hosts = new LinkedHashMap<>();
        hosts.put("api", Collections.singletonList(host(ex)));
        hosts.put("event_report", Collections.singletonList(host(ex)));
        Map<String, Object> reply = new LinkedHashMap<>();
        for (Object product : (List<?>) settings.get("resolve_products")) {
            reply.put(str(product), hosts);
        }
        // HostResolver reads the entry under the app's version name.
        String version = appConfig.getProperty(str(settings.get("resolve_product_property")));
        if (version != null) {
            reply.put(version, hosts);
        }
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    /** Strings starting with /media/ or /pages/ become absolute urls on this server. */
    @SuppressWarnings("unchecked")
    private Object absolute(HttpExchange ex, Object value) {
        if (value instanceof String) {
            String s = (String) value;
            return s.startsWith("/media/") || s.startsWith("/pages/") ? host(ex) + s : s;
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), absolute(ex, e.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<?>) value) {
                copy.add(absolute(ex, o));
            }
            return copy;
        }
        return value;
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port());
    }

    /** Who is asking: the Device-Id or Peer-Id header the app sends, else the remote address. */
    private static String client(HttpExchange ex) {
        Headers h = ex.getRequestHeaders();
        String id = h.getFirst("Device-Id");
        if (id == null || id.isEmpty()) {
            id = h.getFirst("Peer-Id");
        }
        return id != null && !id.isEmpty() ? id : ex.getRemoteAddress().getAddress().getHostAddress();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 0);
        reply.put("msg", "ok");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static Map<String, Object> error(int ret, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("msg", msg);
        return reply;
    }

    private static void sendJson(HttpExchange ex, int status, Object reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !file.isFile()) {
            sendJson(ex, 404, error(404, "no such file: " + name));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file.toPath());
        // "Range: bytes=N-" (what resuming downloads send): 206 with the rest from N, 416 past the end
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            long from = Long.parseLong(range.substring(6, range.length() - 1));
            if (from >= bytes.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(ex, 206, type, java.util.Arrays.copyOfRange(bytes, (int) from, bytes.length));
            return;
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /** The query split as SignableUrl.parseQueryParams splits it: raw text, no decoding. */
    private static List<String[]> rawPairs(String rawQuery) {
        List<String[]> pairs = new ArrayList<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return pairs;
        }
        for (String param : rawQuery.split("&")) {
            int i = param.indexOf('=');
            pairs.add(i < 0 ? new String[]{param, ""} : new String[]{param.substring(0, i), param.substring(i + 1)});
        }
        return pairs;
    }

    private static Map<String, String> queryMap(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] pair : rawPairs(rawQuery)) {
            map.put(decode(pair[0]), decode(pair[1]));
        }
        return map;
    }

    private static String encode(String s) {
        return s == null || s.isEmpty() ? s : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
