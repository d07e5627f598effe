// A stand-in for the backend of 打工帮 (com.cyrano.app), which can't be had: it answers the calls of
// ../shared/api.md from memory, starting from seed.json, so the app can be run and tested against
// it. One source file (JDK plus Gson) so that Java's source launcher runs it as it is.
package com.cyrano.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {

    private static final int PAGE_SIZE = 10;
    // Nulls are written out so every answer has the full shape of its bean (e.g. qrcode_url).
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> NEEDS_USER = Set.of("setRecruitFollow", "setSignUp", "getApplyList",
            "getFollowList", "getNewsReadCount", "getMessages", "readMessage", "getMyQuestionList", "setQuestion",
            "uploadFiles", "getUserInfo", "editUser", "getWagesList", "getMyQRcode", "getUserRecommend",
            "setUserBasics");
    private static final String[] USER_FIELDS =
            {"id", "token", "mobile", "nickname", "avatar", "name", "id_card", "cid", "company_name"};
    private static final String[] NEWS_FIELDS = {"id", "title", "thumb", "author", "reading", "publish_time", "url"};
    private static final String[] QUESTION_FIELDS =
            {"id", "avatar", "nickname", "create_time", "content", "images", "reply", "reply_time"};
    private static final Pattern SEED_PICTURE = Pattern.compile("seed-[A-Za-z0-9_-]+\\.png");

    private final HttpServer http;
    private final String origin;
    private final JsonObject seed;
    private final List<JsonObject> users;
    private final List<JsonObject> jobs;
    private final List<JsonObject> questions;
    private final List<JsonObject> messages;
    private final List<Follow> follows = new ArrayList<>();
    private final List<SignUp> signUps = new ArrayList<>();
    private final Map<String, Set<String>> readMessages = new HashMap<>();
    // Read by smsCode() and GET /files from other threads than the calls that write them.
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Upload> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    // Past the seed's ids, so new users, follows, questions and files never clash with seeded ones.
    private int nextId = 1000;

    private record Follow(String id, String uid, String rid) {
    }

    private record SignUp(String uid, String rid, String name, String mobile, String address, String time) {
    }

    private record Upload(String name, String type, byte[] bytes) {
    }

    /** A refused call: its code and the Chinese message the app toasts. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private ApiServer(HttpServer http, JsonObject seed) {
        this.http = http;
        this.origin = "http://127.0.0.1:" + http.getAddress().getPort();
        this.seed = seed;
        users = objects("users");
        jobs = objects("jobs");
        questions = objects("questions");
        messages = objects("messages");
        // Lists answer newest first; new questions are then put at the front.
        questions.sort(Comparator.comparing((JsonObject q) -> str(q, "create_time")).reversed());
        messages.sort(Comparator.comparing((JsonObject m) -> str(m, "create_time")).reversed());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("ApiServer listening on " + start(port, seed).url());
    }

    public static ApiServer start(int port, File seed) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiServer server = new ApiServer(http, data);
        // No executor: the one dispatcher thread runs every exchange, so the state needs no locks.
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return origin + "/api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to this phone and not yet used; the real server texts it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A basic (e.g. sex) setUserBasics saved for the user of this phone, or null. */
    public String basic(String phone, String key) {
        JsonObject user = userByMobile(phone);
        return user == null ? null : str(user.getAsJsonObject("basics"), key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                JsonObject answer = call(path.substring(5), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(absolute(answer)));
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                Upload upload = files.get(name);
                if (upload != null) {
                    send(ex, 200, upload.type(), upload.bytes());
                } else if (SEED_PICTURE.matcher(name).matches()) {
                    send(ex, 200, "image/png", png(name));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found");
                }
            } else if (path.equals("/pages/article")) {
                String id = query(ex.getRequestURI().getRawQuery()).get("id");
                JsonObject article = objects("articles").stream().filter(a -> str(a, "id").equals(id))
                        .findFirst().orElse(null);
                if (article == null) {
                    send(ex, 404, "text/html; charset=utf-8", "<html><body>文章不存在</body></html>");
                } else {
                    send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + html(str(article, "title")) + "</title></head><body><h1>" + html(str(article, "title"))
                            + "</h1><p>" + html(str(article, "content")) + "</p></body></html>");
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            // A bug here must still answer, or the app's call would hang until its timeout.
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // ---- the API ----

    private JsonObject call(String method, Headers headers, byte[] body) {
        try {
            JsonObject user = userByToken(headers.getFirst("token"));
            if (NEEDS_USER.contains(method) && user == null) {
                throw new Fail(401, "请先登录");
            }
            if (method.equals("uploadFiles")) {
                return uploadFiles(headers.getFirst("Content-Type"), body);
            }
            JsonObject req = json(body);
            return switch (method) {
                case "index" -> ok("", index());
                case "getRecruitList" -> ok("", recruitList(req));
                case "getRecruitInfo" -> ok("", recruitInfo(req, user));
                case "setRecruitFollow" -> setRecruitFollow(req, user);
                case "setSignUp" -> setSignUp(req, user);
                case "getApplyList" -> ok("", page(signUps.stream().filter(s -> s.uid().equals(id(user)))
                        .map(s -> jobsItem(job(s.rid()), s.rid())).collect(Collectors.toList()), req, true));
                case "getFollowList" -> ok("", page(follows.stream().filter(f -> f.uid().equals(id(user)))
                        .map(f -> jobsItem(job(f.rid()), f.id())).collect(Collectors.toList()), req, true));
                case "getNewsReadCount" -> ok("", count(messages.stream()
                        .filter(m -> !read(user).contains(str(m, "id"))).count()));
                case "getMessages" -> ok("", page(messages.stream().map(m -> message(m, user))
                        .collect(Collectors.toList()), req, false));
                case "readMessage" -> readMessage(req, user);
                case "getQuestionCategories" -> ok("", seed.get("question_categories"));
                case "getQuestionList" -> ok("", questionList(req, null));
                case "getMyQuestionList" -> ok("", questionList(req, user));
                case "setQuestion" -> setQuestion(req, user);
                case "getUserInfo" -> ok("", userJson(user));
                case "editUser" -> editUser(req, user);
                case "getCompanyList" -> ok("", seed.get("companies"));
                case "getWagesList" -> ok("", wages(req, user));
                case "getMyQRcode" -> ok("", qrCode(user));
                case "getUserRecommend" -> ok("", page(objects("recommends").stream()
                        .filter(r -> id(user).equals(str(r, "referrer")))
                        .map(r -> pick(r, "id", "nickname", "avatar", "create_time"))
                        .collect(Collectors.toList()), req, false));
                case "appUpdate" -> ok("", seed.get("app_update"));
                case "getAdConfig" -> ok("", seed.get("ads"));
                case "sendSMS" -> sendSms(req);
                case "register" -> register(req);
                case "login" -> login(req);
                case "forgetPassword" -> forgetPassword(req);
                case "alipayAppAuth" -> alipayAppAuth(req);
                case "setUserBasics" -> setUserBasics(req, user);
                default -> throw new Fail(404, "接口不存在");
            };
        } catch (Fail fail) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", fail.code);
            answer.addProperty("msg", fail.getMessage());
            answer.add("data", JsonNull.INSTANCE);
            return answer;
        }
    }

    private JsonObject index() {
        JsonArray list = new JsonArray();
        objects("articles").forEach(a -> list.add(pick(a, NEWS_FIELDS)));
        JsonObject article = new JsonObject();
        // HomeData.Article.count is a String in the app.
        article.addProperty("count", String.valueOf(list.size()));
        article.add("list", list);
        JsonObject data = new JsonObject();
        data.add("rotation", seed.get("banners"));
        data.add("article", article);
        return data;
    }

    private JsonObject recruitList(JsonObject req) {
        // is_good 1 is the 优质企业 tab; 0 (the 名企大厂 tab, the home list and search) is every job.
        boolean good = num(req, "is_good", 0) == 1;
        String keyword = str(req, "keyword");
        List<JsonElement> matches = jobs.stream()
                .filter(j -> !good || num(j, "is_good", 0) == 1)
                .filter(j -> keyword == null || keyword.isEmpty() || str(j, "company_name").contains(keyword))
                .map(j -> jobsItem(j, str(j, "id")))
                .collect(Collectors.toList());
        JsonObject data = new JsonObject();
        data.addProperty("count", matches.size());
        data.add("list", page(matches, req, false));
        return data;
    }

    private JsonObject recruitInfo(JsonObject req, JsonObject user) {
        JsonObject details = job(str(req, "id")).deepCopy();
        details.addProperty("is_follow", user != null && follow(user, str(details, "id")) != null ? 1 : 0);
        return details;
    }

    private JsonObject setRecruitFollow(JsonObject req, JsonObject user) {
        String rid = str(job(str(req, "rid")), "id");
        Follow follow = follow(user, rid);
        switch (num(req, "type", 0)) {
            case 1:
                if (follow == null) {
                    follows.add(new Follow(newId(), id(user), rid));
                }
                return ok("关注成功", null);
            case 2:
                follows.remove(follow);
                return ok("已取消关注", null);
            default:
                throw new Fail(400, "参数错误");
        }
    }

    private JsonObject setSignUp(JsonObject req, JsonObject user) {
        JsonObject job = job(str(req, "rid"));
        String rid = str(job, "id");
        if (signUps.stream().anyMatch(s -> s.uid().equals(id(user)) && s.rid().equals(rid))) {
            throw new Fail(400, "您已报名该职位");
        }
        signUps.add(new SignUp(id(user), rid, str(req, "name"), str(req, "mobile"), str(req, "address"), now()));
        job.addProperty("sign_up", String.valueOf(num(job, "sign_up", 0) + 1));
        return ok("报名成功", null);
    }

    private JsonObject readMessage(JsonObject req, JsonObject user) {
        String id = str(req, "new_id");
        if (id == null) {
            messages.forEach(m -> read(user).add(str(m, "id")));
        } else if (messages.stream().anyMatch(m -> str(m, "id").equals(id))) {
            read(user).add(id);
        } else {
            throw new Fail(404, "消息不存在");
        }
        return ok("已读", null);
    }

    private JsonArray questionList(JsonObject req, JsonObject mine) {
        String cid = str(req, "cid");
        return page(questions.stream()
                .filter(q -> cid == null || cid.equals("0") || cid.equals(str(q, "cid")))
                .filter(q -> mine == null || id(mine).equals(str(q, "uid")))
                .map(q -> pick(q, QUESTION_FIELDS))
                .collect(Collectors.toList()), req, false);
    }

    private JsonObject setQuestion(JsonObject req, JsonObject user) {
        String cid = str(req, "cid");
        boolean known = false;
        for (JsonElement c : seed.getAsJsonArray("question_categories")) {
            known |= str(c.getAsJsonObject(), "id").equals(cid);
        }
        if (!known) {
            throw new Fail(400, "请选择问题分类");
        }
        String content = str(req, "content");
        if (content == null || content.isBlank()) {
            throw new Fail(400, "请输入问题内容");
        }
        JsonObject question = new JsonObject();
        question.addProperty("id", newId());
        question.addProperty("cid", cid);
        question.addProperty("uid", id(user));
        question.addProperty("avatar", str(user, "avatar"));
        question.addProperty("nickname", str(user, "nickname"));
        question.addProperty("create_time", now());
        question.addProperty("content", content);
        question.add("images", req.get("images") instanceof JsonArray images ? images : JsonNull.INSTANCE);
        questions.add(0, question);
        return ok("提问成功", null);
    }

    private JsonObject uploadFiles(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        List<Upload> parts = boundary.find() ? multipart(body, boundary.group(1)) : List.of();
        if (parts.isEmpty()) {
            throw new Fail(400, "请选择文件");
        }
        JsonArray urls = new JsonArray();
        for (Upload part : parts) {
            int dot = part.name().lastIndexOf('.');
            String ext = dot < 0 ? "" : part.name().substring(dot).replaceAll("[^A-Za-z0-9.]", "");
            String name = "upload-" + newId() + ext;
            files.put(name, new Upload(name, part.type(), part.bytes()));
            urls.add(origin + "/files/" + name);
        }
        JsonObject data = new JsonObject();
        data.add("url", urls);
        return ok("上传成功", data);
    }

    private JsonObject editUser(JsonObject req, JsonObject user) {
        String cid = str(req, "cid");
        if (cid != null) {
            JsonObject company = null;
            for (JsonElement c : seed.getAsJsonArray("companies")) {
                if (str(c.getAsJsonObject(), "id").equals(cid)) {
                    company = c.getAsJsonObject();
                }
            }
            if (company == null) {
                throw new Fail(400, "公司不存在");
            }
            user.addProperty("cid", cid);
            user.addProperty("company_name", str(company, "name"));
        }
        for (String key : new String[] {"nickname", "avatar", "name", "id_card"}) {
            if (str(req, key) != null) {
                user.addProperty(key, str(req, key));
            }
        }
        return ok("修改成功", null);
    }

    private JsonArray wages(JsonObject req, JsonObject user) {
        int[] month = month(str(req, "start_time"));
        if (month == null) {
            throw new Fail(400, "请选择月份");
        }
        String idCard = str(user, "id_card");
        JsonArray list = new JsonArray();
        for (JsonObject wage : objects("wages")) {
            if (idCard != null && idCard.equals(str(wage, "id_card")) && Arrays.equals(month, month(str(wage, "issue")))) {
                list.add(pick(wage, "id", "cid", "issue", "company_name", "value_list"));
            }
        }
        return list;
    }

    private JsonObject qrCode(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("url", "/pages/recommend?uid=" + id(user));
        data.add("qrcode_url", JsonNull.INSTANCE);
        return data;
    }

    private JsonObject sendSms(JsonObject req) {
        String phone = phone(req);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
        return ok("验证码已发送", data);
    }

    private JsonObject register(JsonObject req) {
        String phone = phone(req);
        if (userByMobile(phone) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        String password = password(req);
        String confirm = str(req, "confirm_password");
        if (confirm != null && !confirm.equals(password)) {
            throw new Fail(400, "两次输入的密码不一致");
        }
        useCode(phone, str(req, "code"));
        JsonObject user = new JsonObject();
        user.addProperty("id", newId());
        user.addProperty("mobile", phone);
        user.addProperty("password", password);
        user.addProperty("token", token());
        String nickname = str(req, "nickname");
        user.addProperty("nickname", nickname == null ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname);
        user.addProperty("avatar", str(req, "avatar"));
        JsonObject openids = new JsonObject();
        int type = num(req, "type", 1);
        if ((type == 2 || type == 3) && str(req, "openid") != null) {
            openids.addProperty(String.valueOf(type), str(req, "openid"));
        }
        user.add("openids", openids);
        users.add(user);
        return ok("注册成功", userJson(user));
    }

    private JsonObject login(JsonObject req) {
        int type = num(req, "type", 1);
        JsonObject user;
        if (type == 4) {
            String phone = phone(req);
            user = existing(phone);
            useCode(phone, str(req, "code"));
        } else if (type == 2 || type == 3) {
            String openid = str(req, "openid");
            user = users.stream().filter(u -> openid != null && u.has("openids")
                            && openid.equals(str(u.getAsJsonObject("openids"), String.valueOf(type))))
                    .findFirst().orElseThrow(() -> new Fail(300, "请先绑定手机号"));
        } else {
            user = existing(phone(req));
            if (!str(user, "password").equals(str(req, "password"))) {
                throw new Fail(400, "密码错误");
            }
        }
        if (str(user, "token") == null) {
            user.addProperty("token", token());
        }
        return ok("登录成功", userJson(user));
    }

    private JsonObject forgetPassword(JsonObject req) {
        String phone = phone(req);
        JsonObject user = existing(phone);
        String password = password(req);
        useCode(phone, str(req, "code"));
        user.addProperty("password", password);
        return ok("密码已重置", null);
    }

    private JsonObject alipayAppAuth(JsonObject req) {
        String code = str(req, "auth_code");
        if (code == null || code.isEmpty()) {
            throw new Fail(400, "支付宝授权失败");
        }
        // Derived from the code, so the same code always stands for the same Alipay account.
        String hash;
        try {
            hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(code.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject data = new JsonObject();
        data.addProperty("openid", "alipay" + hash.substring(0, 16));
        data.addProperty("nickname", "支付宝用户" + hash.substring(0, 4));
        data.addProperty("avatar", "/files/seed-alipay-" + hash.substring(0, 8) + ".png");
        return ok("授权成功", data);
    }

    private JsonObject setUserBasics(JsonObject req, JsonObject user) {
        // Kept apart from the user's own fields, so no basic can overwrite the token or password.
        JsonObject basics = user.has("basics") ? user.getAsJsonObject("basics") : new JsonObject();
        req.entrySet().forEach(e -> basics.add(e.getKey(), e.getValue()));
        user.add("basics", basics);
        return ok("保存成功", null);
    }

    // ---- state ----

    private JsonObject userByToken(String token) {
        return token == null ? null : users.stream().filter(u -> token.equals(str(u, "token"))).findFirst().orElse(null);
    }

    private JsonObject userByMobile(String mobile) {
        return users.stream().filter(u -> mobile.equals(str(u, "mobile"))).findFirst().orElse(null);
    }

    private JsonObject existing(String mobile) {
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            throw new Fail(400, "账号不存在");
        }
        return user;
    }

    private JsonObject job(String id) {
        return jobs.stream().filter(j -> str(j, "id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "职位不存在"));
    }

    private Follow follow(JsonObject user, String rid) {
        return follows.stream().filter(f -> f.uid().equals(id(user)) && f.rid().equals(rid)).findFirst().orElse(null);
    }

    private Set<String> read(JsonObject user) {
        return readMessages.computeIfAbsent(id(user), k -> new HashSet<>());
    }

    private JsonObject message(JsonObject m, JsonObject user) {
        JsonObject item = pick(m, "id", "title", "content", "create_time");
        item.addProperty("is_read", read(user).contains(str(m, "id")) ? 1 : 0);
        return item;
    }

    /** A wrong or missing code fails; the right one is used up, as a texted code would be. */
    private void useCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    // ---- answers ----

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", msg.isEmpty() ? "success" : msg);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static JsonObject count(long count) {
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        return data;
    }

    private static JsonObject userJson(JsonObject user) {
        return pick(user, USER_FIELDS);
    }

    private static JsonObject jobsItem(JsonObject job, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("rid", str(job, "id"));
        pick(job, "company_name", "salary", "sign_up", "pic").entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
        return item;
    }

    /** Page n (from 1) of 10; newestFirst reverses lists kept in the order things happened. */
    private static JsonArray page(List<? extends JsonElement> all, JsonObject req, boolean newestFirst) {
        List<JsonElement> list = new ArrayList<>(all);
        if (newestFirst) {
            Collections.reverse(list);
        }
        int from = (Math.max(1, num(req, "page", 1)) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())).forEach(page::add);
        return page;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.has(key) ? from.get(key).deepCopy() : JsonNull.INSTANCE);
        }
        return to;
    }

    /** Seed paths ("/files/...", "/pages/...") become URLs on this server, as the app loads them as they are. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/files/") || s.startsWith("/pages/") ? new JsonPrimitive(origin + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray array = new JsonArray();
            e.getAsJsonArray().forEach(x -> array.add(absolute(x)));
            return array;
        }
        if (e.isJsonObject()) {
            JsonObject object = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> object.add(x.getKey(), absolute(x.getValue())));
            return object;
        }
        return e;
    }

    // ---- request values ----

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求格式错误");
        }
    }

    /** The value as text; null when absent or JSON null, which the app sends for "not given". */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int otherwise) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String id(JsonObject user) {
        return str(user, "id");
    }

    /** Register and login send the number as mobile, the SMS-code screens as phone. */
    private static String phone(JsonObject req) {
        String phone = str(req, "mobile") != null ? str(req, "mobile") : str(req, "phone");
        if (phone == null || phone.isBlank()) {
            throw new Fail(400, "请输入手机号");
        }
        return phone.trim();
    }

    private static String password(JsonObject req) {
        String password = str(req, "password");
        if (password == null || password.isEmpty()) {
            throw new Fail(400, "请输入密码");
        }
        return password;
    }

    /** "2025-3" or "2025-03" as {2025, 3}; null when it is not a year and a month. */
    private static int[] month(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("-");
        try {
            return parts.length == 2 ? new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- multipart and pictures ----

    /** The file parts of a multipart/form-data body; parts without a filename are not files. */
    private static List<Upload> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        Pattern type = Pattern.compile("(?im)^content-type:\\s*([^;\\s]+)");
        List<Upload> parts = new ArrayList<>();
        // The first delimiter has no CRLF before it; starting two bytes back lets one search find all.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int head = at + delimiter.length - 2;
            if (head + 2 > body.length || (body[head] == '-' && body[head + 1] == '-')) {
                break;
            }
            int content = indexOf(body, headEnd, head);
            int next = content < 0 ? -1 : indexOf(body, delimiter, content + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, head, content - head, StandardCharsets.UTF_8);
            Matcher name = filename.matcher(headers);
            Matcher mime = type.matcher(headers);
            if (name.find()) {
                parts.add(new Upload(name.group(1), mime.find() ? mime.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(body, content + 4, next)));
            }
            at = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 160x90 PNG of one colour taken from the name, so seed pictures tell apart without any artwork. */
    private static byte[] png(String name) {
        int width = 160;
        int height = 90;
        // The multiply spreads names that differ in one letter over clearly different colours.
        int rgb = (name.hashCode() * 0x9E3779B1) >>> 8;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter type "none" for each row
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream zlib = new DeflaterOutputStream(pixels)) {
                zlib.write(raw);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // 8 bits a channel, colour type 2 (RGB), default compression, filter and no interlace.
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
