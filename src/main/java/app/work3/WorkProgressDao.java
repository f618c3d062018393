/*
 * Writes WorkProgress records and deletes them, either one by id or all at once.
 */
package app.work3;

import androidx.work.impl.model.WorkProgress;

public interface WorkProgressDao {

    public void insertProgress(WorkProgress progress);

    public void deleteProgress(String id);

    public void deleteAll();
}
