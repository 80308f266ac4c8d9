/*
 * Converts between byte arrays and hexadecimal text. decodeHex reads the input two characters at a
 * time and turns each pair into one byte, rejecting odd-length input or any non-hex character.
 * encodeHex does the reverse, writing two uppercase digits per byte.
 */
package app.files;

public final class HexCodec {
    /**
     * Lookup table for encodeHex, so output is always uppercase.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static byte[] decodeHex(String hexString) {
        char[] hexChars = hexString.toCharArray();
        // Each byte needs two digits, so input of odd length is rejected before anything is
        // allocated.
        if ((hexChars.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] bytes = new byte[hexChars.length >> 1];
        int byteIndex = 0;

        for (int i = 0; i < hexChars.length; i++) {
            // Character.digit accepts both cases, so "a1" and "A1" both decode to 0xA1.
            int higherDigit = Character.digit(hexChars[i], 16);

            if (higherDigit == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index ".concat(String.valueOf(i)));
            }

            // Advances to the low digit of the pair; the loop's own increment then moves to the
            // next pair.
            i += 1;
            int lowerDigit = Character.digit(hexChars[i], 16);

            if (lowerDigit == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index ".concat(String.valueOf(i)));
            }
            bytes[byteIndex] = (byte) ((higherDigit << 4 | lowerDigit) & 0xFF);
            byteIndex += 1;
        }

        return bytes;
    }

    public static String encodeHex(byte[] bytes) {
        StringBuilder hexStringBuilder = new StringBuilder(bytes.length * 2);
        byte[] bArr = bytes;
        int length = bArr.length;

        for (int i = 0; i < length; i++) {
            byte byteValue = bArr[i];
            // The mask undoes sign extension: byte -1 shifted right is still -1, and masking with
            // 15 gives 15, so it encodes as "FF".
            hexStringBuilder.append(hexDigits[(byteValue >> 4) & 15]);
            hexStringBuilder.append(hexDigits[byteValue & 15]);
        }

        return hexStringBuilder.toString();
    }
}
