/*
 * Immutable pair of a start position and the label shown for it.
 */
package app.applist;

/**
 * 索引标签
 */
public final class IndexLabel {
    /** 起始位置 */
    public final int index;
    /** 显示标签 */
    public final String label;

    public IndexLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
