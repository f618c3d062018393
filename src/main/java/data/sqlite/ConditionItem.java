/*
 * A prepared-statement contract: bind parameters by index, step through result rows, read column
 * values by index, then reset or close. It is AutoCloseable, so it works with try-with-resources.
 */
package data.sqlite;

public interface ConditionItem extends AutoCloseable {

    public void bindBlob(int i, byte[] bArr);

    public void bindDouble(int i, double d);

    public void bindLong(int i, long j);

    public void bindNull(int i);

    public void bindText(int i, String str);

    public void clearBindings();

    @Override
    public void close();

    public byte[] getBlob(int i);

    /**
     * Any nonzero integer reads as true, so a stored 2 gives true.
     */
    public default boolean getBoolean(int i) {
        return getLong(i) != 0;
    }

    public int getColumnCount();

    public String getColumnName(int i);

    public double getDouble(int i);

    public long getLong(int i);

    public String getText(int i);

    public boolean isNull(int i);

    public void reset();

    public boolean step();
}
