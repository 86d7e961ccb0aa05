// A stand-in for the album servers for local runs and tests: the in-memory state (accounts, SMS
// codes, babies, families and roles, invites, stories and photos, replies, messages, feed
// pictures, likes, labels, settings) and every album API endpoint, answered from that state.
// Uploaded photo/voice files live under the data folder.
package albumserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class AlbumState {

	/** A refusal: answered as error_code 1 with error_msg, plus any extra keys. */
	static class Refuse extends RuntimeException {
		final JSONObject extra = new JSONObject();

		Refuse(String msg) {
			super(msg);
		}
	}

	static final int PAGE = 20;

	final File dataDir;
	final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
	final Map<Long, JSONObject> babies = new LinkedHashMap<Long, JSONObject>();
	final Map<Long, JSONObject> invites = new LinkedHashMap<Long, JSONObject>();
	final Map<String, JSONObject> stories = new LinkedHashMap<String, JSONObject>();
	/** Per story key, its last change: seq (the change counter), status (1 live, 5 removed), text, babyId, userDayId. */
	final Map<String, JSONObject> storyChanges = new HashMap<String, JSONObject>();
	long storySeq;
	final List<JSONObject> replies = new ArrayList<JSONObject>();
	final List<JSONObject> messages = new ArrayList<JSONObject>();
	final Map<String, JSONObject> pics = new LinkedHashMap<String, JSONObject>();
	final List<JSONObject> snsReplies = new ArrayList<JSONObject>();
	final List<JSONObject> likes = new ArrayList<JSONObject>();
	final List<JSONObject> pushes = new ArrayList<JSONObject>();
	final List<JSONObject> shakes = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final Map<Long, JSONObject> shares = new LinkedHashMap<Long, JSONObject>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Set<String> verified = new HashSet<String>();
	final Map<String, File> filesByName = new HashMap<String, File>();
	final JSONObject upgrade = new JSONObject();
	final Random random = new Random();
	/** Ids go on across fresh states in one JVM: a server never hands out an id twice. */
	static long nextId = 10000;

	AlbumState(File dataDir) {
		this.dataDir = dataDir;
		setUpgrade(0, "", "");
		File[] walk = {dataDir};
		indexFiles(walk);
	}

	// ---------------------------------------------------------------- in-process API for tests

	/** The last SMS code sent to this mobile (also printed on the console), or null. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** What update and startup.upgrade report; state 0 none, 1 optional, 2 forced. */
	public synchronized void setUpgrade(int state, String version, String url, String... message) {
		upgrade.put("state", state);
		upgrade.put("version", version);
		upgrade.put("size", 0);
		upgrade.put("url", url);
		upgrade.put("message", new JSONArray(new ArrayList<Object>(Arrays.asList(message))));
	}

	/** The account registered with this mobile, as the server holds it, or null. */
	public synchronized JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (mobile.equals(u.getString("mobile"))) return u;
		}
		return null;
	}

	/** The account with this user id, as the server holds it, or null. */
	public synchronized JSONObject user(long id) {
		return users.get(id);
	}

	/** The pending invites and join requests sent to this mobile, with their role (_role, _role_name). */
	public synchronized List<JSONObject> invitesTo(String mobile) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject i : invites.values()) {
			if (i.getString("_to").equals(mobile)) list.add(i);
		}
		return list;
	}

	/** The feedback (and exlog) notes received, oldest first. */
	public synchronized List<JSONObject> notes() {
		return new ArrayList<JSONObject>(feedback);
	}

	/** The replies to this story (and its photos), oldest first. */
	public synchronized List<JSONObject> repliesOf(String storyKey) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : replies) {
			if (storyKey.equals(r.getString("story_key"))) list.add(r);
		}
		return list;
	}

	/** The feed pictures as this user's feed shows them (label, like_count, reply_count), oldest first. */
	public synchronized List<JSONObject> feedPics(long viewerId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pic : pics.values()) list.add(renderPic(pic, users.get(viewerId)));
		return list;
	}

	/** The share links issued for this story (share_url, share_type, private_pics), oldest first. */
	public synchronized List<JSONObject> sharesOf(String storyKey) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : shares.values()) {
			if (storyKey.equals(s.getString("story_key"))) list.add(s);
		}
		return list;
	}

	public synchronized List<JSONObject> storiesOfBaby(long babyId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : stories.values()) {
			if (s.getLongValue("babyId") == babyId) list.add(s);
		}
		return list;
	}

	// ---------------------------------------------------------------- files (CDN and storage)

	private void indexFiles(File[] files) {
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) {
				indexFiles(f.listFiles());
			} else {
				filesByName.put(f.getName(), f);
			}
		}
	}

	static String stripSize(String path) {
		return path.replaceAll("![^/]*$", "");
	}

	synchronized void storeFile(String key, byte[] data) throws IOException {
		File f = new File(dataDir, stripSize(key)).getCanonicalFile();
		if (!f.getPath().startsWith(dataDir.getCanonicalPath())) throw new IOException("bad path " + key);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		filesByName.put(f.getName(), f);
	}

	/**
	 * The stored file for a CDN path. The adapters build different prefixes and ids for one
	 * object (/photos/uid/x, /images/sid/x, /files/aid/x ...), so a miss on the exact path falls
	 * back to the file name, which the app makes unique (md5 names).
	 */
	synchronized File findFile(String path) {
		path = stripSize(path);
		File f = new File(dataDir, path);
		if (f.isFile()) return f;
		f = filesByName.get(new File(path).getName());
		return f != null && f.isFile() ? f : null;
	}

	// ---------------------------------------------------------------- dispatch

	synchronized Object call(String path, Map<String, String> p) {
		Object reply;
		try {
			reply = dispatch(path, p);
		} catch (Refuse r) {
			JSONObject j = ec("1", r.getMessage());
			j.putAll(r.extra);
			reply = j;
		}
		String text = reply instanceof JSONObject ? ((JSONObject) reply).toJSONString() : "file " + reply;
		AlbumServer.log(path + " " + new TreeMap<String, String>(p) + " -> "
				+ (text.length() > 300 ? text.substring(0, 300) + "..." : text));
		return reply;
	}

	Object dispatch(String path, Map<String, String> p) {
		switch (path) {
		// account, startup, settings
		case "sendicode": return sendCode(p);
		case "validmobile": return validMobile(p);
		case "validuser": return validUser(p);
		case "register": return register(p);
		case "login": return login(p);
		case "logout": me(p).put("_online", false); return ec("0", "已退出登录");
		case "userinfo": return userInfo(me(p));
		case "updateuser": return updateUser(p);
		case "androidtoken": me(p).put("_token", p.get("token")); return ec("0", "");
		case "config": return config(p);
		case "update": return upgrade.clone();
		case "startup": return startup(p);
		case "history": return history(p);
		case "storymusic": return storyMusic();
		case "feedback":
		case "exlog": return note(path, p);
		case "getpush": return getPush(p);
		case "sendpush": return sendPush(p);
		// babies and family
		case "updatebaby": return updateBaby(p);
		case "delbaby": return deleteBaby(p);
		case "getbabyowner": return babyOwner(p);
		case "fmyinvite": return invite(p, "invite", ip(p, "role"), null);
		case "cstminvite": return invite(p, "invite", 0, p.get("role_name"));
		case "fmyrequest": return invite(p, "request", ip(p, "role"), null);
		case "cstmrequest": return invite(p, "request", 0, p.get("role_name"));
		case "invites": return invitesOf(me(p));
		case "inviteop":
		case "fmymerge": return inviteOp(p);
		case "fmyreqvalid": return requestValid(p);
		case "delrole": return deleteRole(p);
		case "addrole": me(p).put("role_name", need(p, "role_name", "请填写称呼")); return ec("0", "");
		case "updaterole": return updateRole(p);
		case "sendinvite": return sendInvite(p);
		case "parent": return legacyParent(p);
		case "parentinfo": return legacyParentInfo(p);
		case "parentbind": return legacyParentBind(p);
		case "parentshake": return legacyParentShake(p);
		// stories and photos
		case "getstorypics": return storyPage(p);
		case "upstroypics": return saveStories(p, false);
		case "adjuststorypics":
		case "fixstory":
		case "editstory": return saveStories(p, true);
		case "updatestory": return updateStory(p);
		case "updatepic": return updatePic(p);
		case "editpic": return editPic(p);
		case "changepicsday": return changePicsDay(p);
		case "delstory": return deleteStory(p);
		case "delstorypics": return deleteStoryPics(p);
		case "downpic": return downPic(p);
		case "sharestory": return shareStory(p);
		case "sns/tostory": return toStory(p);
		// comments and messages
		case "reply": return reply(p);
		case "replys": return replyList(p);
		case "delreply": return deleteReply(p, replies);
		case "messages": return messageList(p);
		// feed
		case "sns/publish": return publish(p);
		case "sns/newsfeed": return feed(p, false, null);
		case "sns/recmdfeed": return feed(p, true, null);
		case "sns/labelpics": return feed(p, true, need(p, "key", "请选择标签"));
		case "sns/picinfo": return picInfo(p);
		case "sns/like": return like(p);
		case "sns/likes": return likeList(p);
		case "sns/reply": return snsReply(p);
		case "sns/replys": return snsReplyList(p);
		case "sns/delreply": return deleteReply(p, snsReplies);
		case "sns/delpic": return deletePic(p);
		case "sns/prefixquery": return prefixQuery(p);
		default: throw new Refuse("未知接口 " + path);
		}
	}

	// ---------------------------------------------------------------- helpers

	static JSONObject ec(String code, String msg) {
		JSONObject j = new JSONObject();
		j.put("error_code", code);
		j.put("error_msg", msg);
		return j;
	}

	static JSONObject obj(Object... kv) {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static long lp(Map<String, String> p, String k) {
		return num(p.get(k));
	}

	static int ip(Map<String, String> p, String k) {
		return (int) lp(p, k);
	}

	static String need(Map<String, String> p, String k, String msg) {
		String v = p.get(k);
		if (v == null || v.trim().isEmpty()) throw new Refuse(msg);
		return v;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	long now() {
		return System.currentTimeMillis();
	}

	JSONObject me(Map<String, String> p) {
		JSONObject u = users.get(lp(p, "user_id"));
		if (u == null) throw new Refuse("用户不存在，请重新登录");
		return u;
	}

	static long id(JSONObject u) {
		return u.getLongValue("user_id");
	}

	/** A user by mobile or by family code ("亲情号"). */
	JSONObject userByPhone(String phone) {
		for (JSONObject u : users.values()) {
			if (phone.equals(u.getString("mobile")) || phone.equals(u.getString("unique_code"))) return u;
		}
		return null;
	}

	static boolean isMobile(String m) {
		return m != null && m.matches("1\\d{10}");
	}

	/** A copy without the server-only keys (those starting with "_"). */
	static JSONObject pub(JSONObject o) {
		JSONObject j = new JSONObject();
		for (Map.Entry<String, Object> e : o.entrySet()) {
			if (!e.getKey().startsWith("_")) j.put(e.getKey(), e.getValue());
		}
		return j;
	}

	/** The app's role table (SelectRoleActivity): 1 mother ... 6 maternal grandmother. */
	static String roleName(int role) {
		return role >= 1 && role <= 6 ? new String[] { "妈妈", "爸爸", "爷爷", "奶奶", "外公", "外婆" }[role - 1] : "家人";
	}

	/** The name the app shows for a user: the family role's name, else the user's own name. */
	static String shownName(JSONObject u) {
		return empty(u.getString("role_name")) ? u.getString("user_name") : u.getString("role_name");
	}

	// ---------------------------------------------------------------- users and families

	JSONObject newUser(int loginType, String loginName) {
		long id = ++nextId;
		JSONObject u = obj("user_id", String.valueOf(id), "login_name", loginName, "login_type", loginType,
				"user_name", "", "profile_img", "", "family_id", ++nextId, "unique_code", String.format("%06d", id),
				"role", 0, "role_name", "", "sexual", 0, "share_config", 1, "upload_push_config", 1,
				"reply_push_config", 1, "upload_config", 0, "allow_modify", 1, "allow_status", 1,
				"youpai_array", new JSONArray(), "create_time", now(), "_online", true);
		users.put(id, u);
		return u;
	}

	void setYoupaiPath(JSONObject u, String path) {
		if (!empty(path)) {
			u.put("youpai_path", path);
			if (!u.getJSONArray("youpai_array").contains(path)) u.getJSONArray("youpai_array").add(path);
		}
	}

	List<JSONObject> familyBabies(long familyId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject b : babies.values()) {
			if (b.getLongValue("family_id") == familyId) list.add(b);
		}
		return list;
	}

	List<JSONObject> familyMembers(long familyId, long except) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : users.values()) {
			if (u.getLongValue("family_id") == familyId && id(u) != except) list.add(u);
		}
		return list;
	}

	boolean sameFamily(JSONObject a, JSONObject b) {
		return a.getLongValue("family_id") == b.getLongValue("family_id");
	}

	JSONObject curBaby(JSONObject u) {
		JSONObject b = babies.get(u.getLongValue("curbabyid"));
		if (b != null && b.getLongValue("family_id") == u.getLongValue("family_id")) return b;
		List<JSONObject> list = familyBabies(u.getLongValue("family_id"));
		return list.isEmpty() ? null : list.get(0);
	}

	/** The baby's other parent, seen from u. */
	JSONObject partner(JSONObject u) {
		JSONObject b = curBaby(u);
		if (b == null) return null;
		if (b.getLongValue("m_user_id") == id(u)) return users.get(b.getLongValue("f_user_id"));
		if (b.getLongValue("f_user_id") == id(u)) return users.get(b.getLongValue("m_user_id"));
		return null;
	}

	/** The baby as viewer sees it: owner 1 only for its owner; share_config the owner's setting. */
	JSONObject renderBaby(JSONObject b, JSONObject viewer) {
		JSONObject j = pub(b);
		JSONObject owner = users.get(b.getLongValue("owner_user_id"));
		j.put("owner_profile_img", owner == null ? "" : owner.getString("profile_img"));
		j.put("owner", b.getLongValue("owner_user_id") == id(viewer) ? 1 : 0);
		j.put("share_config", owner == null ? 0 : owner.getIntValue("share_config"));
		return j;
	}

	JSONArray renderBabies(List<JSONObject> list, JSONObject viewer) {
		JSONArray a = new JSONArray();
		for (JSONObject b : list) a.add(renderBaby(b, viewer));
		return a;
	}

	JSONObject renderUser(JSONObject u) {
		return renderUser(u, false);
	}

	/** The user as the parsers read it; the password (as the app sent it) only for the user's own. */
	JSONObject renderUser(JSONObject u, boolean own) {
		JSONObject j = pub(u);
		if (own && u.containsKey("_password")) j.put("password", u.getString("_password"));
		List<JSONObject> list = familyBabies(u.getLongValue("family_id"));
		JSONArray names = new JSONArray();
		for (JSONObject b : list) names.add(b.getString("baby_name"));
		j.put("babies", renderBabies(list, u));
		j.put("baby_names", names);
		JSONObject cur = curBaby(u);
		if (cur != null) j.put("curbabyid", cur.getLongValue("baby_id"));
		JSONObject partner = partner(u);
		j.put("parent_id", partner == null ? 0 : id(partner));
		return j;
	}

	JSONObject userInfo(JSONObject u) {
		JSONObject j = obj("user", renderUser(u, true));
		JSONObject partner = partner(u);
		if (partner != null) j.put("parent", renderUser(partner));
		j.put("babys", renderBabies(familyBabies(u.getLongValue("family_id")), u));
		JSONArray fam = new JSONArray();
		for (JSONObject m : familyMembers(u.getLongValue("family_id"), id(u))) fam.add(renderUser(m));
		j.put("familys", fam);
		return j;
	}

	/** Moves the whole family of joiner into host's family, joiner taking the given role. */
	int joinFamily(JSONObject joiner, JSONObject host, int role, String roleName) {
		long from = joiner.getLongValue("family_id");
		long to = host.getLongValue("family_id");
		int merged = 0;
		if (from != to) {
			for (JSONObject b : familyBabies(from)) {
				b.put("family_id", to);
				merged = 1;
			}
			for (JSONObject m : familyMembers(from, -1)) m.put("family_id", to);
		}
		setRole(joiner, role, roleName);
		return merged;
	}

	void setRole(JSONObject u, int role, String roleName) {
		if (role > 0) u.put("role", role);
		u.put("role_name", !empty(roleName) ? roleName : roleName(role));
		String slot = role == 1 ? "m_user_id" : role == 2 ? "f_user_id" : null;
		for (JSONObject b : familyBabies(u.getLongValue("family_id"))) {
			if (slot != null && b.getLongValue(slot) == 0) b.put(slot, id(u));
		}
	}

	// ---------------------------------------------------------------- account endpoints

	JSONObject sendCode(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!isMobile(mobile)) throw new Refuse("手机号格式不对");
		int type = ip(p, "type");
		boolean known = userByMobile(mobile) != null;
		if ((type == 1 || type == 3) && known) throw new Refuse("该手机号已注册");
		if (type == 2 && !known) throw new Refuse("该手机号未注册");
		String code = String.valueOf(1000 + random.nextInt(9000));
		smsCodes.put(mobile, code);
		verified.remove(mobile);
		// No SMS is sent in this stub; the code only goes to the log, where the real album server
		// sends it to the phone as a text message. Tests read the code back through smsCode
		// instead.
		AlbumServer.log("SMS to " + mobile + ": 验证码 " + code);
		return ec("0", "验证码已发送");
	}

	void checkCode(String mobile, String icode) {
		if (empty(icode) || !icode.equals(smsCodes.get(mobile))) throw new Refuse("验证码错误");
	}

	JSONObject validMobile(Map<String, String> p) {
		checkCode(p.get("mobile"), p.get("icode"));
		verified.add(p.get("mobile"));
		return ec("0", "验证成功");
	}

	/** {"user":{...}} when the mobile is registered, {} when not. */
	JSONObject validUser(Map<String, String> p) {
		JSONObject u = userByMobile(need(p, "mobile", "请填写手机号"));
		return u == null ? new JSONObject() : obj("user", renderUser(u));
	}

	JSONObject register(Map<String, String> p) {
		JSONObject u;
		if (ip(p, "type") == 3) {
			String mobile = p.get("mobile");
			if (!isMobile(mobile)) throw new Refuse("手机号格式不对");
			if (userByMobile(mobile) != null) throw new Refuse("该手机号已注册");
			checkCode(mobile, p.get("icode"));
			String password = need(p, "password", "请填写密码");
			smsCodes.remove(mobile);
			u = newUser(3, mobile);
			u.put("mobile", mobile);
			u.put("_password", password);
			u.put("sexual", ip(p, "sexual"));
		} else {
			String openId = need(p, "open_id", "登录失败");
			u = openUser(openId);
			if (u == null) {
				u = newUser(ip(p, "type"), openId);
				u.put("open_id", openId);
			}
		}
		if (!empty(p.get("user_name"))) u.put("user_name", p.get("user_name"));
		if (!empty(p.get("profile_img"))) u.put("profile_img", p.get("profile_img"));
		setYoupaiPath(u, p.get("youpai_path"));
		return userInfo(u);
	}

	JSONObject openUser(String openId) {
		for (JSONObject u : users.values()) {
			if (openId.equals(u.getString("open_id"))) return u;
		}
		return null;
	}

	JSONObject login(Map<String, String> p) {
		JSONObject u;
		if (p.containsKey("loginname")) {
			u = openUser(p.get("loginname"));
			if (u == null) {
				u = newUser(ip(p, "logintype"), p.get("loginname"));
				u.put("open_id", p.get("loginname"));
				u.put("user_name", p.containsKey("openname") ? p.get("openname") : "");
				u.put("profile_img", p.containsKey("profileimg") ? p.get("profileimg") : "");
				u.put("sexual", ip(p, "sexual"));
			}
		} else {
			u = userByMobile(need(p, "mobile", "请填写手机号"));
			if (u == null) throw new Refuse("该手机号未注册");
			if (!need(p, "password", "请填写密码").equals(u.getString("_password"))) throw new Refuse("密码错误");
		}
		setYoupaiPath(u, p.get("youpai_path"));
		u.put("_online", true);
		return obj("user", renderUser(u, true));
	}

	JSONObject updateUser(Map<String, String> p) {
		if (p.containsKey("password") || p.containsKey("mobile") || p.containsKey("youpai_path")) {
			JSONObject u;
			if (lp(p, "user_id") > 0) {
				u = me(p);
			} else {
				u = userByMobile(need(p, "mobile", "请填写手机号"));
				if (u == null) throw new Refuse("该手机号未注册");
			}
			String mobile = p.get("mobile");
			if (!empty(mobile) && !verified.contains(mobile)) throw new Refuse("请先验证手机号");
			if (!empty(mobile) && !mobile.equals(u.getString("mobile"))) {
				if (userByMobile(mobile) != null) throw new Refuse("该手机号已被使用");
				u.put("mobile", mobile);
				u.put("login_name", mobile);
			}
			if (p.containsKey("password")) u.put("_password", need(p, "password", "请填写密码"));
			setYoupaiPath(u, p.get("youpai_path"));
			verified.remove(mobile);
			smsCodes.remove(mobile);
			return ec("0", "修改成功");
		}
		JSONObject me = me(p);
		JSONObject u = lp(p, "update_user_id") > 0 ? users.get(lp(p, "update_user_id")) : me;
		if (u == null || !sameFamily(u, me)) throw new Refuse("该用户不是您的家人");
		if (p.containsKey("allow")) u.put("allow_status", ip(p, "allow"));
		if (!empty(p.get("profile_img"))) u.put("profile_img", p.get("profile_img"));
		if (!empty(p.get("user_name"))) u.put("user_name", p.get("user_name"));
		return ec("0", "修改成功");
	}

	JSONObject config(Map<String, String> p) {
		JSONObject u = me(p);
		for (String k : new String[] {"share_config", "upload_push_config", "reply_push_config", "upload_config"}) {
			if (p.containsKey(k)) u.put(k, ip(p, k));
		}
		return ec("0", "设置已保存");
	}

	/** Labels used on the feed, most used first. */
	List<String> labels() {
		final Map<String, Integer> count = new HashMap<String, Integer>();
		for (JSONObject pic : pics.values()) {
			for (String k : labelKeys(pic)) count.put(k, count.containsKey(k) ? count.get(k) + 1 : 1);
		}
		List<String> list = new ArrayList<String>(count.keySet());
		list.sort((a, b) -> count.get(b) - count.get(a) != 0 ? count.get(b) - count.get(a) : a.compareTo(b));
		return list;
	}

	static List<String> labelKeys(JSONObject pic) {
		List<String> keys = new ArrayList<String>();
		try {
			JSONArray a = JSON.parseArray(pic.getString("label"));
			for (int i = 0; a != null && i < a.size(); i++) {
				Object o = a.get(i);
				keys.add(o instanceof JSONObject ? ((JSONObject) o).getString("key") : String.valueOf(o));
			}
		} catch (Exception e) {
			// a label that is no JSON array has no keys
		}
		return keys;
	}

	JSONObject startup(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject j = invitesOf(u);
		j.put("user_info", userInfo(u));
		j.put("upgrade", upgrade.clone());
		List<String> labels = labels();
		String flag = String.valueOf(labels.hashCode());
		j.put("ops_labels_flag", flag);
		if (!flag.equals(p.get("ops_labels_flag"))) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < labels.size() && i < 12; i++) {
				list.add(obj("key", labels.get(i), "type", 1, "icon", "", "direct", 0, "status", 1,
						"x", i % 3, "y", i / 3));
			}
			JSONArray groups = new JSONArray();
			groups.add(obj("type", 1, "labels", list));
			j.put("ops_labels", groups);
		}
		return j;
	}

	/** "This day in history": the latest earlier year's day with photos on today's month and day. */
	JSONObject history(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject baby = curBaby(u);
		String today = new SimpleDateFormat("yyyy:MM:dd").format(new Date());
		String best = null;
		for (JSONObject s : stories.values()) {
			String day = s.getString("userDayId");
			if (baby != null && s.getLongValue("babyId") == baby.getLongValue("baby_id") && day != null
					&& day.endsWith(today.substring(4)) && day.compareTo(today) < 0
					&& (best == null || day.compareTo(best) > 0)) {
				best = day;
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject s : stories.values()) {
			if (best != null && best.equals(s.getString("userDayId")) && s.getLongValue("babyId") == baby.getLongValue("baby_id")) {
				for (JSONObject ph : photos(s)) list.add(obj("youpaiImageUrl", ph.getString("youpaiImageUrl")));
			}
		}
		return obj("userDayId", best == null ? "" : best, "pics", list);
	}

	/** The music list is the files under <data>/music/ (a same-named .jpg/.png is its picture). */
	JSONObject storyMusic() {
		File[] files = new File(dataDir, "music").listFiles();
		JSONArray list = new JSONArray();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				String n = f.getName();
				if (n.matches("(?i).*\\.(mp3|m4a|ogg|wav|amr)$")) {
					String base = n.substring(0, n.lastIndexOf('.'));
					String pic = new File(dataDir, "music/" + base + ".jpg").isFile() ? "/music/" + base + ".jpg"
							: new File(dataDir, "music/" + base + ".png").isFile() ? "/music/" + base + ".png" : "";
					list.add(obj("musicNo", list.size() + 1, "musicName", base, "pic", pic,
							"musicUrl", "/music/" + n, "time", 0));
				}
			}
		}
		return obj("musicList", list);
	}

	JSONObject note(String path, Map<String, String> p) {
		if (path.equals("feedback")) need(p, "content", "请填写反馈内容");
		JSONObject n = new JSONObject();
		n.putAll(p);
		n.put("_kind", path);
		n.put("time", now());
		feedback.add(n);
		return ec("0", path.equals("feedback") ? "感谢您的反馈" : "");
	}

	JSONObject getPush(Map<String, String> p) {
		JSONObject u = me(p);
		JSONArray list = new JSONArray();
		for (Iterator<JSONObject> it = pushes.iterator(); it.hasNext(); ) {
			JSONObject m = it.next();
			if (m.getLongValue("_to") == id(u)) {
				list.add(pub(m));
				it.remove();
			}
		}
		return obj("messages", list, "user", renderUser(u));
	}

	JSONObject sendPush(Map<String, String> p) {
		JSONObject u = me(p);
		for (JSONObject m : familyMembers(u.getLongValue("family_id"), id(u))) {
			pushes.add(obj("_to", id(m), "push_type", ip(p, "push_type"), "push_content",
					p.containsKey("push_content") ? p.get("push_content") : "", "content",
					p.containsKey("alert") ? p.get("alert") : ""));
		}
		return ec("0", "");
	}

	// ---------------------------------------------------------------- babies and family

	JSONObject babyOf(JSONObject u, long babyId) {
		JSONObject b = babies.get(babyId);
		if (b == null || b.getLongValue("family_id") != u.getLongValue("family_id")) throw new Refuse("宝宝不存在或您没有权限");
		return b;
	}

	JSONObject updateBaby(Map<String, String> p) {
		JSONObject u = me(p);
		String name = need(p, "baby_name", "请填写宝宝名字");
		JSONObject b;
		if (lp(p, "baby_id") > 0) {
			b = babyOf(u, lp(p, "baby_id"));
		} else {
			long id = ++nextId;
			b = obj("baby_id", id, "family_id", u.getLongValue("family_id"), "f_user_id", 0L, "m_user_id", 0L,
					"profile_img", "", "upload_config", 0, "owner_user_id", id(u));
			babies.put(id, b);
			u.put("curbabyid", id);
		}
		b.put("baby_name", name);
		b.put("baby_sexual", ip(p, "baby_sexual"));
		b.put("birthday", lp(p, "birthday"));
		if (!empty(p.get("baby_profile"))) b.put("profile_img", p.get("baby_profile"));
		int role = ip(p, "role");
		if (role == 1 || role == 2) {
			b.put(role == 1 ? "m_user_id" : "f_user_id", id(u));
			setRole(u, role, null);
		}
		return obj("current_baby", renderBaby(b, u));
	}

	JSONObject deleteBaby(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject b = babyOf(u, lp(p, "baby_id"));
		babies.remove(b.getLongValue("baby_id"));
		stories.values().removeIf(s -> s.getLongValue("babyId") == b.getLongValue("baby_id"));
		return ec("0", "宝宝已删除");
	}

	JSONObject babyOwner(Map<String, String> p) {
		JSONObject u = me(p);
		JSONArray list = new JSONArray();
		for (String s : need(p, "baby_ids", "请选择宝宝").split(",")) {
			JSONObject b = babies.get(num(s));
			if (b != null) list.add(renderBaby(b, u));
		}
		return obj("result", list);
	}

	/**
	 * fmyinvite/cstminvite (kind "invite": the phone's owner joins my family) and
	 * fmyrequest/cstmrequest (kind "request": I join the phone owner's family).
	 */
	JSONObject invite(Map<String, String> p, String kind, int role, String roleName) {
		JSONObject u = me(p);
		String phone = need(p, "invite_phone", "请填写手机号");
		if (role == 0) need(p, "role_name", "请填写称呼");
		JSONObject target = userByPhone(phone);
		boolean custom = p.containsKey("role_name") && role == 0;
		if (phone.equals(u.getString("mobile")) || target == u) throw new Refuse("不能邀请自己");
		if (target != null && sameFamily(target, u)) throw new Refuse("对方已经是您的家人");
		if (kind.equals("request") && target == null) throw new Refuse("该手机号未注册");
		if (!custom && !isMobile(phone) && target == null) throw new Refuse("手机号格式不对");
		JSONObject baby = curBaby(u);
		if (kind.equals("invite") && baby == null) throw new Refuse("请先添加宝宝");
		String rn = !empty(roleName) ? roleName : roleName(role);
		String who = empty(u.getString("user_name")) ? u.getString("mobile") : u.getString("user_name");
		String msg = kind.equals("invite") ? who + "邀请您成为" + baby.getString("baby_name") + "的" + rn
				: who + "（" + rn + "）请求加入您的家庭";
		long id = ++nextId;
		invites.put(id, obj("invite_id", id, "invite_user_id", id(u), "msg", msg,
				"note", p.containsKey("note") ? p.get("note") : "", "_to", target != null ? target.getString("mobile") : phone,
				"_kind", kind, "_role", role, "_role_name", rn));
		// The invite message for a number that is not registered is only written to the log in
		// this stub, where the real server texts it to that phone.
		if (target == null) AlbumServer.log("SMS to " + phone + ": " + msg);
		// fmyinvite answers "2" for a number that is not registered yet: the app then offers an SMS.
		JSONObject j = ec(target == null && !custom ? "2" : "0", target == null ? "对方还未注册，请短信邀请" : "邀请已发送");
		if (custom && kind.equals("invite")) j.put("invite_type", target != null ? 1 : 2);
		return j;
	}

	JSONObject invitesOf(JSONObject u) {
		JSONArray list = new JSONArray();
		for (JSONObject i : invites.values()) {
			if (i.getString("_to").equals(u.getString("mobile")) || i.getString("_to").equals(u.getString("unique_code"))) {
				list.add(pub(i));
			}
		}
		return obj("invites", list);
	}

	JSONObject inviteOp(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject i = invites.get(lp(p, "invite_id"));
		if (i == null || !(i.getString("_to").equals(u.getString("mobile")) || i.getString("_to").equals(u.getString("unique_code")))) {
			throw new Refuse("邀请不存在或已处理");
		}
		invites.remove(lp(p, "invite_id"));
		int merged = 0;
		JSONObject other = users.get(i.getLongValue("invite_user_id"));
		if (ip(p, "action") == 1 && other != null) {
			boolean invite = i.getString("_kind").equals("invite");
			merged = joinFamily(invite ? u : other, invite ? other : u, i.getIntValue("_role"), i.getString("_role_name"));
		}
		JSONObject j = userInfo(u);
		j.put("baby_merge", merged);
		return j;
	}

	/** result 1: the phone's user has a baby; 2: no baby there; 3 (refused): not registered. */
	JSONObject requestValid(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject target = userByPhone(need(p, "invite_phone", "请填写手机号"));
		if (target == null) {
			Refuse r = new Refuse("该手机号未注册");
			r.extra.put("result", 3);
			throw r;
		}
		if (target == u) throw new Refuse("不能添加自己");
		JSONObject j = ec("0", "");
		j.put("result", curBaby(target) != null ? 1 : 2);
		j.put("user", renderUser(target));
		return j;
	}

	JSONObject member(JSONObject u, long id) {
		JSONObject m = users.get(id);
		if (m == null || !sameFamily(m, u)) throw new Refuse("该用户不是您的家人");
		return m;
	}

	JSONObject deleteRole(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject m = member(u, lp(p, "del_user_id"));
		if (m == u) throw new Refuse("不能删除自己");
		for (JSONObject b : familyBabies(u.getLongValue("family_id"))) {
			for (String slot : new String[] {"m_user_id", "f_user_id"}) {
				if (b.getLongValue(slot) == id(m)) b.put(slot, 0L);
			}
		}
		m.put("family_id", ++nextId);
		m.remove("curbabyid");
		return ec("0", "已删除");
	}

	JSONObject updateRole(Map<String, String> p) {
		JSONObject m = member(me(p), lp(p, "update_user_id"));
		if (!p.containsKey("role") && empty(p.get("role_name"))) throw new Refuse("请选择称呼");
		setRole(m, p.containsKey("role") ? ip(p, "role") : m.getIntValue("role"),
				empty(p.get("role_name")) ? (p.containsKey("role") ? null : m.getString("role_name")) : p.get("role_name"));
		return ec("0", "修改成功");
	}

	JSONObject sendInvite(Map<String, String> p) {
		JSONObject u = me(p);
		String phone = need(p, "invite_phone", "请填写手机号");
		// sendInvite sends nothing in this stub. It only logs the message and always answers
		// success, whatever the phone number.
		AlbumServer.log("SMS to " + phone + ": " + u.getString("mobile") + " 邀请您使用宝宝故事相册");
		return ec("0", "邀请已发送");
	}

	JSONObject legacyParent(Map<String, String> p) {
		JSONObject partner = partner(me(p));
		return partner == null ? new JSONObject() : obj("user", renderUser(partner));
	}

	JSONObject legacyParentInfo(Map<String, String> p) {
		JSONObject u = me(p);
		JSONArray list = new JSONArray();
		for (JSONObject m : familyMembers(u.getLongValue("family_id"), id(u))) list.add(renderUser(m));
		return obj("users", list);
	}

	JSONObject legacyParentBind(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject target = users.get(lp(p, "target_user_id"));
		if (target == null || target == u) throw new Refuse("该用户不存在");
		int role = ip(p, "target_user_type");
		joinFamily(target, u, role, null);
		return obj("user", renderUser(target));
	}

	/** Users who shook within the last 10 seconds, other than me. */
	JSONObject legacyParentShake(Map<String, String> p) {
		JSONObject u = me(p);
		long t = now();
		shakes.removeIf(s -> t - s.getLongValue("time") > 10000 || s.getLongValue("user") == id(u));
		JSONArray list = new JSONArray();
		for (JSONObject s : shakes) list.add(renderUser(users.get(s.getLongValue("user"))));
		shakes.add(obj("user", id(u), "time", t));
		return obj("users", list);
	}

	// ---------------------------------------------------------------- stories and photos

	static List<JSONObject> photos(JSONObject s) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = s.getJSONArray("userPhotos");
		for (int i = 0; a != null && i < a.size(); i++) list.add(a.getJSONObject(i));
		return list;
	}

	static void setPhotos(JSONObject s, List<JSONObject> list) {
		JSONArray a = new JSONArray();
		JSONArray ids = new JSONArray();
		for (JSONObject ph : list) {
			a.add(ph);
			ids.add(ph.getString("userPhotoId"));
		}
		s.put("userPhotos", a);
		s.put("userPhotoIdArray", ids);
	}

	JSONObject story(JSONObject u, String key) {
		JSONObject s = stories.get(key);
		JSONObject b = s == null ? null : babies.get(s.getLongValue("babyId"));
		if (s == null || !(s.getLongValue("userId") == id(u) || (b != null && b.getLongValue("family_id") == u.getLongValue("family_id")))) {
			throw new Refuse("故事不存在或已删除");
		}
		return s;
	}

	/** The story holding this photo among the stories u may see, or null. */
	JSONObject storyOfPhoto(JSONObject u, String photoId) {
		for (JSONObject s : new ArrayList<JSONObject>(stories.values())) {
			for (JSONObject ph : photos(s)) {
				if (photoId.equals(ph.getString("userPhotoId"))) return story(u, s.getString("userDayAreaId"));
			}
		}
		return null;
	}

	JSONObject photoIn(JSONObject s, String photoId) {
		for (JSONObject ph : photos(s)) {
			if (photoId.equals(ph.getString("userPhotoId"))) return ph;
		}
		return null;
	}

	/** The stories in a "data" field: an array of stories, one story, or days holding them. */
	static List<JSONObject> storiesIn(String data) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		Object o;
		try {
			o = JSON.parse(data);
		} catch (Exception e) {
			throw new Refuse("数据格式错误");
		}
		collect(o, list);
		return list;
	}

	static void collect(Object o, List<JSONObject> list) {
		if (o instanceof JSONArray) {
			for (Object e : (JSONArray) o) collect(e, list);
		} else if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			if (j.containsKey("userDayAreaId")) {
				list.add(j);
			} else {
				for (String k : new String[] {"result", "userDayAreas", "stories", "data"}) collect(j.get(k), list);
			}
		}
	}

	JSONObject saveStories(Map<String, String> p, boolean replace) {
		JSONObject u = me(p);
		long babyId = lp(p, "baby_id");
		babyOf(u, babyId);
		List<JSONObject> list = storiesIn(need(p, "data", "没有要保存的故事"));
		for (JSONObject s : list) {
			String key = s.getString("userDayAreaId");
			JSONObject old = stories.get(key);
			if (old != null) story(u, key);
			JSONObject n = new JSONObject();
			List<JSONObject> photos = new ArrayList<JSONObject>();
			if (old != null && !replace) {
				n.putAll(old);
				photos.addAll(photos(old));
			}
			n.putAll(s);
			for (JSONObject ph : photos(s)) {
				photos.removeIf(o -> o.getString("userPhotoId").equals(ph.getString("userPhotoId")));
				photos.add(ph);
			}
			n.put("userId", old != null ? old.getLongValue("userId") : s.getLongValue("userId") > 0 ? s.getLongValue("userId") : id(u));
			n.put("babyId", babyId);
			if (empty(n.getString("openUDID"))) {
				n.put("openUDID", p.containsKey("device") ? p.get("device") : u.getString("youpai_path"));
			}
			if (n.getLongValue("recordTime") == 0) n.put("recordTime", now());
			for (JSONObject ph : photos) {
				if (!ph.containsKey("user_id")) ph.put("user_id", n.getLongValue("userId"));
				ph.put("userDayAreaId", key);
				ph.put("alreadyUpload;", true);
			}
			setPhotos(n, photos);
			stories.put(key, n);
		}
		if (ip(p, "push") == 1) {
			int count = 0;
			for (JSONObject s : list) count += photos(s).size();
			for (JSONObject m : familyMembers(u.getLongValue("family_id"), id(u))) {
				pushes.add(obj("_to", id(m), "push_type", 1, "push_content", String.valueOf(count), "content",
						u.getString("role_name") + "上传了" + count + "张照片"));
			}
		}
		return ec("0", "保存成功");
	}

	JSONObject updateStory(Map<String, String> p) {
		JSONObject s = story(me(p), need(p, "userDayAreaId", "故事不存在或已删除"));
		for (String k : new String[] {"memo", "youpaiAudioPath", "soundUrl", "audioDuraion", "streetName"}) {
			if (p.containsKey(k)) s.put(k, p.get(k));
		}
		return ec("0", "保存成功");
	}

	JSONObject updatePic(Map<String, String> p) {
		String photoId = need(p, "userPhotoId", "照片不存在");
		JSONObject s = storyOfPhoto(me(p), photoId);
		if (s == null) throw new Refuse("照片不存在");
		JSONObject ph = photoIn(s, photoId);
		ph.put("memo", p.containsKey("memo") ? p.get("memo") : "");
		if (p.containsKey("audioPath")) ph.put("audioPath", p.get("audioPath"));
		ph.put("audioDuraion", lp(p, "audioDuraion"));
		return ec("0", "保存成功");
	}

	/** Moves a photo to the story newKey, made from the photo's old story when it is new. */
	void movePhoto(JSONObject u, JSONObject from, JSONObject ph, String newKey, String day) {
		List<JSONObject> left = photos(from);
		left.removeIf(o -> o.getString("userPhotoId").equals(ph.getString("userPhotoId")));
		setPhotos(from, left);
		JSONObject to = stories.get(newKey);
		if (to == null) {
			to = new JSONObject();
			for (String k : new String[] {"userId", "babyId", "openUDID", "role", "latitude", "longitude"}) {
				if (from.containsKey(k)) to.put(k, from.get(k));
			}
			to.put("userDayAreaId", newKey);
			to.put("userDayId", from.getString("userDayId"));
			to.put("recordTime", now());
			stories.put(newKey, to);
		} else {
			story(u, newKey);
		}
		if (!empty(day)) to.put("userDayId", day);
		List<JSONObject> list = photos(to);
		list.add(ph);
		ph.put("userDayAreaId", newKey);
		setPhotos(to, list);
		if (left.isEmpty() && from != to) stories.remove(from.getString("userDayAreaId"));
	}

	JSONObject editPic(Map<String, String> p) {
		JSONObject u = me(p);
		String photoId = need(p, "userPhotoId", "照片不存在");
		JSONObject s = storyOfPhoto(u, photoId);
		if (s == null) throw new Refuse("照片不存在");
		JSONObject ph = photoIn(s, photoId);
		for (String k : new String[] {"memo", "audioPath"}) {
			if (p.containsKey(k)) ph.put(k, p.get(k));
		}
		if (p.containsKey("audioDuraion")) ph.put("audioDuraion", lp(p, "audioDuraion"));
		ph.put("orientation", ip(p, "orientation"));
		String newKey = need(p, "newStoryKey", "故事不存在或已删除");
		if (!newKey.equals(s.getString("userDayAreaId"))) {
			movePhoto(u, s, ph, newKey, p.get("userDayId"));
		} else if (!empty(p.get("userDayId"))) {
			s.put("userDayId", p.get("userDayId"));
		}
		return ec("0", "保存成功");
	}

	static List<String> idList(String pics) {
		List<String> ids = new ArrayList<String>();
		try {
			for (Object o : JSON.parseArray(pics)) {
				ids.add(o instanceof JSONObject ? ((JSONObject) o).getString("userPhotoId") : String.valueOf(o));
			}
		} catch (Exception e) {
			ids.addAll(Arrays.asList(pics.split(",")));
		}
		return ids;
	}

	JSONObject changePicsDay(Map<String, String> p) {
		JSONObject u = me(p);
		String newKey = need(p, "newStoryKey", "故事不存在或已删除");
		String day = need(p, "userDayId", "请选择日期");
		int moved = 0;
		for (String photoId : idList(need(p, "pics", "请选择照片"))) {
			JSONObject s = storyOfPhoto(u, photoId.trim());
			if (s != null) {
				movePhoto(u, s, photoIn(s, photoId.trim()), newKey, day);
				moved++;
			}
		}
		if (moved == 0) throw new Refuse("照片不存在");
		return ec("0", "保存成功");
	}

	JSONObject deleteStory(Map<String, String> p) {
		JSONObject s = story(me(p), need(p, "userDayAreaId", "故事不存在或已删除"));
		stories.remove(s.getString("userDayAreaId"));
		return ec("0", "故事已删除");
	}

	JSONObject deleteStoryPics(Map<String, String> p) {
		JSONObject u = me(p);
		for (String photoId : idList(need(p, "pics", "请选择照片"))) {
			JSONObject s = storyOfPhoto(u, photoId.trim());
			if (s != null) {
				List<JSONObject> left = photos(s);
				left.removeIf(o -> o.getString("userPhotoId").equals(photoId.trim()));
				setPhotos(s, left);
				if (left.isEmpty()) stories.remove(s.getString("userDayAreaId"));
			}
		}
		return ec("0", "照片已删除");
	}

	int replyCount(String storyKey) {
		int n = 0;
		for (JSONObject r : replies) {
			if (storyKey.equals(r.getString("story_key"))) n++;
		}
		return n;
	}

	JSONObject renderStory(JSONObject s) {
		JSONObject j = new JSONObject();
		j.putAll(s);
		JSONObject owner = users.get(s.getLongValue("userId"));
		if (owner != null) {
			j.put("profileImg", owner.getString("profile_img"));
			j.put("role", owner.getIntValue("role"));
		}
		j.put("replyCount", replyCount(s.getString("userDayAreaId")));
		return j;
	}

	/**
	 * Numbers each story that is new or differs from its last numbered copy with the next change
	 * counter, and each story no longer held (deleted, emptied, moved, its baby removed) as removed.
	 */
	void countStoryChanges() {
		for (JSONObject s : stories.values()) {
			String text = s.toJSONString();
			JSONObject c = storyChanges.get(s.getString("userDayAreaId"));
			if (c == null || c.getIntValue("status") != 1 || !text.equals(c.getString("text"))) {
				storyChanges.put(s.getString("userDayAreaId"), obj("seq", ++storySeq, "status", 1, "text", text,
						"babyId", s.getLongValue("babyId"), "userDayId", s.getString("userDayId")));
			}
		}
		for (Map.Entry<String, JSONObject> e : storyChanges.entrySet()) {
			if (e.getValue().getIntValue("status") == 1 && !stories.containsKey(e.getKey())) {
				e.getValue().put("seq", ++storySeq);
				e.getValue().put("status", 5);
			}
		}
	}

	/**
	 * The baby's story changes after the cursor query_index (the last change counter the app got),
	 * oldest change first, 20 a page, by day, newest day first: status 1 for a live story, 5 (key
	 * and day only) for a removed one; query_index is the last counter sent. A day's imageTime is
	 * its midnight, the cluster id the app gives a stored story's day.
	 */
	JSONObject storyPage(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject baby = babyOf(u, lp(p, "baby_id"));
		countStoryChanges();
		long from = lp(p, "query_index");
		List<Map.Entry<String, JSONObject>> changed = new ArrayList<Map.Entry<String, JSONObject>>();
		for (Map.Entry<String, JSONObject> e : storyChanges.entrySet()) {
			if (e.getValue().getLongValue("babyId") == baby.getLongValue("baby_id") && e.getValue().getLongValue("seq") > from) {
				changed.add(e);
			}
		}
		changed.sort((a, b) -> Long.compare(a.getValue().getLongValue("seq"), b.getValue().getLongValue("seq")));
		List<Map.Entry<String, JSONObject>> page = changed.subList(0, Math.min(20, changed.size()));
		long to = page.isEmpty() ? from : page.get(page.size() - 1).getValue().getLongValue("seq");
		TreeMap<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>();
		for (Map.Entry<String, JSONObject> e : page) {
			JSONObject c = e.getValue();
			JSONObject s = c.getIntValue("status") == 1 ? renderStory(stories.get(e.getKey()))
					: obj("userDayAreaId", e.getKey(), "userDayId", c.getString("userDayId"), "babyId", c.getLongValue("babyId"));
			s.put("status", c.getIntValue("status"));
			String day = c.getString("userDayId") == null ? "" : c.getString("userDayId");
			if (!days.containsKey(day)) days.put(day, new ArrayList<JSONObject>());
			days.get(day).add(s);
		}
		JSONArray result = new JSONArray();
		JSONArray counts = new JSONArray();
		for (String day : days.descendingKeySet()) {
			List<JSONObject> list = days.get(day);
			list.sort((a, b) -> Long.compare(a.getLongValue("recordTime"), b.getLongValue("recordTime")));
			JSONArray areas = new JSONArray();
			JSONArray ids = new JSONArray();
			for (JSONObject s : list) {
				areas.add(s);
				ids.add(s.getString("userDayAreaId"));
				if (s.getIntValue("status") == 1) {
					counts.add(obj("storyKey", s.getString("userDayAreaId"), "replyCount", s.getIntValue("replyCount")));
				}
			}
			long time;
			try {
				time = new SimpleDateFormat("yyyy:MM:dd").parse(day).getTime();
			} catch (Exception e) {
				time = 0;
			}
			result.add(obj("userDayId", day, "imageTime", time, "userDayAreas", areas, "userDayAreaIdArray", ids));
		}
		boolean both = baby.getLongValue("m_user_id") > 0 && baby.getLongValue("f_user_id") > 0;
		return obj("result", result, "more_data", changed.size() > page.size() ? 1 : 0, "parent_binding", both ? 1 : 0,
				"all_babys", renderBabies(familyBabies(u.getLongValue("family_id")), u), "story_replys_count", counts,
				"query_index", String.valueOf(to));
	}

	/** The photo's file as stored on the CDN, found by its youpaiImageUrl. */
	Object downPic(Map<String, String> p) {
		String photoId = need(p, "userPhotoId", "照片不存在");
		for (JSONObject s : stories.values()) {
			JSONObject ph = photoIn(s, photoId);
			if (ph != null && !empty(ph.getString("youpaiImageUrl"))) {
				File f = findFile("/" + ph.getString("youpaiImageUrl"));
				if (f != null) return f;
			}
		}
		throw new Refuse("照片不存在");
	}

	JSONObject shareStory(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject s = story(u, need(p, "story_key", "故事不存在或已删除"));
		long id = ++nextId;
		JSONObject share = obj("share_url", "http://www.babystory.example/share/" + id, "story_key",
				s.getString("userDayAreaId"), "user_id", id(u), "share_type", ip(p, "share_type"), "private_pics",
				p.get("private_pics"), "time", now());
		shares.put(id, share);
		return obj("share_url", share.getString("share_url"));
	}

	JSONObject toStory(Map<String, String> p) {
		me(p);
		JSONObject s = stories.get(need(p, "story_key", "故事不存在或已删除"));
		if (s == null) throw new Refuse("故事不存在或已删除");
		JSONObject j = renderStory(s);
		JSONObject owner = users.get(s.getLongValue("userId"));
		JSONObject b = babies.get(s.getLongValue("babyId"));
		j.put("user_name", owner == null ? "" : owner.getString("user_name"));
		if (b != null) {
			j.put("baby_name", b.getString("baby_name"));
			j.put("baby_birthday", b.getLongValue("birthday"));
			j.put("baby_profile_img", b.getString("profile_img"));
			j.put("baby_sexual", b.getIntValue("baby_sexual"));
		}
		return obj("story", j);
	}

	// ---------------------------------------------------------------- replies and messages

	JSONObject renderReply(JSONObject r) {
		JSONObject j = pub(r);
		JSONObject u = users.get(r.getLongValue("reply_user_id"));
		if (u != null) {
			j.put("role_name", shownName(u));
			j.put("profile_img", u.getString("profile_img"));
			j.put("user", pub(u));
		}
		JSONArray list = new JSONArray();
		for (String s : r.getString("user_ids").split(",")) {
			JSONObject m = repliedUser(s);
			if (m != null) {
				JSONObject named = pub(m);
				named.put("role_name", shownName(m));
				list.add(named);
			}
		}
		j.put("users", list);
		return j;
	}

	/** The author of the reply with this id: the app's user_ids name the replies it answers. */
	JSONObject repliedUser(String replyId) {
		for (List<JSONObject> all : Arrays.asList(replies, snsReplies)) {
			for (JSONObject r : all) {
				if (r.getLongValue("reply_id") == num(replyId)) return users.get(r.getLongValue("reply_user_id"));
			}
		}
		return null;
	}

	JSONObject newReply(JSONObject u, Map<String, String> p, long ownerId) {
		if (empty(p.get("content"))) throw new Refuse("回复内容不能为空");
		long id = ++nextId;
		return obj("reply_id", id, "reply_user_id", id(u), "story_user_id", ownerId, "baby_id", lp(p, "baby_id"),
				"reply_type", ip(p, "reply_type"), "content_type", ip(p, "content_type"), "content", p.get("content"),
				"duration", ip(p, "duration"), "user_ids", p.containsKey("user_ids") ? p.get("user_ids") : "",
				"reply_time", now());
	}

	JSONObject reply(Map<String, String> p) {
		JSONObject u = me(p);
		String storyKey = p.get("story_key");
		String picKey = p.get("pic_key");
		JSONObject s = !empty(storyKey) ? story(u, storyKey) : !empty(picKey) ? storyOfPhoto(u, picKey) : null;
		if (s == null) throw new Refuse("故事不存在或已删除");
		JSONObject r = newReply(u, p, s.getLongValue("userId"));
		r.put("story_key", s.getString("userDayAreaId"));
		r.put("pic_key", picKey == null ? "" : picKey);
		r.put("baby_id", s.getLongValue("babyId"));
		replies.add(r);
		Set<Long> to = new HashSet<Long>();
		to.add(s.getLongValue("userId"));
		JSONObject b = babies.get(s.getLongValue("babyId"));
		if (b != null) for (JSONObject m : familyMembers(b.getLongValue("family_id"), -1)) to.add(id(m));
		for (String id : r.getString("user_ids").split(",")) {
			JSONObject m = repliedUser(id);
			if (m != null) to.add(id(m));
		}
		to.remove(id(u));
		List<JSONObject> ph = photos(s);
		for (long target : to) {
			if (users.containsKey(target)) {
				messages.add(obj("_to", target, "msg_id", ++nextId, "create_time", r.get("reply_time"),
						"duration", r.get("duration"), "user_id", id(u), "link_type", r.get("reply_type"),
						"content_type", r.get("content_type"), "msg_type", 1, "content", r.get("content"),
						"story_key", r.get("story_key"), "pic_key", r.get("pic_key"), "role_name", u.getString("role_name"),
						"pic", ph.isEmpty() ? "" : "http://photos.example/photos/" + s.getLongValue("userId") + "/" + ph.get(0).getString("youpaiImageUrl") + "!px100", "profile_img", u.getString("profile_img"),
						"story_user_id", s.getLongValue("userId"), "story_baby_id", s.getLongValue("babyId"),
						"pic_user_id", s.getLongValue("userId")));
			}
		}
		return obj("reply", renderReply(r));
	}

	/** Newest first, 20 a page, older than last_id; is_final 1 on the last page. */
	JSONObject idPage(List<JSONObject> all, String idKey, Map<String, String> p, String listKey, boolean render) {
		long last = lp(p, "last_id");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (last <= 0 || all.get(i).getLongValue(idKey) < last) list.add(all.get(i));
		}
		JSONArray page = new JSONArray();
		for (JSONObject o : list.subList(0, Math.min(PAGE, list.size()))) page.add(render ? renderReply(o) : pub(o));
		return obj(listKey, page, "is_final", list.size() <= PAGE ? 1 : 0, "last_id",
				page.isEmpty() ? "" : page.getJSONObject(page.size() - 1).getString(idKey));
	}

	JSONObject replyList(Map<String, String> p) {
		JSONObject u = me(p);
		String storyKey = p.get("story_key");
		String picKey = p.get("pic_key");
		if (!empty(storyKey)) story(u, storyKey);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject r : replies) {
			if (r.getIntValue("reply_type") == ip(p, "reply_type") && (empty(storyKey) || storyKey.equals(r.getString("story_key")))
					&& (empty(picKey) || picKey.equals(r.getString("pic_key")))) {
				all.add(r);
			}
		}
		return idPage(all, "reply_id", p, "reply_list", true);
	}

	JSONObject deleteReply(Map<String, String> p, List<JSONObject> replies) {
		JSONObject u = me(p);
		for (JSONObject r : replies) {
			if (r.getLongValue("reply_id") == lp(p, "reply_id")) {
				if (r.getLongValue("reply_user_id") != id(u) && r.getLongValue("story_user_id") != id(u)) {
					throw new Refuse("只能删除自己的回复");
				}
				replies.remove(r);
				return ec("0", "回复已删除");
			}
		}
		throw new Refuse("回复不存在或已删除");
	}

	JSONObject messageList(Map<String, String> p) {
		JSONObject u = me(p);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject m : messages) {
			if (m.getLongValue("_to") == id(u)) all.add(m);
		}
		return idPage(all, "msg_id", p, "msg_list", false);
	}

	// ---------------------------------------------------------------- feed

	JSONObject publish(Map<String, String> p) {
		JSONObject u = me(p);
		String picId = need(p, "pic_id", "请选择照片");
		String label = p.containsKey("label") ? p.get("label") : "[]";
		pics.put(picId, obj("pic_id", picId, "user_id", id(u), "memo", p.containsKey("memo") ? p.get("memo") : "",
				"label", label, "_baby_ids", p.containsKey("baby_ids") ? p.get("baby_ids") : "",
				"story_key", p.containsKey("story_key") ? p.get("story_key") : "", "story_baby_id", lp(p, "story_baby_id"),
				"create_time", now()));
		return ec("0", "发布成功");
	}

	JSONObject renderPic(JSONObject pic, JSONObject viewer) {
		JSONObject j = pub(pic);
		String picId = pic.getString("pic_id");
		int likeCount = 0;
		int liked = 0;
		for (JSONObject l : likes) {
			if (picId.equals(l.getString("pic_id"))) {
				likeCount++;
				liked |= l.getLongValue("like_user_id") == id(viewer) ? 1 : 0;
			}
		}
		JSONArray rs = new JSONArray();
		for (JSONObject r : snsReplies) {
			if (picId.equals(r.getString("pic_key"))) rs.add(renderReply(r));
		}
		j.put("reply_count", rs.size());
		j.put("replys", new JSONArray(rs.subList(Math.max(0, rs.size() - 3), rs.size())));
		j.put("like_count", likeCount);
		j.put("like", liked);
		JSONObject owner = users.get(pic.getLongValue("user_id"));
		j.put("user", owner == null ? new JSONObject() : pub(owner));
		JSONArray bs = new JSONArray();
		for (String s : pic.getString("_baby_ids").split(",")) {
			JSONObject b = babies.get(num(s));
			if (b != null) bs.add(renderBaby(b, viewer));
		}
		j.put("babys", bs);
		return j;
	}

	/** Offset pages of 20, newest first; last_index is the next offset. */
	JSONObject indexPage(List<JSONObject> all, Map<String, String> p, String listKey, JSONObject viewer) {
		int from = ip(p, "last_index");
		int to = Math.min(all.size(), from + PAGE);
		JSONArray page = new JSONArray();
		for (JSONObject o : all.subList(Math.min(from, to), to)) page.add(viewer != null ? renderPic(o, viewer) : o);
		return obj(listKey, page, "last_index", String.valueOf(to), "is_end", to >= all.size() ? 1 : 0);
	}

	JSONObject feed(Map<String, String> p, boolean everyone, String label) {
		JSONObject u = me(p);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject pic : pics.values()) {
			JSONObject owner = users.get(pic.getLongValue("user_id"));
			if ((everyone || (owner != null && sameFamily(owner, u))) && (label == null || labelKeys(pic).contains(label))) {
				all.add(0, pic);
			}
		}
		return indexPage(all, p, "pics", u);
	}

	JSONObject pic(Map<String, String> p) {
		JSONObject pic = pics.get(need(p, "pic_id", "照片不存在或已删除"));
		if (pic == null) throw new Refuse("照片不存在或已删除");
		return pic;
	}

	JSONObject picInfo(Map<String, String> p) {
		JSONObject u = me(p);
		return obj("pic", renderPic(pic(p), u));
	}

	JSONObject like(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject pic = pic(p);
		likes.removeIf(l -> l.getString("pic_id").equals(pic.getString("pic_id")) && l.getLongValue("like_user_id") == id(u));
		if (ip(p, "action") == 1) {
			likes.add(obj("like_user_id", id(u), "create_time", now(), "pic_id", pic.getString("pic_id"),
					"pic_user_id", pic.getLongValue("user_id")));
			return ec("0", "已赞");
		}
		return ec("0", "已取消");
	}

	JSONObject likeList(Map<String, String> p) {
		JSONObject u = me(p);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject l : likes) {
			JSONObject liker = users.get(l.getLongValue("like_user_id"));
			if (l.getLongValue("pic_user_id") == id(u) && liker != null && liker != u) {
				JSONObject j = pub(l);
				j.put("like_user_name", liker.getString("user_name"));
				j.put("profile_img", liker.getString("profile_img"));
				all.add(0, j);
			}
		}
		return indexPage(all, p, "likes", null);
	}

	JSONObject snsReply(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject pic = pic(p);
		JSONObject r = newReply(u, p, pic.getLongValue("user_id"));
		r.put("pic_key", pic.getString("pic_id"));
		r.put("story_key", "");
		snsReplies.add(r);
		return obj("reply", renderReply(r));
	}

	JSONObject snsReplyList(Map<String, String> p) {
		me(p);
		String picId = pic(p).getString("pic_id");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject r : snsReplies) {
			if (picId.equals(r.getString("pic_key"))) all.add(0, renderReply(r));
		}
		JSONObject j = indexPage(all, p, "replys", null);
		return j;
	}

	JSONObject deletePic(Map<String, String> p) {
		JSONObject u = me(p);
		JSONObject pic = pic(p);
		if (pic.getLongValue("user_id") != id(u)) throw new Refuse("只能删除自己发布的照片");
		String picId = pic.getString("pic_id");
		pics.remove(picId);
		likes.removeIf(l -> picId.equals(l.getString("pic_id")));
		snsReplies.removeIf(r -> picId.equals(r.getString("pic_key")));
		return ec("0", "照片已删除");
	}

	JSONObject prefixQuery(Map<String, String> p) {
		me(p);
		String prefix = p.containsKey("prefix_key") ? p.get("prefix_key") : "";
		JSONArray list = new JSONArray();
		for (String k : labels()) {
			if (k.startsWith(prefix)) list.add(k);
		}
		return obj("result", list);
	}
}
