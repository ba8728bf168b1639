/*
 * Pairs a ViewContext with a replaceable source strategy that starts as DefaultSourceStrategy.
 */
package unnamed;

public final class PlayerHolder {
    public SourceStrategy delegate;
    public final ViewContext host;

    public PlayerHolder(ViewContext host) {
        this.host = host;
        this.delegate = new DefaultSourceStrategy();
    }
}
