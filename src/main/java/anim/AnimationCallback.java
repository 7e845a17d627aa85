/*
 * Both methods are abstract, so every implementer handles expand and collapse itself.
 */
package anim;

/**
 * Told when an expand/collapse animation (ui/view/RippleView) starts expanding and when it has
 * collapsed.
 */
public interface AnimationCallback {
    void onExpand();

    void onCollapse();
}
