package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Renders objects either as a String or straight into a Writer.
 */
public interface Serializer {

    /**
     * Serializes the given object to a String.
     */
    String format(Object object);

    /**
     * Serializes the given object directly into the given Writer.
     */
    void writeTo(Object object, Writer writer) throws IOException;
}
