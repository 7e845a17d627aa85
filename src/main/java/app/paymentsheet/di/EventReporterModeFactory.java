/*
 * Supplies the EventReporter.Mode held by an EventReporterModeSource that is fixed when the
 * factory is constructed. Each get() asks the source again, and a null mode fails with
 * NullPointerException.
 */
package app.paymentsheet.di;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventReporterModeFactory implements Factory<EventReporter.Mode> {
  private final EventReporterModeSource source;

  public EventReporterModeFactory(EventReporterModeSource source) {
    this.source = source;
  }

  @Override
  public EventReporter.Mode get() {
    return provideEventReporterMode(source);
  }

  /**
   * Returns a new factory per call because each one holds its own source.
   */
  public static EventReporterModeFactory create(EventReporterModeSource source) {
    return new EventReporterModeFactory(source);
  }

  public static EventReporter.Mode provideEventReporterMode(EventReporterModeSource source) {
    return Preconditions.checkNotNullFromProvides(source.getEventReporterMode());
  }
}
