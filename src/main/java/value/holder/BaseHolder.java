/*
 * Stores one value in a final field at construction, for subclasses to read.
 */
package value.holder;

/**
 * Base of the value holders: keeps the value it is made with.
 */
public abstract class BaseHolder<T> {
    protected final T value;

    protected BaseHolder(T t) {
        this.value = t;
    }
}
