// Stand-in for the live-shopping server (not to be had here), for the app and the plug-in:
// java stubs/server/LiveServer.java [port]. JDK only; state in memory, seeded with categories, types,
// tags, goods and two videos; every answer is computed from the request and that state.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;

public class LiveServer {
    static final String MEMBER = "1";
    static final int PAGE_SIZE = 10;
    static final List<Map<String, Object>> categories = new ArrayList<>(), types = new ArrayList<>(),
            tags = new ArrayList<>(), goods = new ArrayList<>(), rooms = new ArrayList<>();
    static final Map<String, Video> videos = new LinkedHashMap<>();
    static Path uploads;
    static String base;

    static class Video {
        int otherLikes;
        final Set<String> likers = new HashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        uploads = Files.createTempDirectory("live-uploads");
        java.awt.image.BufferedImage avatar = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) avatar.setRGB(i % 64, i / 64, 0xFFA726);
        javax.imageio.ImageIO.write(avatar, "png", uploads.resolve("avatar.png").toFile());
        String[] names = {"美妆", "服饰", "美食"};
        for (int i = 0; i < names.length; i++) {
            categories.add(map("gc_id", "" + (i + 1), "gc_name", names[i], "class2", List.of()));
            goods.add(map("goods_id", "" + (101 + i), "goods_name", names[i] + "精选", "goods_price", (i + 1) * 10 + ".00",
                    "goods_image", "", "store_id", "1"));
        }
        types.add(map("gc_id", "1", "gc_name", "带货直播"));
        types.add(map("gc_id", "2", "gc_name", "才艺直播"));
        for (String tag : new String[]{"新品", "特价", "包邮"}) tags.add(map("mtag_id", "" + (tags.size() + 1), "mtag_name", tag));
        for (int i = 1; i <= 2; i++) {
            Video v = new Video();
            v.otherLikes = 10 * i;
            for (int c = 1; c <= 12 * (i - 1); c++) v.comments.add(map("member_name", "观众" + c, "content", "评论" + c));
            videos.put("" + i, v);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LiveServer::handle);
        server.start();
        System.out.println("LiveServer on http://127.0.0.1:" + port + "/");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/") || path.startsWith("/video/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> q = parseForm(Optional.ofNullable(ex.getRequestURI().getRawQuery()).orElse(""));
            Map<String, String> p = new HashMap<>();
            String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            byte[] body = ex.getRequestBody().readAllBytes();
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (type.startsWith("multipart/")) p.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
            else p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            send(ex, p.getOrDefault("key", "").isEmpty() ? fail("请登录") : answer(q.getOrDefault("op", ""), p));
        } catch (RuntimeException e) {
            send(ex, fail(String.valueOf(e)));
        }
    }

    static String answer(String op, Map<String, String> p) {
        switch (op) {
            case "getAllClass": return ok(map("class_list", categories));
            case "index": return ok(map("member_info", map("member_id", MEMBER, "member_name", "主播" + MEMBER)));
            case "getIMUserSig": return json(map("code", 0, "msg", json(map("sdkAppID", "1400000000",
                    "identifier", p.get("member_id"), "userSig", sign(p.get("member_id"))))));
            case "liveUploadImage": return p.containsKey("file_path") ? ok(map("file_path", p.get("file_path"),
                    "file_url", p.get("file_url"))) : fail("请选择图片");
            case "getLiveRoomClass": return ok(map("list", types));
            case "live_room_tag_list":
                return ok(map("list", tags.subList(0, Math.min(tags.size(), Integer.parseInt(p.getOrDefault("pagesize", "10"))))));
            case "getGoodsListForLive": {
                String store = p.getOrDefault("store_id", "");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : goods) if (store.isEmpty() || store.equals(g.get("store_id"))) list.add(g);
                return ok(map("goods_list", list));
            }
            case "createLiveRoom": {
                for (String f : new String[]{"title", "content", "cover", "room_class"})
                    if (p.getOrDefault(f, "").isEmpty()) return fail("缺少" + f);
                String id = "" + (rooms.size() + 1), number = "" + (100000 + rooms.size() + 1);
                String booking = p.getOrDefault("live_booking_time", "0");
                Map<String, Object> room = map("room_id", id, "room_number", number, "title", p.get("title"),
                        "rtmp_path", "rtmp://127.0.0.1/live/" + number, "play_path", "http://127.0.0.1/live/" + number + ".flv",
                        "mobilePush", p.getOrDefault("mobilePush", "1"));
                rooms.add(new LinkedHashMap<>(room));
                rooms.get(rooms.size() - 1).putAll(map("cover", p.get("cover").contains("://") ? p.get("cover") : base + p.get("cover"), "content", p.get("content"),
                        "live_booking_time", booking, "status", "0".equals(booking) ? "live" : "booked"));
                return ok(room);
            }
            case "getLiveRoomYgInfo":
                for (int i = rooms.size() - 1; i >= 0; i--) {
                    Map<String, Object> r = rooms.get(i);
                    if ("booked".equals(r.get("status"))) return ok(map("live_room_info", map("id", r.get("room_id"),
                            "cover", r.get("cover"), "content", r.get("content"), "live_booking_time", r.get("live_booking_time"))));
                }
                return fail("暂无预约");
            case "open_live_booking":
            case "cancel_live_booking":
                for (Map<String, Object> r : rooms)
                    if (r.get("room_id").equals(p.get("room_id")) && "booked".equals(r.get("status"))) {
                        r.put("status", op.startsWith("open") ? "live" : "cancelled");
                        return ok(map());
                    }
                return fail("预约不存在");
            default: break;
        }
        Video v = videos.get(p.getOrDefault("id", ""));
        if (v == null) return fail("视频不存在");
        switch (op) {
            case "getVideoInfo": return ok(map("info", map("id", p.get("id"), "is_like", v.likers.contains(MEMBER) ? 1 : 0,
                    "likes_num", "" + (v.otherLikes + v.likers.size()), "comment_num", "" + v.comments.size(),
                    "member_avatar", base + "upload/avatar.png")));
            case "likeVideo": return v.likers.add(MEMBER) ? ok(map()) : fail("已点赞");
            case "cancelLikeVideo": return v.likers.remove(MEMBER) ? ok(map()) : fail("未点赞");
            case "commentVideo":
                if (p.getOrDefault("content", "").isEmpty()) return fail("请输入评论");
                v.comments.add(0, map("member_name", "主播" + MEMBER, "content", p.get("content")));
                return ok(map());
            case "videoCommentList": {
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
                int from = Math.min(v.comments.size(), (page - 1) * PAGE_SIZE), to = Math.min(v.comments.size(), from + PAGE_SIZE);
                return ok(map("list", v.comments.subList(from, to), "paged", map("hasmore", to < v.comments.size())));
            }
            default: return fail("未知接口 " + op);
        }
    }

    static String sign(String identifier) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("1400000000:" + identifier).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path file = uploads.resolve(name);
        byte[] data = path.startsWith("/video/") ? ("video " + name).getBytes(StandardCharsets.UTF_8)
                : Files.exists(file) && !name.isEmpty() ? Files.readAllBytes(file) : null;
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        if (data != null) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
        ex.close();
    }

    /** Saves the part named file under uploads and gives its file_path and file_url; other parts are fields. */
    static Map<String, String> parseMultipart(byte[] body, String boundary) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String file = System.nanoTime() + "-" + head.replaceAll("(?s).*filename=\"([^\"/]*)\".*", "$1");
                Files.write(uploads.resolve(file), content.getBytes(StandardCharsets.ISO_8859_1));
                fields.put("file_path", "upload/" + file);
                fields.put("file_url", base + "upload/" + file);
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String ok(Object datas) {
        return json(map("code", 0, "msg", "", "datas", datas));
    }

    static String fail(String msg) {
        return json(map("code", 1, "msg", msg));
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> { if (!"store_id".equals(k) && !"status".equals(k)) j.add(json(k) + ":" + json(v)); });
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof String s) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
            return b.append('"').toString();
        }
        return String.valueOf(o);
    }

    static void send(HttpExchange ex, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }
}
