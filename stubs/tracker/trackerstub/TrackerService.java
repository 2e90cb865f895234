// In-memory stand-in for the vendor's tracker web service (<base>/openapiv3.asmx/<Action>, ASMX HTTP-POST
// style) that the app talks to. The real service is a server that commands GPS devices; this is a plain
// test stand-in answering from its own data, seeded from seed.json. It commands no devices.
package trackerstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TrackerService {
	public static class User { public int id, parent, new201710; public String login, pass, key, fkurl, warnStr, timeZone, name, contact, phone, email, address; }
	public static class Device {
		public int id, owner, model, isXm;
		public String name, sn, status, sendCommand, pass, type, hireExpireTime, carNum, phone, userName, cellPhone, desc;
		public JSONObject setInfo = new JSONObject();
		public final List<Point> points = new ArrayList<>();
	}
	public static class Point { public String time; public double lat, lng, speed; public int course, stop, stm, isGPS = 1; }
	public static class Fence { public int id, device; public String name, createTime; public double lat, lng, radius; }
	public static class Warn { public int id, device; public String createDate, deviceDate, warn; }
	public static class Command { public int id, device, isSend, isResponse; public String type, param, sendDate, responseDate = "", responseText = ""; }
	public static class Voice { public int id, device; public String path, createTime, length, source; }

	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<Integer, Device> devices = new LinkedHashMap<>();
	public final Map<Integer, Fence> fences = new LinkedHashMap<>();
	public final Map<Integer, Warn> warnings = new LinkedHashMap<>();
	public final Map<Integer, Command> commands = new LinkedHashMap<>();
	public final Map<Integer, Voice> voices = new LinkedHashMap<>();
	public static final double SPEED_LIMIT = 100;
	static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	static final Map<String, String> PLAIN = Map.of("SaveGeofence", "0", "DelGeofence", "0", "UpdateUserPass", "0", "UpdateDevicePass", "0",
			"SendCommandByAPP", "-3", "ClearExceptionMessageByID", "0", "DelDeviceVoice", "0", "GetAddressByLatlng", "");
	static final Set<String> ACTIONS = new HashSet<>(List.of(("Login GetDeviceList GetDeviceStatus GetTracking GetDevicesHistory GetGeofence GetWarnList "
			+ "GetNewWarn GetDeviceDetail UpdateDevice UpdateDevice2 GetUserInfo GetUserDevices SetWarn GetReport GetStopReport GetDeviceSetInfo "
			+ "GetCommandResponse_New GetResponse GetCommandList GetVoiceList GetVoiceNew").split(" ")));
	static final Map<String, String> SET_KEYS = new HashMap<>(); // CommandType -> GetDeviceSetInfo key it sets
	static {
		ACTIONS.addAll(PLAIN.keySet());
		for (String s : ("CENTER:centerPhone YSJCENTER:centerPhone UPLOAD:uploadTime WHITELIST1:bmd MOVEALM:movealm REMOVE:remove SENALM:senalm "
				+ "WKMD WKMD1 UR JT ZD LA MC YSJSLEEP YSJPOWER SOSSMS LOWBAT SHAVE GTGLM GTFRI").split(" ")) {
			String[] kv = s.split(":");
			SET_KEYS.put(kv[0], kv[kv.length - 1]);
		}
	}
	private HttpServer server;

	public static TrackerService start() {
		try {
			TrackerService s = new TrackerService();
			JSONObject seed = new JSONObject(new String(TrackerService.class.getResourceAsStream("seed.json").readAllBytes(), UTF_8));
			load(seed.getJSONArray("users"), User.class, s.users);
			load(seed.getJSONArray("devices"), Device.class, s.devices);
			load(seed.getJSONArray("fences"), Fence.class, s.fences);
			load(seed.getJSONArray("warnings"), Warn.class, s.warnings);
			load(seed.getJSONArray("commands"), Command.class, s.commands);
			load(seed.getJSONArray("voices"), Voice.class, s.voices);
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.server.createContext("/openapiv3.asmx/", s::handle);
			s.server.start();
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/openapiv3.asmx"; }

	public void stop() { server.stop(0); }

	// ---- helpers for tests ----
	public synchronized int nextId(Map<Integer, ?> m) { return m.keySet().stream().max(Integer::compare).orElse(0) + 1; }

	/** Adds a warning (now) to a device; it becomes the newest in GetWarnList/GetDeviceStatus/GetNewWarn. */
	public synchronized Warn addWarning(int device, String text) {
		Warn w = new Warn();
		w.id = nextId(warnings); w.device = device; w.createDate = w.deviceDate = now(); w.warn = text;
		warnings.put(w.id, w);
		return w;
	}

	/** Appends a position (now) to a device; it becomes what GetTracking returns. */
	public synchronized Point move(int device, double lat, double lng) {
		Point x = new Point();
		x.time = now(); x.lat = lat; x.lng = lng;
		devices.get(device).points.add(x);
		return x;
	}

	/** Marks a sent command as answered by the device. */
	public synchronized void respond(int commandId, String text) {
		Command c = commands.get(commandId);
		c.isResponse = 1; c.responseDate = now(); c.responseText = text;
	}

	// ---- transport ----
	private void handle(HttpExchange x) throws IOException {
		String action = x.getRequestURI().getPath().substring(x.getHttpContext().getPath().length()), out;
		try {
			Map<String, String> p = new HashMap<>();
			for (String kv : new String(x.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
			synchronized (this) { out = answer(action, p); }
		} catch (Exception e) {
			System.err.println("TrackerService " + action + ": " + e);
			out = null;
		}
		byte[] b = out == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">"
				+ out.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>").getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", out == null ? "text/plain; charset=utf-8" : "text/xml; charset=utf-8");
		x.sendResponseHeaders(out == null ? 500 : 200, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) { o.write(b); }
	}

	private String answer(String a, Map<String, String> p) throws Exception {
		if (!ACTIONS.contains(a)) throw new IllegalArgumentException("unknown action");
		if (a.equals("Login")) {
			User u = users.values().stream().filter(x -> x.login.equals(p.get("Name")) && x.pass.equals(p.get("Pass"))).findFirst().orElse(null);
			return u == null ? st(1001) : ok("userInfo", obj("userID", u.id, "timeZone", u.timeZone, "warnStr", u.warnStr, "key2018", u.key,
					"new201710", u.new201710, "new201803", 0, "fkurl", u.fkurl, "isPay", "0", "warnMsg", ""));
		}
		User me = users.values().stream().filter(x -> x.key.equals(p.get("Key"))).findFirst().orElse(null);
		if (me == null) return PLAIN.getOrDefault(a, st(3001));
		Device d = p.containsKey("DeviceID") ? dev(me, p.get("DeviceID")) : null;
		switch (a) {
			case "GetDeviceList": {
				int id = i(p, "ID");
				if (!under(id, me.id)) return st(2002);
				return page(devices.values().stream().filter(x -> x.owner == id).toList(), p, "arr",
						x -> obj("id", x.id, "name", x.name, "sn", x.sn, "model", x.model, "status", x.status, "sendCommand", x.sendCommand, "isXm", x.isXm));
			}
			case "GetDeviceStatus": {
				if (d == null) return st(2002);
				Warn w = warnings.values().stream().filter(x -> x.device == d.id).max(Comparator.comparingInt(x -> x.id)).orElse(null);
				return ok("status", d.status, "warnTxt", w == null ? "" : w.warn, "warnTime", w == null ? "" : w.createDate);
			}
			case "GetTracking": {
				if (d == null || d.points.isEmpty()) return st(2002);
				Point x = d.points.get(d.points.size() - 1);
				return ok("positionTime", x.time, "lat", x.lat, "lng", x.lng, "course", "" + x.course, "speed", x.speed, "isStop", x.stop,
						"stm", "" + x.stm, "isGPS", x.isGPS, "status", d.status);
			}
			case "GetAddressByLatlng":
				return addr(Double.parseDouble(p.get("Lat")), Double.parseDouble(p.get("Lng")));
			case "GetDevicesHistory": {
				if (d == null) return st(2002);
				String from = norm(p.get("StartTime")), to = norm(p.get("EndTime"));
				JSONArray a2 = new JSONArray();
				d.points.stream().filter(x -> within(x.time, from, to)).limit(p.containsKey("SelectCount") ? i(p, "SelectCount") : 10000)
						.forEach(x -> a2.put(obj("pt", x.time, "lat", x.lat, "lng", x.lng, "c", "" + x.course, "s", x.speed, "stop", x.stop, "g", x.isGPS, "stm", "" + x.stm)));
				return a2.length() == 0 ? st(2002) : ok("devices", a2);
			}
			case "GetGeofence": {
				JSONArray a2 = new JSONArray();
				fences.values().stream().filter(f -> d != null && f.device == d.id).forEach(f -> a2.put(obj("geofenceID", f.id, "fenceName", f.name,
						"lat", "" + f.lat, "lng", "" + f.lng, "radius", num(f.radius), "createTime", f.createTime)));
				return a2.length() == 0 ? st(2002) : ok("geofences", a2);
			}
			case "SaveGeofence": {
				int id = i(p, "GeofenceID");
				Fence f = id == 0 ? new Fence() : fences.get(id);
				if (d == null || f == null || id != 0 && f.device != d.id) return "0";
				if (id == 0) { f.id = nextId(fences); f.device = d.id; f.createTime = now(); fences.put(f.id, f); }
				f.name = p.get("GeofenceName"); f.lat = Double.parseDouble(p.get("Lat")); f.lng = Double.parseDouble(p.get("Lng"));
				f.radius = Double.parseDouble(p.get("Radius"));
				return "" + f.id;
			}
			case "DelGeofence": {
				Fence f = fences.get(i(p, "GeofenceID"));
				return d != null && f != null && f.device == d.id && fences.remove(f.id) != null ? "1" : "0";
			}
			case "GetWarnList":
				return page(warns(me, p).stream().sorted(Comparator.comparingInt((Warn w) -> w.id).reversed()).toList(), p, "arr",
						w -> obj("id", w.id, "createDate", w.createDate, "deviceDate", w.deviceDate, "name", devices.get(w.device).name, "warn", w.warn));
			case "ClearExceptionMessageByID": {
				Warn w = warnings.get(i(p, "ExceptionID"));
				return w != null && devices.containsKey(w.device) && under(devices.get(w.device).owner, me.id) && warnings.remove(w.id) != null ? "1" : "0";
			}
			case "GetNewWarn": {
				int last = i(p, "LastID");
				// LastID 0 (nothing seen yet): the newest warning; else the next one after LastID
				Warn w = warns(me, p).stream().filter(x -> x.id > last).min(Comparator.comparingInt(x -> last == 0 ? -x.id : x.id)).orElse(null);
				return w == null ? st(2002) : ok("id", w.id, "deviceID", w.device, "warnTxt", w.warn, "warnTime", w.createDate);
			}
			case "GetDeviceDetail":
				return d == null ? st(2002) : ok("name", d.name, "sn", d.sn, "hireExpireTime", d.hireExpireTime, "carNum", d.carNum, "type", d.type,
						"phone", d.phone, "userName", d.userName, "cellPhone", d.cellPhone, "desc", d.desc);
			case "UpdateDevice", "UpdateDevice2": {
				if (d == null) return st(2002);
				String car = p.get("CarNum");
				if (car != null && !car.isEmpty() && devices.values().stream().anyMatch(x -> x != d && car.equalsIgnoreCase(x.carNum))) return st(2003);
				d.name = or(p, d.name, "Name", "DeviceName"); d.phone = or(p, d.phone, "Phone", "PhoneNumbe"); d.carNum = or(p, d.carNum, "CarNum");
				d.userName = or(p, d.userName, "UserName", "CarUserName"); d.cellPhone = or(p, d.cellPhone, "CellPhone"); d.desc = or(p, d.desc, "desc", "Desc");
				if (!p.getOrDefault("SN", "").isEmpty()) d.sn = p.get("SN");
				if (!p.getOrDefault("Model", "").isEmpty()) d.model = i(p, "Model");
				return st(2005);
			}
			case "UpdateUserPass": {
				User u = users.get(i(p, "UserID"));
				if (u == null || !under(u.id, me.id) || !u.pass.equals(p.get("OldPass"))) return "0";
				u.pass = p.get("NewPass");
				return "1";
			}
			case "UpdateDevicePass": {
				if (d == null || !d.pass.equals(p.get("OldPass"))) return "0";
				d.pass = p.get("NewPass");
				return "1";
			}
			case "GetUserInfo": {
				User u = users.get(i(p, "UserID"));
				return u == null || !under(u.id, me.id) ? st(2002)
						: ok("name", u.name, "loginName", u.login, "contact", u.contact, "phone", u.phone, "email", u.email, "address", u.address);
			}
			case "GetUserDevices": {
				User u = users.get(i(p, "UserID"));
				if (u == null || !under(u.id, me.id)) return st(2002);
				JSONArray a2 = new JSONArray();
				users.values().stream().filter(x -> x == u || x.parent == u.id)
						.forEach(x -> a2.put(obj("userID", x.id, "userName", x.name, "parentID", x.parent, "loginName", x.login)));
				return ok("userState", 0, "userList", a2);
			}
			case "SetWarn": {
				User u = users.get(i(p, "ID"));
				if (i(p, "TypeID") != 0 || u == null || !under(u.id, me.id)) return st(2002);
				u.warnStr = p.get("WarnStr");
				return ok();
			}
			case "GetReport": {
				if (d == null) return st(2002);
				String from = norm(p.get("StartDates")), to = norm(p.get("EndDates"));
				List<Point> pts = d.points.stream().filter(x -> within(x.time, from, to)).toList();
				List<Warn> ws = warnings.values().stream().filter(w -> w.device == d.id && within(w.deviceDate, from, to)).toList();
				TreeSet<String> days = new TreeSet<>();
				pts.forEach(x -> days.add(x.time.substring(0, 10)));
				ws.forEach(w -> days.add(w.deviceDate.substring(0, 10)));
				JSONArray a2 = new JSONArray();
				for (String day : days) {
					List<Point> dp = pts.stream().filter(x -> x.time.startsWith(day)).toList();
					double km = 0;
					for (int k = 1; k < dp.size(); k++) km += km(dp.get(k - 1), dp.get(k));
					a2.put(obj("name", d.name, "distance", String.format(Locale.ROOT, "%.1f", km), "warnCount", "" + ws.stream().filter(w -> w.deviceDate.startsWith(day)).count(),
							"stopCount", "" + dp.stream().filter(x -> x.stop == 1).count(), "speedLimitCount", "" + dp.stream().filter(x -> x.speed > SPEED_LIMIT).count(), "createDate", day));
				}
				return ok("reports", a2);
			}
			case "GetStopReport": {
				if (d == null) return st(2002);
				String from = norm(p.get("StartDates")), to = norm(p.get("EndDates"));
				JSONArray a2 = new JSONArray();
				d.points.stream().filter(x -> x.stop == 1 && within(x.time, from, to)).forEach(x -> a2.put(obj("startTime", x.time,
						"endTime", LocalDateTime.parse(x.time, F).plusMinutes(x.stm).format(F), "timediffMinute", "" + x.stm,
						"address", addr(x.lat, x.lng), "longitude", "" + x.lng, "latitude", "" + x.lat)));
				return ok("reports", a2);
			}
			case "GetDeviceSetInfo":
				return d == null ? st(2002) : new JSONObject(d.setInfo.toString()).put("state", 0).toString();
			case "SendCommandByAPP": {
				if (d == null) return "-1";
				if (d.status.startsWith("3")) return "-2";
				Command c = new Command();
				c.id = nextId(commands); c.device = d.id; c.type = p.get("CommandType"); c.param = p.getOrDefault("Paramter", "");
				c.sendDate = now(); c.isSend = 1;
				commands.put(c.id, c);
				if (SET_KEYS.containsKey(c.type)) d.setInfo.put(SET_KEYS.get(c.type), c.param);
				if (c.type.equals("SOS")) {
					String[] s = (c.param + ",,").split(",", -1);
					for (int k = 0; k < 3; k++) d.setInfo.put("sos" + (k + 1), s[k]);
				}
				return "" + c.id;
			}
			case "GetCommandResponse_New", "GetResponse": {
				Command c = commands.get(i(p, "CommandID"));
				return c == null || dev(me, "" + c.device) == null ? st(2002) : ok("isResponse", c.isResponse, "responseText", c.responseText);
			}
			case "GetCommandList":
				return page(commands.values().stream().filter(c -> d != null && c.device == d.id).sorted(Comparator.comparingInt((Command c) -> c.id).reversed()).toList(),
						p, "commandArr", c -> obj("commandName", c.type, "sendDate", c.sendDate, "responseDate", c.responseDate, "isResponse", c.isResponse,
								"isSend", c.isSend, "responseText", c.responseText));
			case "GetVoiceList":
				return page(voices.values().stream().filter(v -> d != null && v.device == d.id).sorted(Comparator.comparingInt((Voice v) -> v.id).reversed()).toList(),
						p, "arr", TrackerService::voice);
			case "GetVoiceNew": {
				int last = i(p, "VoiceId");
				JSONArray a2 = new JSONArray();
				voices.values().stream().filter(v -> d != null && v.device == d.id && v.id > last).sorted(Comparator.comparingInt(v -> v.id)).forEach(v -> a2.put(voice(v)));
				return a2.length() == 0 ? st(2002) : ok("arr", a2);
			}
			case "DelDeviceVoice": {
				Voice v = voices.get(i(p, "VoiceID"));
				return v != null && dev(me, "" + v.device) != null && voices.remove(v.id) != null ? "1" : "0";
			}
			default:
				throw new IllegalArgumentException("unknown action");
		}
	}

	// ---- data helpers ----
	private Device dev(User me, String id) {
		Device d = devices.get(Integer.parseInt(id.trim()));
		return d != null && under(d.owner, me.id) ? d : null;
	}

	/** true when user id is top or one of its sub-accounts */
	private boolean under(int id, int top) {
		for (User u = users.get(id); u != null; u = users.get(u.parent)) if (u.id == top) return true;
		return false;
	}

	/** warnings of device ID (TypeID!=0) or of all devices of user ID and its sub-accounts (TypeID 0) */
	private List<Warn> warns(User me, Map<String, String> p) {
		int id = i(p, "ID");
		boolean byDevice = i(p, "TypeID") != 0;
		if (byDevice ? dev(me, "" + id) == null : !under(id, me.id)) return List.of();
		return warnings.values().stream().filter(w -> byDevice ? w.device == id : devices.containsKey(w.device) && under(devices.get(w.device).owner, id))
				.collect(Collectors.toList());
	}

	private <T> String page(List<T> rows, Map<String, String> p, String name, Function<T, JSONObject> f) {
		int size = p.containsKey("PageCount") ? i(p, "PageCount") : 30, no = p.containsKey("PageNo") ? i(p, "PageNo") : 1;
		JSONArray a = new JSONArray();
		rows.stream().skip((long) Math.max(no - 1, 0) * size).limit(size).forEach(r -> a.put(f.apply(r)));
		return a.length() == 0 ? st(2002) : ok("resSize", rows.size(), name, a);
	}

	private static JSONObject voice(Voice v) {
		return obj("VoiceId", v.id, "Path", v.path, "CreateTime", v.createTime, "Length", v.length, "Source", v.source);
	}

	private static <T> void load(JSONArray a, Class<T> c, Map<Integer, T> into) throws Exception {
		for (int k = 0; k < a.length(); k++) {
			T o = fill(c.getConstructor().newInstance(), a.getJSONObject(k));
			into.put(c.getField("id").getInt(o), o);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T fill(T o, JSONObject j) throws Exception {
		for (Iterator<String> it = j.keys(); it.hasNext(); ) {
			String k = it.next();
			Field f = o.getClass().getField(k);
			Class<?> t = f.getType();
			if (t == List.class) for (int n = 0; n < j.getJSONArray(k).length(); n++) ((List<Point>) f.get(o)).add(fill(new Point(), j.getJSONArray(k).getJSONObject(n)));
			else f.set(o, t == int.class ? j.getInt(k) : t == double.class ? j.getDouble(k) : t == String.class ? j.getString(k) : j.get(k));
		}
		return o;
	}

	static JSONObject obj(Object... kv) {
		try {
			JSONObject o = new JSONObject();
			for (int k = 0; k < kv.length; k += 2) o.put((String) kv[k], kv[k + 1]);
			return o;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	static String ok(Object... kv) {
		Object[] a = new Object[kv.length + 2];
		a[0] = "state"; a[1] = 0;
		System.arraycopy(kv, 0, a, 2, kv.length);
		return obj(a).toString();
	}

	static String st(int state) { return "{\"state\":" + state + "}"; }

	static int i(Map<String, String> p, String k) { return Integer.parseInt(p.get(k).trim()); }

	static String or(Map<String, String> p, String old, String... keys) {
		for (String k : keys) if (p.containsKey(k)) return p.get(k);
		return old;
	}

	static String now() { return LocalDateTime.now().format(F); }

	/** any "y/M/d H:m:s"-ish date to the padded "yyyy/MM/dd HH:mm:ss" used in the data (missing parts are 0) */
	static String norm(String s) {
		String[] n = s.trim().split("\\D+");
		int[] v = new int[6];
		for (int k = 0; k < Math.min(6, n.length); k++) v[k] = Integer.parseInt(n[k]);
		return String.format("%04d/%02d/%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
	}

	static boolean within(String t, String from, String to) { return t.compareTo(from) >= 0 && t.compareTo(to) <= 0; }

	static String num(double d) { return d == Math.rint(d) ? "" + (long) d : "" + d; }

	static String addr(double lat, double lng) { return String.format(Locale.ROOT, "Near %.5f, %.5f", lat, lng); }

	static double km(Point a, Point b) {
		double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
