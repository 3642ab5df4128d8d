// Stand-in verification services for local runs and tests: the back office the SDK's REST client calls
// (BackOffice), the AI server its Volley requests call (AiServer, TLS) and the socket.io signalling of the
// video call (Signalling, TLS), each on a free loopback port. Replies are computed from their state.
package stubserver.verify;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class VerifyServices {
    static final ObjectMapper MAPPER = new ObjectMapper();
    /** The message-signing key the app sets with setMSPrivateKey (shared secret, or a PKCS#8 / X.509 key); property verify.signingKey. */
    public static final String SIGNING_KEY = System.getProperty("verify.signingKey", "YOUR_MS_PRIVATE_KEY");
    /** The AI server's account, as the app's screen passes it to setCredentials. */
    public static final String AI_USER = System.getProperty("verify.aiUser", "demo");
    public static final String AI_PASSWORD = System.getProperty("verify.aiPassword", "YOUR_AI_PASSWORD");
    static final char[] STORE_PASSWORD = "changeit".toCharArray();

    /** One CA per JVM, so a trust installed once holds across restarts. */
    private static HeldCertificate ca;
    private static HandshakeCertificates serverCerts;
    private static Path trustStore;

    private static MockWebServer backOfficeWeb, aiWeb;
    private static BackOffice backOffice;
    private static AiServer ai;
    private static Signalling signalling;

    /** The base addresses: back office URL, AI host:port and signalling host:port (setDomain puts https:// before both). */
    public static final class Urls {
        public final String backOffice, ai, signalling;
        Urls(String backOffice, String ai, String signalling) {
            this.backOffice = backOffice;
            this.ai = ai;
            this.signalling = signalling;
        }
        @Override public String toString() { return backOffice + " " + ai + " " + signalling; }
    }

    /** Starts fresh services (new state) on free loopback ports. */
    public static synchronized Urls start() throws IOException {
        stop();
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        certificates();
        InetAddress lo = InetAddress.getLoopbackAddress();
        signalling = new Signalling();
        int sigPort = signalling.start(serverCerts.sslContext(), lo);
        ai = new AiServer();
        aiWeb = new MockWebServer();
        aiWeb.setDispatcher(ai);
        ai.web = aiWeb;
        aiWeb.useHttps(serverCerts.sslSocketFactory(), false);
        aiWeb.start(lo, 0);
        backOffice = new BackOffice("localhost:" + aiWeb.getPort(), "localhost:" + sigPort);
        backOfficeWeb = new MockWebServer();
        backOfficeWeb.setDispatcher(backOffice);
        backOffice.web = backOfficeWeb;
        backOfficeWeb.start(lo, 0);
        return new Urls("http://localhost:" + backOfficeWeb.getPort(), "localhost:" + aiWeb.getPort(), "localhost:" + sigPort);
    }

    public static synchronized void stop() {
        for (MockWebServer w : new MockWebServer[]{backOfficeWeb, aiWeb}) {
            if (w != null) try { w.shutdown(); } catch (IOException ignored) { }
        }
        if (signalling != null) signalling.stop();
        backOfficeWeb = aiWeb = null;
        signalling = null;
    }

    /** The back office's state (sessions, appointments, settings) of the running services. */
    public static BackOffice backOffice() { return backOffice; }

    public static AiServer ai() { return ai; }

    public static Signalling signalling() { return signalling; }

    /**
     * Makes this JVM trust the stand-in CA the way a device trusts an installed CA: a trust store (the CA plus the
     * JDK's own roots) becomes javax.net.ssl.trustStore, which TrustManagerFactory.init(null) reads (the signalling
     * client), and the default SSLContext and HttpsURLConnection factory (Volley's HurlStack) use it. App code is untouched.
     */
    public static synchronized void trust() throws IOException {
        certificates();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            TrustManagerFactory jdk = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            jdk.init((KeyStore) null);
            int i = 0;
            for (X509Certificate c : ((X509TrustManager) jdk.getTrustManagers()[0]).getAcceptedIssuers()) ks.setCertificateEntry("jdk" + i++, c);
            ks.setCertificateEntry("stand-in-ca", ca.certificate());
            if (trustStore == null) {
                trustStore = Files.createTempFile("verify-trust", ".p12");
                trustStore.toFile().deleteOnExit();
            }
            try (OutputStream out = Files.newOutputStream(trustStore)) { ks.store(out, STORE_PASSWORD); }
            System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The stand-in CA's certificate in PEM form (for a pinning test or a device). */
    public static synchronized String caPem() {
        certificates();
        return ca.certificatePem();
    }

    private static void certificates() {
        if (ca != null) return;
        ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in verification CA").build();
        HeldCertificate server = new HeldCertificate.Builder().commonName("localhost")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").signedBy(ca).build();
        serverCerts = new HandshakeCertificates.Builder().heldCertificate(server, ca.certificate()).build();
    }

    /** MockWebServer keeps every request for takeRequest(); nothing reads them here, so drop each as it comes. */
    static void drain(MockWebServer w) {
        try { if (w != null) w.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder(b.length * 2);
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String sha(String algorithm, byte[] data) {
        try { return hex(MessageDigest.getInstance(algorithm).digest(data)); } catch (GeneralSecurityException e) { throw new IllegalStateException(e); }
    }

    static String sha256(String text) { return sha("SHA-256", text.getBytes(StandardCharsets.UTF_8)); }

    /** Runs until killed and prints the three addresses. */
    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in verification services: " + start());
        Runtime.getRuntime().addShutdownHook(new Thread(VerifyServices::stop));
        new CountDownLatch(1).await();
    }

    private VerifyServices() {}
}
