/*
 * Maps GDT ad pattern codes 1 to 4 to names for the logs. Any other code gives a fallback name, so
 * 7 gives "UNKNOWN_7".
 */
package com.tornerel.ads.mediation.helper;

/**
 * Names of GDT's ad pattern types, for the logs.
 */
public class GDTFeedListHelper {

    public static String getAdPatternTypeDesc(int adPatternType) {
        switch (adPatternType) {
            case 1:
                return "NATIVE_2IMAGE_2TEXT";
            case 2:
                return "NATIVE_VIDEO";
            case 3:
                return "NATIVE_3IMAGE";
            case 4:
                return "NATIVE_1IMAGE_2TEXT";
            default:
                return "UNKNOWN_" + adPatternType;
        }
    }
}
