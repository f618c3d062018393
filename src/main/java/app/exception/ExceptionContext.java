/*
 * Builds an exception message from the initial text, if not null, followed by a context section
 * when the contexts list is not empty.
 */
package app.exception;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExceptionContext implements MessageBuilder, Serializable {

    private final List contexts = new ArrayList<>();

    @Override
    public String build(String initialMsg) {
        final StringBuilder sb = new StringBuilder(256);
        if (initialMsg != null) {
            sb.append(initialMsg);
        }
        if (!contexts.isEmpty()) {
            // The newline separator is added only when an initial message was written, so a lone
            // context section starts on the first line.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append("Exception Context:\n");
            Iterator iterator = contexts.iterator();
            if (iterator.hasNext()) {
                // reaching an element ends in a NullPointerException
                iterator.next();
                sb.append("\t[").append(1).append(':');
                throw null;
            }
            sb.append("---------------------------------");
        }
        return sb.toString();
    }
}
