/*
 * Stand-in for the app's backend API server, which can't be had: a small working replacement for
 * tests and manual runs (JDK HttpServer + Gson). It keeps its state in memory, seeded from
 * stubs/server/backend/seed.json (read relative to the working directory), implements every call
 * of data/api/service with the app's paths and JSON field names, and serves the HTML pages under
 * /h5. Not part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    public static final String SEED = "stubs/server/backend/seed.json";
    private static final String BAD = "INVALID_REQUEST_ERROR";
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final List<String> PURPOSES = List.of("register", "login", "forget_password");
    private static final int MAX_FAILURES = 3;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One attachment as received by POST /orders/{order_id}/attachments. */
    public static final class Upload {
        public final String orderId, contractId, fileName, contentType;
        public final byte[] data;

        Upload(String orderId, String contractId, String fileName, String contentType, byte[] data) {
            this.orderId = orderId;
            this.contractId = contractId;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** An answer in the model Error shape with its HTTP status. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String type;

        ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    private final HttpServer http;
    private final JsonObject version, pages;
    private final List<JsonObject> banks, bins, users, cards, stores, orders;
    private final Map<String, String> tokens = new HashMap<>();        // token -> user_id
    private final Map<String, String> captchas = new HashMap<>();      // phone/purpose -> code
    private final Map<String, String> sms = new HashMap<>();           // phone -> last SMS text
    private final Map<String, Integer> failures = new HashMap<>();     // phone -> wrong passwords
    private final Map<String, JsonObject> extendProfiles = new HashMap<>(); // user_id/store_id -> body
    private final List<Upload> uploads = new ArrayList<>();
    private final Random random = new SecureRandom();
    /**
     * nextId is shared by new users, cards and file ids, so numbers never repeat across kinds:
     * after user u5001 the next card is b5002.
     */
    private int latestCode, minimumCode, nextId = 5001;
    private Headers lastHeaders;

    private BackendServer(int port) throws IOException {
        JsonObject seed = new JsonParser().parse(Files.readString(Paths.get(SEED))).getAsJsonObject();
        version = seed.getAsJsonObject("version");
        pages = seed.getAsJsonObject("pages");
        banks = list(seed, "banks");
        bins = list(seed, "bins");
        users = list(seed, "users");
        cards = list(seed, "bankcards");
        stores = list(seed, "stores");
        orders = list(seed, "orders");
        latestCode = version.get("latest_code").getAsInt();
        minimumCode = version.get("minimum_code").getAsInt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String htmlBaseUrl() {
        return url() + "/h5";
    }

    /** The last SMS text sent to that phone, or null. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    public synchronized void setVersions(int latestCode, int minimumCode) {
        this.latestCode = latestCode;
        this.minimumCode = minimumCode;
    }

    /** The headers of the last request received, or null. */
    public synchronized Headers lastHeaders() {
        return lastHeaders;
    }

    /** The attachments received so far, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + server.url() + " (HTML base " + server.htmlBaseUrl() + ")");
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        // Requests run under the server's lock, which the public getters and setVersions also
        // take, so exchanges are handled one at a time.
        String req = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        lastHeaders = ex.getRequestHeaders();
        int status = 200;
        try {
            String[] v;
            if (req.startsWith("GET /h5")) {
                status = page(ex, ex.getRequestURI().getPath());
            } else if (req.equals("GET " + version.get("update_path").getAsString())) {
                byte[] apk = ("RA " + version.get("latest_name").getAsString() + " (" + latestCode + ") update package\n")
                        .getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                JsonElement answer;
                if ((v = at(req, "GET /captcha/*/*")) != null) answer = captcha(v[0], v[1]);
                else if (req.equals("POST /accounts/register")) answer = register(ex, body(ex));
                else if (req.equals("POST /accounts/login")) answer = login(ex, body(ex));
                else if (req.equals("POST /accounts/forget_password")) answer = forgetPassword(body(ex));
                else if (req.equals("DELETE /accounts/logout")) answer = logout(ex);
                else if (req.equals("GET /app/check_version")) answer = checkVersion(query(ex));
                else if ((v = at(req, "GET /users/*/profile")) != null) answer = userJson(self(ex, v[0]));
                else if ((v = at(req, "PUT /users/*/update_password")) != null) answer = updatePassword(self(ex, v[0]), body(ex));
                else if ((v = at(req, "POST /users/*/profile/*")) != null) answer = extendProfile(self(ex, v[0]), v[1], body(ex));
                else if ((v = at(req, "GET /users/*/profile/*")) != null) answer = getExtendProfile(self(ex, v[0]), v[1]);
                else if (req.equals("GET /bankcards")) answer = listCards(me(ex));
                else if (req.equals("GET /bankcards/supports")) answer = supportedBanks(me(ex));
                else if (req.equals("POST /bankcards")) answer = bindCard(me(ex), body(ex));
                else if ((v = at(req, "POST /bankcards/*/unbind")) != null) answer = unbindCard(me(ex), v[0]);
                else if ((v = at(req, "POST /bankcards/*/set_master")) != null) answer = setMaster(me(ex), v[0]);
                else if (req.equals("GET /stores")) answer = listStores(me(ex));
                else if (req.equals("GET /orders")) answer = listOrders(me(ex), query(ex));
                else if ((v = at(req, "GET /orders/*")) != null) answer = orderJson(order(me(ex), v[0]));
                else if ((v = at(req, "POST /orders/*/attachments")) != null) answer = upload(ex, me(ex), v[0]);
                else throw new ApiError(404, "NOT_FOUND", "没有这个接口：" + req);
                sendJson(ex, 200, answer);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject cause = new JsonObject();
            cause.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(cause);
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            error.addProperty("type", e.type);
            error.add("errors", errors);
            sendJson(ex, status, error);
        } catch (RuntimeException e) {
            status = 500;
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        log(req + " -> " + status);
    }

    /** Matches "METHOD /a/b" against a pattern whose "*" segments are returned in order. */
    private static String[] at(String req, String pattern) {
        String[] a = req.split("/", -1), p = pattern.split("/", -1);
        if (a.length != p.length) return null;
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            if (p[i].equals("*") && !a[i].isEmpty()) vars.add(a[i]);
            else if (!p[i].equals(a[i])) return null;
        }
        return vars.toArray(new String[0]);
    }

    // ---- accounts ----

    private JsonElement captcha(String phone, String purpose) {
        if (!PURPOSES.contains(purpose)) bad("未知的验证码类型：" + purpose);
        checkPhone(phone);
        boolean registered = userByPhone(phone) != null;
        if (purpose.equals("register") && registered) bad("该手机号已注册");
        if (!purpose.equals("register") && !registered) bad("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone + "/" + purpose, code);
        String text = "[RA] Your " + purpose + " code is " + code;
        sms.put(phone, text);
        log("SMS to " + phone + ": " + text);
        return new JsonObject();
    }

    /** Checks and uses up the code last sent to that phone for that purpose. */
    private void takeCaptcha(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        // A wrong code leaves the stored one in place, so it can be retried; a right one is
        // removed and cannot be reused.
        if (code == null || !code.equals(captchas.get(key))) bad("短信验证码错误");
        captchas.remove(key);
    }

    private JsonElement register(HttpExchange ex, JsonObject b) {
        String phone = str(b, "phone_number");
        checkPhone(phone);
        String password = required(b, "password"), name = required(b, "username"), id = required(b, "identity_number");
        if (userByPhone(phone) != null) bad("该手机号已注册");
        takeCaptcha(phone, "register", str(b, "captcha"));
        JsonObject u = new JsonObject();
        u.addProperty("user_id", "u" + nextId++);
        u.addProperty("phone_number", phone);
        u.addProperty("username", name);
        u.addProperty("identity_number", id);
        u.addProperty("expire_date", str(b, "expire_date"));
        u.addProperty("password", password);
        users.add(u);
        return signIn(ex, u);
    }

    private JsonElement login(HttpExchange ex, JsonObject b) {
        String action = str(b, "action");
        if (action == null || !List.of("login", "login_with_captcha", "login_by_id_card").contains(action)) bad("未知的登录方式：" + action);
        boolean byIdCard = action.equals("login_by_id_card");
        // The identity-card form sends the phone number as username.
        String phone = required(b, byIdCard ? "username" : "phone_number"), password = required(b, "password");
        // With MAX_FAILURES at 3, the third wrong password answers 403 LOGIN_EXCEPTION, and later
        // password logins get 403 before any check; a captcha login skips that gate and, on
        // success, clears the count.
        int failed = failures.getOrDefault(phone, 0);
        if (action.equals("login_with_captcha")) takeCaptcha(phone, "login", str(b, "captcha"));
        else if (failed >= MAX_FAILURES) loginException();
        JsonObject u = userByPhone(phone);
        if (u != null && byIdCard && !str(u, "identity_number").equalsIgnoreCase(required(b, "identity_number"))) {
            bad("身份证号与手机号不匹配");
        }
        if (u == null || !password.equals(str(u, "password"))) {
            failures.put(phone, ++failed);
            if (failed >= MAX_FAILURES) loginException();
            bad("手机号或密码错误");
        }
        failures.remove(phone);
        return signIn(ex, u);
    }

    private static void loginException() {
        throw new ApiError(403, "LOGIN_EXCEPTION", "密码错误次数过多，请使用短信验证码登录");
    }

    private JsonElement signIn(HttpExchange ex, JsonObject u) {
        // Tokens never expire here and each sign-in adds another, so one user may hold several at
        // once.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "user_id"));
        ex.getResponseHeaders().set("X-Token", token);
        return userJson(u);
    }

    private JsonElement logout(HttpExchange ex) {
        me(ex);
        tokens.remove(ex.getRequestHeaders().getFirst("X-Token"));
        return new JsonObject();
    }

    private JsonElement forgetPassword(JsonObject b) {
        String phone = str(b, "phone_number");
        checkPhone(phone);
        String password = required(b, "password");
        JsonObject u = userByPhone(phone);
        if (u == null) bad("该手机号未注册");
        if (!str(u, "username").equals(str(b, "username")) || !str(u, "identity_number").equalsIgnoreCase(str(b, "identity_number"))) {
            bad("姓名或身份证号与手机号不匹配");
        }
        takeCaptcha(phone, "forget_password", str(b, "captcha"));
        u.addProperty("password", password);
        return new JsonObject();
    }

    /** The signed-in user of the X-Token header; 401 without a valid one. */
    private JsonObject me(HttpExchange ex) {
        String userId = tokens.get(ex.getRequestHeaders().getFirst("X-Token"));
        if (userId == null) throw new ApiError(401, "AUTHENTICATION_ERROR", "请先登录");
        return find(users, "user_id", userId);
    }

    /** The signed-in user, who must be the one named in the path. */
    private JsonObject self(HttpExchange ex, String userId) {
        JsonObject u = me(ex);
        if (!str(u, "user_id").equals(userId)) throw new ApiError(403, "PERMISSION_ERROR", "无权访问该账户");
        return u;
    }

    // ---- users ----

    private JsonObject userJson(JsonObject u) {
        JsonObject j = new JsonObject();
        for (String k : List.of("user_id", "phone_number", "username", "identity_number")) j.add(k, u.get(k));
        // Month totals use the server's current month and each order's created timestamp in its
        // own offset.
        YearMonth now = YearMonth.now();
        int total = 0, month = 0;
        double commission = 0, monthCommission = 0;
        for (JsonObject o : ordersOf(u)) {
            double c = o.has("commission") ? o.get("commission").getAsDouble() : 0;
            total++;
            commission += c;
            if (YearMonth.from(OffsetDateTime.parse(str(o, "created"))).equals(now)) {
                month++;
                monthCommission += c;
            }
        }
        j.addProperty("current_month_commission", round(monthCommission));
        j.addProperty("current_month_orders", month);
        j.addProperty("total_commission", round(commission));
        j.addProperty("total_orders", total);
        j.addProperty("total_bankcards", cardsOf(u).size());
        return j;
    }

    private JsonElement updatePassword(JsonObject u, JsonObject b) {
        String newPassword = required(b, "new_password");
        if (!str(u, "password").equals(str(b, "password"))) bad("原密码错误");
        u.addProperty("password", newPassword);
        return new JsonObject();
    }

    /** Completing a store's profile moves it from WAITING_FOR_COMPLETE to WAITING_FOR_ACTIVATION. */
    private JsonElement extendProfile(JsonObject u, String storeId, JsonObject b) {
        JsonObject store = store(u, storeId);
        extendProfiles.put(str(u, "user_id") + "/" + storeId, b);
        if ("WAITING_FOR_COMPLETE".equals(str(store, "status"))) store.addProperty("status", "WAITING_FOR_ACTIVATION");
        return new JsonObject();
    }

    private JsonElement getExtendProfile(JsonObject u, String storeId) {
        store(u, storeId);
        // Saved profile fields are laid over the user fields, replacing any with the same name.
        JsonObject j = userJson(u), profile = extendProfiles.get(str(u, "user_id") + "/" + storeId);
        if (profile != null) for (Map.Entry<String, JsonElement> e : profile.entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    // ---- bank cards ----

    private List<JsonObject> cardsOf(JsonObject u) {
        return filter(cards, "user_id", str(u, "user_id"));
    }

    private JsonElement listCards(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cardsOf(u)) a.add(cardJson(c));
        return a;
    }

    private static JsonObject cardJson(JsonObject c) {
        JsonObject j = copy(c);
        j.remove("user_id");
        // The number goes out masked to its last four digits, which the app shows as "尾号 {end}".
        String number = str(c, "number");
        j.addProperty("number", number.substring(number.length() - 4));
        return j;
    }

    private JsonElement supportedBanks(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject bank : banks) a.add(copy(bank));
        return a;
    }

    private JsonElement bindCard(JsonObject u, JsonObject b) {
        String number = required(b, "number");
        if (!number.matches("\\d{16,19}")) bad("银行卡号应为16至19位数字");
        JsonObject bin = null;
        for (JsonObject x : bins) {
            // The longest matching prefix wins: with bins 62 and 6222, a number starting 6222
            // takes 6222.
            if (number.startsWith(str(x, "bin")) && (bin == null || str(x, "bin").length() > str(bin, "bin").length())) bin = x;
        }
        if (bin == null) bad("无法识别的银行卡号");
        if (number.length() != bin.get("length").getAsInt()) bad("该银行卡号应为" + bin.get("length") + "位");
        JsonObject bank = find(banks, "code", str(bin, "code"));
        if (bank == null) bad("暂不支持该银行");
        List<JsonObject> mine = cardsOf(u);
        if (find(mine, "number", number) != null) bad("该银行卡已绑定");
        JsonObject c = new JsonObject();
        c.addProperty("bankcard_id", "b" + nextId++);
        c.addProperty("user_id", str(u, "user_id"));
        c.addProperty("number", number);
        c.addProperty("type", str(bin, "type"));
        c.addProperty("code", str(bin, "code"));
        c.addProperty("bank_name", str(bank, "bank_name"));
        c.addProperty("province_code", str(b, "province_code"));
        c.addProperty("city_code", str(b, "city_code"));
        // The first card a user binds becomes the master card.
        c.addProperty("is_master", mine.isEmpty());
        cards.add(c);
        return cardJson(c);
    }

    private JsonObject card(JsonObject u, String id) {
        JsonObject c = find(cardsOf(u), "bankcard_id", id);
        if (c == null) throw new ApiError(404, "NOT_FOUND", "银行卡不存在");
        return c;
    }

    private JsonElement unbindCard(JsonObject u, String id) {
        JsonObject c = card(u, id);
        if (c.get("is_master").getAsBoolean()) bad("主卡不能解绑");
        cards.remove(c);
        return new JsonObject();
    }

    private JsonElement setMaster(JsonObject u, String id) {
        JsonObject c = card(u, id);
        // Compares by reference, leaving exactly the chosen card as master among this user's
        // cards.
        for (JsonObject x : cardsOf(u)) x.addProperty("is_master", x == c);
        return cardJson(c);
    }

    // ---- stores, orders, attachments ----

    private JsonObject store(JsonObject u, String storeId) {
        JsonObject s = find(filter(stores, "user_id", str(u, "user_id")), "store_id", storeId);
        if (s == null) throw new ApiError(404, "NOT_FOUND", "门店不存在");
        return s;
    }

    private JsonElement listStores(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject s : filter(stores, "user_id", str(u, "user_id"))) {
            JsonObject j = copy(s);
            j.remove("user_id");
            a.add(j);
        }
        return a;
    }

    private List<JsonObject> ordersOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : filter(stores, "user_id", str(u, "user_id"))) list.addAll(filter(orders, "store_id", str(s, "store_id")));
        return list;
    }

    /** The store's orders, newest first; page counts from 1. */
    private JsonElement listOrders(JsonObject u, Map<String, String> q) {
        JsonObject store = store(u, q.get("store_id"));
        int perPage = number(q, "per_page", 10), page = number(q, "page", 1);
        List<JsonObject> list = filter(orders, "store_id", str(store, "store_id"));
        list.sort(Comparator.comparing((JsonObject o) -> OffsetDateTime.parse(str(o, "created"))).reversed());
        JsonArray a = new JsonArray();
        // With per_page 10, page 2 covers indexes 10 to 19; a page beyond the end gives an empty
        // array.
        for (int i = (page - 1) * perPage; i < Math.min(list.size(), page * perPage); i++) a.add(orderJson(list.get(i)));
        return a;
    }

    private JsonObject order(JsonObject u, String orderId) {
        JsonObject o = find(ordersOf(u), "order_id", orderId);
        if (o == null) throw new ApiError(404, "NOT_FOUND", "订单不存在");
        return o;
    }

    /** The order with its sums worked out from its products; an attachment, once received, is no longer required. */
    private JsonObject orderJson(JsonObject o) {
        JsonObject j = new JsonObject();
        for (String k : List.of("order_id", "status", "created", "consumer", "products", "down_payment_amount", "installments",
                "support_insurance_plan", "require_contract_id", "extra")) {
            if (o.has(k)) j.add(k, o.get(k));
        }
        int count = 0;
        double total = 0;
        for (JsonElement p : o.getAsJsonArray("products")) {
            int n = p.getAsJsonObject().get("total_count").getAsInt();
            count += n;
            total += n * Double.parseDouble(str(p.getAsJsonObject(), "price"));
        }
        // No interest is applied: two items at 1500 and a down payment of 600 give loans 2400,
        // paid as 200 over 12 installments.
        double loans = total - o.get("down_payment_amount").getAsDouble();
        j.addProperty("products_total_count", count);
        j.addProperty("total_amount", round(total));
        j.addProperty("loans_amount", round(loans));
        j.addProperty("monthly_repayment_amount", round(loans / o.get("installments").getAsInt()));
        boolean received = false;
        // Any upload for this order id, whatever its contract, clears require_attachment.
        for (Upload up : uploads) received |= up.orderId.equals(str(o, "order_id"));
        j.addProperty("require_attachment", o.get("require_attachment").getAsBoolean() && !received);
        return j;
    }

    private JsonElement upload(HttpExchange ex, JsonObject u, String orderId) throws IOException {
        JsonObject o = order(u, orderId);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) bad("请求应为multipart格式");
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps every byte to one char, so the binary parts survive the string handling.
        String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String[]> parts = new HashMap<>();  // name -> file name, content type, data
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find()) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]*)").matcher(part.substring(0, head));
            parts.put(name.group(1), new String[]{file.find() ? file.group(1) : null, ct.find() ? ct.group(1) : null, data});
        }
        String[] image = parts.get("image"), contract = parts.get("contract_id");
        if (image == null || image[2].isEmpty()) bad("未收到图片");
        // The contract part is decoded again as UTF-8; if its part type mentions json it is read
        // as a JSON string, so "HT-1" with quotes becomes HT-1.
        String contractId = contract == null ? null : new String(contract[2].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        if (contractId != null && contract[1] != null && contract[1].contains("json")) contractId = new JsonParser().parse(contractId).getAsString();
        if (o.get("require_contract_id").getAsBoolean() && (contractId == null || contractId.isEmpty())) bad("请填写合同编号");
        Upload up = new Upload(orderId, contractId, image[0], image[1], image[2].getBytes(StandardCharsets.ISO_8859_1));
        uploads.add(up);
        log("Attachment for " + orderId + ": " + up.data.length + " bytes, contract " + contractId);
        JsonObject j = new JsonObject();
        j.addProperty("fileId", "f" + nextId++);
        j.addProperty("fileName", up.fileName);
        return j;
    }

    // ---- app version, pages ----

    private JsonElement checkVersion(Map<String, String> q) {
        if (!q.containsKey("version_code")) bad("缺少参数version_code");
        int code = number(q, "version_code", 0);
        // With minimum 10 and latest 12: code 9 gives FORCE, 11 OPTIONAL, and 12 or more LATEST.
        String status = code < minimumCode ? "FORCE" : code < latestCode ? "OPTIONAL" : "LATEST";
        JsonObject v = new JsonObject();
        v.addProperty("version_code", latestCode);
        v.addProperty("version_name", version.get("latest_name").getAsString());
        v.addProperty("channel", q.get("channel"));
        v.addProperty("update_url", url() + version.get("update_path").getAsString());
        v.addProperty("whats_version", version.get("whats_new").getAsString());
        v.addProperty("published", version.get("published").getAsString());
        JsonObject j = new JsonObject();
        j.addProperty("status", status);
        j.add("version", v);
        return j;
    }

    private int page(HttpExchange ex, String path) throws IOException {
        String key = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        if (!pages.has(key)) throw new ApiError(404, "NOT_FOUND", "页面不存在：" + path);
        String title = pages.get(key).getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return 200;
    }

    // ---- helpers ----

    private static void bad(String message) {
        throw new ApiError(400, BAD, message);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) bad("手机号格式不正确");
    }

    private static String required(JsonObject b, String key) {
        String s = str(b, key);
        if (s == null || s.trim().isEmpty()) bad("缺少参数" + key);
        return s;
    }

    private static int number(Map<String, String> q, String key, int fallback) {
        String s = q.get(key);
        if (s == null) return fallback;
        try {
            int n = Integer.parseInt(s);
            // Only version_code may be 0; other numbers must be positive, and a negative or
            // non-numeric value answers 400.
            if (n >= 0 && (n > 0 || key.equals("version_code"))) return n;
        } catch (NumberFormatException ignored) {
        }
        bad("参数" + key + "无效：" + s);
        return fallback;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private JsonObject userByPhone(String phone) {
        return find(users, "phone_number", phone);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        // A null value never matches, so a missing parameter finds nothing.
        for (JsonObject o : list) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (value.equals(str(o, key))) out.add(o);
        return out;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject copy(JsonObject o) {
        // Copies by re-parsing, so changes to the result leave the stored record untouched.
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // An empty or non-object body becomes an empty object, so handlers report missing
        // parameters instead of failing.
        JsonElement e = s.trim().isEmpty() ? null : new JsonParser().parse(s);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without a name or '=' are dropped, and a repeated name keeps its last
                // value.
                if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
