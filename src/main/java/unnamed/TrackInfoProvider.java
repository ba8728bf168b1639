package unnamed;

/**
 * Read-only view of a counted list of items, each with its own flags.
 */
public interface TrackInfoProvider {

  int getCount();

  boolean isEnabled ();

  String getLabel();

  int getFlags();

  int getItemFlags(int position);

}
