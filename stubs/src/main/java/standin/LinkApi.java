// Stand-in for the web link API that the plug-in reaches (the real one is not reachable here): a small
// HTTP server on 127.0.0.1 that knows its key and the links given to it. GET /check/<uuid> tells
// whether the player is linked; POST /update/<text> decrypts the text with the key, prints the JSON
// and answers "success". A request without the right `key` header gets 404.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LinkApi {

    private final HttpServer server;
    private final String key;
    private final PrintStream out;
    private final Map<String, String[]> links = new HashMap<>();

    /**
     * Each link is "<uuid>,<discord tag>,<syncedAt in epoch ms>"; port 0 takes a free port.
     */
    public LinkApi(int port, String key, PrintStream out, String... links) throws IOException {
        this.key = key;
        this.out = out;
        for (String link : links) {
            String[] parts = link.split(",");
            this.links.put(parts[0], parts);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/", 3);
        String answer = null;
        try {
            if (path.length == 3 && key.equals(exchange.getRequestHeaders().getFirst("key"))) {
                if (path[1].equals("check")) {
                    String[] link = links.get(path[2]);
                    JsonObject json = new JsonObject();
                    json.addProperty("status", link == null ? "not_linked" : "linked");
                    if (link != null) {
                        json.addProperty("synced_tag", link[1]);
                        json.addProperty("syncedAt", Long.parseLong(link[2]));
                    }
                    answer = json.toString();
                } else if (path[1].equals("update")) {
                    out.println("[Link API] update " + decrypt(path[2]));
                    answer = "success";
                }
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            out.println("[Link API] " + e);
        }
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * The text is URL-safe Base64 of a 12-byte IV and AES-GCM output, keyed by the SHA-256 of the key.
     */
    private String decrypt(String text) throws GeneralSecurityException {
        byte[] data = Base64.getUrlDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }

    /**
     * Usage: LinkApi <port> <key> [<uuid>,<discord tag>,<syncedAt>]...
     */
    public static void main(String[] args) throws IOException {
        new LinkApi(Integer.parseInt(args[0]), args[1], System.out, Arrays.copyOfRange(args, 2, args.length));
        System.out.println("[Link API] listening on 127.0.0.1:" + args[0]);
    }
}
