/*
 * Provides the BacsMandateConfirmationLauncherFactory from PaymentSheetModule.instance and throws
 * NullPointerException if the module returns null. create() always returns the one holder
 * instance, which keeps no state and can be shared.
 */
package app.paymentsheet.di;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BacsCollectorFactory implements Factory<BacsMandateConfirmationLauncherFactory> {
  @Override
  public BacsMandateConfirmationLauncherFactory get() {
    return provideBacsCollector();
  }

  public static BacsCollectorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BacsMandateConfirmationLauncherFactory provideBacsCollector() {
    return Preconditions.checkNotNullFromProvides(PaymentSheetModule.instance.bacsCollector());
  }

  private static final class InstanceHolder {
    private static final BacsCollectorFactory INSTANCE = new BacsCollectorFactory();
  }
}
