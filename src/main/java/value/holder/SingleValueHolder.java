/*
 * Abstract generic holder that hands its single value to BaseHolder's constructor.
 */
package value.holder;

public abstract class SingleValueHolder<T> extends BaseHolder<T> {
    protected SingleValueHolder(T t) {
        super(t);
    }
}
