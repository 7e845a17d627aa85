/*
 * Two constants, L0 and L1, each carrying an explicit int value that matches its declaration
 * position, 0 and 1.
 */
package app.applog;

public enum SwitchMode {
    L0(0),
    L1(1);

    public final int value;

    SwitchMode(int value) {
        this.value = value;
    }
}
