/*
 * Decodes a MaxiCode symbol from an image that is flagged as a pure barcode. It finds the bounding
 * box of all set pixels and samples that box as a 30 by 33 module grid, with odd rows shifted half
 * a module. A per-row bit table then gathers the modules into 144 six-bit codewords, and decoder.b
 * runs over the first block and, for modes 2 to 5, over the second block. Modes 2 and 3 put
 * postcode, country and service fields into the decoded text, modes 4 and 5 return the text alone,
 * and any other mode raises d_2.a().
 */
package barcode.maxicode;

import androidx.fragment.app.v0;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import t6.c_2;
import t6.d_2;
import t6.h_2;
import t6.j_2;
import t6.l_2;
import t6.m_2;
import t6.n;

import x1.b_2;

public final class MaxiCodeReader implements j_2 {

    /**
     * Shared zero-length array passed as the result's points, so no positions are reported.
     */
    public static final n[] EMPTY_POINTS = new n[0];
    /**
     * The grid is 30 modules wide and 33 rows high, so each sampled row fits in one 32-bit int.
     */
    private static final int MATRIX_WIDTH = 30;
    private static final int MATRIX_HEIGHT = 33;

    public final b_2 decoder = new b_2();

    /**
     * This overload passes null hints, so a() fails its PURE_BARCODE check and this call always
     * ends in h_2.c.
     */
    @Override
    public final l_2 b(androidx.appcompat.widget.l_2 image) throws t6.b_2, d_2, h_2 {
        return a(image, null);
    }

    @Override
    public final l_2 a(androidx.appcompat.widget.l_2 image, Map<c_2, ?> hints)
            throws t6.b_2, d_2, h_2 {

        if (hints == null || !hints.containsKey(c_2.PURE_BARCODE)) {
            throw h_2.c;
        }

        z6.b_2 bits = image.a();


        // left starts at bits.a and top at bits.b so that any set pixel lowers them, while right
        // and bottom start at -1 so that any set pixel raises them.
        int left = bits.a;
        int top = bits.b;
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < bits.b; y++) {
            for (int x32 = 0; x32 < bits.c; x32++) {
                // Each int packs 32 pixels, and bit n is column x32*32+n; for example, word 2 with
                // its lowest set bit at 3 gives column 67.
                int theBits = bits.d[y * bits.c + x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // The lowest set bit is searched only when the word's first column could still
                    // lower left; the loop stops at the first bit that is nonzero after being
                    // shifted to bit 31.
                    if (x32 << 5 < left) {
                        int bit = 0;
                        while (theBits << (31 - bit) == 0) {
                            bit++;
                        }
                        if ((x32 << 5) + bit < left) {
                            left = (x32 << 5) + bit;
                        }
                    }
                    // The highest set bit is searched the same way, counting down from bit 31
                    // until the unsigned shift leaves a nonzero value.
                    if ((x32 << 5) + 31 > right) {
                        int bit = 31;
                        while (theBits >>> bit == 0) {
                            bit--;
                        }
                        if ((x32 << 5) + bit > right) {
                            right = (x32 << 5) + bit;
                        }
                    }
                }
            }
        }

        // The box is {left, top, width, height}; with no set pixel, right stays at -1, below left,
        // and the image is rejected.
        int enclosingRectangle[] =
                right >= left && bottom >= top
                        ? new int[]{left, top, right - left + 1, bottom - top + 1}
                        : null;
        if (enclosingRectangle == null) {
            throw h_2.c;
        }



        // topRowOffset takes the box's left edge and leftColumnOffset takes its top edge; the
        // column sum below adds the first and the row sum adds the second.
        int topRowOffset = enclosingRectangle[0];
        int leftColumnOffset = enclosingRectangle[1];

        int rowSize = (MATRIX_WIDTH + 31) / 32;
        int[] bits2 = new int[rowSize * MATRIX_HEIGHT];

        for (int y = 0; y < MATRIX_HEIGHT; y++) {
            // Each row is read at the centre of its band: with a 330-pixel height, row 0 reads
            // pixel row 5 and row 1 reads pixel row 15.
            int iOffset = leftColumnOffset + (y * enclosingRectangle[3] + (enclosingRectangle[3] / 2)) / MATRIX_HEIGHT;
            for (int x = 0; x < MATRIX_WIDTH; x++) {
                // Odd rows shift half a module right. With a 300-pixel width, module 0 is sampled
                // at x 5 in even rows and at x 10 in odd rows; the last module of an odd row is
                // kept on the box's last column.
                int jOffset = topRowOffset + Math.min((x * enclosingRectangle[2] + (enclosingRectangle[2] / 2) + (y & 0x01) * enclosingRectangle[2] / 2) / MATRIX_WIDTH, enclosingRectangle[2] - 1);
                if (bits.b(jOffset, iOffset)) {
                    bits2[y * rowSize + x / 32] |= 1 << (x & 0x1f);
                }
            }
        }



        // Collect the sampled modules into the 144 six-bit codewords
        byte[] allCodewords = new byte[144];
        for (int y = 0; y < MATRIX_HEIGHT; y++) {
            int[] bitNumbers = e5.c_2.c[y];
            for (int x = 0; x < MATRIX_WIDTH; x++) {
                // Each row table gives one bit number per module, and a negative number means the
                // module belongs to no codeword; bit 13 sets mask 16 in codeword 2, so bit 0 of a
                // codeword is its highest bit.
                int bit = bitNumbers[x];
                if (bit >= 0 && ((bits2[y * rowSize + x / 32] >>> (x & 0x1f)) & 1) != 0) {
                    allCodewords[bit / 6] |= (byte) (1 << (5 - bit % 6));
                }
            }
        }

        // The mode is read from the low four bits of codeword 0 only after decoder.b has run with
        // offset 0 and counts 10 and 10.
        decoder.b(allCodewords, 0, 10, 10, 0);
        int mode = allCodewords[0] & 0x0F;
        int dataCodewordCount;
        // Modes 2 to 4 run the second block with counts 84 and 40 for passes 1 and 2, which gives
        // 94 data codewords; mode 5 uses 68 and 56, which gives 78.
        switch (mode) {
            case 2:
            case 3:
            case 4:
                decoder.b(allCodewords, 20, 84, 40, 1);
                decoder.b(allCodewords, 20, 84, 40, 2);
                dataCodewordCount = 94;
                break;
            case 5:
                decoder.b(allCodewords, 20, 68, 56, 1);
                decoder.b(allCodewords, 20, 68, 56, 2);
                dataCodewordCount = 78;
                break;
            default:
                throw d_2.a();
        }

        // The first 10 codewords are kept, then those from index 20 onward, leaving out 10 to 19;
        // in mode 5 that copies source indexes 20 to 87.
        byte[] codewords = new byte[dataCodewordCount];
        System.arraycopy(allCodewords, 0, codewords, 0, 10);
        System.arraycopy(allCodewords, 20, codewords, 10, dataCodewordCount - 10);


        StringBuilder result = new StringBuilder(144);

        switch (mode) {
            case 2:
            case 3:
                String postcode;
                if (mode == 2) {
                    // Mode 2 takes a numeric postcode and its digit count from v0.i over the two
                    // byte lists.
                    int postcodeNumber = v0.i(codewords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                    int postcodeNumber2Length = v0.i(codewords, new byte[]{39, 40, 41, 42, 31, 32});
                    // The length read from the codewords sets the zero padding, so length 5 and
                    // number 123 give "00123". A length above 10 is a format error.
                    if (postcodeNumber2Length > 10) {
                        throw d_2.a();
                    }
                    DecimalFormat df = new DecimalFormat("0000000000"
                            .substring(0, postcodeNumber2Length));
                    postcode = df.format(postcodeNumber);
                } else {
                    // Mode 3 builds a six-character postcode, with each v0.i result used as an
                    // index into v0.a[0].
                    char[] chars = new char[6];
                    chars[0] = v0.a[0].charAt(v0.i(codewords, new byte[]{39, 40,  41,  42,  31,  32}));
                    chars[1] = v0.a[0].charAt(v0.i(codewords, new byte[]{33,  34,  35,  36,  25,  26}));
                    chars[2] = v0.a[0].charAt(v0.i(codewords, new byte[]{27,  28,  29,  30,  19,  20}));
                    chars[3] = v0.a[0].charAt(v0.i(codewords, new byte[]{21,  22,  23,  24,  13,  14}));
                    chars[4] = v0.a[0].charAt(v0.i(codewords, new byte[]{15,  16,  17,  18,  7, 8}));
                    chars[5] = v0.a[0].charAt(v0.i(codewords, new byte[]{9, 10, 11, 12, 1, 2}));
                    postcode = String.valueOf(chars);
                }
                // Country and service are padded to three digits, so 5 becomes "005".
                NumberFormat threeDigits = new DecimalFormat("000");
                String country = threeDigits.format(v0.i(codewords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                String service = threeDigits.format(v0.i(codewords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                result.append(v0.j(codewords, 10, 84));
                // When the text starts with the 7-character header prefix, the three fields, each
                // followed by 0x1D, are inserted at offset 9; otherwise they go at the front.
                if (result.toString().startsWith("[)>\u001E01\u001D")) {
                    result.insert(9, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
                } else {
                    result.insert(0, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
                }
                break;
            case 4:
                result.append(v0.j(codewords, 1, 93));
                break;
            case 5:
                result.append(v0.j(codewords, 1, 77));
                break;
        }
        String resultString = result.toString();
        // The mode digit is reported as the error correction level, so mode 4 gives "4".
        String ecLevel = String.valueOf(mode);
        l_2 decoderResult =
                new l_2(
                        resultString,
                        codewords,
                        EMPTY_POINTS,
                        t6.a_2.MAXICODE);
        if (ecLevel != null) {
            decoderResult.b(m_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return decoderResult;
    }

    @Override
    public final void reset() {
    }

}
