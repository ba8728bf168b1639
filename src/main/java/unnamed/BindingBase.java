/*
 * Subclass of the component base that passes the component straight through.
 */
package unnamed;

public class BindingBase extends ComponentBase {
    public BindingBase(ComponentSource component) {
        super(component);
    }
}
