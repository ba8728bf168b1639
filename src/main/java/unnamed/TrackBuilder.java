/*
 * Abstract builder with chainable path and offset setters and build(); getStreamType labels a
 * track selection as "a", "v" or null from its selected format's track type.
 */
package unnamed;

public abstract class TrackBuilder {
    public abstract TrackBuilder withPath(String str);

    public abstract TrackBuilder withOffset(long j);

    public static String getStreamType(TrackSelection trackSelection) {
        Assertions.checkArgument(trackSelection != null);
        int k = MimeTypes.getTrackType(trackSelection.getSelectedFormat().sampleMimeType);
        // The container MIME type is tried only when the sample MIME type gives -1; a result of 1
        // maps to "a", 2 to "v", and anything else to null.
        if (k == -1) {
        	k = MimeTypes.getTrackType(trackSelection.getSelectedFormat().containerMimeType);
		}
        if (k == 1) {
            return "a";
        }
        if (k != 2) {
            return null;
        }
        return "v";
    }

    public abstract TrackData build();
}
