/*
 * Names two choices, ABSOLUTE and RELATIVE_TO_SENSOR, without data or behavior.
 */
package unnamed;

public enum SensorDelay {
    ABSOLUTE,

    RELATIVE_TO_SENSOR
}
