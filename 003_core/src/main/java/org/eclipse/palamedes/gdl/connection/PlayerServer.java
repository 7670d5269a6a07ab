package org.eclipse.palamedes.gdl.connection;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves a player over HTTP: the game master posts START, PLAY and STOP
 * messages, one at a time, and the server answers READY, the player's move
 * and DONE.
 */
public class PlayerServer {

    private final Player player;
    /**
     * A single thread handles every exchange, so commands reach the player one at a time. A long
     * PLAY delays any message that follows.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Starts serving the player on the port.
     *
     * @param options
     *            the options of the command line
     */
    public PlayerServer(final Player player, final int port, final Map<String, String> options) throws IOException {
        this.player = player;
        // A backlog of 0 leaves the queue length to the system default.
        final HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        System.out.println("Player listening on port " + port);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final Message msg = new Message(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // An unknown command still gets status 200 with an empty body.
        String reply = "";
        switch (msg.getCommand()) {
        case "start":
            player.commandStart(msg);
            reply = "READY";
            break;
        case "play":
            reply = player.commandPlay(msg);
            break;
        case "stop":
            player.commandStop(msg);
            reply = "DONE";
            break;
        }
        final byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/acl");
        // The length is known before writing, so the body is sent with a fixed Content-Length.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * @return the options given as "-name value" pairs, by name without the
     *         dash
     */
    public static Map<String, String> getOptions(final String[] args) {
        final Map<String, String> options = new HashMap<String, String>();
        // Arguments are read in pairs, and an odd trailing argument is ignored. substring(1) drops
        // the first character, so "-port 4002" becomes port=4002.
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].substring(1), args[i + 1]);
        }
        return options;
    }

    /**
     * @return the port of the -port option, 4001 without it
     */
    public static int getPort(final Map<String, String> options) {
        return Integer.parseInt(options.getOrDefault("port", "4001"));
    }

    /**
     * Blocks while the server runs.
     */
    public void waitForExit() {
        try {
            // This returns only once the executor is shut down or this thread is interrupted. On
            // interrupt the flag is set again for the caller.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
