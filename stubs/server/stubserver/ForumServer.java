package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
 *   GET  module/data        tab_id, cursor  a web column's module data (web_columns); its ext.link, a
 *                           path of this server, is answered as a full URL of it
 *   GET  web/page           id  the stored web page (web_pages) as an HTML page (text/html)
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
        routes.put("GET module/data", this::moduleData);
        routes.put("GET web/page", this::webPage);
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

    /** The stored user with this uid, as later answers see it. */
    public synchronized JSONObject user(int uid) {
        for (Object o : data.getJSONArray("users")) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        return null;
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
     * feed after the cursor sent as cursorParam, with the column's top, head and share extras on
     * the first page. A column whose status is not 0 answers that ret.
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
        JSONObject page = modulePage(column.getJSONArray("feed"), cursor, column.getIntValue("page_size"));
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

    // ---- plumbing ----

    /** The key of an answer that is an HTML page rather than JSON. */
    static final String HTML = "__html";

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
            }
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
