/*
 * Contract for a linked chain of Item nodes with head, tail, reset and count.
 */
package unnamed;

public interface NodeChain {
    interface Node {
        Item getValue();

        Node next();
    }

    void getValue(Node node);

    void setTail(Item item);

    Item getHead();

    void reset();

    int count();
}
