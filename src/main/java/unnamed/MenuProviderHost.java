/*
 * Registers and unregisters zn0 menu providers with a host.
 */
package unnamed;

public interface MenuProviderHost {
    void addMenuProvider(zn0 provider);

    void removeMenuProvider(zn0 provider);
}
