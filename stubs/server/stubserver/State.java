// Stand-in exchange server for local runs and tests: the in-memory state (catalogue, users, codes, tokens,
// balances, orders, trades, transfers, staking, presales) and the rules that change it.
package stubserver;

import static stubserver.Json.*;

import com.fasterxml.jackson.databind.JsonNode;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

final class State {
    static final int AVAIL = 0, ORDER = 1, REQUEST = 2, BLOCKED = 3, OUT = -1;

    static final class User {
        long id; int groupId;
        String email, phoneCode, phone, identityNumber, password, firstName, lastName, lastLoginTime = "", lastLoginIp = "", securityWord = "";
        boolean confirmed, kyc, tfaPhone, tfaEmail, tfaAuth;
        BigDecimal limitDaily, limitMonthly;
        final Map<String, String> codes = new HashMap<>();
        final Map<String, BigDecimal[]> bal = new HashMap<>();
        final List<Map<String, Object>> settings = new ArrayList<>();
    }
    static final class Pair { String symbol, base, quote; int qtyPrec, pricePrec; BigDecimal minValue, minPrice, maxPrice, last; JsonNode node; }
    static final class Order {
        long id, userId, created, updated; boolean active, byTotal;
        String symbol, side, type, clientId, status = "OPEN";
        BigDecimal price, trigger, qty, left, total, reserved = ZERO, filledQty = ZERO, filledQuote = ZERO;
    }
    static final class Trade { long id, time, buyOrder, sellOrder; String symbol, takerSide; BigDecimal price, qty, buyFee, sellFee; }
    static final class Tx { long id, userId, time; boolean fiat; String kind, asset, status, network = "", address = "", memoTag = "", txId = "", iban = ""; BigDecimal qty, fee = ZERO; }
    static final class Session { String id; long userId; boolean register; List<String> tfa; }
    static final class Stake { long id, userId, productId, optionId, subscribed, valueDate, endDate; int days; String asset, status = "Earn"; BigDecimal qty, interest; }
    /** A user-owned record (bank account, whitelist entry, deposit address, log line) kept as its JSON fields. */
    static final class Row { long id, userId; Map<String, Object> data; Row(long id, long userId, Map<String, Object> d) { this.id = id; this.userId = userId; data = d; } }

    final JsonNode seed;
    String minVersion;
    final BigDecimal makerFee, takerFee;
    final Map<String, JsonNode> assets = new LinkedHashMap<>();
    final Map<String, Pair> pairs = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final List<Tx> txs = new ArrayList<>();
    final List<Stake> stakes = new ArrayList<>();
    final List<Row> userBanks = new ArrayList<>(), whitelist = new ArrayList<>(), addresses = new ArrayList<>(), logs = new ArrayList<>();
    /** Price alarms (user rows) and each user's alarm notification channels. */
    final List<Row> alarms = new ArrayList<>();
    final Map<Long, Map<String, Object>> alarmSettings = new HashMap<>();
    final Set<Long> readAnnouncements = new HashSet<>();
    /** Profiles, upgrade documents, notification settings; transfer ids whose notifications were read or deleted. */
    final Map<Long, Map<String, Object>> profiles = new HashMap<>(), noteSettings = new HashMap<>();
    final List<Row> documents = new ArrayList<>();
    final Set<Long> readNotes = new HashSet<>(), deletedNotes = new HashSet<>();
    /** accessToken -> the client string (User-Agent) it was signed in from. */
    final Map<String, String> tokenDevice = new HashMap<>();
    /** What changed since the live socket last pushed. */
    final Set<String> dirtyBooks = new LinkedHashSet<>();
    boolean dirtyTickers;
    private long nextId = 1;
    private final SecureRandom random = new SecureRandom();

    State(JsonNode seed) {
        this.seed = seed;
        minVersion = text(seed, "minVersion").isEmpty() ? "1.0" : text(seed, "minVersion");
        makerFee = numOr0(seed.path("fees"), "maker");
        takerFee = numOr0(seed.path("fees"), "taker");
        for (JsonNode a : seed.path("assets")) assets.put(text(a, "symbol"), a);
        for (JsonNode n : seed.path("pairs")) {
            Pair p = new Pair();
            p.symbol = text(n, "symbol"); p.base = text(n, "base"); p.quote = text(n, "quote"); p.node = n;
            p.qtyPrec = n.path("quantityPrecision").asInt(8); p.pricePrec = n.path("pricePrecision").asInt(2);
            p.minValue = numOr0(n, "minExchangeValue"); p.minPrice = numOr0(n, "minPrice"); p.maxPrice = num(n, "maxPrice");
            p.last = numOr0(n, "price");
            pairs.put(p.symbol, p);
        }
        for (JsonNode u : seed.path("users")) addSeedUser(u);
        for (Pair p : pairs.values()) {   // the market maker's ladder around the seed price
            JsonNode m = p.node.path("maker");
            if (m.isMissingNode()) continue;
            User mm = users.get(m.path("userId").asLong());
            BigDecimal step = numOr0(m, "step"), qty = numOr0(m, "qty");
            for (int i = 1; i <= m.path("levels").asInt(0); i++) {
                BigDecimal d = step.multiply(BigDecimal.valueOf(i));
                placeOrder(mm, p, "SELL", "LIMIT", qty, p.last.add(d), ZERO, ZERO, "seed");
                placeOrder(mm, p, "BUY", "LIMIT", qty, p.last.subtract(d), ZERO, ZERO, "seed");
            }
        }
        dirtyBooks.clear();
        dirtyTickers = false;
    }

    long id() { return nextId++; }

    void addSeedUser(JsonNode n) {
        User u = new User();
        u.id = n.path("id").asLong(); nextId = Math.max(nextId, u.id + 1);
        u.email = text(n, "email"); u.phoneCode = digits(text(n, "phoneCode")); u.phone = digits(text(n, "phone"));
        u.identityNumber = text(n, "identityNumber"); u.password = text(n, "password"); u.securityWord = text(n, "securityWord");
        u.firstName = text(n, "firstName"); u.lastName = text(n, "lastName");
        u.confirmed = true; u.kyc = n.path("kyc").asBoolean(true); u.groupId = n.path("groupId").asInt(1);
        JsonNode t = n.path("tfa");
        u.tfaPhone = t.path("phone").asBoolean(true); u.tfaEmail = t.path("email").asBoolean(true); u.tfaAuth = t.path("authenticator").asBoolean(false);
        u.limitDaily = numOr0(n, "limitDaily"); u.limitMonthly = numOr0(n, "limitMonthly");
        n.path("balances").fields().forEachRemaining(e -> bal(u, e.getKey())[AVAIL] = num(e.getValue().asText()));
        for (JsonNode s : seed.path("settings")) u.settings.add(map(s));
        users.put(u.id, u);
        if (n.has("profile")) profiles.put(u.id, map(n.path("profile")));
        issue(u, "authenticator");
        for (JsonNode l : n.path("logins"))   // earlier sign-ins, oldest first
            logs.add(new Row(id(), u.id, obj("time", now() - l.path("daysAgo").asLong() * 86400, "ip", text(l, "ip"), "ipLocation", text(l, "ipLocation"),
                    "browser", "Mobile app", "os", text(l, "os"), "device", text(l, "device"), "status", "Successful")));
    }

    // ---------------------------------------------------------------- helpers

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    BigDecimal[] bal(User u, String asset) { return u.bal.computeIfAbsent(asset, k -> new BigDecimal[]{ZERO, ZERO, ZERO, ZERO}); }

    /** Moves an amount between balance buckets (OUT = in or out of the exchange); 422 when the source is short. */
    void shift(User u, String asset, int from, int to, BigDecimal amt) {
        BigDecimal[] b = bal(u, asset);
        if (from != OUT) {
            if (b[from].compareTo(amt) < 0) throw err(422, "Insufficient " + asset + " balance.");
            b[from] = b[from].subtract(amt);
        }
        if (to != OUT) b[to] = b[to].add(amt);
    }

    JsonNode asset(String symbol) {
        JsonNode a = assets.get(symbol == null ? "" : symbol.toUpperCase(Locale.ROOT));
        if (a == null) throw err(422, "Unknown asset: " + symbol);
        return a;
    }

    /** The asset's network of that name; an empty name (the app's default network id) is its first network. */
    JsonNode network(JsonNode asset, String name) {
        for (JsonNode n : asset.path("networks")) if (name.isEmpty() || text(n, "networkName").equalsIgnoreCase(name)) return n;
        throw err(422, "Unknown network " + name + " for " + text(asset, "symbol") + ".");
    }

    Pair pair(String symbol) {
        Pair p = pairs.get(symbol == null ? "" : symbol.toUpperCase(Locale.ROOT).replace("/", "").replace(" ", ""));
        if (p == null) throw err(404, "Unknown pair: " + symbol);
        return p;
    }

    String code() { return String.format("%06d", random.nextInt(1_000_000)); }

    String token() { return new java.math.BigInteger(130, random).toString(32); }

    /** Issues a code, keeps it as the user's last one for that purpose and prints it for tests. */
    void issue(User u, String purpose) {
        String c = code();
        u.codes.put(purpose, c);
        String target = purpose.endsWith("sms") ? "+" + u.phoneCode + u.phone : u.email;
        System.out.println("CODE " + purpose + " " + target + " " + c);
        System.out.flush();
    }

    List<String> enabledTfa(User u) {
        List<String> l = new ArrayList<>();
        if (u.tfaPhone) l.add("phone");
        if (u.tfaEmail) l.add("email");
        if (u.tfaAuth) l.add("authenticator");
        return l;
    }

    static Map<String, Object> page(List<?> all, int page, int limit, String key) {
        int size = limit <= 0 ? 20 : limit, p = Math.max(page, 1), from = Math.min((p - 1) * size, all.size());
        int pages = (all.size() + size - 1) / size;
        return obj(key, all.subList(from, Math.min(from + size, all.size())), "totalCount", all.size(), "pageIndex", p,
                "pageSize", size, "totalPages", pages, "hasPreviousPage", p > 1, "hasNextPage", p < pages);
    }

    static boolean inWindow(long t, long from, long to) {
        from = secs(from); to = secs(to);
        return t >= from && (to <= 0 || t <= to);
    }

    // ---------------------------------------------------------------- accounts

    User userByToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Long id = tokens.get(authorization.substring(7).trim());
        return id == null ? null : users.get(id);
    }

    /** Resolves an e-mail, phone (with or without the country code), ID number, user id or session id. */
    User findUser(String target) {
        String t = target == null ? "" : target.trim(), d = digits(t);
        Session s = sessions.get(t);
        if (s != null) return users.get(s.userId);
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(t) || u.identityNumber.equals(t) || String.valueOf(u.id).equals(t)) return u;
            if (!d.isEmpty() && (d.equals(u.phone) || d.equals(u.phoneCode + u.phone) || d.equals("0" + u.phone))) return u;
        }
        return null;
    }

    Map<String, Object> login(User u, String password, String device) {
        if (u == null || !u.password.equals(password)) {
            if (u != null) log(u, "127.0.0.1", device, "Failed");
            throw err(400, "The login details are wrong.");
        }
        Session s = new Session();
        s.id = UUID.randomUUID().toString(); s.userId = u.id; s.register = !u.confirmed;
        s.tfa = s.register ? List.of("phone", "email") : enabledTfa(u);
        sessions.put(s.id, s);
        return obj("success", u.confirmed, "sessionId", s.id, "tfa", s.tfa);
    }

    Session session(String id, boolean register) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null || s.register != register) throw err(404, "The session has expired. Please start again.");
        return s;
    }

    Map<String, Object> sendSessionCode(String sessionId, boolean register, String channel) {
        Session s = session(sessionId, register);
        issue(users.get(s.userId), (register ? "register-" : "login-") + channel);
        return obj("success", true);
    }

    Map<String, Object> validateLogin(String sessionId, JsonNode body, String device) {
        Session s = session(sessionId, false);
        User u = users.get(s.userId);
        Map<String, String> given = new HashMap<>();
        for (JsonNode e : body.path("tfa")) e.fields().forEachRemaining(f -> given.put(f.getKey(), f.getValue().asText()));
        for (String ch : s.tfa) {
            String purpose = ch.equals("phone") ? "login-sms" : ch.equals("email") ? "login-email" : "authenticator";
            String want = u.codes.get(purpose);
            if (want == null || !want.equals(given.get(ch))) throw err(400, "The verification code is wrong.");
        }
        u.codes.remove("login-sms"); u.codes.remove("login-email");
        sessions.remove(s.id);
        return signIn(u, device);
    }

    Map<String, Object> register(JsonNode b) {
        String email = text(b, "email").trim(), phone = digits(text(b, "phoneNumber")).replaceFirst("^0", ""), idNo = text(b, "identityNumber").trim();
        if (text(b, "firstName").isBlank() || text(b, "lastName").isBlank()) throw err(422, "Enter your first and last name.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err(422, "Enter a valid e-mail address.");
        if (text(b, "password").length() < 6) throw err(422, "The password must have at least 6 characters.");
        if (phone.length() < 7) throw err(422, "Enter a valid phone number.");
        if (idNo.isEmpty() && (text(b, "nationality").equals("TR") || text(b, "countryOfResidence").equals("TR")))
            throw err(422, "Enter your identity number.");   // asked of Turkish citizens and residents only
        if (!b.path("termsOfUseApproval").asBoolean(false)) throw err(422, "You must accept the terms of use.");
        List<User> same = users.values().stream().filter(o -> o.email.equalsIgnoreCase(email) || o.phone.equals(phone) || !idNo.isEmpty() && o.identityNumber.equals(idNo))
                .collect(Collectors.toList());
        if (same.stream().anyMatch(o -> o.confirmed)) throw err(422, "An account with this e-mail, phone or identity number already exists.");
        for (User o : same) { users.remove(o.id); sessions.values().removeIf(x -> x.userId == o.id); }   // an unfinished sign-up starts over
        User u = new User();
        u.id = id(); u.email = email; u.phone = phone; u.identityNumber = idNo; u.password = text(b, "password");
        u.phoneCode = digits(text(b, "phoneCountryCode")); u.firstName = text(b, "firstName"); u.lastName = text(b, "lastName");
        u.groupId = 1; u.tfaPhone = true; u.tfaEmail = true;
        u.limitDaily = numOr0(seed.path("newUser"), "limitDaily"); u.limitMonthly = numOr0(seed.path("newUser"), "limitMonthly");
        for (JsonNode s : seed.path("settings")) u.settings.add(map(s));
        users.put(u.id, u);
        profile(u).put("birthDate", text(b, "birthDate"));
        issue(u, "authenticator");
        Map<String, Object> auth = login(u, u.password, "");
        auth.put("success", true);
        return auth;
    }

    Map<String, Object> confirmRegistration(String sessionId, JsonNode b, String device) {
        Session s = session(sessionId, true);
        User u = users.get(s.userId);
        if (!text(b, "emailCode").equals(u.codes.get("register-email")) || !text(b, "smsCode").equals(u.codes.get("register-sms")))
            throw err(400, "The verification code is wrong.");
        u.codes.remove("register-email"); u.codes.remove("register-sms");
        u.confirmed = true;
        sessions.remove(s.id);
        return signIn(u, device);
    }

    Map<String, Object> signIn(User u, String device) {
        String access = token(), refresh = token();
        tokens.put(access, u.id);
        u.lastLoginTime = local(now()); u.lastLoginIp = "127.0.0.1";
        tokenDevice.put(access, log(u, u.lastLoginIp, device, "Successful"));
        return obj("accessToken", access, "refreshToken", refresh, "expiresIn", 86400L, "scope", "api");
    }

    String log(User u, String ip, String device, String status) {
        String dev = device == null || device.isBlank() ? "Unknown device" : device;
        logs.add(new Row(id(), u.id, obj("time", now(), "ip", ip, "ipLocation", "Local network", "browser", "Mobile app",
                "os", dev.contains("Android") || dev.contains("Dalvik") ? "Android" : "Unknown", "device", dev, "status", status)));
        return dev;
    }

    Map<String, Object> accountInfo(User u) {
        Map<String, Object> m = obj("userId", u.id, "firstName", u.firstName, "lastName", u.lastName, "email", u.email, "gsm", "+" + u.phoneCode + u.phone,
                "identityNumber", u.identityNumber, "status", "Active", "groupId", u.groupId, "lastLoginTime", u.lastLoginTime,
                "lastLoginIp", u.lastLoginIp, "tfaEnabled", !enabledTfa(u).isEmpty(), "phoneTfaEnabled", u.tfaPhone,
                "emailTfaEnabled", u.tfaEmail, "authenticatorTfaEnabled", u.tfaAuth, "kycEnabled", u.kyc,
                "gsmConfirmed", u.confirmed, "emailConfirmed", u.confirmed, "unreadNotificationCount", notes(u).stream().filter(t -> !readNotes.contains(t.id)).count());
        m.putAll(profile(u));
        return m;
    }

    /** Profile fields: birthDate as the app sends it (dd/MM/yyyy), address ids and text, registrationDate. */
    Map<String, Object> profile(User u) {
        return profiles.computeIfAbsent(u.id, k -> obj("birthDate", "", "countryId", 0, "cityId", 0, "districtId", 0, "regionId", 0,
                "address", "", "registrationDate", local(now())));
    }

    Map<String, Object> updateProfile(User u, JsonNode b) {
        String idNo = text(b, "identityNumber");
        if (!idNo.equals(u.identityNumber) && !u.identityNumber.isEmpty()) throw err(422, "The identity number cannot be changed.");
        if (!idNo.equals(u.identityNumber) && !idNo.matches("\\d{11}")) throw err(422, "Enter a valid identity number.");
        int country = b.path("countryId").asInt();
        if (country != 0 && StreamSupport.stream(seed.path("countries").spliterator(), false).noneMatch(c -> c.path("id").asInt() == country))
            throw err(422, "Unknown country.");
        u.identityNumber = idNo;
        for (String k : List.of("birthDate", "address")) profile(u).put(k, text(b, k));
        for (String k : List.of("countryId", "cityId", "districtId", "regionId")) profile(u).put(k, b.path(k).asInt());
        return accountInfo(u);
    }

    /** Stores an upgrade document (a Base64 image) of a known type. */
    Map<String, Object> addDocument(User u, JsonNode b) {
        long type = b.path("fileTypeId").asLong();
        if (StreamSupport.stream(seed.path("uploadFileTypes").spliterator(), false).noneMatch(t -> t.path("id").asLong() == type))
            throw err(422, "Unknown document type.");
        byte[] file;
        try { file = Base64.getDecoder().decode(text(b, "file")); } catch (IllegalArgumentException e) { file = new byte[0]; }
        if (file.length == 0) throw err(422, "Attach a photo of the document.");
        Row d = new Row(id(), u.id, obj("fileTypeId", type, "size", file.length, "status", "Pending", "time", local(now())));
        documents.add(d);
        return obj("id", d.id, "fileTypeId", type, "status", "Pending");
    }

    // ---------------------------------------------------------------- notifications: one per transfer of the user

    List<Tx> notes(User u) {
        List<Tx> l = new ArrayList<>();
        for (int i = txs.size() - 1; i >= 0; i--) if (txs.get(i).userId == u.id && !deletedNotes.contains(txs.get(i).id)) l.add(txs.get(i));
        return l;
    }

    List<Object> notifications(User u, int page, int limit) {
        return notes(u).stream().skip((long) Math.max(page - 1, 0) * limit).limit(limit).map(t -> (Object) obj("id", t.id,
                "title", t.asset + " " + t.kind.toLowerCase(Locale.ROOT), "message", plain(t.qty) + " " + t.asset + ": " + t.status,
                "datetime", local(t.time), "isreaded", readNotes.contains(t.id))).collect(Collectors.toList());
    }

    Map<String, Object> markNotes(User u, boolean delete, String id) {
        for (Tx t : notes(u)) if (id == null || id.equals(String.valueOf(t.id))) (delete ? deletedNotes : readNotes).add(t.id);
        return obj("success", true);
    }

    Map<String, Object> noteSettings(User u) {
        return noteSettings.computeIfAbsent(u.id, k -> obj("is_sms_active", true, "is_email_active", true, "is_telegram_active", false,
                "is_mobile_active", true, "is_price_action_active", true, "is_web_active", false, "is_user_action_active", true,
                "is_balance_action_active", true, "is_announcement_action_active", true));
    }

    Map<String, Object> accountLogs(User u, int page, int limit, long from) {
        List<Map<String, Object>> l = logs.stream().filter(r -> r.userId == u.id && inWindow((Long) r.data.get("time"), from, 0)).map(r -> r.data).collect(Collectors.toList());
        Collections.reverse(l);
        return page(l, page, limit, "items");
    }

    Map<String, Object> changePassword(User u, String old, String password) {
        if (!u.password.equals(old)) throw err(400, "The current password is wrong.");
        if (password.length() < 6) throw err(422, "The password must have at least 6 characters.");
        u.password = password;
        return obj("success", true);
    }

    /** A user who has no security word yet may set one without the old word. */
    Map<String, Object> changeSecurityWord(User u, String old, String word) {
        if (!u.securityWord.isEmpty() && !u.securityWord.equals(old)) throw err(400, "The current security word is wrong.");
        if (word.isBlank()) throw err(422, "Enter a security word.");
        u.securityWord = word;
        return obj("success", true);
    }

    /** The user's successful sign-ins, newest first; only those from the given client string unless it is null. */
    List<Row> visits(User u, String device) {
        List<Row> l = logs.stream().filter(r -> r.userId == u.id && "Successful".equals(r.data.get("status"))
                && (device == null || device.equals(r.data.get("device")))).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    /** One device per client string in the sign-in log, newest first, with its last sign-in; the caller's own is current. */
    List<Map<String, Object>> devices(User u, String authorization) {
        String current = tokenDevice.get(authorization.replaceFirst("^Bearer ", "").trim());
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Row r : visits(u, null)) {
            String dev = (String) r.data.get("device");
            String[] client = dev.split(" ")[0].split("/", 2);
            java.util.regex.Matcher os = java.util.regex.Pattern.compile("(?:Android|iOS) ([\\d.]+)").matcher(dev);
            out.putIfAbsent(dev, obj("id", r.id, "client_name", client[0], "client_version", client.length > 1 ? client[1] : "",
                    "os", r.data.get("os"), "os_version", os.find() ? os.group(1) : "", "ip_address", r.data.get("ip"),
                    "datetime", local((Long) r.data.get("time")), "location", r.data.get("ipLocation"), "iscurrent", dev.equals(current)));
        }
        return new ArrayList<>(out.values());
    }

    /** The sign-ins from the device that the given sign-in id belongs to. */
    List<Map<String, Object>> deviceVisits(User u, String id) {
        Row d = visits(u, null).stream().filter(r -> String.valueOf(r.id).equals(id)).findFirst().orElseThrow(() -> err(404, "Device not found."));
        return visits(u, (String) d.data.get("device")).stream().map(r -> obj("ip_address", r.data.get("ip"),
                "datetime", local((Long) r.data.get("time")), "location", r.data.get("ipLocation"))).collect(Collectors.toList());
    }

    Object settings(User u, String category) {
        return u.settings.stream().filter(s -> category.isEmpty() || category.equals(s.get("category"))).collect(Collectors.toList());
    }

    Map<String, Object> saveSettings(User u, JsonNode body) {
        for (JsonNode s : body.isArray() ? body : body.path("settings")) {
            u.settings.removeIf(o -> text(s, "key").equals(o.get("key")));
            u.settings.add(map(s));
        }
        return obj("success", true);
    }

    Map<String, Object> feeLevel(User u) {
        return obj("groupId", u.groupId, "level", u.groupId, "makerFee", plain(makerFee), "takerFee", plain(takerFee));
    }

    /** Checks the X-TFA header: "sms=..;email=..;authenticator=..;" for every enabled method, or one code of any method. */
    void checkTfa(User u, String header) {
        List<String> need = enabledTfa(u);
        if (need.isEmpty()) return;
        String h = header == null ? "" : header.trim();
        if (h.isEmpty()) throw err(403, "Two-factor verification is required.");
        if (!h.contains("=")) {
            for (String p : List.of("tfa-sms", "tfa-email", "authenticator"))
                if (h.equals(u.codes.get(p))) { if (!p.equals("authenticator")) u.codes.remove(p); return; }
            throw err(400, "The verification code is wrong.");
        }
        Map<String, String> given = new HashMap<>();
        for (String part : h.split(";")) { int i = part.indexOf('='); if (i > 0) given.put(part.substring(0, i).trim(), part.substring(i + 1).trim()); }
        for (String ch : need) {
            String key = ch.equals("phone") ? "sms" : ch, purpose = ch.equals("authenticator") ? ch : "tfa-" + key;
            if (u.codes.get(purpose) == null || !u.codes.get(purpose).equals(given.get(key))) throw err(400, "The verification code is wrong.");
        }
        u.codes.remove("tfa-sms"); u.codes.remove("tfa-email");
    }

    Map<String, Object> tfaOptions(User u) { return obj("phone", u.tfaPhone, "email", u.tfaEmail, "authenticator", u.tfaAuth); }

    /** A new authenticator key and its otpauth link; the QR is a stand-in pattern drawn from the link, not a scannable code. */
    Map<String, Object> authenticatorSetup(User u) {
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < 16; i++) secret.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(random.nextInt(32)));
        String uri = "otpauth://totp/Exchange:" + u.email + "?secret=" + secret;
        byte[] h;
        try { h = MessageDigest.getInstance("SHA-256").digest(uri.getBytes(StandardCharsets.UTF_8)); } catch (Exception e) { throw new IllegalStateException(e); }
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 21 21\" width=\"210\" height=\"210\"><rect width=\"21\" height=\"21\" fill=\"#fff\"/>");
        for (int y = 0; y < 21; y++)
            for (int x = 0; x < 21; x++) {
                int fx = x > 13 ? x - 14 : x, fy = y > 13 ? y - 14 : y;
                boolean finder = fx < 7 && fy < 7 && !(x > 13 && y > 13);
                if (finder ? Math.max(Math.abs(fx - 3), Math.abs(fy - 3)) != 2 : (h[(y * 21 + x) % 256 / 8] >> (x % 8) & 1) == 1)
                    svg.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"1\" height=\"1\"/>");
            }
        return obj("text", uri, "data", obj("qr", svg.append("</svg>").toString(), "secret", secret.toString()));
    }

    /** Turns the authenticator on once the user gives its current code. */
    Map<String, Object> enableAuthenticator(User u, String code) {
        // An authenticator app set up from the otpauth link would show a code derived from the
        // secret and the current time, changing every 30 seconds by default. This check ignores
        // the secret. It compares against the one code that issue(u, "authenticator") stored when
        // the user was seeded or registered, and that code never changes. checkTfa and
        // validateLogin accept that same fixed code as the authenticator code.
        if (!code.trim().equals(u.codes.get("authenticator"))) throw err(400, "The authenticator code is wrong.");
        u.tfaAuth = true;
        return tfaOptions(u);
    }

    Map<String, Object> setTfa(User u, String method, boolean on, String header) {
        checkTfa(u, header);
        boolean phone = method.equals("phone") ? on : u.tfaPhone, email = method.equals("email") ? on : u.tfaEmail;
        boolean auth = method.equals("authenticator") ? on : u.tfaAuth;
        if (!phone && !email && !auth) throw err(422, "At least one verification method must stay on.");
        u.tfaPhone = phone; u.tfaEmail = email; u.tfaAuth = auth;
        return tfaOptions(u);
    }

    // ---------------------------------------------------------------- catalogue and market data

    Map<String, Object> exchangeInfo() {
        List<Object> as = new ArrayList<>(), ps = new ArrayList<>();
        for (JsonNode a : assets.values())
            as.add(obj("id", a.path("id").asInt(), "symbol", text(a, "symbol"), "name", text(a, "name"), "type", text(a, "type"),
                    "description", text(a.path("info"), "description"), "precision", a.path("precision").asInt(8),
                    "displayPrecision", a.path("displayPrecision").asInt(8), "isNew", false, "isEnabled", true,
                    "isDepositEnabled", true, "isWithdrawalEnabled", true, "minWithdrawal", text(a, "minWithdrawal"),
                    "minDeposit", text(a, "minDeposit"), "createdDate", 1_600_000_000L, "updatedDate", 1_600_000_000L,
                    "categories", a.path("categories")));
        int order = 0;
        for (Pair p : pairs.values())
            ps.add(obj("symbol", p.symbol, "base", p.base, "quote", p.quote, "status", "TRADING", "displayOrder", ++order,
                    "tickSize", plain(BigDecimal.ONE.movePointLeft(p.pricePrec)), "quantityPrecision", p.qtyPrec, "pricePrecision", p.pricePrec,
                    "commissionPrecision", p.node.path("commissionPrecision").asInt(8), "minPrice", plain(p.minPrice),
                    "maxPrice", plain(p.maxPrice), "minExchangeValue", plain(p.minValue), "totalPrecision", assets.get(p.quote).path("precision").asInt(2),
                    "isEnabled", true, "marketTypes", List.of("MARKET", "LIMIT", "STOP_LIMIT"), "orderTypes", List.of("MARKET", "LIMIT", "STOP_LIMIT")));
        String version = Integer.toHexString((write(seed.path("assets")) + write(seed.path("pairs"))).hashCode());
        return obj("version", version, "assets", as, "pairs", ps);
    }

    Map<String, Object> assetInfo(String symbol) {
        JsonNode a = assets.get(symbol.toUpperCase(Locale.ROOT));
        if (a == null) throw err(404, "Unknown asset: " + symbol);
        Map<String, Object> m = obj("symbol", text(a, "symbol"), "name", text(a, "name"));
        m.putAll(map(a.path("info")));
        return m;
    }

    /** The fee schedule the matching charges, as one tier of rows by coin (symbol) and quote (currency). */
    Map<String, Object> commissions() {
        List<Object> rows = pairs.values().stream().map(p -> (Object) obj("symbol", p.base, "currency", p.quote, "maker", plain(makerFee), "taker", plain(takerFee))).collect(Collectors.toList());
        return obj("firsttier", obj("min", 0, "commissions", rows));
    }

    /** Open, active limit orders summed per price: asks lowest first, bids highest first (price text to quantity text). */
    Map<String, String> levels(String symbol, boolean asks) {
        TreeMap<BigDecimal, BigDecimal> m = new TreeMap<>(asks ? Comparator.naturalOrder() : Comparator.<BigDecimal>reverseOrder());
        for (Order o : orders)
            if (o.active && o.status.equals("OPEN") && o.symbol.equals(symbol) && o.side.equals(asks ? "SELL" : "BUY"))
                m.merge(o.price, o.left, BigDecimal::add);
        Map<String, String> out = new LinkedHashMap<>();
        m.forEach((p, q) -> out.put(plain(p), plain(q)));
        return out;
    }

    static List<Object> levelList(Map<String, String> levels) {
        List<Object> l = new ArrayList<>();
        levels.forEach((p, q) -> l.add(obj("p", p, "q", q)));
        return l;
    }

    Map<String, Object> orderBook(String symbol) {
        Pair p = pair(symbol);
        return obj("pairSymbol", p.symbol, "asks", levelList(levels(p.symbol, true)), "bids", levelList(levels(p.symbol, false)));
    }

    /** 24-hour figures: open (the price when the window began), high, low, base and quote volume. */
    BigDecimal[] day(Pair p) {
        BigDecimal open = numOr0(p.node, "price"), vol = ZERO, qvol = ZERO;
        long since = now() - 86400;
        for (Trade t : trades) if (t.symbol.equals(p.symbol) && t.time < since) open = t.price;
        BigDecimal hi = open.max(p.last), lo = open.min(p.last);
        for (Trade t : trades) {
            if (!t.symbol.equals(p.symbol) || t.time < since) continue;
            hi = hi.max(t.price); lo = lo.min(t.price);
            vol = vol.add(t.qty); qvol = qvol.add(t.qty.multiply(t.price));
        }
        return new BigDecimal[]{open, hi, lo, vol, qvol};
    }

    static BigDecimal pct(BigDecimal open, BigDecimal last) {
        return open.signum() == 0 ? ZERO : last.subtract(open).multiply(BigDecimal.valueOf(100)).divide(open, 2, RoundingMode.HALF_UP);
    }

    List<Object> tickers() {
        List<Object> l = new ArrayList<>();
        for (Pair p : pairs.values()) {
            BigDecimal[] d = day(p);
            Map<String, String> asks = levels(p.symbol, true), bids = levels(p.symbol, false);
            BigDecimal avg = d[3].signum() == 0 ? p.last : d[4].divide(d[3], p.pricePrec, RoundingMode.HALF_UP);
            l.add(obj("symbol", p.symbol, "last", plain(p.last), "ask", asks.isEmpty() ? "0" : asks.keySet().iterator().next(),
                    "bid", bids.isEmpty() ? "0" : bids.keySet().iterator().next(), "high", plain(d[1]), "low", plain(d[2]),
                    "volume", plain(d[3]), "qty", plain(d[4]), "avg", plain(avg), "change", plain(pct(d[0], p.last))));
        }
        return l;
    }

    /** The live socket's short ticker rows. */
    List<Object> socketTickers() {
        List<Object> l = new ArrayList<>();
        for (Pair p : pairs.values()) {
            BigDecimal[] d = day(p);
            l.add(obj("ps", p.symbol, "p", plain(p.last), "cq", plain(p.last.subtract(d[0])), "cp", plain(pct(d[0], p.last)),
                    "h", plain(d[1]), "l", plain(d[2]), "v", plain(d[3])));
        }
        return l;
    }

    Map<String, Object> publicTrades(String symbol, String side, long from, long to, int page, int limit) {
        Pair p = pair(symbol);
        List<Object> l = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade t = trades.get(i);
            if (t.symbol.equals(p.symbol) && (side.isEmpty() || side.equalsIgnoreCase(t.takerSide)) && inWindow(t.time, from, to))
                l.add(obj("q", plain(t.qty), "p", plain(t.price), "s", t.takerSide, "d", t.time));
        }
        return page(l, page, limit <= 0 ? 100 : limit, "trades");
    }

    /** A price in USDT from the tickers (direct pair, or through TRY); 0 when unknown. */
    BigDecimal usdt(String asset) {
        if (asset.equals("USDT")) return BigDecimal.ONE;
        if (pairs.containsKey(asset + "USDT")) return pairs.get(asset + "USDT").last;
        Pair usdtTry = pairs.get("USDTTRY");
        if (usdtTry == null || usdtTry.last.signum() == 0) return ZERO;
        if (asset.equals("TRY")) return BigDecimal.ONE.divide(usdtTry.last, MathContext.DECIMAL64);
        return pairs.containsKey(asset + "TRY") ? pairs.get(asset + "TRY").last.divide(usdtTry.last, MathContext.DECIMAL64) : ZERO;
    }

    // ---------------------------------------------------------------- orders

    Map<String, Object> placeOrder(User u, JsonNode b) {
        String type = text(b, "type").toUpperCase(Locale.ROOT).replace("STOPLIMIT", "STOP_LIMIT");
        if (type.equals("STOP")) type = "STOP_LIMIT";
        return orderJson(placeOrder(u, pair(text(b, "symbol")), text(b, "side").toUpperCase(Locale.ROOT), type,
                numOr0(b, "quantity"), numOr0(b, "price"), numOr0(b, "total"), numOr0(b, "triggerPrice"), text(b, "clientId")));
    }

    Order placeOrder(User u, Pair p, String side, String type, BigDecimal qty, BigDecimal price, BigDecimal total, BigDecimal trigger, String clientId) {
        boolean buy = side.equals("BUY");
        if (!buy && !side.equals("SELL")) throw err(422, "The side must be BUY or SELL.");
        if (!List.of("MARKET", "LIMIT", "STOP_LIMIT").contains(type)) throw err(422, "The order type must be MARKET, LIMIT or STOP_LIMIT.");
        qty = down(qty, p.qtyPrec);
        Order o = new Order();
        o.id = id(); o.userId = u.id; o.symbol = p.symbol; o.side = side; o.type = type; o.clientId = clientId;
        o.created = o.updated = now(); o.trigger = ZERO; o.active = true;
        if (type.equals("MARKET")) {
            Map<String, String> book = levels(p.symbol, buy);
            if (book.isEmpty()) throw err(422, "There are no orders to match on the other side of the book.");
            o.price = ZERO;
            if (buy && total.signum() > 0) {
                if (total.compareTo(p.minValue) < 0) throw err(422, "The order total must be at least " + plain(p.minValue) + " " + p.quote + ".");
                o.byTotal = true; o.qty = ZERO; o.left = ZERO;
                shift(u, p.quote, AVAIL, ORDER, total); o.reserved = total;
            } else {
                if (qty.signum() <= 0 && !buy && total.signum() > 0)
                    qty = down(total.divide(num(book.keySet().iterator().next()), p.qtyPrec + 4, RoundingMode.DOWN), p.qtyPrec);
                if (qty.signum() <= 0) throw err(422, "Enter an amount.");
                BigDecimal need = qty;
                if (buy) {   // cost of buying qty from the asks as they stand
                    need = ZERO; BigDecimal rest = qty;
                    for (Map.Entry<String, String> e : book.entrySet()) {
                        BigDecimal q = rest.min(num(e.getValue()));
                        need = need.add(q.multiply(num(e.getKey()))); rest = rest.subtract(q);
                        if (rest.signum() == 0) break;
                    }
                }
                shift(u, buy ? p.quote : p.base, AVAIL, ORDER, need); o.reserved = need;
                o.qty = qty; o.left = qty;
            }
            orders.add(o);
            match(o);
            o.status = o.filledQty.signum() > 0 ? "FILLED" : "CANCELED";
            if (o.byTotal) o.qty = o.filledQty;
            o.price = o.filledQty.signum() == 0 ? ZERO : o.filledQuote.divide(o.filledQty, p.pricePrec, RoundingMode.HALF_UP);
            o.total = o.filledQuote;
            release(o);
        } else {
            price = down(price, p.pricePrec);
            if (price.signum() <= 0) throw err(422, "Enter a price.");
            if (price.compareTo(p.minPrice) < 0 || (p.maxPrice != null && price.compareTo(p.maxPrice) > 0))
                throw err(422, "The price must be between " + plain(p.minPrice) + " and " + plain(p.maxPrice) + ".");
            if (qty.signum() <= 0) throw err(422, "Enter an amount.");
            BigDecimal value = qty.multiply(price);
            if (value.compareTo(p.minValue) < 0) throw err(422, "The order total must be at least " + plain(p.minValue) + " " + p.quote + ".");
            if (type.equals("STOP_LIMIT")) {
                if (trigger.signum() <= 0) throw err(422, "Enter a stop price.");
                o.trigger = down(trigger, p.pricePrec);
                o.active = buy ? p.last.compareTo(o.trigger) >= 0 : p.last.compareTo(o.trigger) <= 0;
            }
            shift(u, buy ? p.quote : p.base, AVAIL, ORDER, buy ? value : qty);
            o.reserved = buy ? value : qty;
            o.price = price; o.qty = qty; o.left = qty; o.total = value;
            orders.add(o);
            if (o.active) match(o);
            dirtyBooks.add(p.symbol);
        }
        checkStops(p);
        return o;
    }

    static final Comparator<Order> ASKS = Comparator.comparing((Order o) -> o.price).thenComparingLong(o -> o.id);
    static final Comparator<Order> BIDS = Comparator.comparing((Order o) -> o.price, Comparator.reverseOrder()).thenComparingLong(o -> o.id);

    /** Fills the taker against resting orders at their prices, best price first, then oldest. */
    void match(Order t) {
        Pair p = pairs.get(t.symbol);
        boolean buy = t.side.equals("BUY"), market = t.type.equals("MARKET");
        List<Order> makers = orders.stream().filter(o -> o != t && o.active && o.status.equals("OPEN") && o.symbol.equals(t.symbol) && !o.side.equals(t.side))
                .sorted(buy ? ASKS : BIDS).collect(Collectors.toList());
        for (Order m : makers) {
            if (!market && (buy ? m.price.compareTo(t.price) > 0 : m.price.compareTo(t.price) < 0)) break;
            BigDecimal q = t.byTotal ? m.left.min(t.reserved.divide(m.price, p.qtyPrec, RoundingMode.DOWN)) : m.left.min(t.left);
            if (q.signum() <= 0) break;
            fill(p, buy ? t : m, buy ? m : t, q, m.price, t.side);
            if (!t.byTotal && t.left.signum() == 0) break;
        }
    }

    void fill(Pair p, Order b, Order s, BigDecimal q, BigDecimal price, String takerSide) {
        User bu = users.get(b.userId), su = users.get(s.userId);
        BigDecimal quote = q.multiply(price);
        boolean buyerTakes = takerSide.equals("BUY");
        BigDecimal bFee = q.multiply(buyerTakes ? takerFee : makerFee).setScale(8, RoundingMode.HALF_UP);
        BigDecimal sFee = quote.multiply(buyerTakes ? makerFee : takerFee).setScale(8, RoundingMode.HALF_UP);
        shift(bu, p.quote, ORDER, OUT, quote); b.reserved = b.reserved.subtract(quote);
        shift(bu, p.base, OUT, AVAIL, q.subtract(bFee));
        shift(su, p.base, ORDER, OUT, q); s.reserved = s.reserved.subtract(q);
        shift(su, p.quote, OUT, AVAIL, quote.subtract(sFee));
        for (Order o : List.of(b, s)) {
            if (!o.byTotal) o.left = o.left.subtract(q);
            o.filledQty = o.filledQty.add(q); o.filledQuote = o.filledQuote.add(quote); o.updated = now();
            if (!o.type.equals("MARKET") && o.left.signum() == 0) { o.status = "FILLED"; release(o); }
        }
        Trade t = new Trade();
        t.id = id(); t.time = now(); t.symbol = p.symbol; t.takerSide = takerSide; t.price = price; t.qty = q;
        t.buyOrder = b.id; t.sellOrder = s.id; t.buyFee = bFee; t.sellFee = sFee;
        trades.add(t);
        p.last = price;
        dirtyTickers = true;
        dirtyBooks.add(p.symbol);
    }

    /** Gives back what an order still holds in "order" (unspent budget, price improvement, unfilled amount). */
    void release(Order o) {
        if (o.reserved.signum() > 0) {
            Pair p = pairs.get(o.symbol);
            shift(users.get(o.userId), o.side.equals("BUY") ? p.quote : p.base, ORDER, AVAIL, o.reserved);
        }
        o.reserved = ZERO;
    }

    /** Turns stop orders whose trigger the last price has reached into limit orders, as often as fills move the price. */
    void checkStops(Pair p) {
        for (int guard = 0; guard < 1000; guard++) {
            Order hit = orders.stream().filter(o -> !o.active && o.status.equals("OPEN") && o.symbol.equals(p.symbol)
                    && (o.side.equals("BUY") ? p.last.compareTo(o.trigger) >= 0 : p.last.compareTo(o.trigger) <= 0)).findFirst().orElse(null);
            if (hit == null) return;
            hit.active = true; hit.updated = now();
            match(hit);
            dirtyBooks.add(p.symbol);
        }
    }

    Order ownOrder(User u, String id) {
        for (Order o : orders) if (String.valueOf(o.id).equals(id) && o.userId == u.id) return o;
        throw err(404, "Order not found.");
    }

    Map<String, Object> cancel(User u, String id) {
        Order o = ownOrder(u, id);
        if (!o.status.equals("OPEN")) throw err(422, "Only open orders can be cancelled.");
        o.status = "CANCELED"; o.updated = now();
        release(o);
        dirtyBooks.add(o.symbol);
        return orderJson(o);
    }

    Map<String, Object> cancelMany(User u, String ids) {
        List<String> wanted = ids == null || ids.isBlank() ? null : Arrays.asList(ids.split("[,;\\s]+"));
        List<Object> done = new ArrayList<>();
        for (Order o : new ArrayList<>(orders))
            if (o.userId == u.id && o.status.equals("OPEN") && (wanted == null || wanted.contains(String.valueOf(o.id)))) done.add(cancel(u, String.valueOf(o.id)));
        return obj("items", done);
    }

    Map<String, Object> orderJson(Order o) {
        return obj("id", o.id, "symbol", o.symbol, "side", o.side, "type", o.type, "status", o.status, "quantity", plain(o.qty),
                "leftQuantity", plain(o.left), "price", plain(o.price), "triggerPrice", plain(o.trigger), "total", plain(o.total),
                "clientId", o.clientId, "createdDate", o.created, "updatedDate", o.updated);
    }

    Map<String, Object> orderHistory(User u, String symbol, String side, String status, String type, long from, long to, int page, int limit) {
        String sym = symbol.isBlank() ? "" : symbol.toUpperCase(Locale.ROOT).replace("/", "").replace(" ", "");
        List<Object> l = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId == u.id && (sym.isEmpty() || o.symbol.equals(sym)) && (side.isEmpty() || o.side.equalsIgnoreCase(side))
                    && (status.isEmpty() || o.status.equalsIgnoreCase(status)) && (type.isEmpty() || o.type.equalsIgnoreCase(type))
                    && inWindow(o.created, from, to)) l.add(orderJson(o));
        }
        return page(l, page, limit, "items");
    }

    List<Object> orderTrades(User u, String id) {
        Order o = ownOrder(u, id);
        List<Object> l = new ArrayList<>();
        for (Trade t : trades)
            if (t.buyOrder == o.id || t.sellOrder == o.id)
                l.add(obj("orderId", o.id, "date", t.time, "pairSymbol", t.symbol, "quantity", plain(t.qty), "price", plain(t.price),
                        "total", plain(t.qty.multiply(t.price)), "fee", plain(t.buyOrder == o.id ? t.buyFee : t.sellFee), "side", o.side));
        return l;
    }

    // ---------------------------------------------------------------- wallet and transfers

    List<Object> wallet(User u, String filter) {
        List<Object> l = new ArrayList<>();
        for (String a : assets.keySet()) {
            if (!filter.isBlank() && !a.equalsIgnoreCase(filter)) continue;
            BigDecimal[] b = bal(u, a);
            l.add(obj("asset", a, "total", plain(b[0].add(b[1]).add(b[2]).add(b[3])), "available", plain(b[AVAIL]),
                    "order", plain(b[ORDER]), "request", plain(b[REQUEST]), "blocked", plain(b[BLOCKED])));
        }
        return l;
    }

    Tx tx(User u, boolean fiat, String kind, String asset, BigDecimal qty, String status) {
        Tx t = new Tx();
        t.id = id(); t.userId = u.id; t.time = now(); t.fiat = fiat; t.kind = kind; t.asset = asset; t.qty = qty; t.status = status;
        txs.add(t);
        return t;
    }

    /** Credits a deposit (test route) and records it as a completed transfer. */
    Map<String, Object> deposit(User u, String asset, BigDecimal qty, String network) {
        JsonNode a = asset(asset);
        if (qty == null || qty.signum() <= 0) throw err(422, "Enter an amount.");
        shift(u, text(a, "symbol"), OUT, AVAIL, qty);
        Tx t = tx(u, text(a, "type").equals("Fiat"), "Deposit", text(a, "symbol"), qty, "Completed");
        t.network = network; t.txId = t.fiat ? "" : sha(u.id + "|" + t.id).substring(0, 64);
        return txJson(t, 0);
    }

    BigDecimal withdrawnSince(User u, long since) {
        BigDecimal s = ZERO;
        for (Tx t : txs) if (t.userId == u.id && t.fiat && t.kind.equals("Withdrawal") && t.time >= since && !t.status.equals("Canceled")) s = s.add(t.qty);
        return s;
    }

    Map<String, Object> fiatLimits(User u) {
        ZoneId z = ZoneId.systemDefault();
        long day = LocalDate.now(z).atStartOfDay(z).toEpochSecond(), month = LocalDate.now(z).withDayOfMonth(1).atStartOfDay(z).toEpochSecond();
        return obj("assetSymbol", "TRY", "limitDaily", plain(u.limitDaily), "limitMonthly", plain(u.limitMonthly),
                "restDaily", plain(u.limitDaily.subtract(withdrawnSince(u, day)).max(ZERO)),
                "restMonthly", plain(u.limitMonthly.subtract(withdrawnSince(u, month)).max(ZERO)));
    }

    Map<String, Object> fiatWithdraw(User u, JsonNode b) {
        String iban = text(b, "iban").replace(" ", "").toUpperCase(Locale.ROOT);
        JsonNode a = asset(text(b, "currency").isEmpty() ? "TRY" : text(b, "currency"));
        BigDecimal qty = num(b, "quantity");
        if (!text(a, "type").equals("Fiat")) throw err(422, "Only fiat currencies can be sent to a bank.");
        if (userBanks.stream().noneMatch(r -> r.userId == u.id && iban.equals(r.data.get("iban")))) throw err(422, "This IBAN is not one of your bank accounts.");
        if (qty == null || qty.signum() <= 0) throw err(422, "Enter an amount.");
        if (qty.compareTo(numOr0(a, "minWithdrawal")) < 0) throw err(422, "The minimum withdrawal is " + text(a, "minWithdrawal") + " " + text(a, "symbol") + ".");
        Map<String, Object> lim = fiatLimits(u);
        if (qty.compareTo(num((String) lim.get("restDaily"))) > 0 || qty.compareTo(num((String) lim.get("restMonthly"))) > 0)
            throw err(422, "The amount is over your withdrawal limit.");
        shift(u, text(a, "symbol"), AVAIL, REQUEST, qty);
        Tx t = tx(u, true, "Withdrawal", text(a, "symbol"), qty, "Pending");
        t.iban = iban;
        return txJson(t, 0);
    }

    Map<String, Object> txJson(Tx t, int row) {
        Map<String, Object> m = obj("id", t.id, "transactionId", t.id, "transactionType", t.kind, "currency", t.asset, "quantity", t.qty.stripTrailingZeros(),
                "fee", t.fee.stripTrailingZeros(), "status", t.status, "createdDate", iso(t.time), "rowNumber", row);
        if (t.fiat) { m.put("paymentServiceType", 1); m.put("iban", t.iban); }
        else { m.put("network", t.network); m.put("address", t.address); m.put("memoTag", t.memoTag); m.put("txId", t.txId); }
        return m;
    }

    Map<String, Object> transactions(User u, boolean fiat, long from, long to, String type, String asset, String status, int page, int limit) {
        List<Tx> l = new ArrayList<>();
        for (int i = txs.size() - 1; i >= 0; i--) {
            Tx t = txs.get(i);
            if (t.userId == u.id && t.fiat == fiat && inWindow(t.time, from, to) && (type.isEmpty() || t.kind.equalsIgnoreCase(type))
                    && (asset.isEmpty() || t.asset.equalsIgnoreCase(asset)) && (status.isEmpty() || status.equals("0") || t.status.equalsIgnoreCase(status))) l.add(t);
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) out.add(txJson(l.get(i), i + 1));
        return page(out, page, limit, "items");
    }

    Tx userTx(User u, String id) {
        return txs.stream().filter(t -> t.userId == u.id && String.valueOf(t.id).equals(id)).findFirst().orElseThrow(() -> err(404, "Transfer not found."));
    }

    /** One transfer with the name of the saved bank account its IBAN belongs to (fiat). */
    Map<String, Object> txDetail(User u, String id) {
        Tx t = userTx(u, id);
        Map<String, Object> m = txJson(t, 0);
        if (t.fiat) m.put("bank", userBanks.stream().filter(r -> r.userId == u.id && t.iban.equals(r.data.get("iban")))
                .map(r -> (String) r.data.get("bank")).findFirst().orElse(""));
        return m;
    }

    /** Cancels a pending withdrawal and gives the amount back to the available balance. */
    Map<String, Object> cancelTx(User u, String id) {
        Tx t = userTx(u, id);
        if (!t.status.equals("Pending")) throw err(422, "Only pending transfers can be canceled.");
        if (t.kind.equals("Withdrawal")) shift(u, t.asset, REQUEST, AVAIL, t.qty);
        t.status = "Canceled";
        return txJson(t, 0);
    }

    static String sha(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", x));
            return h.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    List<Object> cryptoAssets(String symbol) {
        List<Object> l = new ArrayList<>();
        for (JsonNode a : assets.values()) {
            if (!a.has("networks") || (!symbol.isEmpty() && !text(a, "symbol").equalsIgnoreCase(symbol))) continue;
            l.add(obj("assetSymbol", text(a, "symbol"), "assetName", text(a, "name"), "network", a.path("networks")));
        }
        return l;
    }

    List<Object> rows(List<Row> rows, User u, String assetKey, String asset) {
        return rows.stream().filter(r -> r.userId == u.id && (asset.isEmpty() || asset.equalsIgnoreCase((String) r.data.get(assetKey))))
                .map(r -> (Object) r.data).collect(Collectors.toList());
    }

    Map<String, Object> createAddress(User u, JsonNode b) {
        JsonNode a = asset(text(b, "asset")), n = network(a, text(b, "networkName"));
        String sym = text(a, "symbol"), net = text(n, "networkName");
        for (Row r : addresses) if (r.userId == u.id && sym.equals(r.data.get("assetSymbol")) && net.equals(r.data.get("networkName"))) return r.data;
        String h = sha(u.id + "|" + sym + "|" + net);
        String address = net.startsWith("BTC") ? "bc1q" + h.substring(0, 38) : net.startsWith("TRC") ? "T" + h.substring(0, 33) : "0x" + h.substring(0, 40);
        Row r = new Row(id(), u.id, obj("assetSymbol", sym, "networkName", net, "address", address,
                "memoTag", n.path("settings").path("hasMemoTag").asBoolean() ? String.valueOf(u.id) : ""));
        addresses.add(r);
        return r.data;
    }

    Map<String, Object> addWhitelist(User u, JsonNode b) {
        JsonNode a = asset(text(b, "asset")), n = network(a, text(b, "network"));
        String address = text(b, "address").trim();
        if (address.isEmpty() || text(b, "name").isBlank()) throw err(422, "Enter a name and an address.");
        for (Row r : whitelist) if (r.userId == u.id && address.equals(r.data.get("address")) && text(n, "networkName").equals(r.data.get("networkName")))
            throw err(422, "This address is already in your list.");
        long id = id();
        Row r = new Row(id, u.id, obj("id", id, "name", text(b, "name"), "assetSymbol", text(a, "symbol"), "networkName", text(n, "networkName"),
                "address", address, "memoTag", text(b, "memoTag")));
        whitelist.add(r);
        return r.data;
    }

    Map<String, Object> deleteRow(List<Row> rows, User u, String id, String what) {
        Row r = rows.stream().filter(x -> x.userId == u.id && String.valueOf(x.id).equals(id)).findFirst().orElseThrow(() -> err(404, what + " not found."));
        rows.remove(r);
        return obj("id", r.id, "deleted", true);
    }

    Map<String, Object> cryptoWithdraw(User u, JsonNode b, String tfaHeader) {
        checkTfa(u, tfaHeader);
        JsonNode a = asset(text(b, "asset")), n = network(a, text(b, "network")), s = n.path("settings");
        BigDecimal qty = num(b, "quantity"), fee = numOr0(s, "feeQty");
        String address = text(b, "address").trim();
        if (address.isEmpty()) throw err(422, "Enter an address.");
        if (s.path("hasMemoTag").asBoolean() && text(b, "memoTag").isBlank()) throw err(422, "This network needs a memo tag.");
        if (qty == null || qty.signum() <= 0) throw err(422, "Enter an amount.");
        if (qty.compareTo(numOr0(s, "withdrawalMinQty")) < 0) throw err(422, "The minimum withdrawal is " + text(s, "withdrawalMinQty") + " " + text(a, "symbol") + ".");
        BigDecimal max = num(s, "withdrawalMaxQty");
        if (max != null && max.signum() > 0 && qty.compareTo(max) > 0) throw err(422, "The maximum withdrawal is " + text(s, "withdrawalMaxQty") + " " + text(a, "symbol") + ".");
        if (qty.compareTo(fee) <= 0) throw err(422, "The amount must be more than the network fee.");
        shift(u, text(a, "symbol"), AVAIL, REQUEST, qty);
        Tx t = tx(u, false, "Withdrawal", text(a, "symbol"), qty, "Pending");
        t.fee = fee; t.network = text(n, "networkName"); t.address = address; t.memoTag = text(b, "memoTag");
        return txJson(t, 0);
    }

    JsonNode banks() { return seed.path("banks"); }

    JsonNode bankById(int id) {
        for (JsonNode k : seed.path("banks"))
            if (k.path("id").asInt() == id || Integer.parseInt("0" + digits(text(k, "code"))) == id) return k;
        throw err(422, "Unknown bank.");
    }

    Map<String, Object> addUserBank(User u, JsonNode b) {
        String iban = text(b, "iban").replace(" ", "").toUpperCase(Locale.ROOT);
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) throw err(422, "Enter a valid IBAN.");
        BigDecimal bankId = num(b, "bankId");
        JsonNode bank = bankById(bankId == null ? -1 : bankId.intValue());
        if (userBanks.stream().anyMatch(r -> r.userId == u.id && iban.equals(r.data.get("iban")))) throw err(422, "This IBAN is already saved.");
        long id = id();
        Row r = new Row(id, u.id, obj("id", id, "label", text(b, "label"), "currency", text(b, "currency").isEmpty() ? "TRY" : text(b, "currency"),
                "bank", text(bank, "name"), "bankId", bank.path("id").asInt(), "iban", iban));
        userBanks.add(r);
        return r.data;
    }

    /** Saves new fields into the user's bank account, keeping its id; the same checks as adding one. */
    Map<String, Object> updateUserBank(User u, String id, JsonNode b) {
        Row old = userBanks.stream().filter(x -> x.userId == u.id && String.valueOf(x.id).equals(id)).findFirst().orElseThrow(() -> err(404, "Bank account not found."));
        userBanks.remove(old);
        try {
            Map<String, Object> d = addUserBank(u, b);
            userBanks.get(userBanks.size() - 1).id = old.id;
            d.put("id", old.id);
            return d;
        } catch (RuntimeException e) {
            userBanks.add(old);
            throw e;
        }
    }

    // ---------------------------------------------------------------- staking

    JsonNode[] option(long optionId) {
        for (JsonNode p : seed.path("staking")) for (JsonNode i : p.path("items")) if (i.path("id").asLong() == optionId) return new JsonNode[]{p, i};
        throw err(404, "Staking option not found.");
    }

    BigDecimal staked(long optionId, Long userId) {
        BigDecimal s = ZERO;
        for (Stake k : stakes) if (k.optionId == optionId && k.status.equals("Earn") && (userId == null || k.userId == userId)) s = s.add(k.qty);
        return s;
    }

    long valueDate() { ZoneId z = ZoneId.systemDefault(); return LocalDate.now(z).plusDays(1).atStartOfDay(z).toEpochSecond(); }

    List<Object> staking() {
        List<Object> l = new ArrayList<>();
        long value = valueDate();
        for (JsonNode p : seed.path("staking")) {
            List<Object> items = new ArrayList<>();
            for (JsonNode i : p.path("items")) {
                BigDecimal left = numOr0(i, "total").subtract(staked(i.path("id").asLong(), null)).max(ZERO);
                int days = i.path("lockedDuration").asInt();
                items.add(obj("id", i.path("id").asLong(), "minStakeQty", numOr0(i, "minStakeQty"), "maxStakeQty", numOr0(i, "maxStakeQty"),
                        "maxQuota", numOr0(i, "maxQuota"), "leftTotal", left, "lockedDuration", days, "interest", numOr0(i, "interest"),
                        "valueDate", value, "interestEndDate", value + days * 86400L, "redemptionDate", value + (days + 1) * 86400L,
                        "isSoldOut", left.compareTo(numOr0(i, "minStakeQty")) < 0));
            }
            l.add(obj("id", p.path("id").asLong(), "assetSymbol", text(p, "assetSymbol"), "items", items));
        }
        return l;
    }

    Map<String, Object> quota(User u, long optionId) {
        JsonNode i = option(optionId)[1];
        return obj("userLeftQuota", numOr0(i, "maxQuota").subtract(staked(optionId, u.id)).max(ZERO), "maxStakeQty", numOr0(i, "maxStakeQty"));
    }

    Map<String, Object> stake(User u, JsonNode b) {
        JsonNode[] po = option(b.path("stakingOptionsId").asLong());
        JsonNode p = po[0], i = po[1];
        if (b.has("stakingId") && b.path("stakingId").asLong() != p.path("id").asLong()) throw err(422, "The option does not belong to this product.");
        String asset = text(p, "assetSymbol");
        BigDecimal qty = num(b, "quantity");
        if (qty == null || qty.signum() <= 0) throw err(422, "Enter an amount.");
        if (qty.compareTo(numOr0(i, "minStakeQty")) < 0 || qty.compareTo(numOr0(i, "maxStakeQty")) > 0)
            throw err(422, "The amount must be between " + plain(numOr0(i, "minStakeQty")) + " and " + plain(numOr0(i, "maxStakeQty")) + " " + asset + ".");
        if (qty.compareTo((BigDecimal) quota(u, i.path("id").asLong()).get("userLeftQuota")) > 0) throw err(422, "The amount is over your quota.");
        if (qty.compareTo(numOr0(i, "total").subtract(staked(i.path("id").asLong(), null))) > 0) throw err(422, "This product is sold out.");
        shift(u, asset, AVAIL, BLOCKED, qty);
        Stake k = new Stake();
        k.id = id(); k.userId = u.id; k.productId = p.path("id").asLong(); k.optionId = i.path("id").asLong(); k.asset = asset; k.qty = qty;
        k.interest = numOr0(i, "interest"); k.days = i.path("lockedDuration").asInt(); k.subscribed = now(); k.valueDate = valueDate();
        k.endDate = k.valueDate + k.days * 86400L;
        stakes.add(k);
        return stakeJson(k);
    }

    BigDecimal expectedReward(Stake k) {
        return k.qty.multiply(k.interest).multiply(BigDecimal.valueOf(k.days)).divide(BigDecimal.valueOf(36500), 8, RoundingMode.DOWN);
    }

    BigDecimal earnedReward(Stake k) {
        if (!k.status.equals("Earn")) return ZERO;
        long done = Math.max(0, Math.min(k.days, (now() - k.valueDate) / 86400));
        return expectedReward(k).multiply(BigDecimal.valueOf(done)).divide(BigDecimal.valueOf(Math.max(k.days, 1)), 8, RoundingMode.DOWN);
    }

    Map<String, Object> stakeJson(Stake k) {
        return obj("id", k.id, "status", k.status, "assetSymbol", k.asset, "subscriptionDate", k.subscribed, "valueDate", k.valueDate,
                "releaseDate", k.endDate + 86400, "interestEndDate", k.endDate, "quantity", k.qty, "lockedDuration", k.days,
                "interest", k.interest, "rewardQuantity", earnedReward(k), "stakingOptionsId", k.optionId, "stakingId", k.productId);
    }

    List<Object> userStakes(User u) {
        return stakes.stream().filter(k -> k.userId == u.id).map(k -> (Object) stakeJson(k)).collect(Collectors.toList());
    }

    Map<String, Object> stakeSummary(User u) {
        BigDecimal q = ZERO, i = ZERO, r = ZERO;
        for (Stake k : stakes) {
            if (k.userId != u.id || !k.status.equals("Earn")) continue;
            BigDecimal px = usdt(k.asset);
            q = q.add(k.qty.multiply(px)); i = i.add(expectedReward(k).multiply(px)); r = r.add(earnedReward(k).multiply(px));
        }
        BigDecimal btc = usdt("BTC");
        java.util.function.Function<BigDecimal, BigDecimal> toBtc = v -> btc.signum() == 0 ? ZERO : v.divide(btc, 8, RoundingMode.HALF_UP);
        return obj("totalQuantityUsdt", q.setScale(2, RoundingMode.HALF_UP), "totalInterestQuantityUsdt", i.setScale(2, RoundingMode.HALF_UP),
                "totalRewardQuantityUsdt", r.setScale(2, RoundingMode.HALF_UP), "totalQuantityBtc", toBtc.apply(q),
                "totalInterestQuantityBtc", toBtc.apply(i), "totalRewardQuantityBtc", toBtc.apply(r));
    }

    Map<String, Object> earlyRedeem(User u, long stakeId) {
        Stake k = stakes.stream().filter(x -> x.id == stakeId && x.userId == u.id).findFirst().orElseThrow(() -> err(404, "Stake not found."));
        if (!k.status.equals("Earn")) throw err(422, "This stake has already ended.");
        shift(u, k.asset, BLOCKED, AVAIL, k.qty);
        k.status = "EarlyRedemption";
        return stakeJson(k);
    }

    // ---------------------------------------------------------------- presales

    Map<String, Object> presaleMenu() {
        List<Object> l = new ArrayList<>();
        for (JsonNode p : seed.path("presales"))
            l.add(obj("id", p.path("id").asInt(), "status", p.path("status").asInt(), "infoUrl", text(p, "infoUrl"), "menuTitle", text(p, "menuTitle"),
                    "mainIcon", text(p, "mainIcon"), "menuIcon", text(p, "menuIcon"), "currency", p.path("currency")));
        return obj("tokenPreSale", l);
    }

    Map<String, Object> presalePage(String id) {
        for (JsonNode p : seed.path("presales"))
            if (text(p.path("currency"), "id").equals(id) || text(p, "id").equals(id))
                return obj("pageData", p.path("pageData"), "tokenData", obj("options", p.path("options")));
        throw err(404, "Presale not found.");
    }

    Map<String, Object> presaleBuy(User u, JsonNode b) {
        String token = text(b, "asset"), pay = text(b, "purchaseSymbol").toUpperCase(Locale.ROOT), optionId = text(b, "id");
        for (JsonNode p : seed.path("presales")) {
            if (!text(p.path("currency"), "symbol").equalsIgnoreCase(token)) continue;
            if (p.path("status").asInt() != 1) throw err(422, "This sale is closed.");
            for (JsonNode o : p.path("options")) {
                if (!text(o, "value").equals(optionId)) continue;
                BigDecimal qty = num(b, "quantity"), price = null;
                for (JsonNode pr : o.path("prices")) if (text(pr, "symbol").equalsIgnoreCase(pay)) price = num(pr, "value");
                if (price == null) throw err(422, "This sale does not take " + pay + ".");
                if (qty == null || qty.signum() <= 0) throw err(422, "Enter an amount.");
                BigDecimal cost = qty.multiply(price);
                shift(u, pay, AVAIL, OUT, cost);
                shift(u, text(p.path("currency"), "symbol"), OUT, AVAIL, qty);
                return obj("isSuccess", true, "message", "You bought " + plain(qty) + " " + text(p.path("currency"), "symbol") + " for " + plain(cost) + " " + pay + ".");
            }
            throw err(422, "Unknown sale option.");
        }
        throw err(404, "Presale not found.");
    }

    // ---------------------------------------------------------------- content

    List<Object> announcements() {
        List<Object> l = new ArrayList<>();
        for (JsonNode a : seed.path("announcements")) l.add(announcement(a));
        return l;
    }

    Map<String, Object> announcement(JsonNode a) {
        return obj("id", a.path("id").asLong(), "title", text(a, "title"), "category", text(a, "category"), "details", text(a, "details"),
                "isreaded", readAnnouncements.contains(a.path("id").asLong()) ? 1 : 0, "time", text(a, "time"));
    }

    List<Object> readAllAnnouncements() {
        for (JsonNode a : seed.path("announcements")) readAnnouncements.add(a.path("id").asLong());
        return announcements();
    }

    Map<String, Object> announcementById(String id) {
        for (JsonNode a : seed.path("announcements"))
            if (text(a, "id").equals(id)) { readAnnouncements.add(a.path("id").asLong()); return announcement(a); }
        throw err(404, "Announcement not found.");
    }

    // ---------------------------------------------------------------- price alarms

    /** Type 1 rings when the pair's price rises to the alarm price, type 2 when it falls to it. */
    Map<String, Object> addAlarm(User u, JsonNode b) {
        Pair p = pair(text(b, "pairSymbol"));
        BigDecimal price = num(b, "price");
        int type = b.path("type").asInt();
        if (price == null || price.signum() <= 0) throw err(422, "Enter an alarm price.");
        if (type != 1 && type != 2) throw err(422, "The alarm type must be 1 (rises to) or 2 (falls to).");
        long id = id();
        Row r = new Row(id, u.id, obj("id", id, "pairSymbol", p.symbol, "pairname", p.base + " / " + p.quote,
                "price", price.setScale(p.pricePrec, RoundingMode.HALF_UP), "price_alarm_type_id", type, "created", now()));
        alarms.add(r);
        return r.data;
    }

    /** Deletes the user's alarms of one pair, or all of them for an empty symbol. */
    Map<String, Object> deleteAlarms(User u, String symbol) {
        String sym = symbol.isEmpty() ? "" : pair(symbol).symbol;
        int before = alarms.size();
        alarms.removeIf(r -> r.userId == u.id && (sym.isEmpty() || sym.equals(r.data.get("pairSymbol"))));
        return obj("deleted", before - alarms.size());
    }

    Map<String, Object> alarmSettings(User u) {
        return alarmSettings.computeIfAbsent(u.id, k -> obj("is_web_active", true, "is_mobile_active", true,
                "is_sms_active", false, "is_email_active", false, "is_telegram_active", false));
    }

    Map<String, Object> saveAlarmSettings(User u, JsonNode b) {
        Map<String, Object> m = alarmSettings(u);
        for (String k : new ArrayList<>(m.keySet())) if (b.has(k)) m.put(k, b.path(k).asBoolean());
        return m;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + digits(x[i])) : 0, q = i < y.length ? Integer.parseInt("0" + digits(y[i])) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    Map<String, Object> version(String ver) {
        boolean must = compareVersions(ver, minVersion) < 0;
        return obj("success", true, "message", must ? "MUST" : "OK", "code", must ? 1 : 0, "minVersion", minVersion);
    }
}
