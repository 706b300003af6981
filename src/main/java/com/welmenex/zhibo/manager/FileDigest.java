/*
 * Computes MD5 digests of strings and files and returns them as lowercase hex text, two characters
 * per byte, so a digest becomes 32 characters. Files are streamed through a 1024-byte buffer into
 * the digest. Byte-to-hex conversion appears in two styles: padding single hex digits with a zero,
 * or adding 256 and dropping the leading digit.
 */
package com.welmenex.zhibo.manager;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileDigest {

    public static String md5OfString(String content) throws Exception {
        MessageDigest md = MessageDigest.getInstance("md5");
        // 计算后获得字节数组
        md.update(content.getBytes());
        byte[] md5 = md.digest();
        return toHex(md5);
    }

    /**
     *将二进制转化为16进制字符串
     *
     * @param b 二进制字节数组
     * @return String
     */
    private static String toHex(byte[] b) {
        String hexString = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255; values below 16 give
            // one digit, e.g. 10 gives "a", which is padded to "0a".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hexString += '0';
            }
            hexString += hex;
        }
        return hexString;
    }

    private static byte[] fileDigestBytes(String filepath) throws Exception {
        InputStream in = new FileInputStream(filepath);
        byte[] buffer = new byte[1024];
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        int len;
        do {
            // read returns -1 only at end of stream; a read of zero bytes adds nothing and the
            // loop continues.
            len = in.read(buffer);
            if (len > 0) {
                messageDigest.update(buffer, 0, len);
            }
        } while (len != -1);
        in.close();
        return messageDigest.digest();
    }

    public static String fileDigestHex(String filepath) throws Exception {
        byte[] md5Bytes = fileDigestBytes(filepath);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Adding 256 forces three hex digits and substring(1) drops the leading 1, e.g. 10
            // gives "10a" then "0a", and 255 gives "1ff" then "ff".
            hexValue.append(Integer.toString(val + 256, 16).substring(1));
        }
        return hexValue.toString();
    }

    public static String bytesToHex(byte[] byte_arr) throws Exception {
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < byte_arr.length; i++) {
            int val = ((int) byte_arr[i]) & 0xff;
            hexValue.append(Integer.toString(val + 256, 16).substring(1));
        }
        return hexValue.toString();
    }

    @Nullable
    public static String fileDigestHexOrNull(String filepath) {
        // Returns null for a null path and, through the catch, for any failure while hashing.
        if (filepath == null) return null;
        String localDigest = null;
        try {
            localDigest = FileDigest.fileDigestHex(filepath);
        } catch (Throwable tr1) {
            localDigest = null;
        }
        return localDigest;
    }
}
