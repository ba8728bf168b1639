/*
 * Contract for a float source that can test, report and reset values.
 */
package unnamed;

public interface FloatValueSource {
    boolean accepts(float f);

    float getCurrent();

    void reset();
}
