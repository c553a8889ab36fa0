/*
 * Converts between bytes and standard Base64 text with '=' padding. encode emits 4-character
 * groups, breaking the text every 60 characters; decode skips whitespace and control characters
 * before each group, so it reads that output back. Decoding turns each group into up to three
 * bytes and stops at the first '='.
 */
package com.melnotix.adg.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static void decodeTo(String base64Code, OutputStream baos) throws IOException {
        int len = base64Code.length();
        // Whitespace is skipped only between groups; a space inside a group reaches decodeChar and
        // throws. Fewer than four characters after a group start throw
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < len; ) {
            while (i < len && (base64Code.charAt(i) <= ' ')) {
                i++;
            }
            if (i == len) {
                break;
            }


            int tri = (decodeChar(base64Code.charAt(i)) << 18) + (decodeChar(base64Code.charAt(i + 1)) << 12) + (decodeChar(base64Code.charAt(i + 2)) << 6) + (decodeChar(base64Code.charAt(i + 3)));
            baos.write((tri >> 16) & 255);
            // '=' decodes as 0, so a group ending in '==' yields one byte and one ending in '='
            // yields two; anything after it is ignored.
            if (base64Code.charAt(i + 2) == '=') {
                break;
            }
            baos.write((tri >> 8) & 255);
            if (base64Code.charAt(i + 3) == '=') {
                break;
            }
            baos.write(tri & 255);
            i += 4;
        }
    }

    public static String encode(byte[] binaryData) {
        int len = binaryData.length;
        StringBuffer encodedData = new StringBuffer((binaryData.length * 3) / 2);
        // After the loop dataIndex equals len minus len % 3, so the tail checks below see the one
        // or two leftover bytes; an empty array yields an empty string.
        int end = len - 3;
        int triplet;
        int val;
        int dataIndex = 0;
        int groups = 0;
        while (dataIndex <= end) {
            int b1 = 255 & binaryData[dataIndex];
            int b2 = 255 & binaryData[dataIndex + 1];
            int b3 = 255 & binaryData[dataIndex + 2];
            triplet = (b1 << 16) | (b2 << 8) | b3;
            val = (triplet >> 18) & 63;
            encodedData.append(ALPHABET[val]);
            val = (triplet >> 12) & 63;
            encodedData.append(ALPHABET[val]);
            val = (triplet >> 6) & 63;
            encodedData.append(ALPHABET[val]);
            val = (triplet) & 63;
            encodedData.append(ALPHABET[val]);
            dataIndex += 3;
            // a space after every 15 groups
            if (groups++ >= 14) {
                groups = 0;
                encodedData.append(" ");
            }
        }

        // Example: bytes 77 and 97 give triplet 5071104, whose 6-bit fields 19, 22 and 4 map to T,
        // W and E, then one '=' makes TWE=.
        if (dataIndex == len - 2) {
            int b1 = 255 & binaryData[dataIndex];
            int b2 = 255 & binaryData[dataIndex + 1];
            triplet = (b1 << 16) | (b2 << 8);
            val = (triplet >> 18) & 63;
            encodedData.append(ALPHABET[val]);
            val = (triplet >> 12) & 63;
            encodedData.append(ALPHABET[val]);
            val = (triplet >> 6) & 63;
            encodedData.append(ALPHABET[val]);
            encodedData.append("=");
        } else if (dataIndex == len - 1) {
            int b1 = 255 & binaryData[dataIndex];
            triplet = b1 << 16;
            val = (triplet >> 18) & 63;
            encodedData.append(ALPHABET[val]);
            val = (triplet >> 12) & 63;
            encodedData.append(ALPHABET[val]);
            encodedData.append("==");
        }
        return encodedData.toString();
    }

    public static byte[] decode(String base64Code) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decodeTo(base64Code, baos);
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw IOException on write, so this branch only
            // satisfies decodeTo's checked signature.
            throw new RuntimeException();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return bytes;
    }

    private static int decodeChar(char key) {
        int keyValue = 0;
        if ((key >= 'A') && (key <= 'Z')) {
            keyValue = key - 65;
        } else if ((key >= 'a') && (key <= 'z')) {
            keyValue = (key - 97 + 26);
        } else if ((key >= '0') && (key <= '9')) {
            keyValue = (key - 48 + 26 + 26);
        } else if (key == '+') {
            keyValue = 62;
        } else if (key == '/') {
            keyValue = 63;
        } else if (key == '=') {
            keyValue = 0;
        } else {
            throw new RuntimeException("unexpected code: " + key);
        }
        return keyValue;
    }

}
