/*
 * A Processor that maps one Payload to a resulting Payload.
 */
package unnamed;

public interface Transformer2 extends Processor {
    Payload process(Payload payload);
}
