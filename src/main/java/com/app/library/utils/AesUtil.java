/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV held
 * as constants, and carries the ciphertext as Base64 text. encrypt turns the string into UTF-8
 * bytes, runs the cipher and Base64-encodes the result; decrypt reverses these steps and rebuilds
 * a UTF-8 string. Both public methods return null or empty input unchanged and return null when
 * any step throws. The class also holds a seeded key generator with an SDK-dependent random
 * source, a hex formatter and a charset probe.
 */
package com.app.library.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.Provider;
import java.security.SecureRandom;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static final String ENCODING = "UTF-8";

    private static final String AES = "AES";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    private static final String KEY = "qpytrgvjndmgfdsa";// 秘钥长度128/8=16
    private static final String OFFSET = "pecnjgdaukkfdawg";

    private static final String SHA1PRNG = "SHA1PRNG";

    /**
     * 返回固定密钥
     **/
    public static String generateKey(byte[] seed) {
        return "qpytrgvjndmgfdsa";
    }

    /**
     * 获取密钥
     *
     * @param seed 密种子
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(AES);

        SecureRandom sRand;

        // Picks the SHA1PRNG source by SDK level: above 23 it comes from the CryptoProvider
        // defined below, from 17 to 23 from the provider named "Crypto", and below 17 from the
        // default lookup.
        if (Build.VERSION.SDK_INT > 23) {
            sRand = SecureRandom.getInstance(SHA1PRNG, new CryptoProvider());

        } else if (Build.VERSION.SDK_INT >= 17) {
            sRand = SecureRandom.getInstance(SHA1PRNG, "Crypto");

        } else {
            sRand = SecureRandom.getInstance(SHA1PRNG);
        }

        // Seeding before kgen.init means the key bits are drawn from a generator that already
        // holds this seed.
        sRand.setSeed(seed);
        kgen.init(128, sRand);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    /**
     * 加密
     */
    public static String encrypt(String plainText) {
        // Null or empty input is handed back without touching the cipher.
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }

        try {
            byte[] sSrc = plainText.getBytes(ENCODING);

            byte[] encrypted = encrypt(KEY, sSrc);
            // Base64.DEFAULT breaks the output into lines and ends it with a newline;
            // Base64.decode in decrypt accepts that form.
            return new String(Base64.encode(encrypted, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only when encoding or the cipher throws; the stack trace is printed, so callers
        // must handle null.
        return null;
    }

    private static byte[] encrypt(String sKey, byte[] sSrc) throws Exception {
        byte[] raw = sKey.getBytes(ENCODING);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
        // The IV is built from a constant, so the same plaintext always encrypts to the same
        // ciphertext.
        IvParameterSpec iv = new IvParameterSpec(OFFSET.getBytes(ENCODING));
        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        return cipher.doFinal(sSrc);
    }

    public static String decrypt(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }

        try {
            String encode = getEncoding(cipherText);
            Properties prop = new Properties(System.getProperties());

            // If the decoded length is not a whole number of blocks, or the padding does not check
            // out, doFinal throws and the method returns null.
            byte[] b = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] decrypted = decrypt(KEY, b, encode);

            return new String(decrypted, ENCODING);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] decrypt(String sKey, byte[] sSrc, String encode) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(), AES);
        IvParameterSpec iv = new IvParameterSpec(OFFSET.getBytes());

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        return cipher.doFinal(sSrc);
    }

    /**
     * Writes two characters per byte, high nibble first, each taken from a 16-character table by
     * index. For example, byte 0x3C picks the characters at index 3 and 12. Null input gives an
     * empty string.
     */
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }

        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The shift keeps the sign, so the 0x0f mask is what holds the index in 0..15: for b = -1,
        // b >> 4 is -1 and the mask turns it into 15.
        sb.append(OFFSET.charAt((b >> 4) & 0x0f)).append(OFFSET.charAt(b & 0x0f));
    }

    /**
     * Registers under the name "Crypto" and maps SHA1PRNG to an implementation class given by
     * name; getRawKey uses it above SDK 23.
     */
    public static class CryptoProvider extends Provider {

        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    /**
     * Returns the first of GB2312, ISO-8859-1, UTF-8 and GBK whose encode-then-decode round trip
     * gives the string back, and an empty string if none does. A charset that throws is skipped.
     * For example, Base64 text is pure ASCII, which GB2312 round-trips, so decrypt always gets
     * GB2312 here.
     */
    public static String getEncoding(String str) {
        String encode = "GB2312";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception e) {
        }
        encode = "ISO-8859-1";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception e) {
        }
        encode = ENCODING;
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception e) {
        }
        encode = "GBK";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception e) {
        }
        return "";
    }
}
