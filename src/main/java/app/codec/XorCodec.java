/*
 * Reversible Base64-wrapped XOR transform between strings. encodeXor transforms UTF-8 text, and
 * decodeXor reverses it when given the same key.
 */
package app.codec;

import android.util.Base64;

/**
 * XOR 编码工具类
 *
 * 提供 Base64 + XOR 的编码与解码能力。
 * 数据的每个字节依次与密钥的每个字节异或，编码后输出 Base64；
 * 解码时先进行 Base64 解码，再做相同的异或还原原始数据。
 */
public class XorCodec {

    /**
     * 解密：Base64 解码后使用 XOR 还原明文
     *
     * @param source       加密后的 Base64 字符串
     * @param encryptKey   解密密钥
     * @param encryptCharacterSet 输出格式，支持 "utf-8" 和 "base64"
     * @return 解密后的字符串，出错或格式不支持时返回 null
     */
    public static String decodeXor(String source, String encryptKey, String encryptCharacterSet) {
        try {
            byte[] key = encryptKey.getBytes("utf-8");
            byte[] temp = Base64.decode(source, Base64.DEFAULT);
            // Applying every key byte to every data byte in turn equals XORing each data byte with
            // one value, the XOR of all key bytes, so key order does not matter; key bytes 0x01
            // and 0x02 act as 0x03.
            for (int i = 0; i < key.length; i++) {
                byte keyChar = key[i];
                for (int j = 0; j < temp.length; j++)
                    temp[j] ^= keyChar;
            }
            // Any charset name other than utf-8 or base64 falls through to return null. base64
            // returns the raw XORed bytes re-encoded without turning them into text.
            if (encryptCharacterSet.equalsIgnoreCase("utf-8"))
                return new String(temp, "utf-8");
            else if (encryptCharacterSet.equalsIgnoreCase("base64"))
                return Base64.encodeToString(temp, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密：使用 XOR 异或后 Base64 编码
     *
     * @param source     明文字符串
     * @param encryptKey 加密密钥
     * @return 加密后的 Base64 字符串，出错时返回 null
     */
    public static String encodeXor(String source, String encryptKey) {
        try {
            byte[] key = encryptKey.getBytes("utf-8");
            byte[] temp = source.getBytes("utf-8");
            // Same loop as decodeXor, so decoding the result with the same key and "utf-8" gives
            // back the source.
            for (int i = 0; i < key.length; i++) {
                byte keyChar = key[i];
                for (int j = 0; j < temp.length; j++)
                    temp[j] ^= keyChar;
            }
            // DEFAULT output can contain line breaks, which Base64.decode in decodeXor skips.
            return Base64.encodeToString(temp, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
