/*
 * Marker interface that adds no members of its own to KClass.
 */
package unnamed;

public interface TimedMetadataSource extends KClass {
}
