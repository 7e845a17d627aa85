/*
 * Provides a function that turns a PaymentSheet.CustomerConfiguration into a PrefsRepository.
 * PaymentSheetModule.instance builds the function from an Android Context and a work
 * CoroutineContext, and a null function is rejected with NullPointerException.
 */
package app.paymentsheet.di;

import android.content.Context;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PrefsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ConfigurationMapperFactory implements Factory<Function1<PaymentSheet.CustomerConfiguration, PrefsRepository>> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineContext> workContextProvider;

  public ConfigurationMapperFactory(Provider<Context> contextProvider, Provider<CoroutineContext> workContextProvider) {
    this.contextProvider = contextProvider;
    this.workContextProvider = workContextProvider;
  }

  @Override
  public Function1<PaymentSheet.CustomerConfiguration, PrefsRepository> get() {
    // Both providers are read again on each get(). PaymentSheetComponents2 wraps this factory in
    // DoubleCheck, so there the mapper is built once per component and reused.
    return provideConfigurationMapper(contextProvider.get(), workContextProvider.get());
  }

  public static ConfigurationMapperFactory create(Provider<Context> contextProvider,
      Provider<CoroutineContext> workContextProvider) {
    return new ConfigurationMapperFactory(contextProvider, workContextProvider);
  }

  public static Function1<PaymentSheet.CustomerConfiguration, PrefsRepository> provideConfigurationMapper(
      Context context, CoroutineContext workContext) {
    return Preconditions.checkNotNullFromProvides(PaymentSheetModule.instance.configurationMapper(context, workContext));
  }
}
