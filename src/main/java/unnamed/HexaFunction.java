/*
 * Declares a six-argument callable over untyped objects that returns an object.
 */
package unnamed;

public interface HexaFunction extends KClass {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
}
