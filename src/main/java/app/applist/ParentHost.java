/*
 * Callback pair told when a worker starts and finishes its work.
 */
package app.applist;

public interface ParentHost {
    void add(Object obj);

    void remove(Object obj);
}
