/*
 * Wraps a Spliterator and passes ints through one at a time: accept stores the value in f, and e
 * hands the stored value to the given IntConsumer. c wraps a split-off spliterator with this
 * instance as parent. The boxed Consumer forms of tryAdvance and forEachRemaining go through
 * j$.util.B.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

final class z3_2 extends B3 implements j$.util.H, IntConsumer {
    int f;

    public z3_2(Spliterator spliterator, E3 parent) {
        super(spliterator, parent);
    }

    public final IntConsumer andThen(IntConsumer intConsumer) {
        return j$.com.android.tools.r8.a_2.b(this, intConsumer);
    }

    @Override
    public final void accept(int i) {
        // Only the latest value is kept; each call overwrites the last.
        this.f = i;
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        j$.util.B.b(this, consumer);
    }

    @Override
    public final boolean tryAdvance(Consumer consumer) {
        return j$.util.B.g(this, consumer);
    }

    @Override
    protected final Spliterator c(Spliterator spliterator) {
        return new z3_2((j$.util.H) spliterator, this);
    }

    @Override
    protected final void e(Object obj) {
        ((IntConsumer) obj).accept(this.f);
    }

    @Override
    protected final i3_2 f(int i) {
        return new g3_2(i);
    }

    public z3_2(Spliterator spliterator, long start, long end) {
        super(spliterator, start, end);
    }
}
