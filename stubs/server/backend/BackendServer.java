/*
 * Stand-in for the app's backend (test source root, does not ship): the HTTP API that
 * shared/reference/api.md lists, served on this machine with com.sun.net.httpserver and fastjson,
 * one in-memory Store for both of the app's backend addresses. Answers {"code":1,"msg":…,"data":…};
 * a refusal has code 0 and the reason in msg; a user-scoped call without a valid `token` header code -1.
 * Pictures the seed names (/img/<name>.png) are generated solid-colour PNGs; the advertised update
 * package (seed app.apkFile) is the placeholder stubs/server/ocean.apk; uploads are kept in a
 * temp dir and served back under /upload/. Start: BackendServer.start(port) or main (port 8989 / args[0]).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: answers the data of the envelope (or a Raw body), or throws a Refusal. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refusal no(String msg) {
        return new Refusal(0, msg);
    }

    /** A body sent as it is instead of the envelope. */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, String text) {
            this.type = type;
            this.bytes = text.getBytes(StandardCharsets.UTF_8);
        }
    }

    static class Upload {
        String filename;
        byte[] bytes;
    }

    /** One request: path parameters, form/query parameters, JSON body, uploaded files, token, host. */
    static class Req {
        final Store s;
        final BackendServer server;
        String host, token, msg = "成功";
        List<String> args = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        JSONObject json;
        List<Upload> files = new ArrayList<>();

        Req(BackendServer server) {
            this.server = server;
            this.s = server.store;
        }

        String arg(int i) {
            if (i >= args.size()) throw no("参数错误");
            return args.get(i);
        }

        /** A form or query parameter, "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int intP(String name, int dflt) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        String reqCode() {
            return json == null ? "" : json.getString("reqCode");
        }

        JSONObject body() {
            Object d = json == null ? null : json.get("data");
            if (!(d instanceof JSONObject)) throw no("请求数据为空");
            return (JSONObject) d;
        }

        JSONArray bodyList() {
            Object d = json == null ? null : json.get("data");
            if (!(d instanceof JSONArray)) throw no("请求数据为空");
            return (JSONArray) d;
        }

        /** The user the token names; code -1 without a valid one. */
        JSONObject user() {
            return s.userByToken(token);
        }

        /** An absolute URL on this server for a path of it. */
        String url(String path) {
            return "http://" + host + path;
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Path uploadDir;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store(Paths.get("stubs/server/seed.json"));
        uploadDir = Files.createTempDirectory("ocean-backend-upload");
        AccountApi.register(routes);
        CatalogApi.register(routes);
        OrderApi.register(routes);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8989);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port()
                + " (seed stubs/server/seed.json, uploads in " + server.uploadDir + ")");
    }

    /** A copy of the record with only those keys. */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (src.get(k) != null) o.put(k, src.get(k));
        return o;
    }

    static List<JSONObject> pick(List<JSONObject> list, String... keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) out.add(pick(o, keys));
        return out;
    }

    /** Page pageNo (from 1) of a list, 15 a page. */
    static <T> List<T> page(List<T> list, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * 15);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + 15, list.size())));
    }

    // ---- dispatch ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5)));
                return;
            }
            if (path.equals(store.app.getString("apkFile"))) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get("stubs/server/ocean.apk")));
                return;
            }
            if (path.startsWith("/upload/")) {
                Path f = uploadDir.resolve(path.substring(8)).normalize();
                if (f.startsWith(uploadDir) && Files.isRegularFile(f)) {
                    String type = Files.probeContentType(f);
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Req r = new Req(this);
            Api api = null;
            List<String> segs = new ArrayList<>(Arrays.asList(path.substring(1).split("/")));
            while (!segs.isEmpty() && api == null) {
                api = routes.get("/" + String.join("/", segs));
                if (api == null) r.args.add(0, segs.remove(segs.size() - 1));
            }
            if (api == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject out = new JSONObject(true);
            Object data;
            try {
                readRequest(ex, r);
                synchronized (store) {
                    data = api.call(r);
                }
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                    return;
                }
                out.put("code", 1);
                out.put("msg", r.msg);
            } catch (Refusal e) {
                data = null;
                out.put("code", e.code);
                out.put("msg", e.getMessage());
            }
            String json = JSON.toJSONString(out);
            String dataJson = data == null ? "null" : JSON.toJSONString(absolute(JSON.parse(JSON.toJSONString(data),
                    Feature.OrderedField), r));
            json = json.substring(0, json.length() - 1) + ",\"data\":" + dataJson + "}";
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String json = JSON.toJSONString(new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "服务器错误：" + e)
                    .fluentPut("data", null), SerializerFeature.WriteMapNullValue);
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- request parsing -----------------------------------------------------------------------

    private static void readRequest(HttpExchange ex, Req r) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
        r.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("application/json")) {
            Object j;
            try {
                j = JSON.parse(new String(body, StandardCharsets.UTF_8), Feature.OrderedField);
            } catch (RuntimeException e) {
                j = null;
            }
            if (!(j instanceof JSONObject)) throw no("请求数据格式错误");
            r.json = (JSONObject) j;
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (head.toLowerCase().contains("filename=")) {
                Upload u = new Upload();
                u.filename = head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
                u.bytes = content;
                r.files.add(u);
            } else {
                r.params.put(head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1"), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- pictures and uploads ------------------------------------------------------------------

    private static final List<String> PICTURE_KEYS = Arrays.asList("img", "icon", "picUrl", "pic", "quaimg",
            "headimage", "headImg", "imgs", "finishedImgs");
    private static final List<String> HTML_KEYS = Arrays.asList("content", "contents", "msgContent");

    /** Makes the server-relative picture paths and HTML image sources of an answer absolute. */
    private static Object absolute(Object node, Req r) {
        if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) absolute(o, r);
        } else if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                Object v = e.getValue();
                if (v instanceof String && PICTURE_KEYS.contains(e.getKey())) {
                    StringBuilder sb = new StringBuilder();
                    for (String part : ((String) v).split(",", -1)) {
                        sb.append(sb.length() > 0 ? "," : "").append(part.startsWith("/") ? r.url(part) : part);
                    }
                    e.setValue(sb.toString());
                } else if (v instanceof String && HTML_KEYS.contains(e.getKey())) {
                    e.setValue(((String) v).replace("src=\"/", "src=\"http://" + r.host + "/"));
                } else {
                    absolute(v, r);
                }
            }
        }
        return node;
    }

    /** A small solid-colour PNG whose colour follows the picture's name. */
    private synchronized byte[] png(String name) throws IOException {
        byte[] b = pngs.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngs.put(name, b = out.toByteArray());
        }
        return b;
    }

    /** Keeps the uploaded files and answers their server-relative paths. */
    List<String> save(List<Upload> files) throws IOException {
        if (files.isEmpty()) throw no("请选择要上传的文件");
        List<String> paths = new ArrayList<>();
        for (Upload u : files) {
            String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.'))
                    .replaceAll("[^.A-Za-z0-9]", "") : "";
            String name = store.nextId("f") + "_" + Store.hex(4) + ext;
            Files.write(uploadDir.resolve(name), u.bytes);
            paths.add("/upload/" + name);
        }
        return paths;
    }
}
