/*
 * Stands in for the app's backend (the estate.example hosts run., house., www., i., and the other host names some
 * files give the same paths), for Baidu's static-map images and for the image and download hosts its answers name.
 * The JVM that runs the app points http(s).proxyHost/Port at it, so
 * every request arrives here and is answered by its path from data.json beside this file; CONNECT host:443 is
 * answered with TLS from a PKCS12 key made by keytool (SAN i.estate.example). Every list is computed from the query.
 * Alone: java -cp <test classes>:<android-all jar> estate.EstateServer PORT [KEYSTORE]
 * (com.sytavan.Harness in src/test starts it for the tests; setVersion is for tests only).
 *
 * News, api.php?op=app_get_news&act=importantnews|guidhouse|dynamichouse&city&page&pagenum (the answer NewsAsy reads):
 * {"data":[{"newsid","title","description","inputtime","thumb"}]}, newest first, pagenum items (default 10) of page
 * (from 1; all without page); inputtime is the date in epoch seconds (digits), thumb an image URL; {"data":"no result"}
 * past the last page or where the city has no news of that kind.
 */
package estate;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public class EstateServer {
	/**
	 * Password of both the PKCS12 store and its key: keytool writes both with it and start loads
	 * both with it.
	 */
	public static final String PASS = "estate";
	/**
	 * Base of every image URL the answers hand out; those URLs come back here through the proxy,
	 * and answer serves any .png path as a generated image.
	 */
	static final String IMG = "http://i.estate.example/img/";
	/**
	 * Finds a WIDTHxHEIGHT suffix before the extension, e.g. cover-240x160.png gives 240 and 160,
	 * which answer uses as the image size.
	 */
	static final Pattern SIZE = Pattern.compile("-(\\d+)x(\\d+)\\.\\w+$");
	/**
	 * The whole of data.json, replaced on each start and read by every connection thread.
	 */
	static JSONObject db;
	/**
	 * The houses of db in file order; list order and the first-match lookups follow this order.
	 */
	static List<JSONObject> houses = new ArrayList<JSONObject>();
	/**
	 * Display names keyed by a prefix plus id ("area", "bzone", "tag", "dec"), e.g. area id 3 is
	 * stored under "area3"; filled by start.
	 */
	static Map<String, String> names = new HashMap<String, String>();
	/**
	 * Built by start from the keystore; serve wraps CONNECT tunnels with it.
	 */
	static SSLContext tls;
	/**
	 * Signups keyed type|activityid|mobile, written from many connection threads; a repeated key
	 * keeps the first entry, and the eft list counts the keys under eft|id| into its number.
	 */
	static final Map<String, JSONObject> signups = new ConcurrentHashMap<String, JSONObject>();
	/**
	 * The last uid handed out, so the first registration gets 100001.
	 */
	static final AtomicInteger uids = new AtomicInteger(100000);

	/**
	 * Runs the server alone: args[0] is the port (0 for a free one), args[1] the keystore, by
	 * default estate.p12 in the temp dir; joining its own thread never returns, which keeps the
	 * daemon server threads alive.
	 */
	public static void main(String[] args) throws Exception {
		String ks = args.length > 1 ? args[1] : new File(System.getProperty("java.io.tmpdir"), "estate.p12").getPath();
		System.out.println("estate server on 127.0.0.1:" + start(Integer.parseInt(args[0]), ks) + ", key " + ks);
		Thread.currentThread().join();
	}

	/** For tests: the version the server offers (null = the data's). */
	public static void setVersion(String versioncode, String isforce) {
		// The properties are read on each app_version request, so a change takes effect on the
		// next request; null clears the override and the data's value comes back.
		for (String[] p : new String[][] { { "estate.versioncode", versioncode }, { "estate.isforce", isforce } })
			if (p[1] == null) System.clearProperty(p[0]); else System.setProperty(p[0], p[1]);
	}

	/** Loads the data, makes the key if it is missing, listens on 127.0.0.1 (0 = a free port); returns the port. */
	public static synchronized int start(int port, String keystore) throws Exception {
		File ks = new File(keystore);
		// The key is made once and reused on later starts; only a missing file runs keytool.
		if (!ks.exists()) keytool(ks);
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			k.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, PASS.toCharArray());
		tls = SSLContext.getInstance("TLS");
		// Null trust managers and random take the platform defaults; the context is only used to
		// present this key.
		tls.init(kmf.getKeyManagers(), null, null);
		// data.json is taken from the classpath next to this class, else from the source tree
		// relative to the working directory; with neither, FileInputStream throws and start fails.
		InputStream in = EstateServer.class.getResourceAsStream("data.json");
		db = new JSONObject(new String(read(in != null ? in : new FileInputStream("stubs/server/estate/data.json")), "UTF-8"));
		JSONArray hs = db.getJSONArray("houses");
		// Cleared so a second start does not add the houses twice.
		houses.clear();
		for (int i = 0; i < hs.length(); i++) houses.add(hs.getJSONObject(i));
		// Each area row is [id, name, bzones], where bzones is an optional array of [id, name]
		// rows; arrays turns a missing one into an empty list.
		for (String c : keys(db.getJSONObject("cities")))
			for (JSONArray a : arrays(db.getJSONObject("cities").getJSONObject(c).getJSONArray("areas"))) {
				names.put("area" + a.getString(0), a.getString(1));
				for (JSONArray b : arrays(a.optJSONArray(2))) names.put("bzone" + b.getString(0), b.getString(1));
			}
		for (JSONArray t : arrays(db.getJSONArray("tags"))) names.put("tag" + t.getString(0), t.getString(1));
		for (JSONArray d : arrays(db.getJSONArray("decorations"))) names.put("dec" + d.getString(0), d.getString(1));
		// Binds to loopback only, backlog 50; for port 0 the system picks one, read back by
		// getLocalPort.
		final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				// One daemon thread per connection; the loop ends when accept throws, e.g. once
				// the socket is closed.
				while (true) {
					try {
						final Socket s = ss.accept();
						Thread w = new Thread(new Runnable() {
							public void run() {
								serve(s);
							}
						});
						w.setDaemon(true);
						w.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "estate-server");
		// Daemon, so the server never keeps the JVM running by itself; main joins to stay up.
		t.setDaemon(true);
		t.start();
		return ss.getLocalPort();
	}

	/**
	 * Generates an RSA key with CN and SAN i.estate.example into a .tmp file and only then renames
	 * it, so a failed run never leaves a half-written keystore at the final path.
	 */
	static void keytool(File ks) throws Exception {
		File tmp = new File(ks.getPath() + ".tmp");
		// Drops a temp file left by an earlier failed run, so keytool starts from no store.
		tmp.delete();
		ks.getAbsoluteFile().getParentFile().mkdirs();
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "estate", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=i.estate.example",
				"-ext", "SAN=dns:i.estate.example", "-storetype", "PKCS12", "-keystore", tmp.getPath(), "-storepass", PASS,
				"-keypass", PASS).redirectErrorStream(true).start();
		// Drains keytool's merged output so the process cannot block on a full pipe before
		// waitFor.
		read(p.getInputStream());
		if (p.waitFor() != 0 || !tmp.renameTo(ks)) throw new IOException("keytool failed for " + ks);
	}

	/**
	 * Serves one connection: reads the request head; for CONNECT it acknowledges, wraps the same
	 * socket in TLS as the server side and reads a second head from inside the tunnel; then it
	 * answers once and closes the socket, matching the Connection: close it sends.
	 */
	static void serve(Socket s) {
		try {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			List<String> head = head(in);
			if (!head.isEmpty() && head.get(0).startsWith("CONNECT ")) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
				out.flush();
				// The host in "CONNECT host:443 HTTP/1.1" becomes the peer host; autoClose true
				// makes closing t also close s.
				SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, head.get(0).split("[ :]")[1], s.getPort(), true);
				t.setUseClientMode(false);
				s = t;
				in = new BufferedInputStream(t.getInputStream());
				out = t.getOutputStream();
				head = head(in);
			}
			// An empty head (the client closed before sending a line) gets no answer; exceptions
			// are only printed, and the finally still closes the socket.
			if (!head.isEmpty()) answer(head, in, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Collects header lines up to the blank line; at end of stream line returns "", so the loop
	 * also stops there.
	 */
	static List<String> head(InputStream in) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String l; !(l = line(in)).isEmpty();) lines.add(l);
		return lines;
	}

	/**
	 * Reads bytes up to \n and trims, which also drops the \r of CRLF; the bytes are decoded only
	 * after the whole line is read, so multibyte UTF-8 characters stay intact.
	 */
	static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';) line.write(c);
		return line.toString("UTF-8").trim();
	}

	/**
	 * Routes by the last path segment: images, the download, or a JSON answer, with 404 when json
	 * gives null.
	 */
	static void answer(List<String> head, InputStream in, OutputStream out) throws Exception {
		String[] rl = head.get(0).split(" ");
		String target = rl[1].replaceFirst("^https?://[^/]*", "");
		int qi = target.indexOf('?');
		String path = qi < 0 ? target : target.substring(0, qi);
		Map<String, String> q = params(qi < 0 ? "" : target.substring(qi + 1));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The body is read by Content-Length, or chunked: each size line in hex, then that many
		// bytes, and the loop update's line(in) consumes the CRLF after the chunk; a zero size
		// ends it.
		for (String h : head) {
			String l = h.toLowerCase(Locale.ROOT);
			if (l.startsWith("content-length:"))
				for (int n = Integer.parseInt(l.substring(15).trim()), c; n > 0 && (c = in.read()) != -1; n--) body.write(c);
			if (l.startsWith("transfer-encoding:") && l.contains("chunked"))
				for (int n; (n = Integer.parseInt(line(in).split(";")[0], 16)) > 0; line(in))
					for (int c; n > 0 && (c = in.read()) != -1; n--) body.write(c);
		}
		// Body parameters override query parameters of the same name.
		q.putAll(params(new String(body.toByteArray(), "UTF-8")));
		String name = path.substring(path.lastIndexOf('/') + 1), type = "application/json; charset=utf-8";
		byte[] b;
		boolean found = true;
		// A .png, .jpg or .gif name or a staticimage request gets a generated PNG: size from the
		// name's suffix, else the width and height parameters, else 240x160, clamped to 1..2048;
		// the colour comes from the target's hash, so the same URL always gives the same image.
		if (name.equals("staticimage") || name.matches(".*\\.(png|jpg|gif)")) {
			Matcher m = SIZE.matcher(name);
			boolean sized = m.find();
			b = png(size(sized ? m.group(1) : q.get("width"), 240), size(sized ? m.group(2) : q.get("height"), 160),
					target.hashCode());
			type = "image/png";
		} else if (path.startsWith("/download/")) {
			byte[] line = "estate update package\n".getBytes("UTF-8");
			b = new byte[4096];
			for (int i = 0; i < b.length; i++) b[i] = line[i % line.length];
			type = "application/vnd.android.package-archive";
		} else {
			JSONObject a = json(name, q);
			found = a != null;
			b = (found ? a.toString() : "not found").getBytes("UTF-8");
		}
		out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
		out.write(b);
		out.flush();
	}

	/**
	 * Splits on & and the first =; pairs with no = or an empty name are skipped, so "" gives an
	 * empty map; a later duplicate wins; a value URLDecoder rejects, such as a stray %, is kept
	 * raw.
	 */
	static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<String, String>();
		for (String p : s.split("&")) {
			int e = p.indexOf('=');
			if (e <= 0) continue;
			try {
				m.put(p.substring(0, e), URLDecoder.decode(p.substring(e + 1), "UTF-8"));
			} catch (Exception x) {
				m.put(p.substring(0, e), p.substring(e + 1));
			}
		}
		return m;
	}

	/** The query value, or null for none, "" or the text "null" (no filter). */
	static String f(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	/**
	 * The parsed integer, or d for null or unparsable text.
	 */
	static int num(String v, int d) {
		try {
			return Integer.parseInt(v);
		} catch (Exception e) {
			return d;
		}
	}

	/**
	 * Builds the answer for each endpoint from db and the query; an unknown name gives null and
	 * thus 404.
	 */
	static JSONObject json(String name, Map<String, String> q) throws Exception {
		// h is the house whose id equals houseid within city (any city when city is absent); the
		// last match wins and it stays null when none matches, which several endpoints answer with
		// "no result".
		String city = f(q, "city"), hid = f(q, "houseid"), typeid = f(q, "typeid");
		JSONObject h = null;
		for (JSONObject x : houses(city)) if (x.getString("id").equals(hid)) h = x;
		JSONArray a = new JSONArray();
		// For each city (every city when none is given), its ads or banners rows in order; the
		// image name joins the city key and row index, e.g. row 2 of city k gives k2-720x300.png,
		// which answer later serves at that size.
		if (is(name, "interface_app_topbanner.html", "interface_app_recommend.html")) {
			boolean ads = name.contains("recommend");
			for (String c : cities(city)) {
				List<JSONArray> l = arrays(db.getJSONObject("cities").getJSONObject(c).getJSONArray(ads ? "ads" : "banners"));
				for (int i = 0; i < l.size(); i++) {
					JSONArray e = l.get(i);
					if (ads) a.put(o("title1", e.get(0), "title2", e.get(1), "type", e.get(2), "thumb",
							IMG + "ad/" + c + i + "-330x200.png", "parm", e.get(3)));
					else a.put(o("thumb", IMG + "banner/" + c + i + "-720x300.png", "type", e.get(0), "parm", e.get(1)));
				}
			}
			return data(a);
		}
		// Filtered and ordered by find, then paged; total is the count before paging, and an empty
		// page answers "no result" instead.
		if (is(name, "interface_list_getlist.html", "interface_map_getlist.html", "interface_search_keyword.html")) {
			List<JSONObject> all = find(q);
			for (JSONObject x : page(all, q)) a.put(item(x));
			return a.length() == 0 ? data(a) : o("data", o("total", String.valueOf(all.size()), "list", a));
		}
		// The city's houses minus the given one, ranked nearest first from the house or from
		// lng/lat; for hothouse or with no position, most popular first by hot.
		if (is(name, "interface_home_guesslike.html", "interface_home_hothouse.html", "interface_househome_guesslike.html")) {
			List<JSONObject> l = houses(city);
			l.remove(h);
			// -1 marks no position: with no house and lng missing, parseDouble throws, x stays -1
			// and rank falls back to popularity.
			double x = -1, y = -1;
			try {
				x = h != null ? h.getDouble("x") : Double.parseDouble(q.get("lng"));
				y = h != null ? h.getDouble("y") : Double.parseDouble(q.get("lat"));
			} catch (Exception e) {
			}
			for (int i = 0; i < l.size(); i++) // selection sort: nearest first, or most popular first
				for (int j = i + 1; j < l.size(); j++)
					if (rank(l.get(j), name, x, y) < rank(l.get(i), name, x, y)) l.set(j, l.set(i, l.get(j)));
			for (JSONObject e : l) a.put(item(e));
			return data(a);
		}
		// Hot keywords are house ids per city; house throws for an id not in the data, and serve
		// then closes the connection with no answer.
		if (name.equals("interface_search_hotkeyword.html")) {
			for (String c : cities(city))
				for (String id : strings(db.getJSONObject("cities").getJSONObject(c).getJSONArray("hotkeywords")))
					a.put(o("houseid", id, "housename", house(id).getString("name")));
			return data(a);
		}
		// Filter choices; an unknown city gives "no result". Areas come from the given city or
		// every city, and an area with no bzone array gets JSON null there rather than an empty
		// list.
		if (name.equals("interface_list_houseproperty.html")) {
			if (cities(city).isEmpty()) return data(a);
			JSONArray price = new JSONArray(), dec = new JSONArray(), tags = new JSONArray();
			for (JSONArray p : arrays(db.getJSONArray("prices"))) price.put(o("id", p.get(0), "tips", p.get(1)));
			for (JSONArray d : arrays(db.getJSONArray("decorations"))) dec.put(o("name", d.get(0), "contents", d.get(1)));
			for (JSONArray t : arrays(db.getJSONArray("tags"))) tags.put(o("id", t.get(0), "contents", t.get(1)));
			for (String c : cities(city))
				for (JSONArray r : arrays(db.getJSONObject("cities").getJSONObject(c).getJSONArray("areas"))) {
					JSONArray bz = new JSONArray();
					for (JSONArray b : arrays(r.optJSONArray(2))) bz.put(o("id", b.get(0), "contents", b.get(1)));
					a.put(o("id", r.get(0), "contents", r.get(1), "bzone", r.isNull(2) ? JSONObject.NULL : bz));
				}
			return o("data", o("bedroomtype", db.get("kinds"), "price", price, "decoration", dec, "tags", tags, "area", a));
		}
		if (name.equals("interface_househome_index.html")) return h == null ? data(a) : o("data", detail(h));
		// The house's news rows [title, content, date], newest first by element 2, then paged.
		if (name.equals("interface_housenews_index.html")) {
			for (JSONArray n : page(h == null ? new ArrayList<JSONArray>() : news(arrays(h.getJSONArray("news")), 2), q))
				a.put(o("title", n.get(0), "content", n.get(1), "dateline", n.getString(2)));
			return a.length() == 0 ? data(a) : o("data", o("list", a));
		}
		// Plan rows are read as [id, kind, name, area, room, hall, toilet, intro, building,
		// character]. The index groups plans by kind in the order of db kinds, skipping kinds with
		// none; detail lists only the plans of kind typeid, flat, with the extra fields.
		if (is(name, "interface_housebedroom_index.html", "interface_housebedroom_detail.html")) {
			boolean one = name.contains("detail");
			for (String kind : keys(db.getJSONObject("kinds"))) {
				JSONArray item = new JSONArray();
				for (JSONArray p : arrays(h == null ? null : h.getJSONArray("plans"))) {
					if (!p.getString(1).equals(kind) || one && !kind.equals(typeid)) continue;
					JSONObject e = o("bedroomid", p.get(0), "name", p.get(2), "area", p.get(3), "type", kind, "room", p.get(4),
							"hall", p.get(5), "toilet", p.get(6), "url", img(h, "plan" + p.getString(0), "330x330"));
					if (one) a.put(put(e, "intro", p.get(7), "character", p.get(9), "bedtypename", db.getJSONObject("kinds").get(kind),
							"building", p.get(8)));
					else item.put(e);
				}
				if (item.length() > 0) a.put(o("typename", db.getJSONObject("kinds").get(kind), "item", item));
			}
			return data(a);
		}
		// Album rows are [typeid, typename, photo, ...], each photo [title, file]. The index
		// groups every album's photos with small and big URLs; detail lists only album typeid's
		// photos, with the big URL.
		if (is(name, "interface_housealbum_index.html", "interface_housealbum_detail.html")) {
			for (JSONArray al : arrays(h == null ? null : h.getJSONArray("albums"))) {
				JSONArray item = new JSONArray();
				for (int i = 2; i < al.length(); i++) {
					JSONArray p = al.getJSONArray(i);
					String small = img(h, p.getString(1), "240x160"), big = img(h, p.getString(1), "720x480");
					if (!name.contains("detail")) item.put(o("type", al.get(0), "title", p.get(0), "url", small, "bigimg", big));
					else if (al.getString(0).equals(typeid)) a.put(o("title", p.get(0), "url", big, "typename", al.get(1)));
				}
				if (item.length() > 0) a.put(o("typename", al.get(1), "item", item));
			}
			return data(a);
		}
		// number is the data's count plus the signups stored under eft|eftid|, so each new signup
		// raises it by one; kft is true when some tour lists the house.
		if (name.equals("interface_eftkft_eftlist.html")) {
			for (JSONObject x : houses(city)) {
				JSONObject e = x.optJSONObject("eft");
				if (e == null) continue;
				int n = e.getInt("number");
				for (String key : signups.keySet()) if (key.startsWith("eft|" + e.getString("id") + "|")) n++;
				a.put(o("discount", e.get("discount"), "housename", x.get("name"), "price", x.getString("price"), "houseid", x.get("id"),
						"number", String.valueOf(n), "activityenddate", e.get("end"), "coverurl", img(x, "cover", "240x160"),
						"area", names.get("area" + x.getString("area")), "kft", String.valueOf(tour(x) != null), "eftid", e.get("id")));
			}
			return data(a);
		}
		// Tours of the city, or of every city when none is given. Detail returns the first tour
		// whose id equals kftid at once, with fuller house rows, or "no result" when none matches;
		// the list adds the joined house names and kftid.
		if (is(name, "interface_eftkft_kftlist.html", "interface_eftkft_kftdetail.html")) {
			boolean one = name.contains("detail");
			for (JSONObject t : objects(db.getJSONArray("tours"))) {
				if (city != null && !city.equals(t.getString("city")) || one && !t.getString("id").equals(f(q, "kftid"))) continue;
				JSONArray list = new JSONArray();
				List<String> hn = new ArrayList<String>();
				for (String id : strings(t.getJSONArray("houses"))) {
					JSONObject x = house(id), e = item(x);
					hn.add(x.getString("name"));
					if (one) list.put(o("housename", e.get("housename"), "houseid", id, "price", e.get("price"), "coverurl",
							e.get("coverurl"), "eft", String.valueOf(x.has("eft")), "area", e.get("area"), "discount", e.get("discount"),
							"housetags", e.get("housetags")));
					else list.put(o("housename", e.get("housename"), "price", e.get("price"), "eft", String.valueOf(x.has("eft")),
							"houseaddr", detail(x).get("houseaddr"), "map_x", e.get("map_x"), "map_y", e.get("map_y"), "coverurl",
							e.get("coverurl"), "houseid", id));
				}
				JSONObject e = o("city", t.get("city"), "title", t.get("title"), "rally", t.get("rally"), "characteristic",
						t.get("characteristic"), "houselist", list);
				if (one) return o("data", e);
				a.put(put(e, "housenames", join(hn), "kftid", t.get("id")));
			}
			return data(a);
		}
		// code is Base64 of AES-encrypted JSON; spaces go back to + because form decoding turned +
		// into spaces. Any failure, a missing code included, gives status 400. A new
		// type|activityid|mobile key gives 200; a repeat keeps the first entry and gives 201.
		if (name.equals("interface_eftkft_signup.html")) {
			JSONObject s;
			try {
				Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("sytavanSignupKey".getBytes("UTF-8"), "AES"));
				s = new JSONObject(new String(c.doFinal(Base64.getMimeDecoder().decode(q.get("code").replace(' ', '+'))), "UTF-8"));
			} catch (Exception e) {
				return o("status", 400);
			}
			String key = s.optString("type") + "|" + s.optString("activityid") + "|" + s.optString("mobile");
			return o("status", signups.putIfAbsent(key, s) == null ? 200 : 201);
		}
		// act picks the kind of news; String.valueOf turns a missing act into the text "null",
		// which names no kind. Rows are [newsid, title, description, inputtime], sorted on element
		// 3.
		if (name.equals("api.php") && "app_get_news".equals(q.get("op"))) {
			List<JSONArray> l = new ArrayList<JSONArray>();
			for (String c : cities(city))
				if (db.getJSONObject("news").has(c))
					l.addAll(arrays(db.getJSONObject("news").getJSONObject(c).optJSONArray(String.valueOf(q.get("act")))));
			for (JSONArray n : page(news(l, 3), q))
				a.put(o("newsid", n.get(0), "title", n.get(1), "description", n.get(2), "inputtime", n.getString(3),
						"thumb", IMG + "news/" + n.getString(0) + "-120x90.png"));
			return data(a);
		}
		// appname must equal the data's; versioncode and isforce may be overridden through
		// setVersion's properties.
		if (name.equals("interface_app_version.html")) {
			JSONObject v = db.getJSONObject("version");
			if (!v.getString("appname").equals(q.get("appname"))) return o("status", 404, "data", "no result");
			return o("status", 200, "data", o("versioncode", System.getProperty("estate.versioncode", v.getString("versioncode")),
					"versionname", v.get("versionname"), "remark", v.get("remark"), "downloadurl", v.get("downloadurl"),
					"isforce", System.getProperty("estate.isforce", v.getString("isforce"))));
		}
		// code must be hex digits; then the answer is a random 128-bit token as 32 hex characters,
		// zero-padded by %032x, and the next uid.
		if (name.equals("interface_register_index.html")) {
			if (f(q, "code") == null || !q.get("code").matches("[0-9a-fA-F]+")) return data(a);
			byte[] token = new byte[16];
			new SecureRandom().nextBytes(token);
			return o("data", o("token", String.format("%032x", new java.math.BigInteger(1, token)), "uid",
					String.valueOf(uids.incrementAndGet())));
		}
		return null;
	}

	/** The houses that the list query asks for, in the order it asks for. */
	static List<JSONObject> find(Map<String, String> q) throws Exception {
		String area = f(q, "area"), bzone = f(q, "bzone"), bed = f(q, "bedroom"), price = f(q, "price"), dec = f(q, "decoration"),
				tag = f(q, "tag"), kw = f(q, "kw"), order = f(q, "order");
		// range is the prices row whose id equals price; its elements 2 and 3 are the lower bound,
		// included, and the upper bound, excluded.
		JSONArray range = null;
		for (JSONArray p : arrays(db.getJSONArray("prices"))) if (p.getString(0).equals(price)) range = p;
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject h : houses(f(q, "city"))) {
			int p = h.getInt("price");
			List<String> kinds = new ArrayList<String>();
			for (JSONArray plan : arrays(h.getJSONArray("plans"))) kinds.add(plan.getString(1));
			// bedroom "0" means any kind; a price filter drops houses priced 0, and every house
			// when the price id is unknown; eft=1 keeps only houses with an eft; kw is a plain
			// substring of the name.
			if (area != null && !area.equals(h.getString("area")) || bzone != null && !bzone.equals(h.getString("bzone"))
					|| bed != null && !bed.equals("0") && !kinds.contains(bed)
					|| price != null && (range == null || p == 0 || p < range.getInt(2) || p >= range.getInt(3))
					|| dec != null && !dec.equals(h.getString("decoration"))
					|| tag != null && !strings(h.getJSONArray("tags")).contains(tag)
					|| "1".equals(q.get("eft")) && !h.has("eft") || kw != null && !h.getString("name").contains(kw))
				continue;
			int i = r.size(); // insertion by price: pd high to low, pa low to high, "0" (一房一价) last
			// E.g. pa with prices 0, 300, 200 arriving in that order: 0 gives [0]; 300 moves in
			// front of the 0, giving [300, 0]; 200 moves in front of 300, giving [200, 300, 0].
			// Equal non-zero prices keep arrival order.
			while ("pd".equals(order) && i > 0 && r.get(i - 1).getInt("price") < p
					|| "pa".equals(order) && i > 0 && (p != 0 && r.get(i - 1).getInt("price") > p || r.get(i - 1).getInt("price") == 0))
				i--;
			r.add(i, h);
		}
		return r;
	}

	/** The page asked for (page from 1, pagenum default 10), all without page; empty past the last page. */
	static <T> List<T> page(List<T> all, Map<String, String> q) {
		if (f(q, "page") == null) return all;
		// E.g. page=3, pagenum=10 gives from 20 and items 20 to 29; values below 1 count as 1. The
		// result is a view of all, which callers only read.
		int n = Math.max(1, num(q.get("pagenum"), 10)), from = (Math.max(1, num(q.get("page"), 1)) - 1) * n;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + n));
	}

	/**
	 * Lower sorts first: negative hot for popularity, else the squared distance in degrees between
	 * x, y (lng, lat), which is enough for ordering.
	 */
	static double rank(JSONObject h, String name, double x, double y) throws Exception {
		if (name.contains("hothouse") || x < 0) return -h.getInt("hot");
		return Math.pow(h.getDouble("x") - x, 2) + Math.pow(h.getDouble("y") - y, 2);
	}

	/** A house as the lists carry it. */
	static JSONObject item(JSONObject h) throws Exception {
		// eft and kft carry the text "null" when absent while housetags carries JSON null when
		// empty; a missing bzone name becomes "", but a missing area name drops the area key.
		JSONArray tags = new JSONArray();
		for (String t : strings(h.getJSONArray("tags"))) tags.put(o("contents", names.get("tag" + t)));
		JSONObject eft = h.optJSONObject("eft"), kft = tour(h);
		String bz = names.get("bzone" + h.getString("bzone"));
		return o("city", h.get("city"), "price", h.getString("price"), "housename", h.get("name"), "coverurl",
				img(h, "cover", "240x160"),
				"area", names.get("area" + h.getString("area")), "bzone", bz == null ? "" : bz, "discount", h.get("discount"),
				"houseid", h.get("id"), "eft", eft == null ? "null" : eft.get("id"), "kft", kft == null ? "null" : kft.get("id"),
				"map_x", h.getString("x"), "map_y", h.getString("y"), "housetags", tags.length() == 0 ? JSONObject.NULL : tags);
	}

	/** A house's detail page. */
	static JSONObject detail(JSONObject h) throws Exception {
		// Starts from the db facts, each replaced by the house's own value where it has one;
		// housenews is the newest entry, and each album gives its first photo plus a count that is
		// its row length minus typeid and typename.
		JSONObject d = new JSONObject(), facts = db.getJSONObject("facts"), own = h.getJSONObject("facts");
		JSONObject eft = h.optJSONObject("eft"), t = tour(h);
		for (String k : keys(facts)) d.put(k, own.optString(k, facts.getString(k)));
		List<JSONArray> all = news(arrays(h.getJSONArray("news")), 2);
		JSONArray n = all.isEmpty() ? null : all.get(0);
		JSONArray photos = new JSONArray(), plans = new JSONArray(), tags = new JSONArray();
		for (JSONArray al : arrays(h.getJSONArray("albums"))) {
			JSONArray p = al.getJSONArray(2);
			photos.put(o("typeid", al.get(0), "type", al.get(1), "num", String.valueOf(al.length() - 2), "title", p.get(0),
					"url", img(h, p.getString(1), "720x480")));
		}
		for (JSONArray p : arrays(h.getJSONArray("plans")))
			plans.put(o("url", img(h, "plan" + p.getString(0), "330x330"), "room", p.get(4), "name", p.get(2), "toilet", p.get(6),
					"hall", p.get(5), "area", p.get(3), "bedroomid", p.get(0), "bedtypeid", p.get(1)));
		for (String id : strings(h.getJSONArray("tags"))) tags.put(o("contents", names.get("tag" + id), "housetag_id", id));
		return put(d, "price", h.getString("price"), "discount", h.get("discount"), "housename", h.get("name"),
				"housedecoration", names.get("dec" + h.getString("decoration")),
				"housenews", n == null ? JSONObject.NULL : o("title", n.get(0), "content", n.get(1), "dateline", n.getString(2)),
				"eft", eft == null ? JSONObject.NULL : o("eftid", eft.get("id"), "discount", eft.get("discount")),
				"kft", t == null ? JSONObject.NULL : t.get("id"), "kftdetail", t == null ? "null" : t.get("title"),
				"houseid", h.get("id"),
				"plustel", h.get("plustel"), "shoptel", h.get("shoptel"), "map_x", h.getString("x"), "map_y", h.getString("y"),
				"housephoto", photos.length() == 0 ? JSONObject.NULL : photos, "housebedrooms", plans,
				"housetags", tags.length() == 0 ? JSONObject.NULL : tags);
	}

	/**
	 * E.g. house 7, file cover, size 240x160 gives IMG + "7/cover-240x160.png"; SIZE reads the
	 * size back when that URL is fetched.
	 */
	static String img(JSONObject h, String file, String size) throws Exception {
		return IMG + h.getString("id") + "/" + file + "-" + size + ".png";
	}

	/** The first tour that lists the house, or null. */
	static JSONObject tour(JSONObject h) throws Exception {
		for (JSONObject t : objects(db.getJSONArray("tours")))
			if (strings(t.getJSONArray("houses")).contains(h.getString("id"))) return t;
		return null;
	}

	/**
	 * Throws for an unknown id instead of returning null.
	 */
	static JSONObject house(String id) throws Exception {
		for (JSONObject h : houses) if (h.getString("id").equals(id)) return h;
		throw new IllegalArgumentException("no house " + id);
	}

	/**
	 * A new list on each call, so callers may remove from it, as guesslike does.
	 */
	static List<JSONObject> houses(String city) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject h : houses) if (city == null || city.equals(h.getString("city"))) l.add(h);
		return l;
	}

	/**
	 * Every city key, or just city when it is one of them; an unknown city gives an empty list.
	 */
	static List<String> cities(String city) throws Exception {
		List<String> l = keys(db.getJSONObject("cities"));
		if (city != null) l.retainAll(java.util.Collections.singleton(city));
		return l;
	}

	/** News entries newest first; the date is element at. */
	static List<JSONArray> news(List<JSONArray> l, int at) throws Exception {
		// Sorts in place by descending epoch seconds; getLong also accepts digit strings.
		for (int i = 0; i < l.size(); i++)
			for (int j = i + 1; j < l.size(); j++)
				if (l.get(j).getLong(at) > l.get(i).getLong(at)) l.set(j, l.set(i, l.get(j)));
		return l;
	}

	static JSONObject data(JSONArray a) throws Exception {
		// The shared empty answer, {"data":"no result"}, when there are no rows.
		return o("data", a.length() == 0 ? "no result" : a);
	}

	/**
	 * Builds an object from alternating keys and values, e.g. o("a", 1, "b", x).
	 */
	static JSONObject o(Object... kv) throws Exception {
		return put(new JSONObject(), kv);
	}

	static JSONObject put(JSONObject o, Object... kv) throws Exception {
		// Keys must be Strings at even positions; JSONObject.NULL writes JSON null, while a Java
		// null value leaves the key out.
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static List<String> keys(JSONObject o) {
		List<String> l = new ArrayList<String>();
		for (Iterator<String> i = o.keys(); i.hasNext();) l.add(i.next());
		return l;
	}

	static List<String> strings(JSONArray a) {
		List<String> l = new ArrayList<String>();
		// A null array gives an empty list.
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optString(i));
		return l;
	}

	static List<JSONArray> arrays(JSONArray a) {
		List<JSONArray> l = new ArrayList<JSONArray>();
		// A null array gives an empty list; an element that is not an array becomes null.
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONArray(i));
		return l;
	}

	static List<JSONObject> objects(JSONArray a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		// Unlike strings and arrays, this expects a non-null array.
		for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	static boolean is(String name, String... names) {
		return java.util.Arrays.asList(names).contains(name);
	}

	static String join(List<String> l) {
		StringBuilder b = new StringBuilder();
		// Joins with the ideographic comma, e.g. [A, B] gives "A、B".
		for (String s : l) b.append(b.length() == 0 ? "" : "、").append(s);
		return b.toString();
	}

	static int size(String v, int d) {
		// Unparsable text falls back to d; the result is clamped to 1..2048 pixels.
		return Math.max(1, Math.min(2048, num(v, d)));
	}

	/** A PNG of one colour. */
	static byte[] png(int w, int h, int seed) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
		// Each scanline is filter byte 0 (none) followed by RGB triples; every row is the same.
		byte[] row = new byte[1 + 3 * w];
		// Each channel is 0x60 plus seven bits of one seed byte, so values lie in 0x60..0xDF.
		for (int i = 0; i < w; i++) for (int c = 0; c < 3; c++) row[1 + 3 * i + c] = (byte) (0x60 + ((seed >> (8 * c)) & 0x7f));
		// IDAT needs a zlib stream; close finishes it before raw is read.
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) z.write(row);
		z.close();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		// Bit depth 8, colour type 2 (RGB), then default compression, default filter and no
		// interlace.
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(png, "IHDR", ihdr.toByteArray());
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(OutputStream o, String type, byte[] data) throws IOException {
		// Writes length, type, data, then the CRC32 of type and data, the layout PNG gives every
		// chunk.
		DataOutputStream d = new DataOutputStream(o);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads to end of stream, then closes it.
		for (int n; (n = in.read(buf)) != -1;) b.write(buf, 0, n);
		in.close();
		return b.toByteArray();
	}
}
