package app.client;

import app.api.ServiceApi;
import app.common.Objects2;

/**
 * Identifies an API by its {@link ServiceApi}, its {@link ServiceApi.ApiOptions} and an
 * optional string tag. Two {@link ServiceKey} objects with the same values are equal and have
 * the same {@link #hashCode()} value, which is computed once when the key is created.
 */
public final class ServiceKey<O extends ServiceApi.ApiOptions> {

  /**
   * Computed once in the constructor from the same three fields equals compares, so equal keys
   * always share a hash.
   */
  private final int hash;
  private final ServiceApi api;
  private final ServiceApi.ApiOptions options;
  private final String tag;

  /**
   * Private so keys are built through of, which ties the options type to the api's type parameter.
   */
  private ServiceKey(ServiceApi api, ServiceApi.ApiOptions options, String tag) {
    this.api = api;
    this.options = options;
    this.tag = tag;
    this.hash = Objects2.hash(this.api, this.options, this.tag);
  }

  public static <O extends ServiceApi.ApiOptions> ServiceKey<O> of(ServiceApi<O> serviceApi, O options, String tag) {
    return new ServiceKey<O>(serviceApi, options, tag);
  }

  /**
   * Returns the name of the {@link ServiceApi} this key belongs to.
   */
  public final String getApiName() {
    return api.getName();
  }

  /**
   * Null options or tag are compared with Objects2.equal.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    if (other == this) {
      return true;
    }
    // Type parameter is not checked; keys of differently typed APIs compare by field values only.
    if (!(other instanceof ServiceKey)) {
      return false;
    }

    final ServiceKey otherKey = (ServiceKey) other;
    return Objects2.equal(this.api, otherKey.api)
        && Objects2.equal(this.options, otherKey.options)
        && Objects2.equal(this.tag, otherKey.tag);
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }

}
