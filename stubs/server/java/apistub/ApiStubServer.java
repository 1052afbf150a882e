/*
 * Stand-in for the app's web API at api-host.example (every endpoint of Remote/APIService under
 * /djcoroking/api/) and for the radio's on-air request at radio-app.example/api/onair.
 * Not a real server: a small local HTTP and HTTPS server on 127.0.0.1 that the app reaches through
 * the JVM's http(s).proxyHost/http(s).proxyPort setting. Plain requests arrive in proxy form with
 * an absolute URI; an HTTPS request opens a tunnel (CONNECT) to the HTTPS side, whose self-signed
 * certificate for api-host.example is apistub/tls.p12 (password "apistub"), the trust store the
 * app's JVM is given. It also serves a placeholder PNG for every image path and a few bytes for every stream
 * path (/media/...). The state lives in ApiStore.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStubServer {

    private static final String API_PREFIX = "/djcoroking/api/";
    private static final String RADIO_HOST = "radio-app.example";
    /** What every stream path answers: an ID3 header and a few empty bytes. */
    private static final byte[] MEDIA_BYTES = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ApiStore store;
    private final byte[] placeholderPng;
    private final HttpServer server;
    private final HttpsServer tlsServer;
    /** The port the app's proxy settings name: it hands each connection to one of the two servers. */
    private final ServerSocket front;
    private final ExecutorService executor;
    /** While not 0, every API call answers this HTTP status, as a failing server would. */
    private volatile int failWith;

    private ApiStubServer(int port) throws IOException {
        store = new ApiStore();
        try (InputStream in = ApiStubServer.class.getResourceAsStream("placeholder.png")) {
            if (in == null) {
                throw new IOException("apistub/placeholder.png is not on the class path");
            }
            placeholderPng = in.readAllBytes();
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stub");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::handle);
        tlsServer.setExecutor(executor);
        tlsServer.start();
        front = new ServerSocket(port, 50, loopback);
        executor.execute(this::accept);
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("tls.p12")) {
            if (in == null) {
                throw new IOException("apistub/tls.p12 is not on the class path");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "apistub".toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, "apistub".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A CONNECT becomes a tunnel to the HTTPS server; any other request goes on to the HTTP server. */
    private void relay(Socket client) {
        try (Socket app = client) {
            InputStream in = app.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                if (b == '\n' && (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")
                        || head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n"))) {
                    break;
                }
            }
            boolean tunnel = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            int backendPort = (tunnel ? tlsServer.getAddress() : server.getAddress()).getPort();
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
                if (tunnel) {
                    app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    backend.getOutputStream().write(head.toByteArray());
                }
                executor.execute(() -> {
                    try {
                        in.transferTo(backend.getOutputStream());
                        backend.shutdownOutput();
                    } catch (IOException e) {
                        // The other direction ends the relay.
                    }
                });
                backend.getInputStream().transferTo(app.getOutputStream());
            }
        } catch (IOException e) {
            // The app or a server closed the connection.
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // Already closed.
        }
        server.stop(0);
        tlsServer.stop(0);
        executor.shutdownNow();
    }

    /** The VIP sign-ups posted to /djcoroking/api/subscribers, each body as it was sent. */
    public List<JsonObject> subscribers() {
        return store.subscribers();
    }

    /** Makes every API call answer this HTTP error status from now on; 0 answers normally again. */
    public void failWith(int status) {
        failWith = status;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiStubServer stub = start(port);
        System.out.println("API stand-in listening on 127.0.0.1:" + stub.port()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + stub.port()
                + " -Djavax.net.ssl.trustStore=stubs/server/resources/apistub/tls.p12 -Djavax.net.ssl.trustStorePassword=apistub)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String host = uri.getHost() != null ? uri.getHost() : hostHeader(exchange);
            byte[] requestBytes = exchange.getRequestBody().readAllBytes();

            if (path.startsWith("/media/")) {
                send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "audio/mpeg", MEDIA_BYTES);
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderPng);
            } else if (RADIO_HOST.equals(host) && path.equals("/api/onair")) {
                sendJson(exchange, 200, store.onAir());
            } else if (path.startsWith(API_PREFIX) && failWith != 0) {
                sendJson(exchange, failWith, notFound(path));
            } else if (path.startsWith(API_PREFIX)) {
                JsonObject reply = store.call(path.substring(API_PREFIX.length()), body(requestBytes), query(uri));
                if (reply == null) {
                    sendJson(exchange, 404, notFound(path));
                } else {
                    sendJson(exchange, 200, reply);
                }
            } else {
                sendJson(exchange, 404, notFound(path));
            }
        } finally {
            exchange.close();
        }
    }

    private static String hostHeader(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return null;
        }
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static JsonObject body(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> params = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject notFound(String path) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", "No such endpoint: " + path);
        return reply;
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
