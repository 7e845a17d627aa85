/*
 * A stream stage over doubles built from a Spliterator, whose M and N throw
 * UnsupportedOperationException on every call. When the stream is not parallel, forEach and
 * forEachOrdered feed every remaining element of B.U(P()) straight to the consumer; in parallel
 * they defer to the superclass.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.function.DoubleConsumer;

final class z_2 extends B {
    @Override
    final boolean M() {
        throw new UnsupportedOperationException();
    }

    @Override
    final o2_2 N(int i, o2_2 sink) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E parallel_3() {
        parallel_2();
        return (E) this;
    }

    @Override
    public final E sequential_3() {
        sequential_2();
        return (E) this;
    }

    @Override
    public final Spliterator spliterator() {
        return spliterator_2();
    }

    public z_2(Spliterator spliterator, int i, boolean parallel) {
        super(spliterator, i, parallel);
    }

    @Override
    public final BaseStream unordered() {
        // H() decides whether a new y_2 stage is needed; otherwise the same stream comes back.
        return !H() ? this : new y_2(this, c3_2.r, 0);
    }

    @Override
    public final void forEach(DoubleConsumer doubleConsumer) {
        if (!isParallel()) {
            B.U(P()).forEachRemaining(doubleConsumer);
        } else {
            super.forEach(doubleConsumer);
        }
    }

    @Override
    public final void forEachOrdered(DoubleConsumer doubleConsumer) {
        if (!isParallel()) {
            B.U(P()).forEachRemaining(doubleConsumer);
        } else {
            super.forEachOrdered(doubleConsumer);
        }
    }
}
