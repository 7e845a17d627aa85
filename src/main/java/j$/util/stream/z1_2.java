/*
 * A CountedCompleter that splits helper a into a.q() children and, at each point where q() is 0,
 * runs one call against the shared payload d at offset b. Children get offsets that grow by the
 * count() of the siblings before them. Kind c picks the call: 0 uses J0.d, 1 uses i with an
 * Object[] payload.
 */
package j$.util.stream;

import java.util.concurrent.CountedCompleter;

class z1_2 extends CountedCompleter {
    public int c;
    protected final K0 a;
    private Object d;
    protected final int b;

    @Override
    public final void compute() {
        z1_2 task;
        int childIndex;
        int childOffset;
        // Forks every child but the last one, then continues with the last child in this thread.
        for (task = this; task.a.q() != 0; task = task.a(childIndex, task.b + childOffset)) {
            // With a.q() of 3 and children whose count() is 4 and 5, pending becomes 2, children 0
            // and 1 fork at b and b+4, and the loop update moves on to child 2 at b+9.
            task.setPendingCount((int) (task.a.q() - 1));
            childIndex = 0;
            childOffset = 0;
            for (; childIndex < task.a.q() - 1; childIndex++) {
                z1_2 child = task.a(childIndex, task.b + childOffset);
                childOffset = (int) (childOffset + child.a.count());
                child.fork();
            }
        }
        switch (task.c) {
            case 0:
                ((J0) task.a).d(task.d, task.b);
                break;
            default:
                task.a.i((Object[]) task.d, task.b);
                break;
        }
        // Completes this task; a parent completes once all its forked children and its own last
        // child have.
        task.propagateCompletion();
    }

    public z1_2(K0 helper, Object payload, int kind) {
        this.c = kind;
        this.a = helper;
        this.b = 0;
        this.d = payload;
    }

    /**
     * The static type of the helper argument picks this overload or the next, and with it the
     * kind.
     */
    public z1_2(z1_2 parent, J0 helper, int offset) {
        this(parent, helper, offset, (byte) 0);
        this.c = 0;
        this.d = parent.d;
    }

    public z1_2(z1_2 parent, K0 helper, int offset) {
        this(parent, helper, offset, (byte) 0);
        this.c = 1;
        this.d = (Object[]) parent.d;
    }

    final z1_2 a(int childIndex, int childOffset) {
        switch (this.c) {
            case 0:
                return new z1_2(this, ((J0) this.a).b_6(childIndex), childOffset);
            default:
                return new z1_2(this, this.a.b(childIndex), childOffset);
        }
    }

    z1_2(z1_2 parent, K0 helper, int offset, byte dummy) {
        super(parent);
        this.a = helper;
        this.b = offset;
    }
}
