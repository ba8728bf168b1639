/*
 * Single-method interface whose getPreferencesProto returns a value of type w.
 */
package unnamed;

public interface PreferencesProtoProvider {
    androidx.datastore.preferences.protobuf.w getPreferencesProto();
}
