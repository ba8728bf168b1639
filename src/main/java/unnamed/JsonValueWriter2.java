/*
 * Declares a chainable writer whose two methods each return a writer and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter2 {
    JsonValueWriter2 writeName(String name) throws IOException;
    JsonValueWriter2 writeBoolean(boolean value) throws IOException;
}
