/*
 * Declares a static create$default helper that takes a request, nineteen values, a bit mask i8 and
 * one more object. Every branch ends in throw null, so any call raises a NullPointerException
 * whatever the mask.
 */
package app.profile2;

import java.util.Date;

public abstract class SearchRequest {
    public static SearchRequest create$default(SearchRequest searchRequest, int i, boolean z, String str, String str2, String str3, int i2, int i3, int i4, double d, double d2, boolean z2, boolean z3, int i5, int i6, int i7, String str4, Date date, boolean z4, boolean z5, int i8, Object obj) {
        // Bits 0 to 18 of i8 are tested in order, one per value argument, and the lowest set bit
        // picks the branch; for example, i8 = 5 stops here.
        if ((i8 & 1) != 0) {
            throw null;
        }
        if ((i8 & 2) != 0) {
            throw null;
        }
        if ((i8 & 4) != 0) {
            throw null;
        }
        if ((i8 & 8) != 0) {
            throw null;
        }
        if ((i8 & 16) != 0) {
            throw null;
        }
        if ((i8 & 32) != 0) {
            throw null;
        }
        if ((i8 & 64) != 0) {
            throw null;
        }
        if ((i8 & 128) != 0) {
            throw null;
        }
        if ((i8 & 256) != 0) {
            throw null;
        }
        if ((i8 & 512) != 0) {
            throw null;
        }
        if ((i8 & 1024) != 0) {
            throw null;
        }
        if ((i8 & 2048) != 0) {
            throw null;
        }
        if ((i8 & 4096) != 0) {
            throw null;
        }
        if ((i8 & 8192) != 0) {
            throw null;
        }
        if ((i8 & 16384) != 0) {
            throw null;
        }
        if ((32768 & i8) != 0) {
            throw null;
        }
        if ((65536 & i8) != 0) {
            throw null;
        }
        // Bits 17 and 18 are tested here, and with i8 = 0 control reaches the inner throw; each of
        // the three outcomes throws.
        if ((131072 & i8) == 0) {
            if ((i8 & 262144) == 0) {
                throw null;
            }
            throw null;
        }
        throw null;
    }
}
