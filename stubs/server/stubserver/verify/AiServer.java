// Stand-in AI server (see VerifyServices): the routes the SDK's Volley requests call, over TLS on MockWebServer.
// POST authenticate (form) -> access/refresh tokens; vsessions/ and vsessions/<id>/ (Bearer); faces/ (multipart
// JPEGs) -> match distances and confidences computed from the uploaded images; callrecords/ and callrecords/<id>/.
// Errors answer {"status_code","detail"} as CustomerFace reads them.
package stubserver.verify;

import static stubserver.verify.VerifyServices.MAPPER;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class AiServer extends Dispatcher {
    /** The salt CustomerFace.computeHash puts before the answer's fields when the session checks hashes. */
    static final String HASH_SALT = "HASH_SALT_PLACEHOLDER";
    public final Map<String, String> accounts = new ConcurrentHashMap<>(Map.of(VerifyServices.AI_USER, VerifyServices.AI_PASSWORD));
    public final Map<String, ObjectNode> vsessions = new ConcurrentHashMap<>();
    /** Face answers by id, each with the sizes of the parts uploaded ("parts"). */
    public final Map<Integer, ObjectNode> faces = new ConcurrentHashMap<>();
    public final Map<Integer, ObjectNode> callRecords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();   // access token -> user
    volatile MockWebServer web;

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String detail) { super(detail); this.code = code; }
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        VerifyServices.drain(web);
        String path = r.getPath() == null ? "" : r.getPath().replaceAll("\\?.*", ""), method = r.getMethod();
        try {
            if (path.equals("/authenticate") && "POST".equals(method)) return reply(200, login(form(r.getBody().readUtf8())));
            String auth = String.valueOf(r.getHeader("Authorization"));
            if (!auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) throw new Fail(401, "Given token not valid for any token type");
            synchronized (this) {
                Matcher m = Pattern.compile("/(vsessions|callrecords)/([^/]+)/").matcher(path);
                if (path.equals("/vsessions/") && "POST".equals(method)) {
                    ObjectNode s = MAPPER.createObjectNode().put("id", UUID.randomUUID().toString()).put("user", tokens.get(auth.substring(7)))
                            .put("created", OffsetDateTime.now().toString()).putNull("chip_id").putNull("doc_id").putNull("face_id");
                    vsessions.put(s.get("id").asText(), s);
                    return reply(201, s);
                }
                if (path.equals("/faces/") && "POST".equals(method)) return reply(201, faces(r));
                if (path.equals("/callrecords/") && "POST".equals(method)) {
                    ObjectNode c = object(r).put("id", callRecords.size() + 1).put("created", OffsetDateTime.now().toString());
                    callRecords.put(c.get("id").asInt(), c);
                    return reply(201, c);
                }
                if (m.matches()) {
                    ObjectNode o = m.group(1).equals("vsessions") ? vsessions.get(m.group(2)) : callRecords.get(parseInt(m.group(2)));
                    if (o == null) throw new Fail(404, "Not found.");
                    if ("GET".equals(method)) return reply(200, o);
                    if (!"PATCH".equals(method)) throw new Fail(405, "Method \"" + method + "\" not allowed.");
                    ObjectNode body = object(r);
                    if (m.group(1).equals("vsessions")) body.fieldNames().forEachRemaining(f -> {
                        if (!f.equals("chip_id") && !f.equals("doc_id") && !f.equals("face_id")) throw new Fail(400, "Unknown field " + f);
                    });
                    o.setAll(body);
                    return reply(200, o);
                }
            }
            throw new Fail(404, "Not found.");
        } catch (Fail f) {
            return reply(f.code, MAPPER.createObjectNode().put("status_code", f.code).put("detail", f.getMessage()));
        }
    }

    private ObjectNode login(Map<String, String> form) {
        String user = form.getOrDefault("username", "");
        if (user.isEmpty() || !form.getOrDefault("password", "").equals(accounts.get(user))) {
            throw new Fail(401, "No active account found with the given credentials");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, user);
        return MAPPER.createObjectNode().put("access", access).put("refresh", UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Compares the selfie with the ID-document, chip and eye-closed faces: each image becomes a 16x16 grid of mean
     * luminance; the distance mixes how far the grids' shapes (mean removed, unit length) and overall brightness lie
     * apart, 0 = same picture, 1 = nothing alike or a part missing; confidence = 100 x (1 - distance). The selfie's
     * anti-spoofing score grows with its contrast (a flat picture scores 0).
     */
    private ObjectNode faces(RecordedRequest r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.getHeader("Content-Type")));
        if (!b.find()) throw new Fail(400, "Multipart body expected");
        try (MultipartReader reader = new MultipartReader(r.getBody(), b.group(1))) {
            for (MultipartReader.Part p; (p = reader.nextPart()) != null; ) {
                String cd = String.valueOf(p.headers().get("Content-Disposition"));
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(cd), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(cd);
                byte[] data = p.body().readByteArray();
                if (!n.find()) continue;
                if (f.find()) checkDigest(n.group(1), f.group(1), data);
                parts.put(n.group(1), data);
            }
        } catch (IOException e) {
            throw new Fail(400, "Unreadable multipart body");
        }
        if (!parts.containsKey("selfie_face")) throw new Fail(400, "selfie_face is required");
        double[] selfie = features("selfie_face", parts.get("selfie_face"));
        double dist = distance(selfie, parts, "id_face"), chip = distance(selfie, parts, "chip_face"), eye = distance(selfie, parts, "eye_face");
        double spoof = round(Math.min(1, selfie[selfie.length - 1] / 64));
        int id = faces.size() + 1;
        ObjectNode a = MAPPER.createObjectNode().put("id", id).put("distance", dist).put("confidence", confidence(dist))
                .put("chip_distance", chip).put("chip_confidence", confidence(chip)).put("eye_distance", eye)
                .put("eye_confidence", confidence(eye)).put("selfie_antispoofing", spoof);
        String fields = id + f4(dist) + confidence(dist) + f4(chip) + confidence(chip) + f4(eye) + confidence(eye) + f4(spoof);
        a.put("hash", VerifyServices.sha256(HASH_SALT + fields));
        ObjectNode stored = a.deepCopy();
        parts.forEach((k, v) -> stored.with("parts").put(k, v.length));
        faces.put(id, stored);
        return a;
    }

    /** A file name "<kind>_<64 hex>_face.jpg" carries CustomerFace.faceDigest of the part; other names carry none. */
    private static void checkDigest(String part, String fileName, byte[] data) {
        Matcher m = Pattern.compile("_([0-9a-f]{64})_face").matcher(fileName);
        if (!m.find()) return;
        String want;
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            d.update(Arrays.copyOfRange(data, 1000, 1024));
            d.update(Arrays.copyOfRange(data, 0, 1024));
            want = VerifyServices.hex(d.digest());
        } catch (NoSuchAlgorithmException | RuntimeException e) {
            want = "";
        }
        if (!want.equals(m.group(1))) throw new Fail(400, part + " does not match the digest in its file name");
    }

    /** 256 grid cells (mean removed, unit length; all 0 for a flat image), then mean luminance and its standard deviation. */
    static double[] features(String part, byte[] jpeg) {
        BufferedImage img;
        try { img = ImageIO.read(new ByteArrayInputStream(jpeg)); } catch (IOException e) { img = null; }
        if (img == null) throw new Fail(400, part + " is not an image");
        int w = img.getWidth(), h = img.getHeight();
        double[] v = new double[258], count = new double[256];
        double sum = 0, sq = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                double l = 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
                int c = y * 16 / h * 16 + x * 16 / w;
                v[c] += l;
                count[c]++;
                sum += l;
                sq += l * l;
            }
        }
        double mean = sum / ((double) w * h), norm = 0;
        for (int c = 0; c < 256; c++) {
            v[c] = count[c] == 0 ? 0 : v[c] / count[c] - mean;
            norm += v[c] * v[c];
        }
        norm = Math.sqrt(norm);
        for (int c = 0; c < 256; c++) v[c] = norm < 1e-6 ? 0 : v[c] / norm;
        v[256] = mean;
        v[257] = Math.sqrt(Math.max(0, sq / ((double) w * h) - mean * mean));
        return v;
    }

    private static double distance(double[] selfie, Map<String, byte[]> parts, String other) {
        if (!parts.containsKey(other)) return 1.0;
        double[] o = features(other, parts.get(other));
        if (selfie[257] < 1e-6 || o[257] < 1e-6) return 1.0;
        double shape = 0;
        for (int c = 0; c < 256; c++) shape += (selfie[c] - o[c]) * (selfie[c] - o[c]);
        return round(0.8 * Math.sqrt(shape) / 2 + 0.2 * Math.abs(selfie[256] - o[256]) / 255);
    }

    private static int confidence(double distance) { return (int) Math.round(100 * (1 - distance)); }

    private static double round(double d) { return Math.round(d * 10000) / 10000.0; }

    private static String f4(double d) { return String.format(Locale.ENGLISH, "%.4f", d); }

    private static int parseInt(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return -1; }
    }

    private static ObjectNode object(RecordedRequest r) {
        try {
            JsonNode n = MAPPER.readTree(r.getBody().readUtf8());
            if (n instanceof ObjectNode) return (ObjectNode) n;
        } catch (IOException ignored) { }
        throw new Fail(400, "JSON object expected");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static MockResponse reply(int code, JsonNode body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
