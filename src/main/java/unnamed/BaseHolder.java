/*
 * Empty abstract base that adds nothing to ViewHolderBase's behaviour.
 */
package unnamed;

public abstract class BaseHolder extends ViewHolderBase {
}
