/*
 * Generic one-method conversion from an input of type S to an output of type D.
 */
package unnamed;

public interface Transformer<S,D> {

    D apply(S input);
}
