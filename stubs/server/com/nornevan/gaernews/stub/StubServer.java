package com.nornevan.gaernews.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Replacement for the app's two servers, which can't be had here (the hosts file in stubs/ points
 * their names at this machine).
 * Log server, log.example:10018: takes the signed form (time, json_data, token) on any path,
 * checks the token (MD5 of json_data + time + key), decrypts json_data (DES, key's UTF-8 bytes,
 * ECB, PKCS5, Base64) and keeps the record; a bad token gets HTTP 400.
 * Api server, api.example:9001: answers the JSON POSTs from the data put for the body's appInfoId,
 * and serves the files of its files folder on GET.
 */
public class StubServer {
    /** A log record as received: the path and the decrypted JSON. */
    public static class Record {
        public final String path;
        public final JSONObject json;

        Record(String path, JSONObject json) {
            this.path = path;
            this.json = json;
        }
    }

    private final String key;
    private final File files;
    private final List<Record> records = new ArrayList<>();
    private final Map<String, Object> data = new HashMap<>();

    public StubServer(String key, File files) {
        this.key = key;
        this.files = files;
    }

    public StubServer start() throws IOException {
        HttpServer log = HttpServer.create(new InetSocketAddress("127.0.0.1", 10018), 0);
        log.createContext("/", this::log);
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 9001), 0);
        api.createContext("/", this::api);
        log.start();
        api.start();
        return this;
    }

    /** Data that the api path answers for this appInfoId: adverts and cloud list as a JSONArray, the version as a JSONObject. */
    public synchronized void put(String path, String appInfoId, Object value) {
        data.put(path + "?" + appInfoId, value);
    }

    public synchronized List<Record> records() {
        return new ArrayList<>(records);
    }

    private void log(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        try {
            String jsonData = form.get("json_data");
            if (!md5(jsonData + form.get("time") + key).equals(form.get("token"))) {
                answer(exchange, 400, "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            String json = new String(cipher.doFinal(Base64.getDecoder().decode(jsonData)), StandardCharsets.UTF_8);
            synchronized (this) {
                records.add(new Record(exchange.getRequestURI().getPath(), new JSONObject(json)));
            }
            answer(exchange, 200, "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            File file = new File(files, path);
            if (file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        try {
            Object value;
            synchronized (this) {
                value = data.get(path + "?" + new JSONObject(read(exchange)).optString("appInfoId"));
            }
            JSONObject body = new JSONObject();
            if (path.equals("/advert/selectAdvert")) {
                body.put("errorCode", "0").put("data", value == null ? new JSONArray() : value);
            } else if (path.equals("/appCloud/getAppCloudBySort")) {
                body.put("success", true).put("data", value == null ? new JSONArray() : value);
            } else if (path.equals("/appVersion/getNewVersion")) {
                body.put("errorCode", value == null ? "1" : "0").put("data", value);
            } else {
                answer(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
