/*
 * Stand-in for Twitter and Tumblr, the outside sign-in services the share screen posts to. A
 * plain HTTP server on loopback with the services' own paths: OAuth 1.0a request token,
 * authorize, access token, Twitter's statuses/update.json and Tumblr's v2 user/info and blog
 * post. It issues its own tokens, checks no signatures and keeps what was posted. Point the app
 * at it with the system property share.url=<url()>.
 */
package com.ixtetec.stubs.oauth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class OAuthStub implements HttpHandler {

    /** Statuses posted to Twitter and text bodies posted to Tumblr, in order. */
    public final List<String> tweets = new CopyOnWriteArrayList<String>();
    public final List<String> tumblrPosts = new CopyOnWriteArrayList<String>();

    /** When set, authorize sends the user back to the callback with "denied" and no verifier. */
    public volatile boolean refuse;

    /** Used for request tokens that name no oauth_callback (the app's registered callback). */
    private final String callback;
    private final HttpServer server;
    private final Map<String, String> callbacks = new HashMap<String, String>();
    private final Map<String, String> verifiers = new HashMap<String, String>();
    private final Set<String> accessTokens = new HashSet<String>();
    private int count;

    /** Port 0 picks a free port. */
    public OAuthStub(int port, String callback) throws IOException {
        this.callback = callback;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String path = exchange.getRequestURI().getPath();
        String token = p.get("oauth_token");
        int code = 200;
        String body = "";
        if (path.equals("/oauth/request_token")) {
            token = "request" + ++count;
            String cb = p.get("oauth_callback");
            callbacks.put(token, cb == null || cb.equals("oob") ? callback : cb);
            // The token secret is always "secret", while the real services issue a random secret
            // with each token.
            body = "oauth_token=" + token + "&oauth_token_secret=secret"
                    + "&oauth_callback_confirmed=true";
        } else if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
            String cb = callbacks.remove(token);
            if (cb == null) {
                code = 404;
            } else {
                String verifier = "verifier" + ++count;
                if (!refuse) {
                    verifiers.put(token, verifier);
                }
                exchange.getResponseHeaders().set("Location", cb + (cb.contains("?") ? "&" : "?")
                        + (refuse ? "denied=" + token
                                : "oauth_token=" + token + "&oauth_verifier=" + verifier));
                code = 302;
            }
        } else if (path.equals("/oauth/access_token")) {
            String verifier = verifiers.remove(token);
            if (verifier == null || !verifier.equals(p.get("oauth_verifier"))) {
                code = 401;
            } else {
                token = "access" + ++count;
                accessTokens.add(token);
                body = "oauth_token=" + token + "&oauth_token_secret=secret&user_id=" + count
                        + "&screen_name=stub";
            }
        } else if (!accessTokens.contains(token)) {
            code = 401;
        } else if (path.equals("/1.1/statuses/update.json")) {
            tweets.add(p.get("status"));
            // Twitter answers with the whole new tweet object, but this stub returns only its id.
            body = "{\"id\":" + ++count + "}";
        } else if (path.equals("/v2/user/info")) {
            // Tumblr also returns a meta block and the user's blogs and counts, but this stub
            // gives only the name.
            body = "{\"response\":{\"user\":{\"name\":\"stub\"}}}";
        } else if (path.equals("/v2/blog/stub.tumblr.com/post")) {
            // Only the blog stub.tumblr.com is served here, while the real API takes any blog the
            // user may post to.
            tumblrPosts.add(p.get("body"));
            code = 201;
            body = "{\"meta\":{\"status\":201},\"response\":{\"id\":" + ++count + "}}";
        } else {
            code = 404;
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Query, form body and OAuth Authorization header parameters, decoded. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String all = exchange.getRequestURI().getRawQuery() + "&" + (in.hasNext() ? in.next() : "")
                + "&" + (auth == null ? "" : auth.replaceFirst("^OAuth ", "").replace("\"", ""));
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : all.split("[&,]")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(pair.substring(0, i).trim(), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }
}
