/*
 * Rejects an image request whose y() or k_2.m(request) is non-null, checking y() first and
 * throwing IllegalArgumentException on the first one found.
 */
package layoutnode;

import app.image.f_2;
import app.image.k_2;

public abstract class RequestChecks {

    public static final void checkRequestUnset(f_2 request) {
        if (request.y() != null) {
            throw new IllegalArgumentException("request.target must be null.");
        }
        if (k_2.m(request) != null) {
            throw new IllegalArgumentException("request.lifecycle must be null.");
        }
    }
}
