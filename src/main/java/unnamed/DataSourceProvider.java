/*
 * Supplies a DataSource to callers that should not create it themselves.
 */
package unnamed;

public interface DataSourceProvider {
    DataSource getSource();
}
