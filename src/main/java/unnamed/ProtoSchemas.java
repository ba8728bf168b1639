package unnamed;

/**
 * Holds the full and lite {@link ProtoSchema} singletons.
 */
public abstract class ProtoSchemas {
  /**
   * Resolved once at class init. It is null when the full runtime is off or cannot be loaded.
   */
  public static final ProtoSchema FULL_SCHEMA = loadSchemaForFullRuntime();
  public static final ProtoSchema LITE_SCHEMA = new androidx.datastore.preferences.protobuf.r();

  /** Returns the schema singleton for full protos. */
  public static ProtoSchema getFullSchema() {
    return FULL_SCHEMA;
  }

  /** Returns the schema singleton for lite protos. */
  public static ProtoSchema getLiteSchema() {
    return LITE_SCHEMA;
  }

  /** Returns {@code null} if the full runtime is not available. */
  public static ProtoSchema loadSchemaForFullRuntime() {
    // When ProtoFlags.d is set, the full runtime is not used.
    if (ProtoFlags.d) {
      return null;
    }
    try {
      // Loaded reflectively. Any failure gives null instead of failing class init.
      Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.ListFieldSchemaFull");
      return (ProtoSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
