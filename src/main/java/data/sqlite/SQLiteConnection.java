/*
 * A closeable connection that reports its transaction state and prepares statements from strings.
 */
package data.sqlite;

public interface SQLiteConnection extends AutoCloseable {

    @Override
    public void close();

    public boolean isInTransaction();

    public ConditionItem prepare(String str);
}
