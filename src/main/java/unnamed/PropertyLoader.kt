package unnamed

import java.util.Properties

/**
 * Saves every entry of [properties] into this sink, logging how many are loaded
 */
@Suppress("UNCHECKED_CAST")
fun PropertySink.loadProperties(properties : Properties): Unit = koin.logger.debug("load " + properties.size + " properties").let {
    (properties.toMap() as Map<String, String>).forEach {
        (key, value) ->
        this.saveProperty(key, value )
    }
}
