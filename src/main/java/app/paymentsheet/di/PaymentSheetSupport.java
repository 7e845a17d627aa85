/*
 * Declares a final class with no fields, methods or constructors.
 */
package app.paymentsheet.di;

public final class PaymentSheetSupport {

}
