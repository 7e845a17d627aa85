/*
 * Supplies the PaymentDataStore from PaymentSheetModule.instance for injection, and
 * checkNotNullFromProvides turns a null result into a NullPointerException. create() returns one
 * shared factory, built lazily the first time through the holder class.
 */
package app.paymentsheet.di;

import app.data.PaymentDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsConfigFactory implements Factory<PaymentDataStore> {
  @Override
  public PaymentDataStore get() {
    return provideAnalyticsConfig();
  }

  public static AnalyticsConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentDataStore provideAnalyticsConfig() {
    return Preconditions.checkNotNullFromProvides(PaymentSheetModule.instance.paymentDataStore());
  }

  private static final class InstanceHolder {
    private static final AnalyticsConfigFactory INSTANCE = new AnalyticsConfigFactory();
  }
}
