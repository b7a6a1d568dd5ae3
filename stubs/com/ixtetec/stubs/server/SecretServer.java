/*
 * Keeps secrets, images, contact hashes, language settings, pending notices and per-user seen
 * marks in in-memory maps, all touched only inside the synchronized handle, so requests run one at
 * a time. handle routes on method and path, and JSON commands go through command. command looks up
 * the target secret first, then changes state. Every reply it builds carries command, version,
 * userInfo, a pending-notice flag and a status code: "101" when the secret is gone, "1" for an
 * unknown command. Secret, comment, image and notice ids all come from the one nextId counter, so
 * they never collide and rise with time, which the paging in list and comments relies on. Any
 * exception, such as a bad zlib body or a missing JSON field, turns into status 400 with the
 * exception text as the body.
 */
package com.ixtetec.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's server, for tests and local runs: a small HTTP server on 127.0.0.1
 * that keeps all its data in memory while it runs. It speaks the protocol of net/protocol:
 * <ul>
 * <li>POST &lt;base&gt;/secret: every JSON command, zlib-deflated JSON both ways, dispatched on
 * "command";</li>
 * <li>POST &lt;base&gt;/image/upload: raw image bytes in, the new image id as plain text out;</li>
 * <li>GET &lt;base&gt;/image/&lt;id&gt;: the image bytes, with a File-Length header (the imgUrl
 * of a secret).</li>
 * </ul>
 * A user is the request's userInfo.userName (the md5 of the user's normalized number); a friend's
 * secret is one whose owner is among the user's uploaded contact hashes; the friends list ("type"
 * 1) holds those and the user's own. Start it with
 * {@code new SecretServer().start(0)} and set the system property "secret.server" to the base URL
 * it returns; ServerUrls then sends both the API and the image upload there.
 */
public class SecretServer implements HttpHandler {
	private static final String DELETED = "101";

	static class Comment {
		long id;
		String user;
		String content;
		long time;
	}

	static class Secret {
		long id;
		String owner;
		String content;
		String background;
		String imgId;
		String imgSize;
		String country;
		long time;
		Set<String> supports = new HashSet<String>();
		Set<String> reports = new HashSet<String>();
		List<Comment> comments = new ArrayList<Comment>();
	}

	private HttpServer server;
	private String base;
	private long nextId = 1;
	private final TreeMap<Long, Secret> secrets = new TreeMap<Long, Secret>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	private final Map<String, JSONArray> languages = new HashMap<String, JSONArray>();
	/** Per user: notices not yet fetched, each {notice id, secret id}. */
	private final Map<String, List<long[]>> notices = new HashMap<String, List<long[]>>();
	/** Per user: the newest secret id when the user last listed or fetched notices. */
	private final Map<String, Long> seen = new HashMap<String, Long>();
	/** The deviceInfo (imei, imsi) of the last command received. */
	public volatile JSONObject lastDeviceInfo;

	/**
	 * Starts listening on 127.0.0.1 (port 0 picks a free port) and returns the base URL, e.g.
	 * http://127.0.0.1:41234.
	 */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		int status = 200;
		byte[] out;
		try {
			if ("POST".equals(exchange.getRequestMethod()) && path.equals("/secret")) {
				JSONObject request = new JSONObject(new String(readAll(new InflaterInputStream(
						new ByteArrayInputStream(body))), "UTF-8"));
				out = deflate(command(request).toString().getBytes("UTF-8"));
			} else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/image/upload")) {
				String id = "img" + nextId++;
				images.put(id, body);
				out = id.getBytes("UTF-8");
			} else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/image/")
					&& images.containsKey(path.substring(7))) {
				out = images.get(path.substring(7));
				exchange.getResponseHeaders().add("File-Length", String.valueOf(out.length));
			} else {
				status = 404;
				out = new byte[0];
			}
		} catch (Exception e) {
			status = 400;
			out = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject command(JSONObject request) throws JSONException {
		String command = request.optString("command");
		lastDeviceInfo = request.optJSONObject("deviceInfo");
		String user = request.optJSONObject("userInfo").optString("userName");
		JSONObject reply = new JSONObject();
		String code = "0";
		Secret secret = secrets.get(toId(request.has("comment") ? request.getJSONObject("comment")
				.optString("secretId") : request.optString("secretId")));
		if (command.equals("list")) {
			reply.put("secrets", list(user, request.optString("type"), request.getJSONObject("range")));
		} else if (command.equals("publish")) {
			JSONObject s = request.getJSONObject("secret");
			Secret added = new Secret();
			added.id = nextId++;
			added.owner = user;
			added.content = s.optString("content");
			added.background = s.optString("background");
			added.imgId = s.optString("imgId");
			added.imgSize = s.optString("imgSize");
			added.country = request.getJSONObject("softwareInfo").optString("country");
			added.time = System.currentTimeMillis();
			secrets.put(added.id, added);
		} else if (command.equals("notices")) {
			reply.put("newSecret", String.valueOf(newFriendSecrets(user)));
			reply.put("notices", takeNotices(user, request.optInt("size")));
		} else if (command.equals("language")) {
			reply.put("languages", languages.containsKey(user) ? languages.get(user)
					: new JSONArray().put("all"));
		} else if (command.equals("setting")) {
			languages.put(user, request.getJSONArray("languages"));
		} else if (command.equals("clear")) {
			clear(user);
		} else if (command.equals("login") || command.equals("sync")) {
			Set<String> hashes = new HashSet<String>();
			JSONArray array = request.getJSONArray("contacts");
			for (int i = 0; i < array.length(); i++) {
				hashes.add(array.getString(i));
			}
			contacts.put(user, hashes);
		} else if (command.equals("secret") || command.equals("comment")
				|| command.equals("support") || command.equals("report")) {
			if (secret == null) {
				code = DELETED;
			} else if (command.equals("secret")) {
				reply.put("secret", toJson(secret, user));
				reply.put("comments", comments(secret, request.getJSONObject("range")));
			} else {
				if (command.equals("comment")) {
					Comment comment = new Comment();
					comment.id = nextId++;
					comment.user = user;
					comment.content = request.getJSONObject("comment").optString("content");
					comment.time = System.currentTimeMillis();
					secret.comments.add(comment);
					addNotice(secret, user);
				} else if (command.equals("support")) {
					if (secret.supports.add(user)) {
						addNotice(secret, user);
					}
				} else {
					secret.reports.add(user);
				}
				reply.put("counts", new JSONObject().put("supportsCount", secret.supports.size())
						.put("commentsCount", secret.comments.size()));
			}
		} else if (!command.equals("alert")) {
			code = "1";
		}
		reply.put("command", command);
		reply.put("version", request.optString("version"));
		reply.put("userInfo", new JSONObject().put("userName", user));
		List<long[]> pending = notices.get(user);
		reply.put("notice", pending == null || pending.isEmpty() ? "0" : "1");
		reply.put("status", new JSONObject().put("code", code).put("title", "").put("content", ""));
		return reply;
	}

	/**
	 * Newest first: below range.id for "up" (the next page at the list's end, which the client
	 * appends), above it for "down" (newer ones, which it puts before); id "-1" starts at the newest.
	 */
	private JSONArray list(String user, String type, JSONObject range) throws JSONException {
		long id = toId(range.optString("id"));
		boolean up = "up".equals(range.optString("direction"));
		int size = range.optInt("size");
		JSONArray page = new JSONArray();
		for (Secret secret : secrets.descendingMap().values()) {
			if (page.length() >= size) {
				break;
			}
			if ((type.equals("1") && !isFriend(user, secret) && !secret.owner.equals(user))
					|| (id >= 0 && (up ? secret.id >= id : secret.id <= id))) {
				continue;
			}
			page.put(toJson(secret, user));
		}
		seen.put(user, secrets.isEmpty() ? 0 : secrets.lastKey());
		return page;
	}

	/** Oldest first: the first "size" after range.id for "up", the last "size" before it for "down". */
	private JSONArray comments(Secret secret, JSONObject range) throws JSONException {
		long id = toId(range.optString("id"));
		boolean up = "up".equals(range.optString("direction"));
		int size = range.optInt("size");
		List<Comment> picked = new ArrayList<Comment>();
		for (Comment comment : secret.comments) {
			if (id < 0 || (up ? comment.id > id : comment.id < id)) {
				picked.add(comment);
			}
		}
		picked = up ? picked.subList(0, Math.min(size, picked.size()))
				: picked.subList(Math.max(0, picked.size() - size), picked.size());
		JSONArray array = new JSONArray();
		for (Comment comment : picked) {
			array.put(new JSONObject().put("id", String.valueOf(comment.id))
					.put("secretId", String.valueOf(secret.id)).put("userName", comment.user)
					.put("content", comment.content).put("time", comment.time));
		}
		return array;
	}

	private JSONObject toJson(Secret secret, String user) throws JSONException {
		String type = secret.owner.equals(user) ? "2" : isFriend(user, secret) ? "1" : "0";
		JSONObject source = new JSONObject().put("type", type)
				.put("description", type.equals("0") ? secret.country : type.equals("1") ? "Friend" : "Me")
				.put("countryCode", secret.country);
		return new JSONObject().put("id", String.valueOf(secret.id))
				.put("userName", secret.owner).put("content", secret.content)
				.put("background", secret.background).put("createTime", secret.time)
				.put("support", secret.supports.size())
				.put("commentsCount", secret.comments.size())
				.put("isSupport", secret.supports.contains(user) ? "1" : "0")
				.put("isReport", secret.reports.contains(user) ? "1" : "0")
				.put("imgUrl", secret.imgId.length() == 0 ? "" : base + "/image/" + secret.imgId)
				.put("imgSize", secret.imgSize).put("source", source);
	}

	private boolean isFriend(String user, Secret secret) {
		Set<String> hashes = contacts.get(user);
		return hashes != null && hashes.contains(secret.owner);
	}

	/** Tells the secret's owner of another user's comment or support. */
	private void addNotice(Secret secret, String user) {
		if (!secret.owner.equals(user)) {
			if (!notices.containsKey(secret.owner)) {
				notices.put(secret.owner, new ArrayList<long[]>());
			}
			notices.get(secret.owner).add(new long[] { nextId++, secret.id });
		}
	}

	/** Hands out at most "size" pending notices once each; those on deleted secrets are dropped. */
	private JSONArray takeNotices(String user, int size) throws JSONException {
		JSONArray array = new JSONArray();
		List<long[]> pending = notices.get(user);
		Iterator<long[]> it = pending == null ? new ArrayList<long[]>().iterator() : pending.iterator();
		while (it.hasNext() && array.length() < size) {
			long[] notice = it.next();
			it.remove();
			if (secrets.containsKey(notice[1])) {
				array.put(new JSONObject().put("id", String.valueOf(notice[0]))
						.put("secret", toJson(secrets.get(notice[1]), user)));
			}
		}
		return array;
	}

	/** Friends' secrets published since the user last listed or fetched notices. */
	private int newFriendSecrets(String user) {
		Long last = seen.get(user);
		int count = 0;
		for (Secret secret : secrets.tailMap(last == null ? 0 : last, false).values()) {
			if (isFriend(user, secret) && !secret.owner.equals(user)) {
				count++;
			}
		}
		seen.put(user, secrets.isEmpty() ? 0 : secrets.lastKey());
		return count;
	}

	/** Deletes the user's secrets and the user's comments on any secret. */
	private void clear(String user) {
		Iterator<Secret> it = secrets.values().iterator();
		while (it.hasNext()) {
			Secret secret = it.next();
			if (secret.owner.equals(user)) {
				it.remove();
				continue;
			}
			Iterator<Comment> comments = secret.comments.iterator();
			while (comments.hasNext()) {
				if (comments.next().user.equals(user)) {
					comments.remove();
				}
			}
		}
	}

	private static long toId(String id) {
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] deflate(byte[] bytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(out);
		deflater.write(bytes);
		deflater.close();
		return out.toByteArray();
	}
}
