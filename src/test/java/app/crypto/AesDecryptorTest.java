/*
 * Robolectric tests for AesDecryptor.decrypt: encrypt builds Base64 ciphertext by hand, one test
 * decrypts it back to the same JSON and the other passes a payload that is not a whole number of
 * blocks and expects DecryptErrorCode. Both tests hand the key over Base64-encoded.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto2.DecryptErrorCode;

/** The decryption that the phone import's importEncryptData route rests on. */
@RunWith(RobolectricTestRunner.class)
public class AesDecryptorTest {

    /**
     * 32 bytes, so AES-256 is used.
     */
    private static final byte[] KEY = "0123456789abcdef0123456789ABCDEF".getBytes(StandardCharsets.UTF_8);

    /** Encrypts as the phone does: AES/CBC, IV = the key's first 16 bytes, PKCS#7-style padding. */
    private static String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        // Padding is always added, between 1 and 16 bytes: 20 bytes of text get 12 bytes of value
        // 12, making 32, while exactly 16 bytes get a whole extra block of 16s.
        int pad = 16 - plain.length % 16;
        byte[] padded = Arrays.copyOf(plain, plain.length + pad);
        Arrays.fill(padded, plain.length, padded.length, (byte) pad);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY, 0, 16));
        return Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
    }

    @Test
    public void decryptsWhatThePhoneEncrypted() throws Exception {
        String json = "[{\"name\":\"Front door\",\"ip\":\"127.0.0.1\",\"port\":9000}]";
        String key = Base64.encodeToString(KEY, Base64.NO_WRAP);
        assertEquals(json, AesDecryptor.decrypt(encrypt(json), key));
    }

    @Test(expected = DecryptErrorCode.class)
    public void aPayloadThatIsNoWholeBlockIsRefused() throws Exception {
        String key = Base64.encodeToString(KEY, Base64.NO_WRAP);
        // Five bytes are not a multiple of the 16-byte AES block.
        AesDecryptor.decrypt(Base64.encodeToString(new byte[5], Base64.NO_WRAP), key);
    }
}
