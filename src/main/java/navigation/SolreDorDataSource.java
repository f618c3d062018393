/*
 * One no-argument callback method, onAction, for implementers to run.
 */
package navigation;

public interface SolreDorDataSource {
    void onAction();
}
