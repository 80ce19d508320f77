/*
 * Decrypts a Base64 AES-CBC ciphertext with a Base64 key and returns the UTF-8 text. The cipher
 * runs without padding, so trailing pad bytes are stripped by hand, and any failure is rethrown as
 * DecryptErrorCode.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto2.DecryptErrorCode;

public final class AesDecryptor {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static String decrypt(String content,String key) throws DecryptErrorCode {
        try {
            // The decoded key must be 16, 24 or 32 bytes for AES, and at least 16 so the IV slice
            // below fits.
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            SecretKeySpec secKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // IV 取密钥的前 16 字节
            cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(keyBytes, 0, 16));

            // With NoPadding the decoded ciphertext must be a whole number of 16-byte blocks, or
            // doFinal throws.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            int index = CipherConstants.DEFAULT_INDEX;

            // padding
            byte paddingByte = decrypted[decrypted.length - 1];
            // A last byte of 1 to 16 is read as the pad count and any other value keeps
            // everything, so 32 bytes ending in 0x05 leave 27; an empty result fails on the index
            // and lands in the catch.
            byte paddingSize = paddingByte < 1 || paddingByte > 16 ? 0 : paddingByte;
            byte[] result = Arrays.copyOfRange(decrypted, 0, decrypted.length - paddingSize);
            return new String(result, UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DecryptErrorCode();
        }
    }

}
