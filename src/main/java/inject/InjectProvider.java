/*
 * Extends the javax.inject Provider interface without adding any methods of its own.
 */
package inject;

import javax.inject.Provider;

public interface InjectProvider extends Provider {}
