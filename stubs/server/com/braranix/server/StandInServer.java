/*
 * Stand-in for the app's backend (no such server can be had): one process, state in memory, seeded from
 * stubs/seed.json. It serves every host name the app names (the JVM hosts file maps them to 127.0.0.1) on
 * ports 80 and 443 (https with the certificate the build makes), and answers each endpoint that a built
 * screen calls with the rule behind it, in the app's envelope {resultCode, resultMsg, data}.
 */
package com.braranix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    public static final String OK = "1";
    public static final String FAILED = "0";
    public static final String SESSION_INVALID = "000003";

    /** One endpoint: takes the request, returns the data of a successful answer or throws Fail. */
    public interface Endpoint {
        Object handle(Request request) throws Fail;
    }

    /** An answer that is not a success. */
    public static final class Fail extends Exception {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(FAILED, message);
        }
    }

    /** A request's parameters (query, form and multipart fields), uploaded files and the caller. */
    public final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** file name → the name of the multipart part that carried it. */
        public final Map<String, String> fileParts = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The value of a parameter that must be given. */
        public String require(String name) throws Fail {
            if (param(name).isEmpty()) {
                throw new Fail("缺少参数" + name);
            }
            return param(name);
        }

        /** A number parameter that must be given. */
        public BigDecimal number(String name) throws Fail {
            try {
                return new BigDecimal(require(name));
            } catch (NumberFormatException e) {
                throw new Fail(name + "格式错误");
            }
        }

        /** The logged-in user that the request's token names. */
        public JsonObject user() throws Fail {
            JsonObject user = userOf(param("token"));
            if (user == null) {
                throw new Fail(SESSION_INVALID, "token过期");
            }
            return user;
        }

        /** The userName of the logged-in user. */
        public String userName() throws Fail {
            return user().get("userName").getAsString();
        }
    }

    private static StandInServer running;

    public final JsonObject state;
    /** token → userName of each session. */
    public final Map<String, String> sessions = new HashMap<>();
    /** phone → the last SMS code sent to it, with its kind: "code:kind". */
    public final Map<String, String> captchas = new HashMap<>();
    /** phones whose SMS code was checked, so a new password may be set for them. */
    public final Map<String, Boolean> verifiedPhones = new HashMap<>();
    /** The paths asked for over plain http (the rest came over https). */
    public final Set<String> plainPaths = Collections.synchronizedSet(new LinkedHashSet<>());
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Random random = new Random();

    private StandInServer(JsonObject seed) {
        state = seed;
        AccountApi.register(this);
        // join packages (a screen of the old home)
        JoinApi.register(this);
        // main screen
        OrderApi.register(this);

        // publishing, wallet
        WalletApi.register(this);
        PublishApi.register(this);

        // order steps
        FilesApi.register(this);
        UploadStepsApi.register(this);
        StepsApi.register(this);
        OrderStepsApi.register(this);

        // personal centre, certification, messages
        MineApi.register(this);
        CustomerApi.register(this);

    }

    /** Starts the server once in this JVM, seeded from stubs/seed.json, and returns it. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("standin.seed", "stubs/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
            StandInServer server = new StandInServer(seed);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", server::serve);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", server::serve);
            https.start();
            running = server;
        }
        return running;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin-server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Registers an endpoint under its path, e.g. "ssis/system/user/login". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The records of one table of the state, e.g. "users". */
    public JsonArray table(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The first record of a table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement element : table(table)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** A field of a record as text, "" when it has none. */
    public static String text(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : "";
    }

    /** The rows of one page (pages count from 1). */
    public static <T extends JsonElement> JsonArray page(List<T> rows, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rows.size(), pageNum * pageSize); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    public JsonObject userOf(String token) {
        String userName = sessions.get(token);
        return userName == null ? null : find("users", "userName", userName);
    }

    /** Opens a session for the user and returns its token. */
    public String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("userName").getAsString());
        return token;
    }

    /** Sends a new SMS code of a kind to a phone: the code is kept and printed (the SMS stand-in). */
    public void sendCaptcha(String phone, String kind) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code + ":" + kind);
        System.out.println("[stand-in server] SMS to " + phone + ": " + code + " (" + kind + ")");
    }

    /** The last SMS code sent to a phone, or null. */
    public String lastCaptcha(String phone) {
        String sent = captchas.get(phone);
        return sent == null ? null : sent.substring(0, sent.indexOf(':'));
    }

    /** Checks and uses up the SMS code sent to a phone; returns its kind. */
    public String useCaptcha(String phone, String code) throws Fail {
        String sent = captchas.get(phone);
        if (sent == null || !sent.startsWith(code + ":")) {
            throw new Fail("验证码错误");
        }
        captchas.remove(phone);
        return sent.substring(sent.indexOf(':') + 1);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (!(exchange instanceof HttpsExchange)) {
            plainPaths.add(path);
        }
        Request request = new Request(path);
        JsonObject answer = new JsonObject();
        try {
            readParams(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else {
                readParams(new String(body, StandardCharsets.UTF_8), request);
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "{}");
                return;
            }
            Object data;
            synchronized (this) {
                data = endpoint.handle(request);
            }
            if (data instanceof byte[]) {
                // A file's bytes go out as they are.
                exchange.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) data);
                }
                return;
            }
            answer.addProperty("resultCode", OK);
            answer.addProperty("resultMsg", "请求成功");
            answer.add("data", gson.toJsonTree(data));
        } catch (Fail fail) {
            answer.addProperty("resultCode", fail.code);
            answer.addProperty("resultMsg", fail.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{}");
            return;
        }
        send(exchange, 200, gson.toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readParams(String encoded, Request request) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Fields become parameters, parts with a file name become files (named by that file name). */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                request.fileParts.put(fileName, name);
            } else if (name != null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
