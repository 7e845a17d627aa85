/*
 * Encodes and decodes short strings by XOR-ing every byte with each key byte in turn and wrapping
 * the result in Base64. encodeWithKey and xorDecode form the pair DeviceInfo uses for its stored
 * identifier, while encryptString and encryptBytes apply the same chaining through xorChain with a
 * caller-given key. Because XOR undoes itself, running the same key bytes over the data again
 * restores it.
 */
package app.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class XorCodec {
    public static final byte[] KEY = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '0'};

    /**
     * Base64-decodes, then reverses encodeWithKey. "utf-8" returns text and "base64" re-encodes
     * the raw bytes; any other name, or input that is not valid Base64, returns null.
     */
    public static String xorDecode(String str, String outputEncoding) {
        try {
            byte[] key = "lylid".getBytes("utf-8");
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            for (int i = 0; i < key.length; i++) {
                byte b = key[i];
                for (int j = 0; j < data.length; j++) {
                    data[j] ^= b;
                }
            }
            if (outputEncoding.equalsIgnoreCase("utf-8")) {
                return new String(data, "utf-8");
            } else if (outputEncoding.equalsIgnoreCase("base64")) {
                return Base64.encodeToString(data, Base64.DEFAULT);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptString(String input, String inputEncoding) {
        try {
            return encryptBytes(input.getBytes("utf-8"), inputEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptBytes(byte[] input, String inputEncoding) {
        try {
            // The UTF-8 bytes of the inputEncoding argument serve as the XOR key.
            byte[] result = xorChain(input, inputEncoding.getBytes("utf-8"));
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeWithKey(String str) {
        try {
            byte[] key = "lylid".getBytes("utf-8");
            byte[] data = str.getBytes("utf-8");
            for (int i = 0; i < key.length; i++) {
                byte b = key[i];
                for (int j = 0; j < data.length; j++) {
                    data[j] ^= b;
                }
            }
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes into a new array and leaves the input untouched; a null input is caught and returns
     * null.
     */
    public static byte[] xorBytes(byte[] input, byte key) {
        try {
            byte[] output = new byte[input.length];
            for (int i = 0; i < input.length; i++) {
                output[i] = (byte) (input[i] ^ key);
            }
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With an empty key the input array itself is returned, not a copy.
     */
    public static byte[] xorChain(byte[] data, byte[] key) {
        byte[] intermediate = data;
        for (int i = 0; i < key.length; i++) {
            intermediate = xorBytes(intermediate, key[i]);
        }
        return intermediate;
    }
}
