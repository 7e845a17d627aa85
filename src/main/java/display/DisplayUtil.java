package display;

/** Callers name DensityUtils DisplayUtil. */
public class DisplayUtil extends DensityUtils {
}
