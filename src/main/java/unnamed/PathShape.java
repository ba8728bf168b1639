/*
 * A Processor that also exposes its outline as an Android Path.
 */
package unnamed;

import android.graphics.Path;

public interface PathShape extends Processor {

    Path getPath();
}
