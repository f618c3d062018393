/*
 * Single-method interface, so a Java lambda can implement it to receive one int.
 */
package app.resources2;

public interface IndexCallback {
    void onResult(int i);
}
