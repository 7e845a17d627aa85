/*
 * Supplies a PaymentService built from an AppContext and an AppSettings, both read from their
 * providers when get is called. The instance method get only reads the two providers and hands the
 * values to the static provide. provide builds the service with ServiceBuilder.Companion.build and
 * returns what h_2.e gives back for that result.
 */
package app.di;

import gj.e_2;
import gj.h_2;

import ef.AppContext;
import rh.PaymentService;
import zj.AppSettings;

/**
 * Factory for PaymentService.
 */
public final class ServiceFactory implements e_2<PaymentService> {
    private final tj.a_2<AppContext> contextProvider;
    private final tj.a_2<AppSettings> settingsProvider;

    public ServiceFactory(
            tj.a_2<AppContext> contextProvider,
            tj.a_2<AppSettings> settingsProvider
    ) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ServiceFactory create(
            tj.a_2<AppContext> contextProvider,
            tj.a_2<AppSettings> settingsProvider
    ) {
        return new ServiceFactory(contextProvider, settingsProvider);
    }

    /**
     * Needs no factory instance, so callers that already hold a context and settings can build a
     * service directly.
     */
    public static PaymentService provide(AppContext context, AppSettings settings) {
        return h_2.e(ServiceBuilder.Companion.build(context, settings));
    }

    @Override
    public PaymentService get() {
        // Reads both providers on every call, so each call runs provide with the providers'
        // current values.
        return provide(contextProvider.get(), settingsProvider.get());
    }
}
