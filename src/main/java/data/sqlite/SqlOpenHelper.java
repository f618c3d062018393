/*
 * Reports whether it is open and opens connections from a string argument.
 */
package data.sqlite;

public interface SqlOpenHelper {

    public boolean isOpen();

    public SQLiteConnection openConnection(String str);
}
