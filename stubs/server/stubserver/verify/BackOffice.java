// Stand-in verification back office (see VerifyServices): the REST routes io.swagger.client calls, on MockWebServer.
// Every signed body ({"Message":..., "Signature":{"DateTime","Hash"}}) is checked the way RequestHelpers signs it:
// SecurityUtils.sign over the Message's JSON text as sent followed by the DateTime text. Verify calls name their
// session by the bearer token that Auth/Token or Auth2/Token gave.
package stubserver.verify;

import static stubserver.verify.VerifyServices.MAPPER;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;

/**
 * Answers a MockWebServer's requests with JSON shaped by answer(): /api/Status/Get succeeds for
 * any method, and every other route must be a POST. Auth/Token checks the UserName and Password
 * against users, while Auth2/Token takes any non-empty UserName from a body that verified()
 * accepts; both store a random token in tokens. /api/Verify/ calls need a known bearer token and a
 * Message whose signature over its raw text plus Signature.DateTime checks against signingKey
 * within 10 minutes, and they run while holding this object's lock. Appointment calls work on the
 * shared appointments list, whose slots are 30 minutes long from 09:00 to 17:00 on weekdays.
 * SessionAdd binds the token to a new Session, or to an open Session with the same IdentityNo when
 * Continue is set, and the other operations act on that bound Session; once it is closed, only
 * ResultGet and LogAdd are accepted. A Fail thrown anywhere becomes a JSON answer with its status
 * code.
 */
public final class BackOffice extends Dispatcher {
    /** Accounts for the unsigned Auth/Token (user name to password). */
    public final Map<String, String> users = new ConcurrentHashMap<>(Map.of("mobile", "mobile"));
    public final List<String> callTypes = new CopyOnWriteArrayList<>(List.of("NewCustomer", "ExistingCustomer"));
    /** The mobile parameters SettingGet answers; tests may change them (e.g. ScreenRecord). */
    public final ObjectNode settings = MAPPER.createObjectNode();
    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Booked appointments (Id, UId, CallType, Date, StartTime, the person's fields, Cancelled). */
    public final List<ObjectNode> appointments = new CopyOnWriteArrayList<>();
    /** The key messages must be signed with (VerifyServices.SIGNING_KEY unless a test sets another). */
    public volatile String signingKey = VerifyServices.SIGNING_KEY;
    /** Signing method SigningGet hands out: Sha256Hash or Sha512Hash. */
    public volatile String signingMethod = "Sha256Hash";
    private final Map<String, String> tokens = new ConcurrentHashMap<>();   // token -> user name
    private final Map<String, Session> bound = new ConcurrentHashMap<>();   // token -> session
    volatile okhttp3.mockwebserver.MockWebServer web;

    /** One verification session as the back office holds it. */
    public static final class Session {
        public final String uid = UUID.randomUUID().toString();
        public volatile JsonNode person;                  // the SessionAdd message
        public volatile String roomId, status = "New", videoName, documentKey, signedData;
        public volatile Boolean handicapped;
        public volatile boolean signed, closed;
        public volatile int videoBytes;
        public final ObjectNode info = MAPPER.createObjectNode();       // SessionInfoAdd flags, latest values
        public volatile JsonNode idDoc, chip, face;                     // the Data models posted
        public final Map<String, Integer> documents = new ConcurrentHashMap<>();  // content name -> decoded bytes
        public final List<String> logs = new CopyOnWriteArrayList<>();            // "Code Message"
        public final List<JsonNode> integrations = new CopyOnWriteArrayList<>();
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    BackOffice(String aiHost, String signallingHost) {
        settings.put("LivenessScore", 0.5).put("FaceRecognitionThreshold", 0.4).put("Timeout", 60).put("MaxCallStartErrorTime", 30)
                .put("MaxCallStartWaitTime", 600).put("ScreenRecordBitrate", 1_000_000).put("ScreenRecord", false).put("ScreenRecordPart", "")
                .put("ScreenRecordRetryCount", 2).put("ScreenRecordUploadTimeout", 120).put("OCRMode", "Fast").put("OCRDifficultyLevel", 1)
                .put("LivenessCalibration", 2).put("EyeDetectionTimeout", 10).put("HeadCalibration", 15).put("SmileCalibration", 0.7)
                .put("EyeCalibration", 0.3).put("LivenessTimeOut", 30).put("DistanceMin", 0.0).put("DistanceMax", 0.4).put("ChipDistanceMin", 0.0)
                .put("ChipDistanceMax", 0.4).put("MaxCallTime", 1800).put("SetIceCheckingTimeout", 60).put("SetCallWaitTimeout", 600)
                .put("ShowMobileSpeed", false).put("GetDG1Name", true).put("DomainName", aiHost).put("AIUsername", VerifyServices.AI_USER)
                .put("AIPassword", VerifyServices.AI_PASSWORD).put("SignalServer", signallingHost).put("StunServer", "")
                .put("TurnServer", "").put("TurnServerUser", "").put("TurnServerKey", "").put("MediaServer", false).put("OCRFrontReader", true);
    }

    /** The session most recently added. */
    public Session lastSession() { return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1); }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        VerifyServices.drain(web);
        String path = r.getPath() == null ? "" : r.getPath().replaceAll("\\?.*", "");
        try {
            String body = r.getBody().readString(StandardCharsets.UTF_8);
            if (path.equals("/api/Status/Get")) return ok(answer(true, "Service is running since " + OffsetDateTime.now()));
            if (!"POST".equals(r.getMethod())) throw new Fail(405, "Method not allowed");
            switch (path) {
                case "/api/Auth/Token": return ok(token(read(body), false));
                case "/api/Auth2/Token": return ok(token(verified(body, signingKey), true));
                default:
            }
            if (!path.startsWith("/api/Verify/")) throw new Fail(404, "No route " + path);
            String auth = String.valueOf(r.getHeader("Authorization")), token = auth.replaceFirst("(?i)^bearer ", "");
            if (!tokens.containsKey(token)) throw new Fail(401, "Missing or unknown bearer token");
            JsonNode env = read(body), msg = verified(body, signingKey);
            synchronized (this) {
                return ok(verify(path.substring(12), token, env, msg));
            }
        } catch (Fail f) {
            return json(f.code, answer(false, f.getMessage()));
        }
    }

    private ObjectNode token(JsonNode req, boolean signed) {
        String user = req.path("UserName").asText("");
        boolean known = signed ? !user.isEmpty() : req.path("Password").asText("").equals(users.get(user));
        if (!known) return answer(false, "Invalid user name or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return answer(true, "Token issued").put("Token", token);
    }

    private ObjectNode verify(String op, String token, JsonNode env, JsonNode m) {
        switch (op) {
            case "SessionAdd": return sessionAdd(token, m);
            case "CallTypeList": return answer(true, "").set("Data", MAPPER.valueToTree(callTypes));
            case "AppointmentAvailableList": return available(m);
            case "AppointmentSave": return saveAppointment(m);
            case "AppointmentList": return answer(true, "").set("Data", MAPPER.valueToTree(mine(m, null)));
            case "AppointmentCancel": return cancelAppointment(m);
            default:
        }
        Session s = bound.get(token);
        if (s == null) return answer(false, "No session: call SessionAdd first");
        if (s.closed && !op.equals("ResultGet") && !op.equals("LogAdd")) return answer(false, "Session is closed");
        switch (op) {
            case "SessionInfoAdd": m.fields().forEachRemaining(e -> { if (!e.getValue().isNull()) s.info.set(e.getKey(), e.getValue()); }); return answer(true, "");
            case "SessionRoom": s.roomId = m.path("RoomId").asText(null); return answer(true, "Room " + s.roomId);
            case "SessionUpdate": s.handicapped = m.path("Handicapped").asBoolean(); return answer(true, "");
            case "LogAdd": s.logs.add(m.path("Code").asText("") + " " + m.path("Message").asText("")); return answer(true, "");
            case "IntegrationAdd": s.integrations.add(m); return answer(true, "Integration " + s.integrations.size());
            case "SettingGet": return settings.deepCopy().put("IsSuccessful", true).put("ReferenceId", UUID.randomUUID().toString());
            case "IDDocAdd": s.idDoc = contents(s, env, m).path("Data"); return answer(true, "Document stored");
            case "IDChipAdd": s.chip = contents(s, env, m).path("Data"); return answer(true, "Chip stored").put("Status", s.status);
            case "FaceAdd": s.face = contents(s, env, m).path("Data"); return answer(true, "Face stored");
            case "VideoAdd": {
                String name = m.path("FileName").asText("");
                if (name.isEmpty()) return answer(false, "FileName is required");
                s.videoName = name;
                s.videoBytes = decode(env.path("Content").asText("")).length;
                return answer(true, "Video stored (" + s.videoBytes + " bytes)");
            }
            case "SigningGet":
                s.documentKey = UUID.randomUUID().toString();
                return answer(true, "").put("Method", signingMethod).put("Key", s.documentKey);
            case "SigningSet": {
                String alg = signingMethod.equals("Sha512Hash") ? "SHA-512" : "SHA-256", data = m.path("Data").asText("");
                if (s.documentKey == null) return answer(false, "Call SigningGet first");
                String want = VerifyServices.sha(alg, (VerifyServices.sha(alg, bytes(s.documentKey)) + VerifyServices.sha(alg, bytes(data))).getBytes(StandardCharsets.UTF_8));
                s.signed = want.equalsIgnoreCase(m.path("Signature").asText(""));
                if (s.signed) s.signedData = data;
                return answer(s.signed, s.signed ? "Document signed" : "Signature does not match the document");
            }
            case "ResultGet": return answer(true, "").set("Data", result(s));
            case "SessionClose": {
                s.status = !m.path("Finished").asBoolean() ? "Cancelled" : missing(s).isEmpty() ? "Completed" : "Incomplete";
                s.closed = true;
                return answer(true, missing(s).isEmpty() ? "Session closed" : "Session closed; missing " + missing(s)).put("Status", s.status);
            }
            default: throw new Fail(404, "No operation " + op);
        }
    }

    private ObjectNode sessionAdd(String token, JsonNode m) {
        Session s = null;
        String no = m.path("IdentityNo").asText("");
        if (m.path("Continue").asBoolean() && !no.isEmpty()) {
            for (Session o : sessions) if (!o.closed && o.person != null && no.equals(o.person.path("IdentityNo").asText())) s = o;
        }
        boolean resume = s != null;
        if (!resume) sessions.add(s = new Session());
        bound.put(token, s);
        s.person = m;
        if (m.hasNonNull("RoomId")) s.roomId = m.get("RoomId").asText();
        if (m.hasNonNull("Handicapped")) s.handicapped = m.get("Handicapped").asBoolean();
        return answer(true, resume ? "Session continued" : "Session created").put("SessionUId", s.uid);
    }

    /** Checks each "<Name>Content" beside the message against the message's "<Name>ContentHash" and keeps its size. */
    private JsonNode contents(Session s, JsonNode env, JsonNode m) {
        for (Iterator<String> it = env.fieldNames(); it.hasNext(); ) {
            String name = it.next();
            if (!name.endsWith("Content") || env.get(name).isNull()) continue;
            String b64 = env.get(name).asText().replaceAll("\\s", ""), hash = m.path(name + "Hash").asText("");
            if (!hash.equalsIgnoreCase(VerifyServices.sha256(b64))) throw new Fail(400, name + "Hash does not match " + name);
            s.documents.put(name, decode(b64).length);
        }
        if (!m.path("Data").isObject()) throw new Fail(400, "Data is required");
        return m;
    }

    /** What a finished session still lacks: ID document, face, and the chip when the device has NFC. */
    private static List<String> missing(Session s) {
        List<String> l = new ArrayList<>();
        if (s.idDoc == null) l.add("IDDoc");
        if (s.person != null && s.person.path("NFCExists").asBoolean() && s.chip == null) l.add("IDChip");
        if (s.face == null) l.add("Face");
        return l;
    }

    private ObjectNode result(Session s) {
        ObjectNode d = MAPPER.createObjectNode().put("SessionUId", s.uid).put("Status", s.status).put("RoomId", s.roomId)
                .put("IDDoc", s.idDoc != null).put("IDChip", s.chip != null).put("Face", s.face != null).put("Video", s.videoName)
                .put("Signed", s.signed);
        if (s.face != null) {
            double dist = s.face.path("Distance").asDouble(1), max = settings.path("DistanceMax").asDouble();
            d.put("Distance", dist).put("FaceMatched", dist <= max);
        }
        if (s.idDoc != null && s.chip != null) {
            boolean same = true;
            for (String f : new String[]{"IdentityNo", "DocumentNo", "BirthDate", "ExpireDate"}) {
                same &= s.idDoc.path(f).asText("").equalsIgnoreCase(s.chip.path(f).asText(""));
            }
            d.put("ChipMatchesDocument", same);
        }
        return d;
    }

    // ---- appointments: weekdays 09:00-17:00 in 30-minute slots, one booking per slot and call type ----

    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private ObjectNode available(JsonNode m) {
        String type = m.path("CallType").asText("");
        OffsetDateTime from = time(m, "StartDate"), to = time(m, "EndDate");
        if (from == null || to == null || to.isBefore(from)) return answer(false, "StartDate and EndDate are required, StartDate first");
        if (Duration.between(from, to).toDays() > 31) to = from.plusDays(31);
        ArrayNode slots = MAPPER.createArrayNode();
        OffsetDateTime now = OffsetDateTime.now();
        for (OffsetDateTime day = from.truncatedTo(ChronoUnit.DAYS); !day.isAfter(to); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            for (OffsetDateTime t = day.withHour(9); t.getHour() < 17; t = t.plusMinutes(30)) {
                if (t.isBefore(from) || t.isAfter(to) || t.isBefore(now) || booked(type, t)) continue;
                slots.addObject().put("CallType", type).put("Date", t.toString()).put("StartTime", HM.format(t)).put("EndTime", HM.format(t.plusMinutes(30)));
            }
        }
        return answer(true, slots.size() + " free slots").set("Data", slots);
    }

    private ObjectNode saveAppointment(JsonNode m) {
        JsonNode d = m.path("Data");
        OffsetDateTime t = time(d, "Date");
        String type = d.path("CallType").asText("");
        if (t == null || type.isEmpty()) return answer(false, "Data.Date and Data.CallType are required");
        boolean slot = t.getMinute() % 30 == 0 && t.getSecond() == 0 && t.getHour() >= 9 && t.getHour() < 17
                && t.getDayOfWeek() != DayOfWeek.SATURDAY && t.getDayOfWeek() != DayOfWeek.SUNDAY;
        if (!slot || t.isBefore(OffsetDateTime.now())) return answer(false, "Not an appointment slot: " + t);
        if (booked(type, t)) return answer(false, "The slot is already taken");
        ObjectNode a = ((ObjectNode) d.deepCopy()).put("Id", appointments.size() + 1).put("UId", UUID.randomUUID().toString())
                .put("Date", t.toString()).put("Code", m.path("Code").asText(null)).put("Cancelled", false);
        appointments.add(a);
        return answer(true, "Appointment saved").set("Data", a);
    }

    private ObjectNode cancelAppointment(JsonNode m) {
        List<ObjectNode> mine = mine(m, m.path("CallType").asText(null));
        mine.forEach(a -> a.put("Cancelled", true));
        return answer(!mine.isEmpty(), mine.isEmpty() ? "No appointment to cancel" : mine.size() + " appointment(s) cancelled");
    }

    private List<ObjectNode> mine(JsonNode m, String type) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode a : appointments) {
            if (a.path("Cancelled").asBoolean() || (type != null && !type.equals(a.path("CallType").asText()))) continue;
            if (a.path("IdentityNo").asText("").equals(m.path("IdentityNo").asText("")) && a.path("IdentityType").asText("").equals(m.path("IdentityType").asText(""))) l.add(a);
        }
        return l;
    }

    private boolean booked(String type, OffsetDateTime t) {
        for (ObjectNode a : appointments) {
            if (!a.path("Cancelled").asBoolean() && a.path("CallType").asText().equals(type) && OffsetDateTime.parse(a.path("Date").asText()).isEqual(t)) return true;
        }
        return false;
    }

    private static OffsetDateTime time(JsonNode n, String field) {
        try { return n.hasNonNull(field) ? OffsetDateTime.parse(n.get(field).asText()) : null; } catch (RuntimeException e) { return null; }
    }

    // ---- signed messages ----

    /** The Message of a signed body, after checking its signature and that it was signed within 10 minutes. */
    static JsonNode verified(String body, String key) {
        JsonNode env = read(body), sig = env.path("Signature");
        String raw = rawMember(body, "Message"), time = sig.path("DateTime").asText(null), hash = sig.path("Hash").asText(null);
        if (raw == null || time == null || hash == null) throw new Fail(400, "Message and Signature are required");
        try {
            if (Duration.between(OffsetDateTime.parse(time), OffsetDateTime.now()).abs().toMinutes() > 10) throw new Fail(400, "Signature is too old");
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail(400, "Bad Signature.DateTime");
        }
        if (!signatureValid(key, raw + time, hash)) throw new Fail(400, "Invalid message signature");
        return env.get("Message");
    }

    /** The same three forms SecurityUtils.sign makes: key signature (Base64), HMAC-SHA256 with a secret (hex), or SHA-256 (hex). */
    static boolean signatureValid(String key, String text, String hash) {
        byte[] data = bytes(text);
        try {
            PublicKey pub = publicKey(key);
            if (pub != null) {
                Signature s = Signature.getInstance("EC".equals(pub.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
                s.initVerify(pub);
                s.update(data);
                return s.verify(Base64.getMimeDecoder().decode(hash));
            }
            if (key == null || key.isEmpty()) return VerifyServices.sha("SHA-256", data).equals(hash);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(bytes(key), "HmacSHA256"));
            return VerifyServices.hex(mac.doFinal(data)).equals(hash);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The public half of a PKCS#8 RSA/EC private key (as the app holds it), or an X.509 public key; null for a secret. */
    static PublicKey publicKey(String key) {
        if (key == null) return null;
        byte[] der;
        try { der = Base64.getDecoder().decode(key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "")); } catch (IllegalArgumentException e) { return null; }
        for (String alg : new String[]{"RSA", "EC"}) {
            try {
                KeyFactory kf = KeyFactory.getInstance(alg);
                PrivateKey k = kf.generatePrivate(new PKCS8EncodedKeySpec(der));
                if (k instanceof RSAPrivateCrtKey) return kf.generatePublic(new RSAPublicKeySpec(((RSAPrivateCrtKey) k).getModulus(), ((RSAPrivateCrtKey) k).getPublicExponent()));
                ECPrivateKey ec = (ECPrivateKey) k;
                org.bouncycastle.math.ec.ECPoint q = EC5Util.convertSpec(ec.getParams()).getG().multiply(ec.getS()).normalize();
                return kf.generatePublic(new ECPublicKeySpec(new ECPoint(q.getAffineXCoord().toBigInteger(), q.getAffineYCoord().toBigInteger()), ec.getParams()));
            } catch (java.security.GeneralSecurityException | RuntimeException ignored) { }
            try { return KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(der)); } catch (java.security.GeneralSecurityException | RuntimeException ignored) { }
        }
        return null;
    }

    /** The exact text of a top-level member's value, as sent (the signature covers those characters). */
    static String rawMember(String json, String name) {
        try (JsonParser p = MAPPER.getFactory().createParser(json)) {
            if (p.nextToken() != JsonToken.START_OBJECT) return null;
            while (p.nextToken() == JsonToken.FIELD_NAME) {
                String field = p.getCurrentName();
                p.nextToken();
                int start = (int) p.getTokenLocation().getCharOffset();
                p.skipChildren();
                if (field.equals(name)) return json.substring(start, (int) p.getCurrentLocation().getCharOffset());
            }
            return null;
        } catch (java.io.IOException e) {
            throw new Fail(400, "The request body is not valid JSON");
        }
    }

    // ---- helpers ----

    static JsonNode read(String body) {
        try { return MAPPER.readTree(body == null || body.isBlank() ? "{}" : body); } catch (java.io.IOException e) { throw new Fail(400, "The request body is not valid JSON"); }
    }

    static ObjectNode answer(boolean ok, String message) {
        ObjectNode n = MAPPER.createObjectNode().put("IsSuccessful", ok);
        n.putObject("Result").put("Message", message);
        return n.put("ReferenceId", UUID.randomUUID().toString());
    }

    private static MockResponse ok(JsonNode n) { return json(200, n); }

    static MockResponse json(int code, JsonNode n) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(n.toString());
    }

    private static byte[] decode(String b64) {
        try { return Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { throw new Fail(400, "Content is not Base64"); }
    }

    private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
