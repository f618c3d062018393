/*
 * Abstract session type adding nothing to BaseSession, giving subclasses one shared parent.
 */
package session;

import base.BaseSession;

public abstract class AbstractSession extends BaseSession {
}
