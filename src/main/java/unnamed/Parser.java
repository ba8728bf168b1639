/*
 * Parses a value from a JsonReader2, given a float scale.
 */
package unnamed;

import java.io.EOFException;

public interface Parser {

  Object parse(JsonReader2 reader, float scale) throws EOFException, JsonParseException;
}
