package unnamed;

/**
 * Declares an apply operation from object to object, plus an equals declaration.
 */
public interface Transformer3 {
    @Override
    boolean equals(Object obj);

    Object apply(Object obj);
}
