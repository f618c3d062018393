/*
 * Data-access contract for WorkManager Dependency records: insert one, list them by a string id,
 * and test for dependents or dependencies.
 */
package app.work3;

import androidx.work.impl.model.Dependency;

import java.util.List;

public interface DependencyDao {

    public void insertDependency(Dependency dependency);

    public List getDependenciesForId(String str);

    public boolean hasDependents(String str);

    public boolean hasDependencies(String str);
}
