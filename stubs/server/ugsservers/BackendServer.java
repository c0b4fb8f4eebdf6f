// Part of the stand-in for the app's backend: the HTTP and HTTPS servers, the CONNECT tunnel, request parsing, routing and the JSON envelope.
// Its TLS side uses backend.p12 beside this file: a self-signed certificate for every host the app names,
// made once with keytool (password "ugsservers"); backend-trust.p12 holds that certificate alone, the
// trust store the tests give the JVM (pom.xml). Made with:
//   keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 36500 -dname CN=app.service-host.example
//     -ext SAN=dns:app.service-host.example,dns:app.server.example,dns:www.preview-host.example,dns:preview.example,dns:www.contract-host.example,dns:www.share.example,dns:www.home.example,dns:api.example
//     -storetype PKCS12 -keystore backend.p12 -storepass ugsservers
//   keytool -exportcert -rfc -alias backend -keystore backend.p12 -storepass ugsservers -file backend.pem
//   keytool -importcert -noprompt -alias backend -file backend.pem -storetype PKCS12 -keystore backend-trust.p12 -storepass ugsservers
package ugsservers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server answers for every host the app names: the app reaches it through the JVM proxy setting
 * (https.proxyHost/https.proxyPort, and http.* for plain URLs), so the route is the path after
 * "/UgsServers/" (or the whole path for the PHP and file URLs). For https the client sends
 * "CONNECT host:443" to the tunnel port, which pipes the bytes to the same handlers behind TLS.
 */
public class BackendServer {

    /** Base of the URLs this server hands out (files it serves itself). */
    public static final String BASE = "https://app.service-host.example/UgsServers/";

    /** An area's handler: gets the parsed request, returns a JSON object (a Map) or a {@link Raw}. */
    public interface Api {
        Object handle(Req r) throws Exception;
    }

    /** A business rule refused the request: answered as {"success":false,"message":...}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** A non-JSON answer (HTML, images). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One uploaded file of a multipart body. */
    public static class Part {
        public String name;
        public String filename;
        public byte[] data;
    }

    /** A parsed request: route, parameters from query, form and multipart bodies, files. */
    public static class Req {
        public String path;
        public String method;
        public final Map<String, String> p = new HashMap<String, String>();
        public final List<Part> files = new ArrayList<Part>();
        public Db db;

        public String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        public boolean has(String name) {
            return s(name).length() > 0;
        }

        public int i(String name, int def) {
            try {
                return has(name) ? (int) Double.parseDouble(s(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String name) {
            try {
                return Double.parseDouble(s(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误");
            }
        }

        /** The user of the request's token, or null. */
        public Db.User userOrNull() {
            Integer id = db.tokens.get(s("token"));
            return id == null ? null : db.user(id);
        }

        /** The user of the request's token; a missing or ended token is refused. */
        public Db.User user() {
            Db.User u = userOrNull();
            if (u == null) {
                throw new Fail("请先登录");
            }
            return u;
        }
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final Db db = new Db();
    private final Map<String, Api> routes = new HashMap<String, Api>();
    private final Map<String, Api> prefixes = new LinkedHashMap<String, Api>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        };
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", handler);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", handler);
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ApiAccount.register(this);
        ApiListings.register(this);
        ApiHouse.register(this);
        ApiCollect.register(this);
        ApiViewing.register(this);
        ApiMessages.register(this);
        ApiServices.register(this);
        ApiContracts.register(this);
        ApiWallet.register(this);
        ApiBank.register(this);
        db.seed();
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        final BackendServer s = new BackendServer(port);
        s.http.start();
        s.https.start();
        daemon(new Runnable() {
            public void run() {
                s.tunnel();
            }
        });
        return s;
    }

    /** The plain HTTP port (http.proxyPort). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that answers CONNECT for https URLs (https.proxyPort). */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** Restores the seed data (for tests). */
    public void reset() {
        synchronized (db) {
            db.seed();
        }
    }

    /** The data, for tests that check what the backend now holds (synchronize on it). */
    public Db db() {
        return db;
    }

    /** Maps exact routes (paths after "/UgsServers/") to an area's handler. */
    public void route(Api api, String... paths) {
        for (String path : paths) {
            routes.put(path, api);
        }
    }

    /** Maps every route starting with the prefix to a handler. */
    public void prefix(Api api, String prefix) {
        prefixes.put(prefix, api);
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
        System.out.println(s.tunnelPort());
    }

    // ---------------------------------------------------------------- JSON helpers for the areas

    /** An ordered JSON object from key/value pairs. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** {"success":true,"message":message} plus extra key/value pairs. */
    public static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = obj("success", true, "message", message);
        m.putAll(obj(kv));
        return m;
    }

    /** One page (page 1-based, size default 10) of a list envelope; an empty page is "no data". */
    public static Map<String, Object> page(Req r, List<?> all) {
        int size = Math.max(1, r.i("size", 10));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        if (from >= all.size()) {
            return obj("success", false, "message", "暂无数据", "datas", new ArrayList<Object>());
        }
        return ok("成功", "datas", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The non-empty items of a comma-joined list. */
    public static List<String> split(String csv) {
        List<String> list = new ArrayList<String>();
        for (String s : csv.split(",")) {
            if (s.trim().length() > 0) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** The ids of a comma-joined list (0 for an item that is not a number). */
    public static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<Integer>();
        for (String s : split(csv)) {
            list.add(s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0);
        }
        return list;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** TLS with the certificate of backend.p12 (see the top of this file). */
    private static SSLContext tls() throws IOException {
        try {
            char[] pwd = "ugsservers".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = BackendServer.class.getResourceAsStream("backend.p12");
            try {
                ks.load(in, pwd);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pwd);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Answers each "CONNECT host:port" with 200 and pipes the bytes to the HTTPS server. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            final Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return;
            }
            daemon(new Runnable() {
                public void run() {
                    try {
                        InputStream in = client.getInputStream();
                        StringBuilder head = new StringBuilder();
                        while (!head.toString().endsWith("\r\n\r\n")) {
                            int c = in.read();
                            if (c < 0) {
                                client.close();
                                return;
                            }
                            head.append((char) c);
                        }
                        OutputStream out = client.getOutputStream();
                        if (!head.toString().startsWith("CONNECT ")) {
                            out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
                            client.close();
                            return;
                        }
                        Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                        out.flush();
                        pipe(server, client);
                        pipe(client, server);
                    } catch (IOException e) {
                        try {
                            client.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            });
        }
    }

    /** Copies from one socket to the other on a thread of its own; closes both at the end. */
    private static void pipe(final Socket from, final Socket to) {
        daemon(new Runnable() {
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } catch (IOException ignored) {
                } finally {
                    try {
                        from.close();
                        to.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend-tunnel");
        t.setDaemon(true);
        t.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = parse(ex);
            Api api = routes.get(r.path);
            if (api == null) {
                for (Map.Entry<String, Api> e : prefixes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        api = e.getValue();
                    }
                }
            }
            if (api == null) {
                status = 404;
                out = obj("success", false, "message", "接口不存在: " + r.path);
            } else {
                try {
                    synchronized (db) {
                        out = api.handle(r);
                    }
                } catch (Fail f) {
                    out = obj("success", false, "message", f.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("success", false, "message", "服务器错误: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(status, "application/json;charset=utf-8", GSON.toJson(out).getBytes("UTF-8"));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        byte[] body = raw.body;
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (body.length > 0 && accept != null && accept.contains("gzip")) { // compressed when the client takes it
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(zipped);
            gz.write(body);
            gz.close();
            body = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(raw.status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.db = db;
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        path = path == null ? "" : decode(path);
        int at = path.indexOf("/UgsServers/");
        path = at >= 0 ? path.substring(at + "/UgsServers/".length()) : path.replaceFirst("^/+", "");
        r.path = path.startsWith("index.php/") ? path.substring("index.php/".length()) : path;
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, type);
        } else if (body.length > 0) {
            form(r, new String(body, "UTF-8"));
        }
        return r;
    }

    private static void form(Req r, String q) {
        if (q == null || q.length() == 0) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (pair.length() > 0) {
                r.p.put(decode(pair), "");
            }
        }
    }

    /** Lenient multipart parser: header lines may lack the space after the colon. */
    private static void multipart(Req r, byte[] body, String type) throws IOException {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int from = start + delim.length;
            int next = indexOf(body, delim, from);
            if (next < 0 || (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-')) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            if (from + 1 < end && body[from] == '\r' && body[from + 1] == '\n') {
                from += 2;
            }
            int sep = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), from);
            if (sep >= 0 && sep <= end) {
                String headers = new String(body, from, sep - from, "UTF-8");
                byte[] data = new byte[end - sep - 4 < 0 ? 0 : end - sep - 4];
                System.arraycopy(body, sep + 4, data, 0, data.length);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (filename != null) {
                    Part part = new Part();
                    part.name = name;
                    part.filename = filename;
                    part.data = data;
                    r.files.add(part);
                } else if (name != null) {
                    r.p.put(name, new String(data, "UTF-8"));
                }
            }
            start = next;
        }
    }

    private static String attr(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
