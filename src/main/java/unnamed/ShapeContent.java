/*
 * Marker interface extending BaseContent, adding no members of its own.
 */
package unnamed;

public interface ShapeContent extends BaseContent {
}
