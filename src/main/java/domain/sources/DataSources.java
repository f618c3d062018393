/*
 * Exposes two data sources, one typed ModuleConfig and one typed CellRecord.
 */
package domain.sources;

public interface DataSources {
   ModuleConfig getDelivery();

   CellRecord getOrders();
}
