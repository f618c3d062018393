/*
 * Adds a compact record of diagnostic codes to the result map. Each entry's code sets one bit, and
 * the bit set is stored Base64-encoded under CODES_KEY.
 */
package app.signal;

import android.util.Base64;

import java.util.BitSet;
import java.util.Iterator;

import app.api.Diagnostics;
import app.result.ResultMap;

public final class CodeSetEncoder implements Installer {
    static final String CODES_KEY;
    static {
    	CODES_KEY = EncodedStrings.decode(new byte[]{});
    }

    private String encodeCodes(Diagnostics info) {
        BitSet bitSet = new BitSet(8);
        Iterator it = info.getEntries().iterator();
        while (it.hasNext()) {
        	bitSet.set(((Diagnostics.Entry) it.next()).getCode());
        }
        // Flag 2 is NO_WRAP. Codes 0 and 3 set bits 0 and 3, giving byte 0x09 and "CQ=="; a
        // negative code makes BitSet.set throw.
        return Base64.encodeToString(bitSet.toByteArray(), 2);
    }

    // Implement the method required by the Installer interface
    @Override
    public void install(ResultMap dataMap, Diagnostics info) {
        String encodedCodes = encodeCodes(info);
        dataMap.put(CODES_KEY, encodedCodes);
    }
}
