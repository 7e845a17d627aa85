/*
 * Supplies the boolean flag from PaymentSheetModule.instance. get() boxes the primitive, so no
 * null check is needed, and create() shares one holder-held instance.
 */
package app.paymentsheet.di;

import dagger.internal.Factory;

public final class BooleanFlagFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideBooleanFlag();
  }

  public static BooleanFlagFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideBooleanFlag() {
    return PaymentSheetModule.instance.booleanFlag();
  }

  private static final class InstanceHolder {
    private static final BooleanFlagFactory INSTANCE = new BooleanFlagFactory();
  }
}
