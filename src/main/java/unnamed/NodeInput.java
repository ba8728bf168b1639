/*
 * Holds the input of a processor node as an immutable value: one surface edge and a list of output
 * configurations. The constructor rejects null for either field, and equals, hashCode and toString
 * are all derived from these two fields.
 */
package unnamed;

import java.util.List;

/** Implementation of {@link ProcessorNode.In}. */
public final class NodeInput extends ProcessorNode.In {
    public final SurfaceEdge surfaceEdge;
    public final List outConfigs;

    public NodeInput(SurfaceEdge surfaceEdge, List outConfigs) {
        // Both fields are checked here, so equals and hashCode can call methods on them without
        // null checks.
        if (surfaceEdge == null) {
            throw new NullPointerException("Null surfaceEdge");
        }
        this.surfaceEdge = surfaceEdge;
        if (outConfigs == null) {
            throw new NullPointerException("Null outConfigs");
        }
        this.outConfigs = outConfigs;
    }

    @Override
    public List getOutConfigs() {
        return outConfigs;
    }

    @Override
    public SurfaceEdge getSurfaceEdge() {
        return surfaceEdge;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ProcessorNode.In is compared through its getters, not only NodeInput, so another
        // implementation with an equal edge and equal configs counts as equal.
        if (o instanceof ProcessorNode.In) {
            ProcessorNode.In that = (ProcessorNode.In) o;
            return this.surfaceEdge.equals(that.getSurfaceEdge())
                    && this.outConfigs.equals(that.getOutConfigs());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in by multiplying by 1000003 and then XORing, using the same
        // two fields that equals compares.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= surfaceEdge.hashCode();
        h$ *= 1000003;
        h$ ^= outConfigs.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "In{"
                + "surfaceEdge=" + surfaceEdge + ", "
                + "outConfigs=" + outConfigs
                + "}";
    }
}
