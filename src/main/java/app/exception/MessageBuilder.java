/*
 * Turns a base message into a full message text, and ExceptionContext implements it.
 */
package app.exception;

public interface MessageBuilder {
    String build(String message);
}
