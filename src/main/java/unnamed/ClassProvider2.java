/*
 * Contract for resolving a path string to a loaded Class object.
 */
package unnamed;

public interface ClassProvider2 {
    Class<?> loadClass(String path);
}
