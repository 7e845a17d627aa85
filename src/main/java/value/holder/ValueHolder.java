/*
 * Abstract generic holder that hands its value to BaseHolder's constructor.
 */
package value.holder;

public abstract class ValueHolder<T> extends BaseHolder<T> {
    protected ValueHolder(T t) {
        super(t);
    }
}
