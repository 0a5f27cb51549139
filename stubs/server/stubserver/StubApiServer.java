// Stand-in for the MusicTube API servers (api.tunebox.example, api.videohost.example,
// www.mediasite.example, ad.adserver.example), used by the tests and the start command.
// The app's HTTP clients use it as their proxy; answers come from stubserver/catalogue.json.
// HTTPS requests reach it through a CONNECT tunnel whose TLS ends here, with a certificate made by
// the JDK's keytool at start that the JVM's HTTPS connections are set to trust.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubApiServer {
    private static final int PAGE_SIZE = 4;
    private static final Pattern HOT = Pattern.compile("/video_app/v3/(hot|new)/music/(\\d+)");
    private static final Pattern DETAIL = Pattern.compile("/video_app/v3/detail/([^/]+)");
    private static final String TLS_HOST = "ad.adserver.example";
    private static byte[] sPng;

    private final HttpServer server;
    private final ServerSocket tunnels = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
    private final SSLContext tls = tlsContext();
    private final JSONObject catalogue;
    private final Map<String, JSONObject> videoById = new LinkedHashMap<String, JSONObject>();
    private final List<JSONObject> videos;
    private final Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> channels = new HashMap<String, JSONObject>();
    private final Map<String, Integer> likes = new HashMap<String, Integer>();
    private final Map<String, Integer> favorites = new HashMap<String, Integer>();
    private final List<String> requests = new ArrayList<String>();
    private volatile String pushLanding = "video_detail";

    private StubApiServer(JSONObject catalogue) throws IOException, JSONException {
        this.catalogue = catalogue;
        index(catalogue.getJSONArray("categories"), categories);
        index(catalogue.getJSONArray("channels"), channels);
        index(catalogue.getJSONArray("videos"), videoById);
        videos = new ArrayList<JSONObject>(videoById.values());
        for (JSONObject v : videos) likes.put(v.getString("identity"), v.getInt("like_times"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-api-server");
                t.setDaemon(true);
                return t;
            }
        }));
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { serve(ex); }
        });
    }

    public static StubApiServer start() throws IOException {
        InputStream in = StubApiServer.class.getResourceAsStream("/stubserver/catalogue.json");
        if (in == null) throw new IOException("stubserver/catalogue.json is not on the classpath");
        final StubApiServer s;
        try {
            s = new StubApiServer(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (JSONException e) {
            throw new IOException("bad stubserver/catalogue.json: " + e.getMessage(), e);
        } finally {
            in.close();
        }
        s.server.start();
        daemon(new Runnable() {
            public void run() { s.acceptTunnels(); }
        });
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** A key and self-signed certificate for TLS_HOST, made by keytool, as both key and trust material. */
    private static SSLContext tlsContext() throws IOException {
        File store = File.createTempFile("stub-tls", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] pass = "stubpass".toCharArray();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(pass),
                    "-alias", "stub", "-keyalg", "RSA", "-validity", "30", "-dname", "CN=" + TLS_HOST,
                    "-ext", "SAN=dns:" + TLS_HOST).redirectErrorStream(true).start();
            while (keytool.getInputStream().read() != -1) { // its messages, unused
            }
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException("no TLS for the stub server: " + e, e);
        }
    }

    /** Each CONNECT: answer 200, end TLS on the socket, and pass the plain request on to the server. */
    private void acceptTunnels() {
        while (true) {
            try {
                final Socket client = tunnels.accept();
                daemon(new Runnable() {
                    public void run() { tunnel(client); }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int c, ends = 0; ends < 4 && (c = in.read()) != -1; ) { // the CONNECT head, up to its blank line
                ends = c == '\r' || c == '\n' ? ends + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, TLS_HOST, 443, true);
            secure.setUseClientMode(false);
            Socket plain = new Socket("127.0.0.1", port());
            pipe(secure.getInputStream(), plain.getOutputStream(), plain);
            pipe(plain.getInputStream(), secure.getOutputStream(), secure);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from in to out until either side ends, then closes the receiving socket. */
    private static void pipe(final InputStream in, final OutputStream out, final Socket receiver) {
        daemon(new Runnable() {
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException ignored) {
                    // the other side closed
                } finally {
                    close(receiver);
                }
            }
        });
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(Runnable work) {
        Thread t = new Thread(work, "stub-api-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** "video_detail" (default) or "video_album". */
    public void setPushLanding(String landingPage) { pushLanding = landingPage; }

    public synchronized List<String> requests() { return new ArrayList<String>(requests); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            synchronized (this) {
                requests.add(utf8(uri.isAbsolute() ? uri.toString() : "https://" + host + uri)); // relative: tunneled
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (path.matches("(?i).*\\.(jpe?g|png|gif)")) {
                send(ex, 200, "image/png", png());
                return;
            }
            Object answer = route(host, path, query(uri.getRawQuery() == null ? null : utf8(uri.getRawQuery())));
            if (answer instanceof Integer) send(ex, (Integer) answer, error("HTTP " + answer + " for " + uri));
            else send(ex, 200, answer.toString());
        } catch (NumberFormatException e) {
            send(ex, 400, error(e.toString()));
        } catch (Exception e) {
            send(ex, 500, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer, or an Integer HTTP error status. */
    private Object route(String host, String path, Map<String, String> q) throws JSONException {
        JSONObject data = data(q.get("data"));
        long now = System.currentTimeMillis();
        Matcher m;
        if (host.equals("api.tunebox.example")) {
            if ((m = HOT.matcher(path)).matches()) {
                return numberedPage(m.group(1).equals("hot") ? byViews(videos) : byAge(videos), m.group(2), now);
            }
            if (path.equals("/search/v3/hotwords/music_hotword")) {
                return new JSONObject().put("list", catalogue.get("hot_keywords"));
            }
            if (path.equals("/search/v3/index")) {
                String kw = q.containsKey("q") ? q.get("q").trim().toLowerCase(Locale.ROOT) : "";
                List<JSONObject> hits = new ArrayList<JSONObject>();
                for (JSONObject v : videos) {
                    if (kw.length() > 0 && v.getString("name").toLowerCase(Locale.ROOT).contains(kw)) hits.add(v);
                }
                return numberedPage(byViews(hits), q.get("currentPageNumber"), now);
            }
            if (path.equals("/video_app/v3/push")) {
                if (q.get("p3") == null || q.get("p3").length() == 0) return 400;
                JSONObject newest = byAge(videos).get(0);
                if (!"video_album".equals(pushLanding)) {
                    return new JSONObject().put("landing_page", "video_detail").put("obj", video(newest, now));
                }
                JSONObject c = categories.get(newest.getString("category"));
                return new JSONObject().put("landing_page", "video_album").put("obj", new JSONObject()
                        .put("category_identity", c.getString("identity")).put("identity", c.getString("identity"))
                        .put("name", c.getString("name")).put("pic_url", c.getString("pic_url"))
                        .put("description", c.getString("description")));
            }
        } else if (host.equals("api.videohost.example")) {
            if (path.equals("/video_app/v3/category")) {
                JSONArray list = new JSONArray();
                for (JSONObject c : categories.values()) {
                    list.put(new JSONObject().put("identity", c.getString("identity"))
                            .put("name", c.getString("name")).put("pic_url", c.getString("pic_url")));
                }
                return new JSONObject().put("list", list);
            }
            boolean byCategory = path.equals("/video_app/v3/category/videos");
            if (byCategory || path.equals("/video_app/v3/channel/videos")) {
                String field = byCategory ? "category" : "channel";
                String want = data.optString(byCategory ? "videoCategoryId" : "channelId");
                String token = data.optString("pageToken");
                int from = token.length() == 0 ? 0 : Integer.parseInt(token);
                List<JSONObject> hits = new ArrayList<JSONObject>();
                for (JSONObject v : videos) {
                    if (v.getString(field).equals(want)) hits.add(v);
                }
                from = Math.min(from, hits.size());
                int end = Math.min(from + PAGE_SIZE, hits.size());
                String next = end < hits.size() ? String.valueOf(end) : "";
                return from < 0 ? 400 : list(byAge(hits), from, end, next, now);
            }
        } else if (host.equals("www.mediasite.example")) {
            if ((m = DETAIL.matcher(path)).matches()) {
                JSONObject v = videoById.get(m.group(1));
                if (v == null) return 404;
                List<JSONObject> related = new ArrayList<JSONObject>();
                for (JSONObject o : videos) {
                    if (o != v && o.getString("category").equals(v.getString("category"))) related.add(o);
                }
                return list(byViews(related), 0, related.size(), null, now).put("obj", video(v, now));
            }
            if (path.equals("/video_app/v3/operate")) {
                JSONObject v = videoById.get(q.get("video_identity"));
                if (v == null) return 404;
                String id = v.getString("identity");
                String type = q.get("type") == null ? "" : q.get("type").trim();
                synchronized (this) {
                    int like = likes.get(id);
                    if (type.equals("1")) favorites.put(id, favorites(id) + 1);
                    else if (type.equals("3")) likes.put(id, like + 1);
                    else if (type.equals("6")) likes.put(id, Math.max(0, like - 1));
                    else return 400;
                    return new JSONObject().put("status", 0).put("like_times", likes.get(id))
                            .put("favorite_times", favorites(id));
                }
            }
        } else if (host.equals("ad.adserver.example") && path.equals("/offwall")) {
            if (q.get("pid") == null || q.get("pid").length() == 0) return 400;
            JSONObject answer = new JSONObject();
            JSONArray tabs = catalogue.getJSONArray("offer_tabs");
            for (int i = 0; i < tabs.length() && i < 3; i++) {
                answer.put(tabs.getJSONObject(i).getString("tab"), tabs.getJSONObject(i).getJSONArray("offers"));
            }
            return answer;
        }
        return 404;
    }

    /** Page number {@code n} (from 1, default 1); pageToken = next page number, "" when none. 400 if n < 1. */
    private Object numberedPage(List<JSONObject> all, String n, long now) throws JSONException {
        int page = n == null || n.trim().length() == 0 ? 1 : Integer.parseInt(n.trim());
        if (page < 1) return 400;
        int from = (int) Math.min((page - 1L) * PAGE_SIZE, all.size());
        int end = Math.min(from + PAGE_SIZE, all.size());
        return list(all, from, end, end < all.size() ? String.valueOf(page + 1) : "", now);
    }

    /** {"pageToken": token, "list": [videos from..end-1]}, no pageToken when token is null. */
    private JSONObject list(List<JSONObject> all, int from, int end, String token, long now) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = from; i < end; i++) list.put(video(all.get(i), now));
        JSONObject answer = new JSONObject();
        if (token != null) answer.put("pageToken", token);
        return answer.put("list", list);
    }

    private JSONObject video(JSONObject v, long now) throws JSONException {
        String id = v.getString("identity");
        JSONObject ch = channels.get(v.getString("channel"));
        long time = now - v.getLong("age_minutes") * 60000L;
        int like;
        synchronized (this) {
            like = likes.get(id);
        }
        return new JSONObject().put("identity", id).put("name", v.getString("name"))
                .put("description", v.getString("description")).put("pic_url", v.getString("pic_url"))
                .put("video_url", "http://www.mediasite.example/watch/" + id)
                .put("embed_url", "http://www.mediasite.example/watch/" + id)
                .put("album_identity", v.getString("category"))
                .put("uploader", ch.getString("name")).put("uploader_identity", ch.getString("identity"))
                .put("uploader_pic_url", ch.getString("pic_url")).put("timelong", v.getString("timelong"))
                .put("upload_timestr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time)))
                .put("upload_time", new JSONObject().put("time", time))
                .put("view_times", v.getInt("view_times")).put("like_times", like).put("status", 1);
    }

    private synchronized int favorites(String id) {
        Integer n = favorites.get(id);
        return n == null ? 0 : n;
    }

    private static void index(JSONArray arr, Map<String, JSONObject> into) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            into.put(arr.getJSONObject(i).getString("identity"), arr.getJSONObject(i));
        }
    }

    /** Most viewed first. */
    private static List<JSONObject> byViews(List<JSONObject> in) { return sorted(in, "view_times", -1); }

    /** Newest (smallest age_minutes) first. */
    private static List<JSONObject> byAge(List<JSONObject> in) { return sorted(in, "age_minutes", 1); }

    private static List<JSONObject> sorted(List<JSONObject> in, final String key, final int sign) {
        List<JSONObject> out = new ArrayList<JSONObject>(in);
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return sign * Long.compare(a.optLong(key), b.optLong(key));
            }
        });
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) q.put(decode(part), "");
            else q.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
        }
        return q;
    }

    /** HttpServer reads the request line as ISO-8859-1: turn raw UTF-8 bytes back into text. */
    private static String utf8(String s) throws IOException {
        return new String(s.getBytes("ISO-8859-1"), "UTF-8");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // stray '%' and the like: keep it raw
        }
    }

    private static JSONObject data(String s) {
        try {
            return new JSONObject(s == null ? "{}" : s);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String error(String message) { return "{\"error\": " + JSONObject.quote(message) + "}"; }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** A 16x9 light grey PNG, built once. */
    private static synchronized byte[] png() throws IOException {
        if (sPng == null) {
            BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 16 * 9; i++) img.setRGB(i % 16, i / 16, 0xDDDDDD);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            sPng = out.toByteArray();
        }
        return sPng;
    }
}
