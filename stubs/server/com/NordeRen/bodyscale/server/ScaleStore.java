/*
 * Stand-in for the app's server (the body-scale service behind api.scale-service.example and its
 * file hosts): the in-memory records and the work of every call in server-api.md. ScaleServer
 * carries the requests here; nothing of the app is used.
 */
package com.NordeRen.bodyscale.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器的数据与各接口的处理（内存中）.
 */
public class ScaleStore {

	/** The Des3 keys written in the app (register / change password). */
	private static final String[] DES3_KEYS = { "DES3_KEY_PLACEHOLDER", "YOUR_DES3_KEY" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final Pattern DATE_TIME = Pattern
			.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
	private static final String DEFAULT_HEAD = "/appfile/head/default.png";

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();

	// ---- records ----
	private final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<Integer, Map<String, String>> settings = new HashMap<Integer, Map<String, String>>();
	private final List<Alarm> alarms = new ArrayList<Alarm>();
	private final List<Binding> bindings = new ArrayList<Binding>();
	private final List<Measurement> measurements = new ArrayList<Measurement>();
	private final List<Relation> relations = new ArrayList<Relation>();
	private final List<Praise> praises = new ArrayList<Praise>();
	private final List<Suggestion> suggestions = new ArrayList<Suggestion>();
	private final Map<String, List<Task>> tasks = new TreeMap<String, List<Task>>();
	private final Set<String> taskDone = new HashSet<String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final List<Map<String, String>> products = new ArrayList<Map<String, String>>();
	private String version, versionDescription, versionUrl;
	private int seq = 1000;

	/** one call: the session it needs, and its work */
	private interface Call {
		Map<String, Object> run(Params p, Member me) throws Exception;
	}

	private final Map<String, Call> calls = new HashMap<String, Call>();
	private final Set<String> open = new HashSet<String>();

	public ScaleStore() {
		// 账号
		open("checkLoginName.htm", this::checkLoginName);
		open("sendValidCode.htm", this::sendValidCode);
		open("checkCodeInvalid.htm", this::checkCodeInvalid);
		open("registerBodyscale.htm", this::register);
		open("login.htm", this::login);
		open("qqLogin.htm", this::qqLogin);
		open("user/logout.htm", this::logout);
		open("resetPwd.htm", this::resetPwd);
		session("user/modifyPwd.htm", this::modifyPwd);
		// 资料、文件
		session("bodyscale/queryLoginData.htm", (p, me) -> loginData(me));
		session("user/updateMemberInfo.htm", this::updateMemberInfo);
		open("uploadFile.htm", this::uploadFile);
		// 秤的绑定
		session("bodyscale/submitBind.htm", this::submitBind);
		session("bodyscale/cancelBind.htm", this::cancelBind);
		// 测量数据
		session("bodyscale/submitData.htm", this::submitData);
		session("bodyscale/submitHistoryData.htm", this::submitHistoryData);
		session("bodyscale/queryData.htm", this::queryData);
		session("bodyscale/deleteData.htm", this::deleteData);
		// 设置、目标、提醒
		session("bodyscale/querySetting.htm", this::querySetting);
		session("bodyscale/setting.htm", this::setting);
		session("bodyscale/queryAlarmInfo.htm", this::queryAlarmInfo);
		session("bodyscale/submitAlarmInfo.htm", this::submitAlarmInfo);
		// 通知、每日任务
		session("bodyscale/queryNotice.htm", this::queryNotice);
		session("bodyscale/queryTaskDays.htm", this::queryTaskDays);
		session("bodyscale/queryTaskDetail.htm", this::queryTaskDetail);
		session("bodyscale/queryTaskbar.htm", this::queryTaskbar);
		session("bodyscale/submitTaskFinish.htm", this::submitTaskFinish);
		// 关注
		session("user/addFocus.htm", this::addFocus);
		session("user/focusMeList.htm", this::focusMeList);
		session("user/focusMeSetRead.htm", this::focusMeSetRead);
		session("user/agreeFocus.htm", this::agreeFocus);
		session("user/delFocusMsg.htm", this::delFocusMsg);
		session("user/deleteFocus.htm", this::deleteFocus);
		session("user/mRightFocus.htm", this::rightFocus);
		session("bodyscale/queryFocusData.htm", this::queryFocusData);
		session("user/myMsgCounts.htm", this::myMsgCounts);
		// 赞、提醒称重
		session("bodyscale/submitPraise.htm", this::submitPraise);
		session("bodyscale/queryPraise.htm", this::queryPraise);
		// 意见反馈
		session("bodyscale/querySuggest.htm", this::querySuggest);
		session("bodyscale/submitSuggest.htm", this::submitSuggest);
		// 分享
		session("bodyscale/queryShare.htm", this::queryShare);
		session("bodyscale/queryIndexShake.htm", this::queryIndexShake);
		// 版本
		open("queryVersion.htm", this::queryVersion);

		// share pictures, the shake pictures and the default head: small placeholder images
		String[] kinds = { "t", "d", "c", "b" };
		int[] colours = { 0x3a8fd8, 0x5fb85f, 0xf0a030, 0xe0e8f0 };
		// title, date, content and background, each in the size the share picture lays it out
		int[] widths = { 480, 160, 480, 720 };
		int[] heights = { 90, 90, 300, 1000 };
		for (int k = 0; k < kinds.length; k++) {
			files.put("/appfile/share/" + kinds[k] + "_1_1_-2_1.png", png(widths[k], heights[k], colours[k]));
			for (int t = 1; t <= 3; t++) {
				files.put(sharePic(kinds[k], t + "", true), png(widths[k], heights[k], colours[k]));
				files.put(sharePic(kinds[k], t + "", false), png(widths[k], heights[k], colours[k] ^ 0x202020));
			}
			files.put("/appfile/shake/" + kinds[k] + ".png", png(widths[k], heights[k], colours[k]));
		}
		files.put(DEFAULT_HEAD, png(64, 64, 0xb0b0b0));
		// 商城的商品（白、黑）
		products.add(product("Ryfit 体脂秤", "蓝牙体脂秤", "白色", "RF-W01", "199.00", "100"));
		products.add(product("Ryfit 体脂秤", "蓝牙体脂秤", "黑色", "RF-B01", "199.00", "100"));
	}

	private void open(String path, Call call) {
		calls.put(path, call);
		open.add(path);
	}

	private void session(String path, Call call) {
		calls.put(path, call);
	}

	/**
	 * Runs the call at path (no leading slash); null when there is no such call.
	 */
	synchronized String call(String path, Params p) {
		if ("store/external/app!getProductList.action".equals(path)) {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("externalProductList", products);
			return gson.toJson(r);
		}
		Call call = calls.get(path);
		if (call == null) {
			return null;
		}
		Member me = null;
		Integer id = p.get("sessionId") == null ? null : sessions.get(p.get("sessionId"));
		if (id != null) {
			me = members.get(id);
		}
		Map<String, Object> reply;
		if (me == null && !open.contains(path)) {
			reply = new LinkedHashMap<String, Object>();
			reply.put("result", "100004");
			reply.put("errorMsg", msg(p, "登录已失效，请重新登录", "Session expired, please log in again"));
		} else {
			try {
				reply = call.run(p, me);
			} catch (Exception e) {
				e.printStackTrace();
				reply = fail(p, "服务器错误", "Server error");
			}
		}
		return gson.toJson(reply);
	}

	// ======================== 账号 ========================

	private Map<String, Object> checkLoginName(Params p, Member me) {
		Map<String, Object> r = ok();
		r.put("ishas", byLogin(p.get("loginName")) == null ? "0" : "1");
		return r;
	}

	private Map<String, Object> sendValidCode(Params p, Member me) {
		String name = p.get("loginName");
		if (name == null) {
			return fail(p, "请输入账号", "Enter an account");
		}
		boolean forRegister = "1".equals(p.get("validType"));
		if (forRegister && byLogin(name) != null) {
			return fail(p, "该账号已注册", "This account is already registered");
		}
		if (!forRegister && byLogin(name) == null) {
			return fail(p, "该账号未注册", "This account is not registered");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(name, code);
		// 短信/邮件网关的替身：验证码写进服务器日志
		System.out.println("[ScaleServer] verification code for " + name + ": " + code);
		return ack();
	}

	private Map<String, Object> checkCodeInvalid(Params p, Member me) {
		if (!codeMatches(p.get("loginName"), p.get("checkCode"))) {
			return fail(p, "验证码错误", "Wrong verification code");
		}
		return ack();
	}

	private Map<String, Object> register(Params p, Member me) {
		String name = p.get("loginName");
		String pwd = p.get("password");
		if (name == null || pwd == null) {
			return fail(p, "请输入账号和密码", "Enter an account and a password");
		}
		if (byLogin(name) != null) {
			return fail(p, "该账号已注册", "This account is already registered");
		}
		// 手机号注册要验证码；邮箱注册不发验证码
		if (!name.contains("@")) {
			if (!codeMatches(name, p.get("validCode"))) {
				return fail(p, "验证码错误", "Wrong verification code");
			}
			codes.remove(name);
		}
		Member m = new Member();
		m.id = ++seq;
		m.loginName = name;
		setPassword(m, pwd);
		m.sex = or(p.get("sex"), "0");
		m.height = or(p.get("height"), "");
		m.weight = or(p.get("weight"), "");
		m.nickname = or(p.get("nickName"), "");
		m.cname = m.nickname;
		m.photopath = or(p.get("photoPath"), "");
		m.mode = or(p.get("mode"), "");
		m.createtime = now();
		setAge(m, p.get("age"));
		if (p.get("birthday") != null) {
			setAge(m, p.get("birthday"));
		}
		members.put(m.id, m);
		Map<String, String> s = settingOf(m.id);
		for (String k : new String[] { "mode", "plan", "target", "privacy" }) {
			if (p.get(k) != null) {
				s.put(k, p.get(k));
			}
		}
		Map<String, Object> r = ok();
		r.put("sessionId", newSession(m));
		r.put("userId", m.id);
		return r;
	}

	private Map<String, Object> login(Params p, Member me) {
		Member m = byLogin(p.get("loginName"));
		if (m == null) {
			return fail(p, "该账号未注册", "This account is not registered");
		}
		if (!pwdMatches(m, p.get("loginPwd"))) {
			return fail(p, "密码错误", "Wrong password");
		}
		Map<String, Object> r = loginData(m);
		r.put("sessionId", newSession(m));
		r.put("userId", m.id);
		return r;
	}

	/** QQ 登录: 按 openid 找会员, 第一次登录时建立 (没有密码; 资料由之后的 updateMemberInfo 填写) */
	private Map<String, Object> qqLogin(Params p, Member me) {
		String openid = p.get("openId");
		if (openid == null) {
			return fail(p, "QQ授权失败", "QQ sign-in failed");
		}
		Member m = null;
		for (Member x : members.values()) {
			if (openid.equals(x.openid)) {
				m = x;
			}
		}
		if (m == null) {
			m = addMember(openid, "", "", "0", null, "");
			m.openid = openid;
			m.pwdForms.clear();
		}
		Map<String, Object> r = ok();
		r.put("sessionId", newSession(m));
		r.put("userId", m.id);
		return r;
	}

	private Map<String, Object> logout(Params p, Member me) {
		if (p.get("sessionId") != null) {
			sessions.remove(p.get("sessionId"));
		}
		return ack();
	}

	private Map<String, Object> resetPwd(Params p, Member me) {
		String name = p.get("loginName");
		Member m = byLogin(name);
		if (m == null) {
			return fail(p, "该账号未注册", "This account is not registered");
		}
		if (!codeMatches(name, p.get("validCode"))) {
			return fail(p, "验证码错误", "Wrong verification code");
		}
		if (p.get("newPwd") == null) {
			return fail(p, "请输入新密码", "Enter a new password");
		}
		codes.remove(name);
		setPassword(m, p.get("newPwd"));
		return ack();
	}

	private Map<String, Object> modifyPwd(Params p, Member me) {
		if (!pwdMatches(me, p.get("loginPwd"))) {
			return fail(p, "原密码错误", "The old password is wrong");
		}
		if (p.get("newPwd") == null) {
			return fail(p, "请输入新密码", "Enter a new password");
		}
		setPassword(me, p.get("newPwd"));
		return ack();
	}

	// ======================== 资料、文件 ========================

	private Map<String, Object> loginData(Member m) {
		Measurement last = latest(m.id);
		Map<String, Object> r = ok();
		r.put("url", "");
		r.put("loginid", m.loginName);
		r.put("loginName", m.loginName);
		r.put("nickname", m.nickname);
		r.put("cname", m.cname);
		r.put("photopath", m.photopath);
		r.put("sex", m.sex);
		r.put("age", age(m));
		r.put("birthday", or(m.birthday, ""));
		r.put("height", m.height);
		r.put("weight", last != null ? last.weight : m.weight);
		r.put("fat", last != null ? or(last.fat, "") : "");
		r.put("checkdate", last != null ? last.checkdate : "");
		r.put("countpraise", countPraise(m.id) + "");
		r.put("mode", or(settingOf(m.id).get("mode"), m.mode));
		List<Map<String, Object>> devs = new ArrayList<Map<String, Object>>();
		for (Binding b : bindings) {
			if (b.memid == m.id) {
				devs.add(row(b));
			}
		}
		r.put("dataList", devs);
		return r;
	}

	private Map<String, Object> updateMemberInfo(Params p, Member me) {
		if (p.get("sex") != null) {
			me.sex = p.get("sex");
		}
		if (p.get("height") != null) {
			me.height = p.get("height");
		}
		if (p.get("age") != null) {
			setAge(me, p.get("age"));
		}
		if (p.get("birthday") != null) {
			setAge(me, p.get("birthday"));
		}
		if (p.get("chnName") != null) {
			me.cname = p.get("chnName");
		}
		if (p.get("nickname", "nickName") != null) {
			me.nickname = p.get("nickname", "nickName");
			if (p.get("chnName") == null) {
				me.cname = me.nickname;
			}
		}
		if (p.get("photoPath") != null) {
			me.photopath = p.get("photoPath");
		}
		return ack();
	}

	private Map<String, Object> uploadFile(Params p, Member me) {
		FilePart f = p.files.get("fileStream");
		if (f == null && !p.files.isEmpty()) {
			f = p.files.values().iterator().next();
		}
		if (f == null) {
			return fail(p, "没有文件", "No file");
		}
		String name = or(p.get("fileName"), or(f.fileName, "file")).replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "/appfile/upload/" + (++seq) + "_" + name;
		files.put(path, f.data);
		Map<String, Object> r = ok();
		r.put("fileUrl", path);
		return r;
	}

	// ======================== 秤的绑定 ========================

	private Map<String, Object> submitBind(Params p, Member me) {
		String dev = p.get("devCode", "devcode");
		if (dev == null) {
			return fail(p, "没有设备号", "No device code");
		}
		bind(me.id, dev, p.get("location"));
		return ack();
	}

	private Map<String, Object> cancelBind(Params p, Member me) {
		String dev = p.get("devCode", "devcode");
		String bindId = p.get("bindId");
		for (int i = bindings.size() - 1; i >= 0; i--) {
			Binding b = bindings.get(i);
			if (b.memid == me.id && (dev == null || dev.equals(b.devcode))
					&& (bindId == null || bindId.equals(b.id + ""))) {
				bindings.remove(i);
			}
		}
		return ack();
	}

	private void bind(int memid, String dev, String location) {
		for (Binding b : bindings) {
			if (b.memid == memid && dev.equals(b.devcode)) {
				if (location != null) {
					b.location = location;
				}
				b.modifytime = now();
				return;
			}
		}
		Binding b = new Binding();
		b.id = ++seq;
		b.memid = memid;
		b.devcode = dev;
		b.location = or(location, "");
		b.status = "0";
		b.createtime = now();
		b.modifytime = b.createtime;
		bindings.add(b);
	}

	// ======================== 测量数据 ========================

	private Map<String, Object> submitData(Params p, Member me) {
		String userId = p.get("userId");
		if (userId != null && !userId.equals(me.id + "")) {
			return fail(p, "不能为他人提交数据", "Data can only be submitted for yourself");
		}
		if (number(p.get("weight")) == null) {
			return fail(p, "体重无效", "Invalid weight");
		}
		Map<String, String> v = new HashMap<String, String>();
		for (String k : new String[] { "weight", "bmi", "fat", "skinfat", "offalfat", "muscle", "metabolism",
				"water", "bone", "bodyage", "ryfit", "longit", "latit", "devcode", "location" }) {
			v.put(k, p.get(k));
		}
		Measurement m = addMeasurement(me, p.get("checkdate"), v);
		if (m.devcode != null && !"".equals(m.devcode)) {
			bind(me.id, m.devcode, p.get("location"));
		}
		Map<String, Object> r = ok();
		r.put("id", m.id + "");
		r.put("dataId", m.id + "");
		return r;
	}

	private Map<String, Object> submitHistoryData(Params p, Member me) {
		String json = p.get("jsonDataList");
		if (json == null) {
			return fail(p, "没有数据", "No data");
		}
		JsonElement el = JsonParser.parseString(json);
		JsonArray arr = el.isJsonArray() ? el.getAsJsonArray() : el.getAsJsonObject().getAsJsonArray("dataList");
		int n = 0;
		for (JsonElement e : arr) {
			JsonObject o = e.getAsJsonObject();
			Map<String, String> v = new HashMap<String, String>();
			for (String k : o.keySet()) {
				if (!o.get(k).isJsonNull()) {
					v.put(k, o.get(k).getAsString());
				}
			}
			if (number(v.get("weight")) != null) {
				addMeasurement(me, v.get("date"), v);
				n++;
			}
		}
		Map<String, Object> r = ack();
		r.put("count", n + "");
		return r;
	}

	/** stores one measurement; bmi and ryfit are worked out when not given */
	Measurement addMeasurement(Member me, String checkdate, Map<String, String> v) {
		Measurement m = new Measurement();
		m.id = ++seq;
		m.memid = me.id;
		m.weight = v.get("weight");
		m.bmi = v.get("bmi");
		m.fat = v.get("fat");
		m.skinfat = v.get("skinfat");
		m.offalfat = v.get("offalfat");
		m.muscle = v.get("muscle");
		m.metabolism = v.get("metabolism");
		m.water = v.get("water");
		m.bone = v.get("bone");
		m.bodyage = v.get("bodyage");
		m.ryfit = v.get("ryfit");
		m.longit = v.get("longit");
		m.latit = v.get("latit");
		m.devcode = v.get("devcode");
		m.location = v.get("location");
		m.status = "0";
		m.checkdate = or(normTime(checkdate, false), now());
		m.cratetime = now();
		m.modifytime = m.cratetime;
		Double w = number(m.weight);
		Double h = number(me.height);
		if (number(m.bmi) == null && w != null && h != null && h > 0) {
			m.bmi = fmt(w / (h / 100) / (h / 100));
		}
		Double offalfat = number(m.offalfat), bodyage = number(m.bodyage), age = number(age(me));
		if (number(m.ryfit) == null && number(m.bmi) != null && offalfat != null && bodyage != null && age != null) {
			// 瑞菲指数，同 app 的 GlobalMethod.getRyfitIndex：100 减去 BMI 偏离 22、内脏脂肪超过 9、身体年龄超过实际年龄的扣分
			m.ryfit = fmt(100 - 2 * Math.abs(number(m.bmi) - 22) - 2 * Math.max(0, offalfat - 9)
					- Math.max(0, bodyage - age.intValue()));
		}
		measurements.add(m);
		return m;
	}

	private Map<String, Object> queryData(Params p, Member me) {
		int who = me.id;
		String userId = p.get("userId");
		if (userId != null && !userId.equals(me.id + "")) {
			Relation r = relation(me.id, toInt(userId));
			if (r == null || !"0".equals(r.status) || "0".equals(r.targetRight)) {
				return fail(p, "没有查看权限", "No right to see this data");
			}
			who = r.target;
		}
		String begin = or(normTime(p.get("beginDate"), false), "0000-00-00 00:00:00");
		String end = or(normTime(p.get("endDate"), true), "9999-99-99 99:99:99");
		List<Measurement> list = measurementsOf(who);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = list.size() - 1; i >= 0; i--) {
			Measurement m = list.get(i);
			if (m.checkdate.compareTo(begin) >= 0 && m.checkdate.compareTo(end) <= 0) {
				rows.add(row(m));
			}
		}
		return list(rows);
	}

	private Map<String, Object> deleteData(Params p, Member me) {
		int id = toInt(p.get("dataId", "id"));
		for (int i = 0; i < measurements.size(); i++) {
			Measurement m = measurements.get(i);
			if (m.id == id) {
				if (m.memid != me.id) {
					return fail(p, "不能删除他人的数据", "This is not your data");
				}
				measurements.remove(i);
				break;
			}
		}
		return ack();
	}

	// ======================== 设置、提醒 ========================

	private static final String[] SETTING_KEYS = { "mode", "plan", "target", "privacy", "remindcycle",
			"remindmode", "target_fat", "target_muscle", "targetFigure", "sportMode", "sportLong" };

	private Map<String, Object> querySetting(Params p, Member me) {
		Map<String, String> s = settingOf(me.id);
		Map<String, Object> r = ok();
		r.put("memid", me.id + "");
		for (String k : SETTING_KEYS) {
			r.put(k, s.get(k));
		}
		return r;
	}

	private Map<String, Object> setting(Params p, Member me) {
		Map<String, String> s = settingOf(me.id);
		for (String k : SETTING_KEYS) {
			if (p.get(k) != null) {
				s.put(k, p.get(k));
			}
		}
		return ack();
	}

	private Map<String, Object> queryAlarmInfo(Params p, Member me) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Alarm a : alarms) {
			if (a.memid == me.id) {
				rows.add(map("id", a.id + "", "title", a.title, "time", a.time, "flag", a.flag, "content", a.content));
			}
		}
		return list(rows);
	}

	private Map<String, Object> submitAlarmInfo(Params p, Member me) {
		String json = p.get("paraList");
		if (json == null) {
			return fail(p, "没有提醒", "No reminder");
		}
		JsonElement el = JsonParser.parseString(json);
		JsonArray arr = el.isJsonArray() ? el.getAsJsonArray() : el.getAsJsonObject().getAsJsonArray("paraList");
		for (JsonElement e : arr) {
			JsonObject o = e.getAsJsonObject();
			String id = str(o, "id");
			Alarm a = null;
			if (id != null) {
				for (Alarm x : alarms) {
					if ((x.id + "").equals(id) && x.memid == me.id) {
						a = x;
					}
				}
				if (a == null) {
					return fail(p, "提醒不存在", "No such reminder");
				}
			} else {
				a = new Alarm();
				a.id = ++seq;
				a.memid = me.id;
				a.title = "";
				a.time = "";
				a.flag = "2";
				a.content = "";
				alarms.add(a);
			}
			if (str(o, "title") != null) {
				a.title = str(o, "title");
			}
			if (str(o, "time") != null) {
				a.time = str(o, "time").replace(" ", "");
			}
			if (str(o, "flag") != null) {
				a.flag = str(o, "flag");
			}
			if (str(o, "content") != null) {
				a.content = str(o, "content");
			}
		}
		return ack();
	}

	// ======================== 通知、每日任务 ========================

	private Map<String, Object> queryNotice(Params p, Member me) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Task t : tasksOn(LocalDate.now().format(DAY))) {
			rows.add(map("id", t.id + "", "noticetype", t.noticetype, "time", t.time, "actionName", t.actionName,
					"content", t.content, "picurl", t.pic));
		}
		return list(rows);
	}

	private Map<String, Object> queryTaskDays(Params p, Member me) {
		LocalDate day = day(p.get("date"));
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		for (int i = -3; i <= 3; i++) {
			String d = day.plusDays(i).format(DAY);
			days.add(map("data", d, "date", d, "taskList", taskRows(d, me)));
		}
		Map<String, Object> r = ok();
		r.put("dataList", days);
		return r;
	}

	private Map<String, Object> queryTaskDetail(Params p, Member me) {
		Map<String, Object> r = ok();
		r.put("dataList", taskRows(day(p.get("date")).format(DAY), me));
		return r;
	}

	/** one flag per day from beginDate to endDate: "1" when the day has tasks (the app's MonthView circles it) */
	private Map<String, Object> queryTaskbar(Params p, Member me) {
		LocalDate begin = day(p.get("beginDate"));
		LocalDate end = p.get("endDate") == null ? begin.withDayOfMonth(begin.lengthOfMonth()) : day(p.get("endDate"));
		List<String> flags = new ArrayList<String>();
		for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
			flags.add(tasksOn(d.format(DAY)).isEmpty() ? "0" : "1");
		}
		Map<String, Object> r = ok();
		r.put("dataList", flags);
		return r;
	}

	private Map<String, Object> submitTaskFinish(Params p, Member me) {
		String ids = p.get("taskId");
		if (ids == null) {
			return fail(p, "没有任务", "No task");
		}
		boolean finish = !"0".equals(p.get("isFinish"));
		int known = 0;
		for (String id : ids.split(",")) {
			id = id.trim();
			if (findTask(id) != null || findSport(id) != null) {
				known++;
				if (finish) {
					taskDone.add(me.id + ":" + id);
				} else {
					taskDone.remove(me.id + ":" + id);
				}
			}
		}
		if (known == 0) {
			return fail(p, "任务不存在", "No such task");
		}
		return ack();
	}

	/** 某日的任务（加任务的方法见 ScaleServer.addTask） */
	synchronized Task addTask(String date, String noticetype, String time, String actionName, String content,
			String pic) {
		Task t = new Task();
		t.id = ++seq;
		t.date = day(date).format(DAY);
		t.noticetype = noticetype;
		t.time = time;
		t.actionName = or(actionName, "");
		t.content = or(content, "");
		t.pic = pic;
		placeholder(pic);
		List<Task> list = tasks.get(t.date);
		if (list == null) {
			list = new ArrayList<Task>();
			tasks.put(t.date, list);
		}
		list.add(t);
		list.sort((a, b) -> or(a.time, "").compareTo(or(b.time, "")));
		return t;
	}

	private List<Task> tasksOn(String date) {
		List<Task> list = tasks.get(date);
		return list == null ? new ArrayList<Task>() : list;
	}

	private List<Map<String, Object>> taskRows(String date, Member me) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Task t : tasksOn(date)) {
			String fin = finished(t, me) ? "1" : "0";
			Map<String, Object> r = map("id", t.id + "", "noticetype", t.noticetype, "time", t.time, "actionName",
					t.actionName, "content", t.content, "isFinish", fin, "isfinish", fin, "weahterPic", t.pic,
					"weatherPic", t.pic);
			if (!t.sports.isEmpty()) {
				List<Map<String, Object>> sports = new ArrayList<Map<String, Object>>();
				for (Sport s : t.sports) {
					String sf = taskDone.contains(me.id + ":" + s.id) || taskDone.contains(me.id + ":" + t.id) ? "1"
							: "0";
					sports.add(map("id", s.id + "", "name", s.name, "time", s.time, "restTime", s.restTime,
							"sportType", s.sportType, "url", s.url, "viewtype", s.viewtype, "muscles", s.muscles,
							"others", s.others, "isfinish", sf, "isFinish", sf));
				}
				r.put("sportList", sports);
			}
			rows.add(r);
		}
		return rows;
	}

	/** done when the task itself is, or when every exercise (sportType "0") of it is */
	private boolean finished(Task t, Member me) {
		if (taskDone.contains(me.id + ":" + t.id)) {
			return true;
		}
		boolean any = false;
		for (Sport s : t.sports) {
			if ("0".equals(s.sportType)) {
				any = true;
				if (!taskDone.contains(me.id + ":" + s.id)) {
					return false;
				}
			}
		}
		return any;
	}

	private Task findTask(String id) {
		for (List<Task> list : tasks.values()) {
			for (Task t : list) {
				if ((t.id + "").equals(id)) {
					return t;
				}
			}
		}
		return null;
	}

	private Sport findSport(String id) {
		for (List<Task> list : tasks.values()) {
			for (Task t : list) {
				for (Sport s : t.sports) {
					if ((s.id + "").equals(id)) {
						return s;
					}
				}
			}
		}
		return null;
	}

	// ======================== 关注 ========================

	private Map<String, Object> addFocus(Params p, Member me) {
		Member t = null;
		String byId = p.get("focusUserId");
		String byName = p.get("focusLoginName");
		String byOpenId = p.get("focusOpenId");
		if (byId == null && byOpenId != null && byOpenId.toLowerCase().startsWith("ryfit")) {
			byId = byOpenId;
		}
		if (byId != null) {
			t = members.get(toInt(byId.replaceFirst("^(?i)ryfit", "")));
		} else if (byName != null) {
			t = byLogin(byName);
			if (t == null && byName.toLowerCase().startsWith("ryfit")) {
				t = members.get(toInt(byName.substring(5)));
			}
		}
		// a QQ openid: no member here has one, so it is never found
		if (t == null) {
			return fail(p, "该用户不存在", "No such user");
		}
		if (t.id == me.id) {
			return fail(p, "不能关注自己", "You cannot follow yourself");
		}
		if (relation(me.id, t.id) != null) {
			return fail(p, "已经关注过该用户", "You already follow this user");
		}
		Relation r = new Relation();
		r.id = ++seq;
		r.follower = me.id;
		r.target = t.id;
		r.status = "2";
		String right = p.get("mRight");
		r.followerRight = right == null || "-1".equals(right) ? or(settingOf(me.id).get("privacy"), "2") : right;
		Relation back = relation(t.id, me.id);
		// what t lets me see is one setting, kept in both relations of a pair
		r.targetRight = back != null ? back.followerRight : or(settingOf(t.id).get("privacy"), "2");
		if (back != null) {
			back.targetRight = r.followerRight;
		}
		r.isspeci = or(p.get("specFocusFlag"), "0");
		r.isRead = "0";
		r.createDate = now();
		relations.add(r);
		return ack();
	}

	private Map<String, Object> focusMeList(Params p, Member me) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Relation r : relations) {
			if (r.target != me.id) {
				continue;
			}
			Member f = members.get(r.follower);
			rows.add(map("mId", r.id + "", "mid", r.id + "", "userId", f.id + "", "loginId", f.loginName, "nickName",
					f.nickname, "cname", f.cname, "photopath", f.photopath, "myRight", r.targetRight, "isspeci",
					r.isspeci, "ismutual", mutual(r) ? "1" : "0", "createDate", r.createDate, "age", age(f), "sex",
					f.sex, "status", r.status, "isRead", r.isRead));
		}
		return list(rows);
	}

	private Map<String, Object> focusMeSetRead(Params p, Member me) {
		List<String> ids = p.get("mId", "mid") == null ? null : Arrays.asList(p.get("mId", "mid").split(","));
		for (Relation r : relations) {
			if (r.target == me.id && (ids == null || ids.contains(r.id + ""))) {
				r.isRead = "1";
			}
		}
		return ack();
	}

	private Map<String, Object> agreeFocus(Params p, Member me) {
		Relation r = relationById(p.get("mId", "mid"));
		if (r == null || r.target != me.id) {
			return fail(p, "该请求不存在", "No such request");
		}
		r.status = or(p.get("stutas", "status"), "0");
		return ack();
	}

	private Map<String, Object> delFocusMsg(Params p, Member me) {
		Relation r = relationById(p.get("mid", "mId"));
		if (r == null || r.target != me.id) {
			return fail(p, "该请求不存在", "No such request");
		}
		relations.remove(r);
		return ack();
	}

	private Map<String, Object> deleteFocus(Params p, Member me) {
		Relation r = relationById(p.get("mId", "mid"));
		if (r == null || (r.follower != me.id && r.target != me.id)) {
			return fail(p, "该关注不存在", "No such follow");
		}
		relations.remove(r);
		return ack();
	}

	private Map<String, Object> rightFocus(Params p, Member me) {
		Relation r = relationById(p.get("mId", "mid"));
		String right = p.get("mRight");
		if (r == null || right == null) {
			return fail(p, "该关注不存在", "No such follow");
		}
		Relation back = relation(r.target, r.follower);
		if (r.follower == me.id) {
			r.followerRight = right;
			if (back != null) {
				back.targetRight = right;
			}
		} else if (r.target == me.id) {
			r.targetRight = right;
			if (back != null) {
				back.followerRight = right;
			}
		} else {
			return fail(p, "该关注不存在", "No such follow");
		}
		return ack();
	}

	private Map<String, Object> queryFocusData(Params p, Member me) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Relation r : relations) {
			if (r.follower != me.id) {
				continue;
			}
			Member t = members.get(r.target);
			Relation back = relation(t.id, me.id);
			Measurement last = latest(t.id);
			Map<String, Object> row = map("mid", r.id + "", "memidatt", t.id + "", "status", r.status, "isspeci",
					r.isspeci, "mright", r.targetRight, "mright_att", r.followerRight, "mid_att",
					back == null ? "-1" : back.id + "", "insertTime", r.createDate, "nickName", t.nickname, "cname",
					t.cname, "loginId", t.loginName, "photopath", t.photopath, "ismutual", mutual(r) ? "1" : "0",
					"isRead", r.isRead, "birthday", or(t.birthday, ""), "age", age(t), "sex", t.sex, "countpraise",
					countPraise(t.id) + "");
			for (String k : new String[] { "weight", "bmi", "fat", "skinfat", "offalfat", "muscle", "metabolism",
					"water", "bone", "bodyage", "ryfit", "checkdate" }) {
				boolean shown = last != null && ("2".equals(r.targetRight)
						|| "1".equals(r.targetRight) && ("ryfit".equals(k) || "checkdate".equals(k)));
				row.put(k, shown ? or(last.get(k), "") : "");
			}
			rows.add(row);
		}
		return list(rows);
	}

	private Map<String, Object> myMsgCounts(Params p, Member me) {
		int n = 0;
		for (Relation r : relations) {
			if (r.target == me.id && "0".equals(r.isRead)) {
				n++;
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(map("foucsMe", n + ""));
		return list(rows);
	}

	private Relation relation(int follower, int target) {
		for (Relation r : relations) {
			if (r.follower == follower && r.target == target) {
				return r;
			}
		}
		return null;
	}

	private Relation relationById(String id) {
		for (Relation r : relations) {
			if ((r.id + "").equals(id)) {
				return r;
			}
		}
		return null;
	}

	private boolean mutual(Relation r) {
		Relation back = relation(r.target, r.follower);
		return back != null && "0".equals(back.status) && "0".equals(r.status);
	}

	// ======================== 赞、提醒称重 ========================

	private Map<String, Object> submitPraise(Params p, Member me) {
		Member t = members.get(toInt(p.get("userId")));
		String type = or(p.get("type"), "1");
		if (t == null) {
			return fail(p, "该用户不存在", "No such user");
		}
		Praise pr = new Praise();
		pr.id = ++seq;
		pr.from = me.id;
		pr.to = t.id;
		pr.type = type;
		pr.createtime = now();
		praises.add(pr);
		return ack();
	}

	private Map<String, Object> queryPraise(Params p, Member me) {
		String type = or(p.get("type"), "1");
		Map<Integer, Praise> latest = new LinkedHashMap<Integer, Praise>();
		for (int i = praises.size() - 1; i >= 0; i--) {
			Praise pr = praises.get(i);
			if (pr.to == me.id && pr.type.equals(type) && !latest.containsKey(pr.from)) {
				latest.put(pr.from, pr);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Praise pr : latest.values()) {
			Member f = members.get(pr.from);
			boolean back = false;
			for (Praise x : praises) {
				if (x.from == me.id && x.to == f.id && "1".equals(x.type) && x.id > pr.id) {
					back = true;
				}
			}
			rows.add(map("memid", f.id + "", "nickname", f.nickname, "cname", f.cname, "photopath", f.photopath,
					"sex", f.sex, "createtime", pr.createtime, "type", pr.type, "status", back ? "0" : "1"));
		}
		return list(rows);
	}

	private int countPraise(int memid) {
		int n = 0;
		for (Praise pr : praises) {
			if (pr.to == memid && "1".equals(pr.type)) {
				n++;
			}
		}
		return n;
	}

	// ======================== 意见反馈 ========================

	private Map<String, Object> querySuggest(Params p, Member me) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Suggestion s : suggestions) {
			if (s.memid == me.id) {
				rows.add(map("id", s.id + "", "content", s.content, "createtime", s.createtime, "suggesttype",
						s.suggesttype, "admin", s.admin, "memid", s.memid + "", "stauts", s.status, "status",
						s.status));
			}
		}
		return list(rows);
	}

	private Map<String, Object> submitSuggest(Params p, Member me) {
		if (p.get("content") == null) {
			return fail(p, "请输入内容", "Enter your feedback");
		}
		addSuggestion(me.id, p.get("content"), "", "0");
		return ack();
	}

	synchronized Suggestion addSuggestion(int memid, String content, String admin, String status) {
		Suggestion s = new Suggestion();
		s.id = ++seq;
		s.memid = memid;
		s.content = content;
		s.createtime = now();
		s.suggesttype = "1";
		s.admin = admin;
		s.status = status;
		suggestions.add(s);
		return s;
	}

	// ======================== 分享 ========================

	private Map<String, Object> queryShare(Params p, Member me) {
		String type = or(p.get("dateType"), "1");
		int days = "3".equals(type) ? 365 : "2".equals(type) ? 30 : 7;
		String from = LocalDateTime.now().minusDays(days).format(TIME);
		Measurement first = null, last = null;
		for (Measurement m : measurementsOf(me.id)) {
			if (m.checkdate.compareTo(from) >= 0) {
				if (first == null) {
					first = m;
				}
				last = m;
			}
		}
		double change = first == null ? 0 : number(last.weight) - number(first.weight);
		boolean lost = change <= 0;
		boolean en = isEn(p);
		String[] period = en ? new String[] { "This week", "This month", "This year" }
				: new String[] { "本周", "本月", "本年" };
		String when = period["3".equals(type) ? 2 : "2".equals(type) ? 1 : 0];
		Map<String, Object> r = ok();
		r.put("titleMsg", when + (en ? (lost ? " I lost" : " I gained") : (lost ? "怒痩" : "增重")));
		r.put("titlePic", sharePic("t", type, lost));
		r.put("dateBackgroud", sharePic("d", type, lost));
		r.put("backgroud", sharePic("b", type, lost));
		r.put("contentPic", sharePic("c", type, lost));
		r.put("contentMsg", lost ? (en ? "Keep it up!" : "继续加油！") : (en ? "Time to move!" : "该运动啦！"));
		r.put("contentColor", "#ffffff");
		r.put("weightChange", fmt(change));
		r.put("headPic", "".equals(me.photopath) ? DEFAULT_HEAD : me.photopath);
		return r;
	}

	private static String sharePic(String kind, String dateType, boolean lost) {
		String t = "3".equals(dateType) ? "3" : "2".equals(dateType) ? "2" : "1";
		return "/appfile/share/" + kind + "_" + t + "_1_" + (lost ? "-2" : "2") + "_1.png";
	}

	/** 摇一摇：近 30 天的体重变化，与其他用户比 */
	private Map<String, Object> queryIndexShake(Params p, Member me) {
		String from = LocalDateTime.now().minusDays(30).format(TIME);
		Map<Integer, Double> changes = new HashMap<Integer, Double>();
		int span = 0;
		for (Member m : members.values()) {
			Measurement first = null, last = null;
			for (Measurement x : measurementsOf(m.id)) {
				if (x.checkdate.compareTo(from) >= 0) {
					if (first == null) {
						first = x;
					}
					last = x;
				}
			}
			if (first != null) {
				changes.put(m.id, number(last.weight) - number(first.weight));
				if (m.id == me.id) {
					span = (int) Math.max(1, java.time.Duration.between(LocalDateTime.parse(first.checkdate, TIME),
							LocalDateTime.parse(last.checkdate, TIME)).toDays());
				}
			}
		}
		double mine = changes.containsKey(me.id) ? changes.get(me.id) : 0;
		int others = 0, beaten = 0;
		for (Map.Entry<Integer, Double> e : changes.entrySet()) {
			if (e.getKey() != me.id) {
				others++;
				if (e.getValue() > mine) {
					beaten++;
				}
			}
		}
		boolean en = isEn(p);
		Map<String, Object> r = ok();
		r.put("dateArea", span + "");
		r.put("weight", fmt(mine));
		r.put("dategroud", "/appfile/shake/d.png");
		r.put("winPercent", (others == 0 ? 100 : beaten * 100 / others) + "");
		r.put("titleMsg", en ? "My change" : "我的变化");
		r.put("titlePic", "/appfile/shake/t.png");
		r.put("backgroud", "/appfile/shake/b.png");
		r.put("contentPic", "/appfile/shake/c.png");
		r.put("contentMsg", mine <= 0 ? (en ? "Keep it up!" : "继续加油！") : (en ? "Time to move!" : "该运动啦！"));
		r.put("contentColor", "#ffffff");
		return r;
	}

	// ======================== 版本 ========================

	private Map<String, Object> queryVersion(Params p, Member me) {
		String have = or(p.get("appVersion"), "");
		boolean newer = version != null && compareVersions(version, have) > 0;
		Map<String, Object> r = ok();
		r.put("version", newer ? version : have);
		r.put("isUpdate", newer ? "1" : "0");
		r.put("description", newer ? or(versionDescription, "") : "");
		r.put("url", newer ? or(versionUrl, "") : "");
		return r;
	}

	synchronized void setVersion(String v, String description, String url) {
		version = v;
		versionDescription = description;
		versionUrl = url;
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	// ======================== 成员、会话、密码、验证码 ========================

	private Member byLogin(String name) {
		if (name == null) {
			return null;
		}
		for (Member m : members.values()) {
			if (m.loginName.equalsIgnoreCase(name.trim())) {
				return m;
			}
		}
		return null;
	}

	private String newSession(Member m) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		sessions.put(sb.toString(), m.id);
		return sb.toString();
	}

	private boolean codeMatches(String name, String code) {
		return name != null && code != null && code.trim().equals(codes.get(name));
	}

	synchronized String lastCode(String loginName) {
		return codes.get(loginName);
	}

	private void setPassword(Member m, String pwd) {
		m.password = pwd;
		m.pwdForms = pwdForms(pwd);
	}

	/** the password as sent, Des3 text or plain: it matches when both come down to the same text */
	private static boolean pwdMatches(Member m, String pwd) {
		if (pwd == null) {
			return false;
		}
		for (String f : pwdForms(pwd)) {
			if (m.pwdForms.contains(f)) {
				return true;
			}
		}
		return false;
	}

	/** the text itself and what it decrypts to with the app's Des3 keys (Triple-DES, Base64) */
	private static Set<String> pwdForms(String s) {
		Set<String> out = new HashSet<String>();
		out.add(s);
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(s.trim());
		} catch (IllegalArgumentException e) {
			return out;
		}
		if (data.length == 0 || data.length % 8 != 0) {
			return out;
		}
		byte[][] ivs = { "01234567".getBytes(StandardCharsets.US_ASCII), new byte[8] };
		for (String key : DES3_KEYS) {
			for (byte[] k : keyForms(key)) {
				SecretKeySpec spec = new SecretKeySpec(k, "DESede");
				for (int mode = 0; mode < 3; mode++) {
					try {
						Cipher c = Cipher.getInstance(mode < 2 ? "DESede/CBC/PKCS5Padding" : "DESede/ECB/PKCS5Padding");
						if (mode < 2) {
							c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(ivs[mode]));
						} else {
							c.init(Cipher.DECRYPT_MODE, spec);
						}
						String plain = new String(c.doFinal(data), StandardCharsets.UTF_8);
						if (!plain.isEmpty() && plain.chars().allMatch(ch -> ch >= 0x20 && ch != 0xfffd)) {
							out.add(plain);
						}
					} catch (Exception e) {
						// not this form
					}
				}
			}
		}
		return out;
	}

	/** 24-byte keys made from the key text: padded with zeros, repeated, or from its MD5 */
	private static List<byte[]> keyForms(String key) {
		List<byte[]> out = new ArrayList<byte[]>();
		byte[] b = key.getBytes(StandardCharsets.UTF_8);
		out.add(Arrays.copyOf(b, 24));
		byte[] rep = new byte[24];
		for (int i = 0; i < 24; i++) {
			rep[i] = b[i % b.length];
		}
		out.add(rep);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(b);
			byte[] k = Arrays.copyOf(md5, 24);
			System.arraycopy(md5, 0, k, 16, 8);
			out.add(k);
		} catch (Exception e) {
			// MD5 is always there
		}
		return out;
	}

	// ======================== 对测试开放的方法 ========================

	synchronized Member addMember(String loginName, String password, String nickname, String sex, String birthday,
			String height) {
		Member m = new Member();
		m.id = ++seq;
		m.loginName = loginName;
		setPassword(m, password);
		m.nickname = or(nickname, "");
		m.cname = m.nickname;
		m.sex = or(sex, "0");
		m.height = or(height, "");
		m.weight = "";
		m.photopath = "";
		m.mode = "";
		m.createtime = now();
		setAge(m, birthday);
		members.put(m.id, m);
		return m;
	}

	synchronized Member member(String loginName) {
		return byLogin(loginName);
	}

	synchronized Member member(int id) {
		return members.get(id);
	}

	synchronized Member memberOfSession(String sessionId) {
		Integer id = sessionId == null ? null : sessions.get(sessionId);
		return id == null ? null : members.get(id);
	}

	synchronized Measurement addMeasurement(int memid, String checkdate, Map<String, String> values) {
		return addMeasurement(members.get(memid), checkdate, values);
	}

	synchronized List<Measurement> measurementsOf(int memid) {
		List<Measurement> list = new ArrayList<Measurement>();
		for (Measurement m : measurements) {
			if (m.memid == memid) {
				list.add(m);
			}
		}
		list.sort((a, b) -> a.checkdate.compareTo(b.checkdate));
		return list;
	}

	synchronized Map<String, String> settingOf(int memid) {
		Map<String, String> s = settings.get(memid);
		if (s == null) {
			s = new HashMap<String, String>();
			settings.put(memid, s);
		}
		return s;
	}

	synchronized List<Alarm> alarmsOf(int memid) {
		List<Alarm> list = new ArrayList<Alarm>();
		for (Alarm a : alarms) {
			if (a.memid == memid) {
				list.add(a);
			}
		}
		return list;
	}

	synchronized List<Binding> bindingsOf(int memid) {
		List<Binding> list = new ArrayList<Binding>();
		for (Binding b : bindings) {
			if (b.memid == memid) {
				list.add(b);
			}
		}
		return list;
	}

	synchronized List<Relation> relations() {
		return new ArrayList<Relation>(relations);
	}

	synchronized List<Praise> praises() {
		return new ArrayList<Praise>(praises);
	}

	synchronized List<Suggestion> suggestionsOf(int memid) {
		List<Suggestion> list = new ArrayList<Suggestion>();
		for (Suggestion s : suggestions) {
			if (s.memid == memid) {
				list.add(s);
			}
		}
		return list;
	}

	synchronized boolean isDone(int memid, int taskOrSportId) {
		return taskDone.contains(memid + ":" + taskOrSportId);
	}

	synchronized byte[] file(String path) {
		return files.get(path);
	}

	synchronized void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** a placeholder picture at path when path names an image that is not stored yet */
	private void placeholder(String path) {
		if (path != null && path.startsWith("/") && path.toLowerCase().matches(".*\\.(png|jpe?g|gif)$")
				&& !files.containsKey(path)) {
			files.put(path, png(64, 64, 0x80a0c0 ^ (path.hashCode() & 0x3f3f3f)));
		}
	}

	// ======================== 记录 ========================

	public static class Member {
		public int id;
		public String loginName, password, nickname, cname, sex, birthday, age, height, weight, photopath, mode,
				createtime, openid;
		Set<String> pwdForms = new HashSet<String>();
	}

	public static class Measurement {
		public int id, memid;
		public String weight, bmi, fat, skinfat, offalfat, muscle, metabolism, water, bone, bodyage, ryfit, longit,
				latit, devcode, location, status, checkdate, cratetime, modifytime;

		String get(String k) {
			switch (k) {
			case "weight": return weight;
			case "bmi": return bmi;
			case "fat": return fat;
			case "skinfat": return skinfat;
			case "offalfat": return offalfat;
			case "muscle": return muscle;
			case "metabolism": return metabolism;
			case "water": return water;
			case "bone": return bone;
			case "bodyage": return bodyage;
			case "ryfit": return ryfit;
			case "checkdate": return checkdate;
			default: return null;
			}
		}
	}

	public static class Binding {
		public int id, memid;
		public String devcode, location, status, createtime, modifytime;
	}

	public static class Alarm {
		public int id, memid;
		public String title, time, flag, content;
	}

	/** 关注：follower 关注 target；status "2" 待同意 / "0" 已同意 / "1" 拉黑 */
	public static class Relation {
		public int id, follower, target;
		public String status, followerRight, targetRight, isspeci, isRead, createDate;
	}

	public static class Praise {
		public int id, from, to;
		public String type, createtime;
	}

	public static class Suggestion {
		public int id, memid;
		public String content, createtime, suggesttype, admin, status;
	}

	/** 某日的一条通知/任务；力量训练（9）、耐力训练（10）带运动项目 */
	public class Task {
		public int id;
		public String date, noticetype, time, actionName, content, pic;
		public final List<Sport> sports = new ArrayList<Sport>();

		/**
		 * Adds an item: minutes and rest minutes as numbers, sportType "0" exercise / "1" rest /
		 * "2" stretch, url a path on the server ("/appfile/..."), viewtype "1" picture / "2" video.
		 */
		public Sport addSport(String name, String minutes, String restMinutes, String sportType, String url,
				String viewtype, String muscles, String others) {
			synchronized (ScaleStore.this) {
				Sport s = new Sport();
				s.id = ++seq;
				s.name = name;
				s.time = minutes;
				s.restTime = restMinutes;
				s.sportType = sportType;
				s.url = url;
				s.viewtype = viewtype;
				s.muscles = or(muscles, "");
				s.others = or(others, "");
				placeholder(url);
				sports.add(s);
				return s;
			}
		}
	}

	public static class Sport {
		public int id;
		public String name, time, restTime, sportType, url, viewtype, muscles, others;
	}

	/** one request's parameters: names without case, and "", "null" read as absent */
	static class Params {
		final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, FilePart> files = new HashMap<String, FilePart>();

		String get(String... names) {
			for (String n : names) {
				String v = values.get(n);
				if (v != null && !v.isEmpty() && !"null".equals(v)) {
					return v;
				}
			}
			return null;
		}
	}

	static class FilePart {
		String fileName;
		byte[] data;
	}

	// ======================== 工具 ========================

	private static Map<String, Object> ok() {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("result", "1");
		r.put("errorMsg", "");
		return r;
	}

	private static Map<String, Object> ack() {
		Map<String, Object> r = ok();
		r.put("dataList", new ArrayList<Object>());
		return r;
	}

	private static Map<String, Object> list(List<Map<String, Object>> rows) {
		Map<String, Object> r = ok();
		r.put("dataList", rows);
		return r;
	}

	private static Map<String, Object> fail(Params p, String zh, String en) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("result", "0");
		r.put("errorMsg", msg(p, zh, en));
		return r;
	}

	private static boolean isEn(Params p) {
		String lang = p.get("language");
		return lang != null && lang.toLowerCase().startsWith("en");
	}

	private static String msg(Params p, String zh, String en) {
		return isEn(p) ? en : zh;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> row(Binding b) {
		return map("id", b.id + "", "memid", b.memid + "", "devcode", b.devcode, "location", b.location, "status",
				b.status, "createtime", b.createtime, "modifytime", b.modifytime);
	}

	private static Map<String, Object> row(Measurement m) {
		return map("id", m.id + "", "memid", m.memid + "", "weight", m.weight, "bmi", or(m.bmi, ""), "fat",
				or(m.fat, ""), "skinfat", or(m.skinfat, ""), "offalfat", or(m.offalfat, ""), "muscle",
				or(m.muscle, ""), "metabolism", or(m.metabolism, ""), "water", or(m.water, ""), "bone",
				or(m.bone, ""), "bodyage", or(m.bodyage, ""), "ryfit", or(m.ryfit, ""), "longit", or(m.longit, ""),
				"latit", or(m.latit, ""), "devcode", or(m.devcode, ""), "status", m.status, "checkdate", m.checkdate,
				"cratetime", m.cratetime, "modifytime", m.modifytime);
	}

	private Measurement latest(int memid) {
		List<Measurement> list = measurementsOf(memid);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	private static Map<String, String> product(String name, String description, String norm, String sn,
			String price, String store) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("name", name);
		m.put("description", description);
		m.put("norm", norm);
		m.put("productSn", sn);
		m.put("price", price);
		m.put("store", store);
		m.put("freezeStore", "0");
		return m;
	}

	/** age as a date (yyyy-MM-dd, the register call sends the birthday there) or as years */
	private static void setAge(Member m, String v) {
		if (v == null) {
			if (m.age == null) {
				m.age = "";
			}
			return;
		}
		String t = normTime(v, false);
		if (t != null) {
			m.birthday = t.substring(0, 10);
			m.age = Period.between(LocalDate.parse(m.birthday, DAY), LocalDate.now()).getYears() + "";
		} else {
			m.age = v;
		}
	}

	private static String age(Member m) {
		if (m.birthday != null) {
			return Period.between(LocalDate.parse(m.birthday, DAY), LocalDate.now()).getYears() + "";
		}
		return or(m.age, "");
	}

	/** "yyyy-M-d[ H:m[:s]]" to "yyyy-MM-dd HH:mm:ss"; a bare date is the start (or end) of the day */
	static String normTime(String s, boolean endOfDay) {
		if (s == null) {
			return null;
		}
		Matcher m = DATE_TIME.matcher(s.trim());
		if (!m.lookingAt()) {
			return null;
		}
		boolean hasTime = m.group(4) != null;
		return String.format("%s-%02d-%02d %02d:%02d:%02d", m.group(1), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)), hasTime ? Integer.parseInt(m.group(4)) : endOfDay ? 23 : 0,
				hasTime ? Integer.parseInt(m.group(5)) : endOfDay ? 59 : 0,
				m.group(6) != null ? Integer.parseInt(m.group(6)) : endOfDay && !hasTime ? 59 : 0);
	}

	private static LocalDate day(String s) {
		String t = normTime(s, false);
		return t == null ? LocalDate.now() : LocalDate.parse(t.substring(0, 10), DAY);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String or(String v, String d) {
		return v == null ? d : v;
	}

	private static Double number(String s) {
		try {
			return s == null ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static int toInt(String s) {
		try {
			return s == null ? -1 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String fmt(double d) {
		String s = BigDecimal.valueOf(d).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return "-0".equals(s) ? "0" : s;
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		String s = e.getAsString();
		return s.isEmpty() || "null".equals(s) ? null : s;
	}

	/** a plain w×h PNG of one colour */
	static byte[] png(int w, int h, int rgb) {
		try {
			byte[] raw = new byte[h * (1 + w * 3)];
			for (int y = 0, i = 0; y < h; y++) {
				raw[i++] = 0;
				for (int x = 0; x < w; x++) {
					raw[i++] = (byte) (rgb >> 16);
					raw[i++] = (byte) (rgb >> 8);
					raw[i++] = (byte) rgb;
				}
			}
			Deflater d = new Deflater();
			d.setInput(raw);
			d.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!d.finished()) {
				z.write(buf, 0, d.deflate(buf));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			byte[] ihdr = { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 };
			chunk(out, "IHDR", ihdr);
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8),
				(byte) data.length });
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
