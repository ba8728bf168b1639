/*
 * Abstract base implementing Marker, adding no members of its own.
 */
package unnamed;

public abstract class MarkerBase implements Marker {
}
