package standin;

import a.ApiCrypto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the app's backend API server (not the real service): a plain HTTP server on
 * 127.0.0.1 that answers each /resource/... path from a folder of response files.
 * <p>
 * The file for a path is {@code <folder><path>.json}, for example
 * {@code <folder>/resource/dm/ucar/base/startnew.json}. It holds the envelope with a plain
 * content, {@code {"code":1,"msg":"","content":{...}}}; a missing code means 1. The stand-in sends
 * it with content encrypted by the app's own request crypto ({@link A}) and always with a Date
 * header. A path with no file gets HTTP 404. Any other path with such a file is answered the same
 * way (the app's few relative actions, such as {@code /bi/weekRewardPlan}); without one it is
 * served as the plain file {@code <folder><path>}, for example an update's apk. Files are read on each request, so a run or
 * a test may change them at any time. A {@code {{name}}} in a file stands for the value of the
 * request's own parameter name, as the server echoes a request's id back; {@code {{host}}} (unless
 * the request has a parameter host) for the stand-in's own host:port, as an update's address names it.
 * <p>
 * It decrypts the parameter q of each request (query or form body) and prints the path with the
 * plain parameters (a JSON body as the parameter body). /resource/common/refreshKey is checked the way the server would: the sign,
 * sealed with the static key, must hold the secretKey that is sent; when the answer's content is
 * true, that secret key becomes the key for all later requests and responses.
 */
public class BackendStandIn {

    private final File folder;
    private final HttpServer server;
    private final ServerSocket front;
    private volatile String key = ApiCrypto.STATIC_KEY;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Starts on 127.0.0.1 at the port, 0 for any free one.
     */
    public static BackendStandIn start(File folder, int port) throws IOException {
        return new BackendStandIn(folder, port);
    }

    private BackendStandIn(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                Socket client = front.accept();
                daemon(() -> relay(client));
            }
        });
    }

    /**
     * The app sends a parameter it does not encrypt as it is (q={} in a query), which a server
     * takes but the JDK's HttpServer refuses as no URI; so the port is a front that hands each
     * request on to it, the request line's characters that a URI may not hold escaped, and hands
     * the answers back as they come.
     */
    private void relay(Socket client) throws IOException {
        try (Socket inner = new Socket("127.0.0.1", server.getAddress().getPort()); Socket outer = client) {
            inner.setTcpNoDelay(true);
            outer.setTcpNoDelay(true);
            daemon(() -> {
                inner.getInputStream().transferTo(outer.getOutputStream());
                outer.close();
            });
            InputStream in = new BufferedInputStream(outer.getInputStream());
            OutputStream out = inner.getOutputStream();
            for (String line = readLine(in); line != null; line = readLine(in)) {
                StringBuilder head = new StringBuilder();
                for (char c : line.toCharArray()) {
                    head.append("{}|\\^`".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
                }
                int length = 0;
                for (line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    head.append("\r\n").append(line);
                    if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                out.write((head + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(in.readNBytes(length));
                out.flush();
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() > 0 ? line.toString(StandardCharsets.ISO_8859_1) : null;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the connection or the front closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * host:port to store as the app's custom API host.
     */
    public String getHost() {
        return "127.0.0.1:" + front.getLocalPort();
    }

    /**
     * Each request received so far, as "path plain-params".
     */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery(), false);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8), true));
            } else if (type != null && type.startsWith("application/json")) {
                params.put("body", new String(body, StandardCharsets.UTF_8));
            }
            String plain = params.get("q");
            if (plain != null && !plain.isEmpty()) {
                try {
                    plain = new ApiCrypto(key).decrypt(plain);
                } catch (RuntimeException e) {
                    plain = "(not decryptable with the current key) " + plain;
                }
                params.put("q", plain);
            }
            String line = path + " " + params;
            received.add(line);
            System.out.println("[backend] " + line);

            File file = new File(folder, path + ".json");
            if (!path.startsWith("/resource/") && !file.isFile()) {
                File plainFile = new File(folder, path);
                if (plainFile.isFile()) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(plainFile.toPath()));
                } else {
                    send(exchange, 404, "{\"code\":-1,\"msg\":\"no file for " + path + "\"}");
                }
                return;
            }
            if (!file.isFile()) {
                send(exchange, 404, "{\"code\":-1,\"msg\":\"no response file for " + path + "\"}");
                return;
            }
            String answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (plain != null && plain.startsWith("{")) {
                JSONObject sent = JSON.parseObject(plain);
                for (String name : sent.keySet()) {
                    answer = answer.replace("{{" + name + "}}", String.valueOf(sent.get(name)));
                }
            }
            answer = answer.replace("{{host}}", getHost());
            JSONObject envelope = JSON.parseObject(answer);
            if (!envelope.containsKey("code")) {
                envelope.put("code", 1);
            }
            String replyKey = key;
            if ("/resource/common/refreshKey".equals(path)) {
                replyKey = refreshKey(params, envelope);
            }
            Object content = envelope.get("content");
            if (content != null) {
                String text = content instanceof String ? (String) content : JSON.toJSONString(content);
                envelope.put("content", new ApiCrypto(replyKey).encrypt(text));
            }
            send(exchange, 200, envelope.toJSONString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":-1,\"msg\":\"" + e + "\"}");
        }
    }

    /**
     * Answers under the key the client held when it asked; the key changes afterwards.
     */
    private String refreshKey(Map<String, String> params, JSONObject envelope) {
        String previous = key;
        String secretKey = params.get("secretKey");
        String sealed;
        try {
            sealed = new ApiCrypto(ApiCrypto.STATIC_KEY).decrypt(params.get("sign"));
        } catch (RuntimeException e) {
            sealed = "";
        }
        if (secretKey == null || !sealed.contains("secretKey=" + secretKey + ";")) {
            envelope.put("code", 13);
            envelope.put("msg", "sign mismatch");
            return previous;
        }
        key = Boolean.TRUE.equals(envelope.get("content")) ? secretKey : ApiCrypto.STATIC_KEY;
        return previous;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Date", format.format(new Date()));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * GET parameters come as the app encoded them, where a '+' is not a space; form values are
     * fully escaped.
     */
    private static Map<String, String> parse(String text, boolean form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String name = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(name, URLDecoder.decode(form ? value : value.replace("+", "%2B"), "utf-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs the stand-in alone: {@code <folder of response files> [port]}.
     */
    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("[backend] listening on " + standIn.getHost());
    }
}
