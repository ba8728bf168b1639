/*
 * Supplier helpers: ofInstance wraps a fixed object, and memoize wraps a supplier so its get runs
 * once and the result is reused. memoize picks a variant by its input. An already-memoizing
 * supplier is returned as it is, a Serializable one gets SerializableMemoizingSupplier, and
 * anything else gets MemoizingSupplier. Both memoizing variants use double-checked locking on a
 * volatile initialized flag.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public abstract class Suppliers {
    public static class ConstantSupplier implements Supplier, Serializable {
        public final Object instance;

        public ConstantSupplier(Object obj) {
            this.instance = obj;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ConstantSupplier) {
                // Equal when the other object is also a ConstantSupplier and HashUtil.equal holds
                // for both instances; hashCode is derived from the same field.
                return HashUtil.equal(this.instance, ((ConstantSupplier) obj).instance);
            }
            return false;
        }

        @Override
        public Object get() {
            return this.instance;
        }

        @Override
        public int hashCode() {
            return HashUtil.hash(this.instance);
        }

        @Override
        public String toString() {
            String valueOf = String.valueOf(this.instance);
            // The capacity hint 22 is the length of "Suppliers.ofInstance(" plus the closing ")";
            // for the instance abc the text is Suppliers.ofInstance(abc).
            return new StringBuilder(valueOf.length() + 22).append("Suppliers.ofInstance(").append(valueOf).append(")").toString();
        }
    }

    public static class MemoizingSupplier implements Supplier {
        public volatile Supplier delegate;
        public volatile boolean initialized;
        public Object value;

        public MemoizingSupplier(Supplier supplier) {
            this.delegate = (Supplier) Checks2.checkNotNull(supplier);
        }

        @Override
        public Object get() {
            // The first check skips locking once a value exists. The second check, under the lock,
            // stops two threads that both saw false from calling the delegate twice. value is
            // written before the volatile flag, so a thread that reads initialized as true also
            // sees value.
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        Supplier supplier = this.delegate;
                        Objects.requireNonNull(supplier);
                        Object obj = supplier.get();
                        this.value = obj;
                        this.initialized = true;
                        // Dropping the delegate after its one call releases it. toString then
                        // takes delegate == null as the sign that a value exists, adding 25 for
                        // "<supplier that returned " and ">".
                        this.delegate = null;
                        return obj;
                    }
                }
            }
            return ObjectUtils.identity(this.value);
        }

        @Override
        public String toString() {
            Object supplier = this.delegate;
            if (supplier == null) {
                String valueOf = String.valueOf(this.value);
                supplier = new StringBuilder(valueOf.length() + 25).append("<supplier that returned ").append(valueOf).append(">").toString();
            }
            String valueOf2 = String.valueOf(supplier);
            return new StringBuilder(valueOf2.length() + 19).append("Suppliers.memoize(").append(valueOf2).append(")").toString();
        }
    }

    public static class SerializableMemoizingSupplier implements Supplier, Serializable {
        /**
         * The delegate is kept while value and initialized are transient. A deserialized copy
         * therefore starts uninitialized and calls the delegate again on its first get.
         */
        public final Supplier delegate;
        public transient volatile boolean initialized;
        public transient Object value;

        public SerializableMemoizingSupplier(Supplier supplier) {
            this.delegate = (Supplier) Checks2.checkNotNull(supplier);
        }

        @Override
        public Object get() {
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        Object obj = this.delegate.get();
                        this.value = obj;
                        this.initialized = true;
                        return obj;
                    }
                }
            }
            return ObjectUtils.identity(this.value);
        }

        @Override
        public String toString() {
            Object supplier;
            if (this.initialized) {
                String valueOf = String.valueOf(this.value);
                supplier = new StringBuilder(valueOf.length() + 25).append("<supplier that returned ").append(valueOf).append(">").toString();
            } else {
                supplier = this.delegate;
            }
            String valueOf2 = String.valueOf(supplier);
            return new StringBuilder(valueOf2.length() + 19).append("Suppliers.memoize(").append(valueOf2).append(")").toString();
        }
    }

    public static Supplier memoize(Supplier supplier) {
        return ((supplier instanceof MemoizingSupplier) || (supplier instanceof SerializableMemoizingSupplier)) ? supplier : supplier instanceof Serializable ? new SerializableMemoizingSupplier(supplier) : new MemoizingSupplier(supplier);
    }

    public static Supplier ofInstance(Object obj) {
        return new ConstantSupplier(obj);
    }
}
