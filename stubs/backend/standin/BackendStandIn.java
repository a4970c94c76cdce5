/*
 * Stand-in for the app's own backend server (SERVER_URL = base + "/pth", SERVER_DATAURL = base +
 * "/data/") and for the WeChat unified-order endpoint, on 127.0.0.1 only. API requests (POST form
 * fields, also query or multipart) are routed on the last path segment to Api, which answers from
 * stubs/backend/data.json (or the file named by the system property pth.backend.data) and from
 * in-memory state. /data/ serves generated pages, PNG images, short video files and uploads;
 * /upload/<name> stands in for the cloud photo upload; /pay/unifiedorder answers a prepay id.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendStandIn implements HttpHandler {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger prepaySeq = new AtomicInteger(1);
    private boolean verbose;
    private volatile CountDownLatch videoGate;
    private volatile String refused;

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String file = System.getProperty("pth.backend.data", "stubs/backend/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        api = new Api(data, "http://127.0.0.1:" + server.getAddress().getPort());
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-standin");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Makes the stand-in honour an exchange code, given as JSON in the form
     * {"code":…,"vipDays":…,"content":…,"coupon":{"money","description","minPrice","validDays"}}
     * (coupon optional). Only a test's own call registers one: the data file holds no free code.
     */
    public void addExchangeCode(String json) {
        api.addExchangeCode(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Holds back the answers for videos under /data/ until releaseVideos, so a test acts while downloads wait. */
    public void holdVideos() {
        videoGate = new CountDownLatch(1);
    }

    public void releaseVideos() {
        CountDownLatch gate = videoGate;
        videoGate = null;
        if (gate != null) gate.countDown();
    }

    /** Answers the named request (e.g. "saveUserExamGrade") with HTTP 503 until refuse(null), as a failing network would. */
    public void refuse(String request) {
        refused = request;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStandIn b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        b.verbose = true;
        System.out.println("[backend] 后台替身已启动: " + b.base() + "  (-Dpth.server=" + b.base() + ")");
        new CountDownLatch(1).await();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/data/")) {
                serveData(ex, path.substring("/data/".length()));
            } else if (path.startsWith("/upload/") && path.length() > "/upload/".length()) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                uploads.put("upload/" + name, body);
                send(ex, 200, "text/plain; charset=utf-8", (base() + "/data/upload/" + name).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pay/unifiedorder")) {
                send(ex, 200, "text/xml; charset=utf-8", unifiedOrder(new String(body, StandardCharsets.UTF_8)));
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Map<String, String> params = params(ex, body);
                if (name.equals(refused)) {
                    send(ex, 503, "text/plain; charset=utf-8", "refused".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String json = api.call(name, params);
                if (verbose) System.out.println("[backend] " + path + " " + params + " -> " + json);
                if (json == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such request: " + name).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Pages, images, videos and uploads under SERVER_DATAURL. */
    private void serveData(HttpExchange ex, String path) throws IOException {
        String lower = path.toLowerCase();
        byte[] upload = uploads.get(path);
        String title = api.pageTitles.get(path);
        if (upload != null) {
            send(ex, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4" : "image/jpeg", upload);
        } else if (lower.matches(".*\\.(png|jpg|jpeg|gif)")) {
            send(ex, 200, "image/png", png(path));
        } else if (lower.endsWith(".mp4")) {
            CountDownLatch gate = videoGate;
            if (gate != null) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            send(ex, 200, "video/mp4", video(path));
        } else if (title != null) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>本页由后台替身生成：" + path + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** WeChat unified order: a prepay id for any order that names its out_trade_no. */
    private byte[] unifiedOrder(String xml) {
        Matcher m = Pattern.compile("<out_trade_no>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(xml);
        String r;
        if (m.find()) {
            r = "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg><result_code>SUCCESS</result_code>"
                    + "<prepay_id>wx" + System.currentTimeMillis() + prepaySeq.getAndIncrement() + "</prepay_id>"
                    + "<trade_type>APP</trade_type></xml>";
        } else {
            r = "<xml><return_code>FAIL</return_code><return_msg>缺少out_trade_no</return_msg></xml>";
        }
        return r.getBytes(StandardCharsets.UTF_8);
    }

    /** Query parameters plus the body's fields (urlencoded or multipart), as UTF-8 text. */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!b.find()) return p;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !n.find() || n.start() > split) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                p.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            decode(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A 120x80 PNG of one colour taken from the path. */
    static byte[] png(String key) throws IOException {
        int w = 120, h = 80, c = key.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (64 + (c & 0x7f));
                raw[i++] = (byte) (64 + ((c >> 8) & 0x7f));
                raw[i++] = (byte) (64 + ((c >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat);
        z.write(raw);
        z.close();
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});                    // 8 位 RGB
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] bytes) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(bytes);
        d.writeInt(bytes.length);
        d.write(t);
        d.write(bytes);
        d.writeInt((int) crc.getValue());
    }

    /** A 4 KB stand-in video: an MP4 file-type box followed by filler named after the path. */
    static byte[] video(String path) {
        byte[] v = new byte[4096];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0x0f, (byte) 0xe8, 'f', 'r', 'e', 'e'};
        System.arraycopy(head, 0, v, 0, head.length);
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, v, head.length, Math.min(name.length, v.length - head.length));
        return v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // 每次应答后关闭连接：客户端不会拿到一条已被服务器因空闲关掉的连接
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream o = ex.getResponseBody();
        o.write(bytes);
        o.close();
    }
}
