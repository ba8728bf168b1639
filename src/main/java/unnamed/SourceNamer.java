/*
 * Produces a display name for a data spec, using its i field and falling back to the text of its a
 * field.
 */
package unnamed;

public interface SourceNamer {
   SourceNamer DESCRIBER = SourceNamer::describeSpec;

   static String describeSpec(final com.google.android.exoplayer2.upstream.b spec) {

      String name = spec.i;
      if (name == null) {
         // Used only when i is null.
         name = spec.a.toString();
      }

      return name;
   }

   String describe(com.google.android.exoplayer2.upstream.b spec);
}
