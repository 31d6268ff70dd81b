/*
 * Backend stand-in: the app's server can't be had, so this small HTTP server answers the app's calls from
 * the seed in seed.json, keeping its state in memory. POST form fields cmd and method pick the call, the
 * other fields are its parameters; the answer is {"resultcode":"0","resultdesc":…,"result":…}, a refusal
 * another resultcode with its message. GET /img/NAME.png answers a placeholder picture.
 * Start: StubServer PORT (0 picks a free port).
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    /** One interface call: the request's parameters in, the answer's result out. */
    public interface Api {
        Object call(Map<String, String> params) throws Refusal;
    }

    /** A GET page: the path after its prefix in, the page's bytes out (null: not found). */
    public interface Page {
        byte[] get(String rest);
    }

    /** The server says no: resultcode and resultdesc. */
    public static class Refusal extends Exception {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, String> pageTypes = new HashMap<>();
    /** The whole state, seeded from seed.json; each part of the app keeps its data under its own key. */
    public final JSONObject data;
    private HttpServer server;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        page("/img/", "image/png", new Page() {
            @Override
            public byte[] get(String rest) {
                return placeholderPng(rest);
            }
        });
        WalletApi.register(this);
        OfflineOrderApi.register(this);
        VipApi.register(this);
        SearchApi.register(this);
        MarketApi.register(this);
    }

    public void on(String cmd, String method, Api api) {
        apis.put(cmd + "/" + method, api);
    }

    public void page(String prefix, String contentType, Page page) {
        pages.put(prefix, page);
        pageTypes.put(prefix, contentType);
    }

    /** The address the app is pointed at (norsalia.server) and that image URLs in answers use. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of the placeholder picture called name, as answers carry it. */
    public String img(String name) {
        return url() + "/img/" + name + ".png";
    }

    /** The first object of the list whose key holds value, or null. */
    static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int number(Map<String, String> params, String name) throws Refusal {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw new Refusal("1", "参数错误：" + name);
        }
    }

    /** Page page (from 1) of size pageSize; past the end an empty list. */
    static JSONArray pageOf(JSONArray list, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())));
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            for (Map.Entry<String, Page> entry : pages.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    byte[] body;
                    synchronized (this) {
                        body = entry.getValue().get(path.substring(entry.getKey().length()));
                    }
                    if (body != null) {
                        send(exchange, 200, pageTypes.get(entry.getKey()), body);
                        return;
                    }
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject(true);
        Api api = apis.get(params.get("cmd") + "/" + params.get("method"));
        try {
            if (api == null) {
                throw new Refusal("9999", "未知接口：" + params.get("cmd") + "/" + params.get("method"));
            }
            Object result;
            synchronized (this) {
                result = api.call(params);
            }
            answer.put("resultcode", "0");
            answer.put("resultdesc", "成功");
            answer.put("result", result);
        } catch (Refusal refusal) {
            answer.put("resultcode", refusal.code);
            answer.put("resultdesc", refusal.getMessage());
        }
        byte[] body = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64x64 picture of one colour, taken from the name, so that different pictures look different. */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (size * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(typeBytes, 0, 4);
        png.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in on " + stub.url());
    }
}
