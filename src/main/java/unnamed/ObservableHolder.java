/*
 * Marker interface that adds no members to ObservableSource.
 */
package unnamed;

public interface ObservableHolder extends ObservableSource {
}
