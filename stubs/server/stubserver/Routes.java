// Stand-in exchange server for local runs and tests: the dispatcher and its route table. Each route computes its
// reply from the state and the request; replies are bare JSON with status 200, errors carry "message".
package stubserver;

import static stubserver.Json.*;

import com.fasterxml.jackson.databind.JsonNode;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Routes extends Dispatcher {
    interface Handler { Object handle(Req r, State s); }
    record Route(String method, String[] parts, Handler handler) {}

    /** One request: path segments, query, JSON body, headers and the signed-in user on demand. */
    static final class Req {
        final RecordedRequest rr;
        final State st;
        final String[] seg;
        final Map<String, String> query = new HashMap<>(), params = new HashMap<>();
        final JsonNode body;

        Req(RecordedRequest rr, State st) {
            this.rr = rr; this.st = st;
            String[] pq = (rr.getPath() == null ? "/" : rr.getPath()).split("\\?", 2);
            seg = pq[0].replaceAll("^/+|/+$", "").split("/+");
            if (pq.length > 1)
                for (String kv : pq[1].split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    query.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            body = read(rr.getBody().readUtf8());
        }

        String q(String... keys) {
            for (String k : keys) if (!query.getOrDefault(k, "").isEmpty()) return query.get(k);
            return "";
        }
        long ql(String k) { BigDecimal v = num(q(k)); return v == null ? 0 : v.longValue(); }
        int qi(String k, int def) { BigDecimal v = num(q(k)); return v == null ? def : v.intValue(); }
        String p(String k) { return params.get(k); }
        String h(String k) { String v = rr.getHeader(k); return v == null ? "" : v; }
        String device() { return h("User-Agent"); }
        State.User user() {
            State.User u = st.userByToken(rr.getHeader("Authorization"));
            if (u == null) throw err(401, "Your session has ended. Please sign in again.");
            return u;
        }
    }

    private final ExchangeServer srv;
    private final List<Route> table = new ArrayList<>();

    private void on(String method, String path, Handler h) { table.add(new Route(method, path.split("/"), h)); }

    Routes(ExchangeServer srv) {
        this.srv = srv;
        // start-up and content (no token needed)
        on("GET", "init/version", (r, s) -> s.version(r.q("ver")));
        on("GET", "init/countries", (r, s) -> s.seed.path("countries"));
        on("GET", "init", (r, s) -> obj("serverTime", now(), "minVersion", s.minVersion));
        on("POST", "init", (r, s) -> obj("success", true, "deviceId", text(r.body, "deviceId")));
        on("GET", "features", (r, s) -> obj("features", s.seed.path("features")));
        on("GET", "dashboard", (r, s) -> s.seed.path("dashboard"));
        on("GET", "announcements", (r, s) -> s.announcements());
        on("GET", "announcements/{id}", (r, s) -> s.announcementById(r.p("id")));
        on("POST", "announcements/read-all", (r, s) -> s.readAllAnnouncements());
        on("GET", "banks", (r, s) -> s.banks());
        on("GET", "banks/deposit-banks", (r, s) -> StreamSupport.stream(s.seed.path("depositBanks").spliterator(), false)
                .filter(b -> r.q("currency").isEmpty() || text(b, "currency").equalsIgnoreCase(r.q("currency"))).collect(Collectors.toList()));
        on("GET", "server/time", (r, s) -> obj("serverTime", now()));
        on("GET", "server/ping", (r, s) -> obj("pong", true));
        // sign-in and registration
        on("POST", "login/email", (r, s) -> s.login(s.users.values().stream().filter(u -> u.email.equalsIgnoreCase(text(r.body, "email").trim()))
                .findFirst().orElse(null), text(r.body, "password"), r.device()));
        on("POST", "login/phone", (r, s) -> {
            String code = State.digits(text(r.body, "phoneCode")), phone = State.digits(text(r.body, "phoneNumber")).replaceFirst("^0", "");
            return s.login(s.users.values().stream().filter(u -> u.phone.equals(phone) && (code.isEmpty() || code.equals(u.phoneCode))
                    || (u.phoneCode + u.phone).equals(phone)).findFirst().orElse(null), text(r.body, "password"), r.device());
        });
        on("POST", "login/identity", (r, s) -> s.login(s.users.values().stream().filter(u -> u.identityNumber.equals(text(r.body, "identityNumber").trim()))
                .findFirst().orElse(null), text(r.body, "password"), r.device()));
        on("GET", "login/send-sms", (r, s) -> s.sendSessionCode(r.h("SessionId"), false, "sms"));
        on("GET", "login/send-email", (r, s) -> s.sendSessionCode(r.h("SessionId"), false, "email"));
        on("POST", "login/validate-tfa", (r, s) -> s.validateLogin(r.h("SessionId"), r.body, r.device()));
        on("POST", "register", (r, s) -> s.register(r.body));
        on("GET", "register/send-sms", (r, s) -> s.sendSessionCode(r.h("SessionId"), true, "sms"));
        on("GET", "register/send-email", (r, s) -> s.sendSessionCode(r.h("SessionId"), true, "email"));
        on("POST", "register/confirmation", (r, s) -> s.confirmRegistration(r.h("SessionId"), r.body, r.device()));
        on("GET", "tfa/sms", (r, s) -> { s.issue(r.user(), "tfa-sms"); return obj("success", true); });
        on("GET", "tfa/email", (r, s) -> { s.issue(r.user(), "tfa-email"); return obj("success", true); });
        // account and security
        on("GET", "accounts/info", (r, s) -> s.accountInfo(r.user()));
        on("PUT", "accounts/info", (r, s) -> s.updateProfile(r.user(), r.body));
        on("GET", "customer/upload-file-types", (r, s) -> s.seed.path("uploadFileTypes"));
        on("POST", "customer/documents", (r, s) -> s.addDocument(r.user(), r.body));
        on("GET", "notifications", (r, s) -> s.notifications(r.user(), r.qi("page", 1), r.qi("limit", 20)));
        on("PUT", "notifications/read-all", (r, s) -> s.markNotes(r.user(), false, null));
        on("DELETE", "notifications", (r, s) -> s.markNotes(r.user(), true, null));
        on("DELETE", "notifications/{id}", (r, s) -> s.markNotes(r.user(), true, r.p("id")));
        on("GET", "notifications/settings", (r, s) -> s.noteSettings(r.user()));
        on("PUT", "notifications/settings", (r, s) -> { r.body.fields().forEachRemaining(e -> s.noteSettings(r.user()).replace(e.getKey(), e.getValue().asBoolean()));
            return s.noteSettings(r.user()); });
        on("GET", "accounts/logs", (r, s) -> s.accountLogs(r.user(), r.qi("page", 1), r.qi("limit", 20), r.ql("from")));
        on("PUT", "accounts/password", (r, s) -> s.changePassword(r.user(), text(r.body, "oldPassword"), text(r.body, "newPassword")));
        on("PUT", "accounts/security-word", (r, s) -> s.changeSecurityWord(r.user(), text(r.body, "oldWord"), text(r.body, "newWord")));
        on("GET", "accounts/devices", (r, s) -> s.devices(r.user(), r.h("Authorization")));
        on("GET", "accounts/devices/{id}", (r, s) -> s.deviceVisits(r.user(), r.p("id")));
        on("GET", "accounts/settings", (r, s) -> s.settings(r.user(), r.q("category")));
        on("POST", "accounts/settings", (r, s) -> s.saveSettings(r.user(), r.body));
        on("GET", "accounts/fee-level", (r, s) -> s.feeLevel(r.user()));
        on("GET", "tfa-options", (r, s) -> s.tfaOptions(r.user()));
        on("PUT", "tfa-options/phone", (r, s) -> s.setTfa(r.user(), "phone", r.body.path("enabled").asBoolean(), r.h("X-TFA")));
        on("PUT", "tfa-options/email", (r, s) -> s.setTfa(r.user(), "email", r.body.path("enabled").asBoolean(), r.h("X-TFA")));
        on("PUT", "tfa-options/authenticator/disable", (r, s) -> s.setTfa(r.user(), "authenticator", false, r.h("X-TFA")));
        on("GET", "tfa-options/authenticator", (r, s) -> s.authenticatorSetup(r.user()));
        on("PUT", "tfa-options/authenticator/enable", (r, s) -> s.enableAuthenticator(r.user(), r.h("X-TFA")));
        // market data
        on("GET", "tickers", (r, s) -> s.tickers());
        on("GET", "exchange/info", (r, s) -> s.exchangeInfo());
        on("GET", "exchange/asset-info/{symbol}", (r, s) -> s.assetInfo(r.p("symbol")));
        on("GET", "exchange/status", (r, s) -> obj("status", "OPEN", "serverTime", now()));
        on("GET", "exchange/commissions", (r, s) -> s.commissions());
        on("GET", "orderbook", (r, s) -> s.orderBook(r.q("symbol", "pairSymbol")));
        on("GET", "trades", (r, s) -> s.publicTrades(r.q("symbol", "pairSymbol"), r.q("side"), r.ql("from"), r.ql("to"), r.qi("page", 1), r.qi("limit", 100)));
        // orders
        on("POST", "orders", (r, s) -> s.placeOrder(r.user(), r.body));
        on("GET", "orders/history", (r, s) -> s.orderHistory(r.user(), r.q("symbol"), r.q("side"), r.q("status"), r.q("type"),
                r.ql("from"), r.ql("to"), r.qi("page", 1), r.qi("limit", 20)));
        on("GET", "orders/trades/{id}", (r, s) -> s.orderTrades(r.user(), r.p("id")));
        on("DELETE", "orders/cancel-all", (r, s) -> s.cancelMany(r.user(), r.q("orders")));
        on("GET", "orders", (r, s) -> s.orderHistory(r.user(), "", "", "OPEN", r.q("type"), 0, 0, r.qi("page", 1), r.qi("limit", 20)));
        on("DELETE", "orders/{id}", (r, s) -> s.cancel(r.user(), r.p("id")));
        on("GET", "orders/{symbol}", (r, s) -> s.orderHistory(r.user(), r.p("symbol"), "", "OPEN", "", 0, 0, r.qi("page", 1), r.qi("limit", 20)));
        on("GET", "orders/{symbol}/client/{clientId}", (r, s) -> s.orderHistory(r.user(), r.p("symbol"), "", "OPEN", r.q("type"), 0, 0, r.qi("page", 1), r.qi("limit", 20)));
        // wallet, fiat and crypto transfers
        on("GET", "wallet", (r, s) -> s.wallet(r.user(), r.q("asset", "currency", "currencyId", "symbol")));
        on("GET", "wallet/{asset}", (r, s) -> s.wallet(r.user(), r.p("asset")));
        on("GET", "fiat/limits", (r, s) -> s.fiatLimits(r.user()));
        on("GET", "fiat/transactions", (r, s) -> s.transactions(r.user(), true, r.ql("from"), r.ql("to"), r.q("type"), r.q("currency"),
                r.q("status"), r.qi("pageNumber", 1), r.qi("pageSize", 20)));
        on("POST", "fiat/withdrawal/bank", (r, s) -> s.fiatWithdraw(r.user(), r.body));
        on("GET", "crypto/assets", (r, s) -> s.cryptoAssets(""));
        on("GET", "crypto/assets/{symbol}", (r, s) -> s.cryptoAssets(r.p("symbol")).stream().findFirst().orElseThrow(() -> err(404, "Unknown asset.")));
        on("GET", "crypto/address", (r, s) -> s.rows(s.addresses, r.user(), "assetSymbol", r.q("asset")));
        on("POST", "crypto/address", (r, s) -> s.createAddress(r.user(), r.body));
        on("GET", "crypto/address/white-list", (r, s) -> s.rows(s.whitelist, r.user(), "assetSymbol", r.q("asset")));
        on("POST", "crypto/address/white-list", (r, s) -> s.addWhitelist(r.user(), r.body));
        on("DELETE", "crypto/address/white-list/{id}", (r, s) -> s.deleteRow(s.whitelist, r.user(), r.p("id"), "Address"));
        on("GET", "crypto/transactions", (r, s) -> s.transactions(r.user(), false, r.ql("from"), r.ql("to"), r.q("type"), r.q("asset"),
                r.q("status"), r.qi("page", 1), r.qi("limit", 20)));
        on("POST", "crypto/withdrawal", (r, s) -> s.cryptoWithdraw(r.user(), r.body, r.h("X-TFA")));
        on("GET", "transactions/{id}", (r, s) -> s.txDetail(r.user(), r.p("id")));
        on("DELETE", "transactions/{id}", (r, s) -> s.cancelTx(r.user(), r.p("id")));
        on("GET", "user-banks", (r, s) -> s.rows(s.userBanks, r.user(), "currency", ""));
        on("POST", "user-banks", (r, s) -> s.addUserBank(r.user(), r.body));
        on("PUT", "user-banks/{id}", (r, s) -> s.updateUserBank(r.user(), r.p("id"), r.body));
        on("DELETE", "user-banks/{id}", (r, s) -> s.deleteRow(s.userBanks, r.user(), r.p("id"), "Bank account"));
        // price alarms and their notification settings
        on("GET", "price-alarms", (r, s) -> s.rows(s.alarms, r.user(), "pairSymbol", r.q("pairSymbol")));
        on("POST", "price-alarms", (r, s) -> s.addAlarm(r.user(), r.body));
        on("DELETE", "price-alarms", (r, s) -> s.deleteAlarms(r.user(), r.q("pairSymbol")));
        on("DELETE", "price-alarms/{id}", (r, s) -> s.deleteRow(s.alarms, r.user(), r.p("id"), "Alarm"));
        on("GET", "price-alarms/settings", (r, s) -> s.alarmSettings(r.user()));
        on("PUT", "price-alarms/settings", (r, s) -> s.saveAlarmSettings(r.user(), r.body));
        // staking and presales
        on("GET", "staking", (r, s) -> s.staking());
        on("POST", "staking", (r, s) -> s.stake(r.user(), r.body));
        on("GET", "user-staking", (r, s) -> s.userStakes(r.user()));
        on("GET", "user-staking/summary", (r, s) -> s.stakeSummary(r.user()));
        on("GET", "user-staking/quota", (r, s) -> s.quota(r.user(), r.ql("stakingOptionsId")));
        on("POST", "user-staking/early-redemption", (r, s) -> s.earlyRedeem(r.user(), r.body.path("userStakingId").asLong()));
        on("GET", "presales/menu-info", (r, s) -> s.presaleMenu());
        on("GET", "presales/page-info/{id}", (r, s) -> s.presalePage(r.p("id")));
        on("POST", "presales", (r, s) -> s.presaleBuy(r.user(), r.body));
        // test-only control routes (the app never calls these)
        on("GET", "_test/codes", (r, s) -> {
            State.User u = s.findUser(r.q("target"));
            if (u == null) throw err(404, "No user for target " + r.q("target"));
            return obj("userId", u.id, "email", u.email, "phone", "+" + u.phoneCode + u.phone, "codes", u.codes);
        });
        on("POST", "_test/minversion", (r, s) -> {
            String v = text(r.body, "version").isEmpty() ? r.q("version") : text(r.body, "version");
            if (v.isEmpty()) throw err(422, "Give a version.");
            s.minVersion = v;
            return obj("minVersion", v);
        });
        on("POST", "_test/deposit", (r, s) -> {
            State.User u = s.findUser(text(r.body, "target"));
            if (u == null) throw err(404, "No user for target " + text(r.body, "target"));
            return s.deposit(u, text(r.body, "asset"), num(r.body, "quantity"), text(r.body, "network"));
        });
        on("POST", "_test/reset", (r, s) -> {
            srv.reset();
            return obj("reset", true);
        });
    }

    private Route find(Req r) {
        for (Route rt : table) {
            if (!rt.method.equals(r.rr.getMethod()) || rt.parts.length != r.seg.length) continue;
            Map<String, String> got = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < rt.parts.length && ok; i++) {
                String part = rt.parts[i], seg = URLDecoder.decode(r.seg[i], StandardCharsets.UTF_8);
                if (part.startsWith("{")) got.put(part.substring(1, part.length() - 1), seg);
                else ok = part.equals(seg);
            }
            if (ok) { r.params.putAll(got); return rt; }
        }
        return null;
    }

    private static MockResponse reply(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(write(body));
    }

    @Override
    public MockResponse dispatch(RecordedRequest rr) {
        srv.drainRecorded();
        String bare = (rr.getPath() == null ? "/" : rr.getPath()).split("\\?", 2)[0];
        if (bare.equals("/socket")) return new MockResponse().withWebSocketUpgrade(srv.live);
        synchronized (srv) {
            try {
                Req r = new Req(rr, srv.state);
                Route rt = find(r);
                if (rt == null) throw err(404, "No route for " + rr.getMethod() + " " + bare);
                Object out = rt.handler.handle(r, srv.state);
                srv.live.flush();
                return reply(200, out);
            } catch (ApiError e) {
                srv.live.flush();
                return reply(e.code, obj("message", e.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return reply(500, obj("message", "Server error: " + e));
            }
        }
    }
}
