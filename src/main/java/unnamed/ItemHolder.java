/*
 * Holds a chunk and an active flag; clear resets both.
 */
package unnamed;

public final class ItemHolder {
    public Chunk chunk;
    public boolean active;

    public final void clear() {
        this.active = false;
        this.chunk = null;
    }
}
