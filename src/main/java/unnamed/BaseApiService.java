/*
 * Declares no members of its own; everything comes from wZ.
 */
package unnamed;

public interface BaseApiService extends wZ {
}
