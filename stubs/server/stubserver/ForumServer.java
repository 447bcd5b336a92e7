package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the forum API server (not the real one): a small HTTP server on loopback whose
 * in-memory state is seeded from forum-data.json. Every answer is {"ret":0,"text":"","data":...}
 * computed from that state and the request; a non-zero ret is an error. The caller is the user
 * whose token the "token" header carries.
 *
 * Paths (as declared in app.api.service.UserService):
 *   POST user/select-cover  id=N  sets the caller's cover (1..cover_count)
 *   GET  user/get-token     the caller's tokens and account flags (a guest without token header)
 *   GET  user/view          id=N (0: the caller) the user's data
 * Paths of the other services (picked here, in the same style):
 *   GET  init/index         the forum's settings (init_index)
 *   POST renvovex/uuid      token=..  the ad uuid of the token's user and device
 *   POST renvovex/click     ad_id, ad_type, ad_from, uuid  records a click for the uuid's user
 *   GET  renvovex/content   ad_type, placement  the matching ad of "ads", or no data
 *   GET  reward/video       type=N  the reward ad of that type with a new nonce
 *   POST preview/upload     data=JSON array  stores the caller's timed page views
 *   POST chat/init          uid=N  the peer's IM account ("" when the peer has none)
 *   GET  home/info-flow     tab_id, cursor     a page of a home column (home_feeds)
 *   GET  home/info          tab_id, cursor     a page of an info-flow column (info_feeds)
 *   GET  activity/list      tab_id, last_time  a page of an activity column (activity_feeds)
 *                           (feed after the cursor; top and head on the first page; a column
 *                           with a non-zero status answers that ret, e.g. 1211)
 *   GET  home/special-topic sid, cursor  a page of special topic sid's feed after the cursor; ext
 *                           holds the topic's info (name) and share data (none if not shared)
 *   GET  topic/my-topics    page  a page of the caller's followed topics (signed in only)
 *   GET  topic/list         page  a page of the recommended topics
 *   POST user/login         username, password  the stored user whose password matches (LoginActivity)
 *   GET  user/profile       uid  a user's home page from the stored users, follows, blacklists and
 *                           person_homes: header modules (top: fans), ext (follow and blacklist
 *                           state seen by the caller, tabs, share, privacy); no tabs (or blacklisted
 *                           by that user): a type-140 head module with a text
 *   POST user/follow        follower_id, follow (1/0)  the caller follows / unfollows that user
 *   POST user/black-add     badman_id  blacklists that user (ending follows both ways)
 *   POST user/black-remove  badman_id  takes that user off the caller's blacklist
 *   GET  user/list          page, uid  a page of the user's dynamics (user_dynamics)
 *   GET  user/gallery       uid, last_id  the user's photos after last_id (user_gallery)
 *   GET  user/hot-list      type, uid, page  a page of the user's supporters (hot_lists)
 *   POST user/update        JSON body  the caller's username, gender, birthday, signature, address
 *   GET  user/jiaoyou-info  user_id  the user's meet-up profile (meet_profiles)
 *   POST meet/edit          JSON body  the caller's meet-up profile
 *   GET  pai/hi-list        uid  the greetings one can send (pai_greetings)
 *   POST pai/send-hi        uid, text_id  sends that greeting to uid, answers it to pass to the chat
 *   GET  side/gift-list     type, target_id, page  the gifts one can send (gifts)
 *   GET  module/data        tab_id, cursor  a web column's module data (web_columns); its ext.link, a
 *                           path of this server, is answered as a full URL of it
 *   GET  web/page           id  the stored web page (web_pages) as an HTML page (text/html)
 *   POST upload/images      files=[{name, data}]  stores the caller's images, answers their addresses
 *   GET  upload/file        id  a stored image, its bytes (the type its name gives)
 *   GET  user/addresses     the caller's delivery addresses (addresses)
 *   POST red-packet/add     amount, num  adds the caller's (paid) red packet of num shares (red_packets)
 *   POST red-packet/open    package_id  opens the next share of that packet: its money
 *
 * Run alone: see README.md.
 */
public class ForumServer {
    public static final int RET_NOT_LOGGED_IN = 1001;
    public static final int RET_BAD_PARAM = 1002;

    private final HttpServer server;
    private JSONObject data;
    private final Map<String, Function<Request, JSONObject>> routes = new HashMap<>();

    public ForumServer(int port) throws IOException {
        reset();
        routes.put("POST user/select-cover", this::selectCover);
        routes.put("GET home/info-flow", r -> columnPage(r, "home_feeds", "cursor"));
        routes.put("GET home/info", r -> columnPage(r, "info_feeds", "cursor"));
        routes.put("GET activity/list", r -> columnPage(r, "activity_feeds", "last_time"));
        routes.put("GET home/special-topic", this::specialTopicPage);
        routes.put("GET topic/my-topics", this::myTopics);
        routes.put("GET topic/list", r -> topicPage(data.getJSONArray("recommended_topics"), r));
        routes.put("POST user/login", this::login);
        routes.put("GET user/get-token", this::getToken);
        routes.put("GET user/view", this::userView);
        routes.put("GET init/index", r -> ok(data.get("init_index")));
        routes.put("POST renvovex/uuid", this::adUuid);
        routes.put("POST renvovex/click", this::adClick);
        routes.put("GET renvovex/content", this::adContent);
        routes.put("GET reward/video", this::rewardVideo);
        routes.put("POST preview/upload", this::previewUpload);
        routes.put("POST chat/init", this::chatInit);
        routes.put("GET user/profile", this::profile);
        routes.put("POST user/follow", this::follow);
        routes.put("POST user/black-add", r -> blacklist(r, true));
        routes.put("POST user/black-remove", r -> blacklist(r, false));
        routes.put("GET user/list", r -> userPage(r, "user_dynamics", "uid"));
        routes.put("GET user/gallery", this::gallery);
        routes.put("GET user/hot-list", r -> userPage(r, "hot_lists", "uid"));
        routes.put("POST user/update", this::updateUser);
        routes.put("GET user/jiaoyou-info", this::meetInfo);
        routes.put("POST meet/edit", this::editMeet);
        routes.put("GET pai/hi-list", this::hiList);
        routes.put("POST pai/send-hi", this::sendHi);
        routes.put("GET side/gift-list", r -> ok(new JSONObject().fluentPut("list", data.get("gifts"))));
        routes.put("GET module/data", this::moduleData);
        routes.put("GET web/page", this::webPage);
        routes.put("POST upload/images", this::uploadImages);
        routes.put("GET upload/file", this::uploadedFile);
        routes.put("GET user/addresses", r -> r.user == null ? error(RET_NOT_LOGGED_IN, "请先登录")
                : ok(data.getJSONObject("addresses").getOrDefault(r.user.getString("uid"), new JSONArray())));
        routes.put("POST red-packet/add", this::addRedPacket);
        routes.put("POST red-packet/open", this::openRedPacket);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static ForumServer start(int port) throws IOException {
        ForumServer forumServer = new ForumServer(port);
        forumServer.server.start();
        return forumServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops every change and starts again from the seed data. */
    public synchronized void reset() throws IOException {
        try (InputStream in = ForumServer.class.getResourceAsStream("/forum-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The stored state under this top-level key of the seed data. */
    public synchronized Object get(String key) {
        return data.get(key);
    }

    /** The stored user with this uid, as later answers see it. */
    public synchronized JSONObject user(int uid) {
        for (Object o : data.getJSONArray("users")) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** User uid's stored home page settings (person_homes: is_user, tabs, privacy, ...), or null. */
    public synchronized JSONObject personHome(int uid) {
        return data.getJSONObject("person_homes").getJSONObject(String.valueOf(uid));
    }

    /** The stored column tabId under key (home_feeds, info_feeds, activity_feeds). */
    public synchronized JSONObject column(String key, int tabId) {
        return data.getJSONObject(key).getJSONObject(String.valueOf(tabId));
    }

    // ---- endpoints ----

    private JSONObject selectCover(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        int cover = request.intParam("id", 0);
        if (cover < 1 || cover > data.getIntValue("cover_count")) {
            return error(RET_BAD_PARAM, "背景不存在");
        }
        request.user.put("cover", cover);
        return ok(String.valueOf(cover));
    }

    /**
     * A page of the stored column tab_id under key (home_feeds, info_feeds, activity_feeds): the
     * feed after the cursor sent as cursorParam (none when the column has no feed list), with the
     * column's top, head and share extras on the first page. A column whose status is not 0
     * answers that ret.
     */
    private JSONObject columnPage(Request request, String key, String cursorParam) {
        JSONObject column = data.getJSONObject(key).getJSONObject(request.params.get("tab_id"));
        if (column == null) {
            return error(RET_BAD_PARAM, "栏目不存在");
        }
        if (column.getIntValue("status") != 0) {
            return error(column.getIntValue("status"), "栏目暂不可用");
        }
        String cursor = request.params.get(cursorParam);
        JSONObject page = !column.containsKey("feed") ? new JSONObject()
                : modulePage(column.getJSONArray("feed"), cursor, column.getIntValue("page_size"));
        boolean first = cursor == null || "0".equals(cursor);
        page.put("top", first && column.containsKey("top") ? column.get("top") : new JSONArray());
        page.put("head", first && column.containsKey("head") ? column.get("head") : new JSONArray());
        page.put("ext", column.get("ext"));
        return ok(page);
    }

    private JSONObject specialTopicPage(Request request) {
        JSONObject topic = data.getJSONObject("special_topics").getJSONObject(request.params.get("sid"));
        if (topic == null) {
            return error(RET_BAD_PARAM, "专题不存在");
        }
        JSONObject page = modulePage(topic.getJSONArray("feed"), request.params.get("cursor"), topic.getIntValue("page_size"));
        page.put("top", new JSONArray());
        JSONObject ext = new JSONObject();
        ext.put("info", new JSONObject().fluentPut("name", topic.getString("name")));
        ext.put("share", topic.get("share"));
        page.put("ext", ext);
        return ok(page);
    }

    /** The stored recommended topic ids, in list order. */
    public synchronized JSONArray recommendedTopics() {
        return data.getJSONArray("recommended_topics");
    }

    private JSONObject myTopics(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        JSONArray ids = data.getJSONObject("followed_topics").getJSONArray(request.user.getString("uid"));
        return topicPage(ids == null ? new JSONArray() : ids, request);
    }

    /** Page "page" (from 1) of these topic ids as module data: feed[].data is the stored topic. */
    private JSONObject topicPage(JSONArray ids, Request request) {
        int size = data.getIntValue("topic_page_size");
        int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
        JSONArray feed = new JSONArray();
        for (int i = from; i < Math.min(ids.size(), from + size); i++) {
            JSONObject item = new JSONObject();
            item.put("data", data.getJSONObject("topics").get(ids.getString(i)));
            feed.add(item);
        }
        JSONObject page = new JSONObject();
        page.put("feed", feed);
        return ok(page);
    }

    private JSONObject login(Request request) {
        JSONObject passwords = data.getJSONObject("user_passwords");
        for (Object o : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            String password = passwords.getString(user.getString("uid"));
            if (user.getString("username").equals(request.params.get("username"))
                    && password != null && password.equals(request.params.get("password"))) {
                return ok(user);
            }
        }
        return error(RET_BAD_PARAM, "用户名或密码错误");
    }

    /**
     * A page of module data: the items after the one whose id is the cursor ("0" or none: from
     * the start) as feed, and the last id as the next cursor.
     */
    static JSONObject modulePage(JSONArray items, String cursor, int size) {
        int start = 0;
        for (int i = 0; cursor != null && !"0".equals(cursor) && i < items.size(); i++) {
            if (cursor.equals(items.getJSONObject(i).getString("id"))) {
                start = i + 1;
            }
        }
        JSONArray feed = new JSONArray(items.subList(start, Math.min(items.size(), start + size)));
        JSONObject page = new JSONObject();
        page.put("feed", feed);
        page.put("cursors", feed.isEmpty() ? cursor : feed.getJSONObject(feed.size() - 1).getString("id"));
        return page;
    }

    private JSONObject getToken(Request request) {
        JSONObject info = new JSONObject();
        if (request.user == null) {
            if (request.token != null) {
                return error(RET_NOT_LOGGED_IN, "登录已失效");
            }
            int guest = data.getIntValue("guest_seq") + 1;
            data.put("guest_seq", guest);
            info.put("wapToken", "wap-guest-" + guest);
            info.put("third_app_token", "third-guest-" + guest);
            return ok(info);
        }
        int uid = request.user.getIntValue("uid");
        info.put("login_status", 1);
        info.put("wapToken", "wap-" + request.user.getString("token"));
        info.put("third_app_token", "third-" + request.user.getString("token"));
        info.put("is_admin", data.getJSONArray("admins").contains(uid) ? 1 : 0);
        return ok(info);
    }

    private JSONObject userView(Request request) {
        int uid = request.intParam("id", 0);
        JSONObject user = uid == 0 ? request.user : user(uid);
        if (user == null) {
            return uid == 0 ? error(RET_NOT_LOGGED_IN, "请先登录") : error(RET_BAD_PARAM, "用户不存在");
        }
        JSONObject view = new JSONObject();
        view.put("uid", user.get("uid"));
        view.put("username", user.get("username"));
        if (user == request.user) {
            view.put("token", user.get("token"));
        }
        view.putAll(data.getJSONObject("user_profiles").getJSONObject(user.getString("uid")));
        view.putAll(details(user.getIntValue("uid")));
        return ok(view);
    }

    private JSONObject adUuid(Request request) {
        JSONObject user = userByToken(request.params.get("token"));
        if (user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        String key = user.getString("uid") + "|" + request.params.get("phone_type") + "|" + request.params.get("channel_id");
        JSONObject uuid = new JSONObject();
        uuid.put("uuid", String.format("%08x", key.hashCode()));
        user.put("ad_uuid", uuid.getString("uuid"));
        return ok(uuid);
    }

    private JSONObject adClick(Request request) {
        for (Object o : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            if (request.params.get("uuid").equals(user.getString("ad_uuid"))) {
                JSONObject click = new JSONObject();
                click.put("ad_id", request.intParam("ad_id", 0));
                click.put("ad_from", request.intParam("ad_from", 0));
                user.computeIfAbsent("ad_clicks", k -> new JSONArray());
                user.getJSONArray("ad_clicks").add(click);
                return ok(null);
            }
        }
        return error(RET_BAD_PARAM, "uuid 无效");
    }

    private JSONObject adContent(Request request) {
        for (Object o : data.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getIntValue("ad_type") == request.intParam("ad_type", -1)
                    && ad.getIntValue("placement") == request.intParam("placement", -1)) {
                return ok(ad);
            }
        }
        return ok(null);
    }

    private JSONObject rewardVideo(Request request) {
        JSONObject video = data.getJSONObject("reward_videos").getJSONObject(request.params.get("type"));
        if (video == null) {
            return error(RET_BAD_PARAM, "没有该类型的激励视频");
        }
        int nonce = data.getIntValue("nonce_seq") + 1;
        data.put("nonce_seq", nonce);
        JSONObject order = new JSONObject();
        order.put("ad", video);
        order.put("nonce", "nonce-" + nonce);
        return ok(order);
    }

    private JSONObject previewUpload(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        JSONArray views = JSON.parseArray(request.params.get("data"));
        request.user.computeIfAbsent("previews", k -> new JSONArray());
        request.user.getJSONArray("previews").addAll(views);
        return ok(String.valueOf(views.size()));
    }

    private JSONObject chatInit(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        String uid = request.params.get("uid");
        if (user(request.intParam("uid", 0)) == null) {
            return error(RET_BAD_PARAM, "用户不存在");
        }
        JSONObject chat = new JSONObject();
        chat.put("account", data.getJSONObject("im_accounts").getString(uid) == null
                ? "" : data.getJSONObject("im_accounts").getString(uid));
        return ok(chat);
    }

    // ---- user home pages (PersonHomeActivity and its screens) ----

    /** The stored ids under key (follows, blacklists) of user uid; created when missing. */
    public synchronized JSONArray ids(String key, int uid) {
        return (JSONArray) data.getJSONObject(key).computeIfAbsent(String.valueOf(uid), k -> new JSONArray());
    }

    /** User uid's edited profile fields (user_details); created when missing. */
    private JSONObject details(int uid) {
        return (JSONObject) data.getJSONObject("user_details").computeIfAbsent(String.valueOf(uid), k -> new JSONObject());
    }

    private JSONObject profile(Request request) {
        int uid = request.intParam("uid", 0);
        JSONObject user = user(uid);
        JSONObject home = data.getJSONObject("person_homes").getJSONObject(String.valueOf(uid));
        if (user == null || home == null) {
            return error(RET_BAD_PARAM, "用户不存在");
        }
        int me = request.user == null ? 0 : request.user.getIntValue("uid");
        int fans = 0;
        for (Object o : data.getJSONObject("follows").values()) {
            fans += ((JSONArray) o).contains(uid) ? 1 : 0;
        }
        JSONObject view = (JSONObject) userView(new Request(Map.of("id", "" + uid))).get("data");
        JSONObject ext = new JSONObject();
        for (String key : new String[]{"is_user", "is_service_account", "is_join_meet", "is_logoff", "home_page_privacy"}) {
            ext.put(key, home.get(key));
        }
        ext.put("is_follow", ids("follows", me).contains(uid) ? 1 : 0);
        ext.put("is_be_followed", ids("follows", uid).contains(me) ? 1 : 0);
        ext.put("in_blacklist", ids("blacklists", me).contains(uid) ? 1 : 0);
        boolean blocked = ids("blacklists", uid).contains(me);
        ext.put("in_her_blacklist", blocked ? 1 : 0);
        JSONObject remarks = data.getJSONObject("remarks").getJSONObject(String.valueOf(me));
        ext.put("remark_name", remarks == null ? "" : remarks.getString(String.valueOf(uid)));
        String hx = data.getJSONObject("im_accounts").getString(String.valueOf(uid));
        ext.put("user", new JSONObject().fluentPut("user_id", uid).fluentPut("username", view.get("username"))
                .fluentPut("avatar", view.get("avatar")).fluentPut("hx_id", hx == null ? "" : hx));
        JSONArray tabs = blocked ? new JSONArray() : home.getJSONArray("tabs");
        ext.put("tabs", tabs);
        ext.put("share", new JSONObject().fluentPut("title", home.getString("share_title"))
                .fluentPut("content", view.getString("signature")).fluentPut("pic", view.get("avatar"))
                .fluentPut("url", "https://www.drarinix.com/user/" + uid).fluentPut("direct", "drarinix://person-home?uid=" + uid));
        JSONObject top = new JSONObject().fluentPut("fans", String.valueOf(fans))
                .fluentPut("follows", String.valueOf(ids("follows", uid).size())).fluentPut("signature", view.get("signature"));
        JSONArray head = new JSONArray();
        if (tabs.isEmpty()) {
            head.add(new JSONObject().fluentPut("type", 140).fluentPut("data", new JSONObject().fluentPut("type", blocked ? 1 : 2)
                    .fluentPut("text", blocked ? "由于对方的设置，你无法查看其主页" : "该用户还没有发布内容")));
        }
        JSONObject page = new JSONObject();
        page.put("top", new JSONArray(java.util.List.of(new JSONObject().fluentPut("type", 1).fluentPut("data", top))));
        page.put("head", head);
        page.put("ext", ext);
        return ok(page);
    }

    private JSONObject follow(Request request) {
        int uid = request.intParam("follower_id", 0);
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        int me = request.user.getIntValue("uid");
        if (user(uid) == null || uid == me) {
            return error(RET_BAD_PARAM, "用户不存在");
        }
        if (request.intParam("follow", 0) == 1) {
            if (ids("blacklists", uid).contains(me)) {
                return error(RET_BAD_PARAM, "对方拒绝了你的关注");
            }
            if (!ids("follows", me).contains(uid)) {
                ids("follows", me).add(uid);
            }
            return ok("关注成功");
        }
        ids("follows", me).remove((Object) uid);
        return ok("取消关注成功");
    }

    private JSONObject blacklist(Request request, boolean add) {
        int uid = request.intParam("badman_id", 0);
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        int me = request.user.getIntValue("uid");
        if (user(uid) == null || uid == me) {
            return error(RET_BAD_PARAM, "用户不存在");
        }
        ids("blacklists", me).remove((Object) uid);
        if (add) {
            ids("blacklists", me).add(uid);
            ids("follows", me).remove((Object) uid);
            ids("follows", uid).remove((Object) me);
        }
        return ok(null);
    }

    /** Page "page" (from 1, page_size items) of the list of user uidParam under key. */
    private JSONObject userPage(Request request, String key, String uidParam) {
        JSONArray items = data.getJSONObject(key).getJSONArray(request.params.get(uidParam));
        items = items == null ? new JSONArray() : items;
        int size = data.getIntValue("person_page_size");
        int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
        JSONObject page = new JSONObject();
        page.put("list", new JSONArray(items.subList(Math.min(from, items.size()), Math.min(items.size(), from + size))));
        page.put("has_more", from + size < items.size() ? 1 : 0);
        return ok(page);
    }

    private JSONObject gallery(Request request) {
        JSONArray photos = data.getJSONObject("user_gallery").getJSONArray(request.params.get("uid"));
        photos = photos == null ? new JSONArray() : photos;
        int lastId = request.intParam("last_id", 0);
        JSONArray page = new JSONArray();
        for (Object o : photos) {
            if (((JSONObject) o).getIntValue("id") > lastId && page.size() < data.getIntValue("person_page_size")) {
                page.add(o);
            }
        }
        return ok(page);
    }

    private JSONObject updateUser(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        String name = request.params.remove("username");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return error(RET_BAD_PARAM, "用户名不能为空");
            }
            request.user.put("username", name.trim());
        }
        details(request.user.getIntValue("uid")).putAll(request.params);
        return ok(new JSONObject().fluentPut("avatar", userView(request).getJSONObject("data").get("avatar")));
    }

    private JSONObject meetInfo(Request request) {
        JSONObject meet = data.getJSONObject("meet_profiles").getJSONObject(request.params.get("user_id"));
        return meet == null ? error(RET_BAD_PARAM, "该用户未加入见面会") : ok(meet);
    }

    private JSONObject editMeet(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        ((JSONObject) data.getJSONObject("meet_profiles").computeIfAbsent(request.user.getString("uid"),
                k -> new JSONObject())).putAll(request.params);
        return ok(new JSONObject());
    }

    private JSONObject hiList(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        JSONArray greetings = data.getJSONArray("pai_greetings");
        JSONObject answer = ok(greetings);
        answer.put("text", greetings.isEmpty() ? "暂时没有可用的招呼语" : "");
        return answer;
    }

    private JSONObject sendHi(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        JSONObject target = user(request.intParam("uid", 0));
        JSONObject greeting = null;
        for (Object o : data.getJSONArray("pai_greetings")) {
            greeting = ((JSONObject) o).getIntValue("id") == request.intParam("text_id", 0) ? (JSONObject) o : greeting;
        }
        if (target == null || greeting == null) {
            return error(RET_BAD_PARAM, "用户或招呼语不存在");
        }
        JSONObject view = (JSONObject) userView(new Request(Map.of("id", target.getString("uid")))).get("data");
        ids("pai_hi_sent", request.user.getIntValue("uid")).add(target.getIntValue("uid"));
        return ok(new JSONObject().fluentPut("uid", target.get("uid")).fluentPut("message", greeting.get("text"))
                .fluentPut("u_name", target.get("username")).fluentPut("u_icon", view.get("avatar")));
    }

    /** A web column's page with its link made a full URL of this server (as the caller reached it). */
    private JSONObject moduleData(Request request) {
        JSONObject answer = columnPage(request, "web_columns", "cursor");
        JSONObject page = answer.getJSONObject("data");
        if (page != null && page.getJSONObject("ext") != null) {
            JSONObject ext = (JSONObject) page.getJSONObject("ext").clone();
            String link = ext.getString("link");
            if (link != null && !link.startsWith("http")) {
                ext.put("link", "http://" + request.host + "/" + link);
            }
            page.put("ext", ext);
        }
        return answer;
    }

    private JSONObject webPage(Request request) {
        JSONObject page = data.getJSONObject("web_pages").getJSONObject(request.params.get("id"));
        if (page == null) {
            return error(RET_BAD_PARAM, "页面不存在");
        }
        JSONObject answer = new JSONObject();
        answer.put(HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                + "</title></head><body>" + page.getString("body") + "</body></html>");
        return answer;
    }

    private JSONObject addRedPacket(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        JSONArray packets = data.getJSONArray("red_packets");
        int id = packets.size() + 1;
        packets.add(new JSONObject().fluentPut("package_id", id).fluentPut("order_id", "rp-" + id)
                .fluentPut("money", new BigDecimal(request.params.get("amount"))).fluentPut("left", request.intParam("num", 1)));
        return ok(new JSONObject().fluentPut("order_id", "rp-" + id).fluentPut("package_id", id));
    }

    private JSONObject openRedPacket(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        int id = request.intParam("package_id", 0);
        JSONArray packets = data.getJSONArray("red_packets");
        JSONObject packet = id > 0 && id <= packets.size() ? packets.getJSONObject(id - 1) : null;
        if (packet == null || packet.getIntValue("left") == 0) {
            return error(RET_BAD_PARAM, packet == null ? "红包不存在" : "红包已抢完");
        }
        // Equal shares of what is left, the last share takes the rest
        int left = packet.getIntValue("left");
        BigDecimal money = packet.getBigDecimal("money");
        BigDecimal share = money.divide(BigDecimal.valueOf(left), 2, RoundingMode.DOWN);
        packet.put("money", money.subtract(share));
        packet.put("left", left - 1);
        return ok(new JSONObject().fluentPut("package_id", id).fluentPut("money", share.toPlainString()));
    }

    /** Stores the caller's images ([{name, data}]) and answers their addresses on this server. */
    private JSONObject uploadImages(Request request) {
        if (request.user == null) {
            return error(RET_NOT_LOGGED_IN, "请先登录");
        }
        JSONArray stored = (JSONArray) data.computeIfAbsent("uploads", k -> new JSONArray());
        JSONArray urls = new JSONArray();
        for (Object file : JSON.parseArray(request.params.get("files"))) {
            stored.add(file);
            urls.add("http://" + request.host + "/upload/file?id=" + (stored.size() - 1));
        }
        return ok(urls);
    }

    /** An image stored by upload/images: its base64 data, sent as bytes. */
    private JSONObject uploadedFile(Request request) {
        JSONArray stored = data.getJSONArray("uploads");
        int id = request.intParam("id", -1);
        if (stored == null || id < 0 || id >= stored.size()) {
            return error(RET_BAD_PARAM, "no such file");
        }
        return new JSONObject().fluentPut(FILE, stored.getJSONObject(id));
    }

    // ---- plumbing ----

    /** The key of an answer that is an HTML page rather than JSON. */
    static final String HTML = "__html";
    /** The key of an answer that is a stored file ({name, data}) rather than JSON. */
    static final String FILE = "__file";

    static JSONObject ok(Object value) {
        JSONObject answer = new JSONObject();
        answer.put("ret", 0);
        answer.put("text", "");
        answer.put("data", value);
        return answer;
    }

    static JSONObject error(int ret, String text) {
        JSONObject answer = new JSONObject();
        answer.put("ret", ret);
        answer.put("text", text);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Function<Request, JSONObject> route = routes.get(exchange.getRequestMethod() + " " + path);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (route == null) {
            status = 404;
            body = error(404, "no such path").toJSONString().getBytes(StandardCharsets.UTF_8);
        } else {
            Request request = new Request(exchange);
            synchronized (this) {
                request.user = userByToken(exchange.getRequestHeaders().getFirst("token"));
                JSONObject answer = route.apply(request);
                if (answer.containsKey(HTML)) {
                    type = "text/html; charset=utf-8";
                    body = answer.getString(HTML).getBytes(StandardCharsets.UTF_8);
                } else if (answer.containsKey(FILE)) {
                    JSONObject file = answer.getJSONObject(FILE);
                    String guessed = URLConnection.guessContentTypeFromName(file.getString("name"));
                    type = guessed == null ? "application/octet-stream" : guessed;
                    body = Base64.getMimeDecoder().decode(file.getString("data"));
                } else {
                    body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject userByToken(String token) {
        JSONArray users = data.getJSONArray("users");
        for (Object o : users) {
            if (token != null && token.equals(((JSONObject) o).getString("token"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** One request: its query and form parameters, the calling user (null if none) and the host it reached. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        JSONObject user;
        final String token;
        final String host;

        Request(HttpExchange exchange) throws IOException {
            token = exchange.getRequestHeaders().getFirst("token");
            host = exchange.getRequestHeaders().getFirst("Host");
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("application/json")) {
                JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .forEach((k, v) -> params.put(k, String.valueOf(v)));
            }
        }

        /** A request made inside the server (no caller) with these parameters. */
        Request(Map<String, String> params) {
            token = null;
            host = null;
            this.params.putAll(params);
        }

        private void parse(String pairs) {
            if (pairs == null || pairs.isEmpty()) {
                return;
            }
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ForumServer forumServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("forum stand-in server on http://localhost:" + forumServer.getPort() + "/");
    }
}
