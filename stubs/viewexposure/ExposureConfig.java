// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the type of a view-exposure
// observer's configuration (exposure/ScrollObserveConfig).
package viewexposure;

public interface ExposureConfig {
}
