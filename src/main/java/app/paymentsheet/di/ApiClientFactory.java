/*
 * Builds a ProcessHelper from a Context for injection. get() reads the context provider on every
 * call and passes the context to PaymentSheetModule.instance, and a null result fails with
 * NullPointerException.
 */
package app.paymentsheet.di;

import android.content.Context;

import javax.inject.Provider;

import app.config.ProcessHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<ProcessHelper> {
  private final Provider<Context> contextProvider;

  public ApiClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProcessHelper get() {
    return provideApiClient(contextProvider.get());
  }

  /**
   * A new factory per call, since each one holds its own context provider.
   */
  public static ApiClientFactory create(Provider<Context> contextProvider) {
    return new ApiClientFactory(contextProvider);
  }

  public static ProcessHelper provideApiClient(Context context) {
    return Preconditions.checkNotNullFromProvides(PaymentSheetModule.instance.processHelper(context));
  }
}
