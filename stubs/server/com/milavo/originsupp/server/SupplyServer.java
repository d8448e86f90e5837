/*
 * Stand-in for the app's backend server (not available here): a small working replacement on the
 * JDK's com.sun.net.httpserver, started in-process on 127.0.0.1 by the start command and by tests.
 * It reads the form field "param" (JSON, or DES3-encrypted JSON as util.DES3 makes it) and multipart
 * uploads, and answers the envelope BaseDTO reads: statusCode 0 with the payload as "object", or a
 * non-zero statusCode with "msg" when a request is refused. Data lives in a Store seeded from
 * stubs/server/seed.json; each area's endpoints are registered by its *Api class.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavo.originsupp.util.DES3;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SupplyServer {

    /** An endpoint: answers the payload of a request, or throws Refused. */
    public interface Endpoint {
        Object handle(Call call) throws Refused;
    }

    /** A refused request: answered with a non-zero statusCode and this message. */
    public static class Refused extends Exception {
        public final int statusCode;

        public Refused(String msg) {
            this(1, msg);
        }

        public Refused(int statusCode, String msg) {
            super(msg);
            this.statusCode = statusCode;
        }
    }

    /** One request: its decoded parameters and uploaded files. */
    public static class Call {
        public final String path;
        public final JSONObject params;
        public final Map<String, byte[]> files;
        public final boolean encrypted;

        Call(String path, JSONObject params, Map<String, byte[]> files, boolean encrypted) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.encrypted = encrypted;
        }

        public String str(String name) {
            return params.getString(name);
        }

        public String required(String name) throws Refused {
            String value = params.getString(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refused("缺少参数" + name);
            }
            return value;
        }

        public int intOr(String name, int def) {
            String value = params.getString(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private Store store;
    private HttpServer http;

    public SupplyServer() {
        this(Store.seeded());
    }

    public SupplyServer(Store store) {
        this.store = store;
        StartApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        GoodsApi.register(this);
        GoodsEditApi.register(this);
        ShopApi.register(this);
        CertifApi.register(this);
        TradeApi.register(this);
        OrderApi.register(this);
        CustomerApi.register(this);
        MarketApi.register(this);
        GoldApi.register(this);
        MoreApi.register(this);
        WebApi.register(this);
    }

    public Store store() {
        return store;
    }

    /** Puts the seed data back, forgetting what requests changed. */
    public void reset() {
        synchronized (log) {
            log.clear();
        }
        store = Store.seeded();
    }

    public void on(String path, Endpoint endpoint) {
        if (endpoints.put(normalize(path), endpoint) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    /** Starts listening on 127.0.0.1 at the port given (0: any free port). */
    public SupplyServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("server listening on " + baseUrl());
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The address the app's originsupp.host setting takes, e.g. http://127.0.0.1:PORT/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // the raw text: a path starting "//" (a sub-URL with a leading slash) would be read as a host by getPath
            String path = normalize(URLDecoder.decode(exchange.getRequestURI().toString().split("\\?")[0], "UTF-8"));
            if (path.startsWith(Store.FILES + "/")) {
                byte[] file = store.file(path.substring(Store.FILES.length() + 1));
                answer(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(body, type, fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    parseForm(query, fields);
                }
            }
            boolean encrypted = false;
            JSONObject params = new JSONObject();
            String param = fields.remove("param");
            if (param != null && !param.isEmpty()) {
                String text = param.trim();
                if (!text.startsWith("{")) {
                    text = DES3.decode(text);
                    encrypted = true;
                }
                JSONObject parsed = JSON.parseObject(text);
                if (parsed != null) {
                    params.putAll(parsed);
                }
            }
            params.putAll(fields);
            Endpoint endpoint = endpoints.get(path);
            JSONObject envelope = new JSONObject(true);
            if (endpoint == null) {
                log("no such endpoint: " + path);
                answer(exchange, 404, ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            try {
                Object payload;
                synchronized (store) {
                    payload = endpoint.handle(new Call(path, params, files, encrypted));
                }
                envelope.put("statusCode", 0);
                envelope.put("msg", "成功");
                if (payload != null) {
                    envelope.put("object", payload);
                }
            } catch (Refused refused) {
                envelope.put("statusCode", refused.statusCode);
                envelope.put("msg", refused.getMessage());
            }
            log(path + " " + params.toJSONString() + " -> " + envelope.getIntValue("statusCode"));
            String json = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
            answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            log("failed: " + e);
            e.printStackTrace();
            answer(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
