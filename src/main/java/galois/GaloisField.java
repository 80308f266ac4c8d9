package galois;

import polynomial.GfPoly;

/**
 * <p>
 *     This class contains utility methods for performing mathematical operations over the
 *     Galois Fields. Operations use a given primitive polynomial in calculations.
 * </p>
 */
public final class GaloisField {

    public static final GaloisField AZTEC_DATA_6 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField AZTEC_PARAM_4 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField RAW_FIELD_256 = new GaloisField(0x11d, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_256 = new GaloisField(0x12d, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1

    public static final GaloisField QR_CODE_FIELD = FIELD_256;
    public static final GaloisField AZTEC_DATA_6_ALIAS = AZTEC_DATA_6;

    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GfPoly zero;
    public final GfPoly one;

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GfPoly(this, new int[]{0});
        one = new GfPoly(this, new int[]{1});
    }

    public final int inverse(int value) {
        if (value == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[value] - 1];
    }

    public final int multiply(int a, int b) {
        int result;
        if (a != 0 && b != 0) {
            int[] exp = this.expTable;
            int[] log = this.logTable;
            result = exp[(log[a] + log[b]) % (this.size - 1)];
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
