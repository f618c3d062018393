/*
 * Marker-typed class whose static initializer decodes a four-entry table keyed by codes 0 to 3.
 * The constructor takes a context and an OfferDao but keeps neither.
 */
package app.signal;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CodeTable implements CollectorMarker {
    static {
    	EncodedStrings.decode(new byte[]{});
        final Map hashMap = new HashMap(4);
    	hashMap.put(0, EncodedStrings.decode(new byte[]{}));
    	hashMap.put(1, EncodedStrings.decode(new byte[]{}));
    	hashMap.put(2, EncodedStrings.decode(new byte[]{}));
    	hashMap.put(3, EncodedStrings.decode(new byte[]{}));
    	Collections.unmodifiableMap(hashMap);
    }

    public CodeTable(Context context, OfferDao dao) {
        new HashMap(4);
    }
}
