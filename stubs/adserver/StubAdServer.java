/*
 * Stand-in for the ad server (SSP), which is not to be had here. Serves on a loopback port:
 * POST /ad answers {"ads": [...]} with the ads of the JSON file it was started with whose
 * "slotId" and "adType" match the request's codeId and adType ("{server}" in the file becomes
 * this server's address); POST /report records the report's JSON, which getReports gives back;
 * GET /files/<name> serves that file of the files folder.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubAdServer {
    private final HttpServer server;
    private final File adsFile;
    private final File filesDir;
    private final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

    public StubAdServer(int port, File adsFile, File filesDir) throws IOException {
        this.adsFile = adsFile;
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad", exchange -> handle(exchange, this::ads));
        server.createContext("/report", exchange -> handle(exchange, this::report));
        server.createContext("/files/", this::file);
    }

    public StubAdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public List<JSONObject> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private interface Handler {
        JSONObject answer(JSONObject request) throws Exception;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            body = handler.answer(request).toString();
        } catch (Exception e) {
            status = 400;
            body = "{\"error\": " + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private JSONObject ads(JSONObject request) throws Exception {
        String text = new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8).replace("{server}", getUrl());
        JSONArray all = new JSONArray(text);
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject ad = all.getJSONObject(i);
            if (ad.optString("slotId").equals(request.optString("codeId"))
                    && ad.optString("adType").equals(request.optString("adType"))) {
                matching.put(ad);
            }
        }
        return new JSONObject().put("ads", matching);
    }

    private JSONObject report(JSONObject request) {
        reports.add(request);
        return new JSONObject();
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(filesDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
