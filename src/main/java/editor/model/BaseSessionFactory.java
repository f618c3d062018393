/*
 * Abstract SessionFactory with no members of its own. Subclasses implement createSession.
 */
package editor.model;

public abstract class BaseSessionFactory implements SessionFactory {
}
