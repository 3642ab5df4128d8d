package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.valrevia.enverify.helpers.RequestHelpers;
import com.valrevia.enverify.security.SecurityUtils;

import io.swagger.client.JSON;
import io.swagger.client.model.MessageSignature;
import io.swagger.client.model.VerifyCallSessionRoomRequest;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.threeten.bp.format.DateTimeFormatter;

/** Hashes and message signatures sent to the verification back office (plain JUnit). */
public class RequestSigningTest {
    @After
    public void clearKey() {
        SecurityUtils.setMSPrivateKey(null);
    }

    @Test
    public void hashesAreHexOfUtf8Text() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SecurityUtils.getSha256("abc"));
        assertTrue(SecurityUtils.getSha512("abc").startsWith("ddaf35a193617abacc417349ae204131"));
        assertEquals(SecurityUtils.getSha256("AAEC"), SecurityUtils.getSha256(SecurityUtils.reduceData(new byte[]{0, 1, 2})));
    }

    @Test
    public void pemPrivateKeySignsWithRsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        SecurityUtils.setMSPrivateKey("-----BEGIN PRIVATE KEY-----\n"
                + Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT) + "-----END PRIVATE KEY-----");
        String signed = SecurityUtils.sign("message");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("message".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed, Base64.DEFAULT)));
    }

    @Test
    public void otherKeyTextIsAnHmacSecret() throws Exception {
        SecurityUtils.setMSPrivateKey("YOUR_MS_PRIVATE_KEY");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_MS_PRIVATE_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal("message".getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        assertEquals(hex.toString(), SecurityUtils.sign("message"));
    }

    @Test
    public void signatureCoversMessageJsonAndTime() {
        SecurityUtils.setMSPrivateKey("secret");
        VerifyCallSessionRoomRequest message = new VerifyCallSessionRoomRequest();
        message.setRoomId("A0123");
        MessageSignature signature = RequestHelpers.getInstance().getMessageSignatureModel(message);
        String time = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(signature.getDateTime());
        assertEquals(SecurityUtils.sign(JSON.gson.toJson(message) + time), signature.getHash());
        message.setRoomId("A0124");
        assertTrue(!SecurityUtils.sign(JSON.gson.toJson(message) + time).equals(signature.getHash()));
    }
}
