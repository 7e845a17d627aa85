/*
 * A single call carries the new delete state, true or false.
 */
package listener;

/**
 * A screen whose app grid enters or leaves delete mode; the grid adapter tells its context.
 */
public interface DeleteStateListener {
    void setDeleteState(boolean deleteState);
}
