/*
 * Inserts WorkName records and lists the names linked to a work spec id.
 */
package app.work3;

import androidx.work.impl.model.WorkName;

import java.util.List;

public interface WorkNameDao {

    public void insertWorkName(WorkName workName);

    public List getNamesForWorkSpec(String str);
}
