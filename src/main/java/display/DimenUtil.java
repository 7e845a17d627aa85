package display;

/** Callers name DensityUtils DimenUtil. */
public class DimenUtil extends DensityUtils {
}
