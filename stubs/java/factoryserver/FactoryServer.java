/*
 * Stand-in for the factory server (it can't be had): a small HTTP server on 127.0.0.1 that serves the
 * files of one folder to the app's endpoints and records what it is sent. Nothing is canned: every
 * answer comes from the folder.
 *
 * The folder:
 *   route.json              /ObtainRouteInfo body: {"default_ssid": "...", "routes": [{"ssid","host","gateway"}]};
 *                           the ota-ssid/ota-host headers of every reply on /ObtainRouteInfo, /cskuHandler and
 *                           /getEsimActivationCode name the route of the asked ota-ssid, else the default one
 *   factory-ota.zip         /FactoryOTA package (Range: bytes=N- gives 206)
 *   installation.zip        /DownloadPackage app bundle
 *   csku.bin                /cskuHandler reply (a DeviceEvent message)
 *   activation.bin          /getEsimActivationCode reply (a ProvisionDataResponse message)
 *   ENDPOINT.status         optional: the status code to answer on ENDPOINT instead (403, 202, ...)
 *   ENDPOINT.headers        optional: "name: value" lines added to the reply on ENDPOINT; they replace the
 *                           stand-in's own headers of the same name (checksums, route)
 *   ENDPOINT.body           optional: the reply body on ENDPOINT instead of its file (on ObtainRouteInfo
 *                           the route headers still come from route.json)
 *   ENDPOINT.report.status  optional: the status code a report on ENDPOINT gets instead of 200 (e.g. 304 on
 *                           DownloadPackage: no newer bundle after the installed-result report)
 * A served file carries SHA256 (hex), MD5 (hex) and SHA-256 (Base64) headers. A missing file answers 304
 * (nothing newer). A request with an error-message header, and the upload, report and charge-state
 * endpoints, are reports: recorded, answered 200 or ENDPOINT.report.status. Every request is kept in
 * received() and written to received/N-ENDPOINT.{headers,body} in the folder.
 *
 * Start: java -cp target/test-classes:target/classes:<gson jar> factoryserver.FactoryServer FOLDER [PORT]
 */
package factoryserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class FactoryServer implements AutoCloseable {
    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String endpoint;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String endpoint, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.endpoint = endpoint;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private static final Map<String, String> FILES = Map.of(
            "FactoryOTA", "factory-ota.zip",
            "DownloadPackage", "installation.zip",
            "cskuHandler", "csku.bin",
            "getEsimActivationCode", "activation.bin");
    /** The endpoints whose replies carry the route headers. */
    private static final Set<String> ROUTED = Set.of("ObtainRouteInfo", "cskuHandler", "getEsimActivationCode");

    private final Path folder;
    private final HttpServer server;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    public FactoryServer(Path folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> headers = new TreeMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(",", values)));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange.getRequestMethod(), endpoint, headers, body);
        record(request);
        try {
            answer(exchange, request);
        } finally {
            exchange.close();
        }
    }

    private synchronized void record(Request request) throws IOException {
        received.add(request);
        Path dir = Files.createDirectories(folder.resolve("received"));
        String name = received.size() + "-" + request.endpoint.replace('/', '_');
        StringBuilder lines = new StringBuilder(request.method + " /" + request.endpoint + "\n");
        request.headers.forEach((key, value) -> lines.append(key).append(": ").append(value).append('\n'));
        Files.writeString(dir.resolve(name + ".headers"), lines);
        Files.write(dir.resolve(name + ".body"), request.body);
    }

    private void answer(HttpExchange exchange, Request request) throws IOException {
        Path routeFile = folder.resolve("route.json");
        if (ROUTED.contains(request.endpoint) && Files.exists(routeFile)) {
            addRoute(exchange, request, Files.readString(routeFile));
        }
        Path statusFile = folder.resolve(request.endpoint + ".status");
        Path bodyFile = folder.resolve(request.endpoint + ".body");
        Path reportStatus = folder.resolve(request.endpoint + ".report.status");
        if (Files.exists(statusFile)) {
            send(exchange, status(statusFile), Files.exists(bodyFile) ? Files.readAllBytes(bodyFile) : new byte[0]);
        } else if (request.endpoint.equals("ObtainRouteInfo")) {
            // The route headers come from route.json; ObtainRouteInfo.body, when there, is the body instead
            // (the RDM client reads a client-config message there, the OTA client the route table).
            if (!Files.exists(routeFile)) {
                send(exchange, 304, new byte[0]);
            } else {
                send(exchange, 200, Files.readAllBytes(Files.exists(bodyFile) ? bodyFile : routeFile));
            }
        } else if (FILES.containsKey(request.endpoint) && request.header("error-message") == null) {
            Path file = Files.exists(bodyFile) ? bodyFile : folder.resolve(FILES.get(request.endpoint));
            if (!Files.exists(file)) {
                send(exchange, 304, new byte[0]);
            } else {
                serveFile(exchange, request, Files.readAllBytes(file));
            }
        } else {
            send(exchange, Files.exists(reportStatus) ? status(reportStatus) : 200,
                    Files.exists(bodyFile) ? Files.readAllBytes(bodyFile) : new byte[0]);
        }
    }

    private static int status(Path file) throws IOException {
        return Integer.parseInt(Files.readString(file).trim());
    }

    /** The ota-ssid/ota-host headers: the route of the asked ota-ssid, else the default one. */
    private static void addRoute(HttpExchange exchange, Request request, String json) {
        JsonObject table = JsonParser.parseString(json).getAsJsonObject();
        String asked = request.header("ota-ssid");
        JsonObject route = null;
        for (JsonElement element : table.getAsJsonArray("routes")) {
            JsonObject candidate = element.getAsJsonObject();
            String ssid = candidate.get("ssid").getAsString();
            if (ssid.equals(asked) || (route == null && ssid.equals(table.get("default_ssid").getAsString()))) {
                route = candidate;
            }
        }
        if (route != null) {
            exchange.getResponseHeaders().add("ota-ssid", route.get("ssid").getAsString());
            exchange.getResponseHeaders().add("ota-host", route.get("host").getAsString());
        }
    }

    private void serveFile(HttpExchange exchange, Request request, byte[] data) throws IOException {
        exchange.getResponseHeaders().add("SHA256", hex(digest("SHA-256", data)));
        exchange.getResponseHeaders().add("MD5", hex(digest("MD5", data)));
        exchange.getResponseHeaders().add("SHA-256", Base64.getEncoder().encodeToString(digest("SHA-256", data)));
        String range = request.header("range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            if (from > 0 && from < data.length) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                byte[] rest = new byte[data.length - from];
                System.arraycopy(data, from, rest, 0, rest.length);
                send(exchange, 206, rest);
                return;
            }
        }
        send(exchange, 200, data);
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // The folder's ENDPOINT.headers come last and replace the stand-in's own of the same name.
        Path extraHeaders = folder.resolve(exchange.getRequestURI().getPath().substring(1) + ".headers");
        if (Files.exists(extraHeaders)) {
            Set<String> replaced = new HashSet<>();
            for (String line : Files.readAllLines(extraHeaders)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    String name = line.substring(0, colon).trim();
                    if (replaced.add(name.toLowerCase())) {
                        exchange.getResponseHeaders().remove(name);
                    }
                    exchange.getResponseHeaders().add(name, line.substring(colon + 1).trim());
                }
            }
        }
        boolean noBody = status == 304 || body.length == 0;
        exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte value : bytes) {
            text.append(String.format("%02x", value));
        }
        return text.toString();
    }

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 55555;
        FactoryServer server = new FactoryServer(folder, port);
        System.out.println("factory server stand-in on 127.0.0.1:" + server.port() + ", serving " + folder.toAbsolutePath());
    }
}
