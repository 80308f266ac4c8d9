/*
 * Stand-in for the Huawei scan kit (com.huawei.hms:scan), which no registry serves. A scanner device is not rebuilt:
 * only the members the app calls. A scan result holds the text that was read from a code.
 */
package com.huawei.hms.ml.scan;

/** One code read by the scanner. */
public class HmsScan {
    public static final int ALL_SCAN_TYPE = 0;

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The text of the code. */
    public String getOriginalValue() {
        return originalValue;
    }
}
