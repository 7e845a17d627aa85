/*
 * Builds the payment sheet's object graph by hand. A root component is created through builder()
 * with a context and a product-usage set, and its constructor assigns each provider field once.
 * Child builders for the sheet, the Link view model, the Link flow and forms each hold that root
 * instance and check their required inputs in build(). They then create implementations whose
 * methods call provider get() at the moment a result is requested. Children read the root's
 * provider fields directly, so those fields must be assigned before any child is built; the root
 * constructor ensures this by running initialize() itself.
 */
package app.paymentsheet.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.q0_2;

import analyticsdi.AnalyticsRequestFactoryFactory;
import analyticsdi.PaymentsApiFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import config.KeyValueStore;
import controllers.FormController;
import core.AppContext;
import flows.ValueStream;
import forms.FormConfig;
import helpers.ResourceHelper;
import inject.ValueProvider;
import launcher.LinkAccountManagerFactory;
import launcher.LinkArgs;
import launcher.LinkComponentFactory;
import launcher.LinkLauncher;
import launcher.LinkLauncherFactory;
import linkdi.LinkComponent;
import linkdi.LinkViewModelComponent;
import app.di.ServiceFactory;
import linkfactory.LinkFactory;
import linkfactory.LinkFactoryFactory;
import linkinteractors.LinkInteractor;
import linkinteractors.LinkInteractorFactory;
import linkmodels.LinkDecorator;
import linkmodels.LinkDecoratorHolder;
import linkmodels.LinkViewModel;
import linkmodels.LinkViewModelFactory;
import linkscreens.LinkController;
import modules.DataModule;
import modules.LocaleFactory;
import modules.LoggerFactory;
import modules.NetworkModule;
import modules.WorkContextFactory;
import repository.AccountRepository;
import repository.AccountRepositoryFactory;
import repository.AccountSource;
import requests.RequestExecutor;
import requests.RequestExecutorFactory;
import resourcesdi.PaymentRuntimeFactory;
import resourcesdi.ResourcesFactory;
import runtime.PaymentRuntime;
import services.PaymentService;
import settings.AppSettings;
import sheet.SheetComponent;
import suppliers.IntentSupplier;
import suppliers.ValueMapper;
import timing.Clock;
import wiring.CachedProvider;
import wiring.InstanceHolder;
import wiring.Instances;
import wiring.Requirements;

import java.util.Locale;
import java.util.Set;

public final class PaymentSheetComponents {

    /**
     * Each call returns a new, empty builder, so two calls produce two independent root graphs
     * that share no provider fields.
     */
    public static AppComponent.Builder builder() {

        return new AppComponentBuilder();
    }

    /**
     * Collects the two root inputs. Each setter rejects null at once and returns the builder for
     * chaining, while build() rejects a value that was never set.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {

        private Context context;

        private Set<String> productUsage;

        @Override
        public AppComponentBuilder context(Context context) {

            this.context = Requirements.requireNonNull(context);

            return this;
        }

        @Override
        public AppComponentBuilder productUsage(Set<String> productUsage) {

            this.productUsage = Requirements.requireNonNull(productUsage);

            return this;
        }

        @Override
        public AppComponent build() {

            // Both checks run before any module or provider exists, so a missing context or
            // product-usage set fails here rather than inside a factory later.
            Requirements.requireSet(this.context, Context.class);
            Requirements.requireSet(this.productUsage, Set.class);

            // The three modules are created fresh on each build and handed only to initialize();
            // the root keeps no reference to them afterwards.
            return new AppComponentImpl(new AppModule(), new DataModule(), new NetworkModule(), this.context, this.productUsage);
        }
    }

    /**
     * Root graph that owns the shared provider fields; every child component reads those fields
     * directly through its stored reference to this instance rather than through accessor methods.
     */
    private static final class AppComponentImpl implements AppComponent {

        /**
         * Captured by the anonymous builder providers in initialize(), where a bare this would
         * refer to the anonymous class instead of this component.
         */
        private final AppComponentImpl self = this;

        private ValueProvider<AppContext> loggerProvider;
        private ValueProvider<Context> contextProvider;
        private ValueProvider<Boolean> flagProvider;
        private ValueProvider<RequestExecutor> dataProvider;
        private ValueProvider<Locale> localeProvider;
        private ValueProvider<Clock> clockProvider;
        private ValueProvider<PaymentRuntime> paymentRuntimeProvider;
        private ValueProvider<KeyValueStore> keyValueStoreProvider;
        private ValueProvider<com.stripe.android.networking.a_2> paymentsApiProvider;
        private ValueProvider<FormComponent.Builder> paymentOptionsBuilderProvider;
        private ValueProvider<LinkLauncher> linkLauncherProvider;
        private ValueProvider<AccountRepository> linkAccountProvider;
        private ValueProvider<PaymentAnalyticsRequestFactory> analyticsRequestFactoryProvider;
        private ValueProvider<LinkComponent.Builder> linkSubcomponentBuilderProvider;
        private ValueProvider<com.stripe.android.paymentsheet.analytics.a_2> eventReporterProvider;
        private ValueProvider<SheetComponent.Builder> paymentSheetBuilderProvider;
        private ValueProvider<Set<String>> productUsageProvider;
        private ValueProvider<IntentSupplier<String>> stripeAccountIdProvider;
        private ValueProvider<LinkViewModelComponent.Builder> subcomponentBuilderProvider;
        private ValueProvider<com.stripe.android.paymentsheet.analytics.EventReporter.Mode> eventReporterModeProvider;
        private ValueProvider<com.stripe.android.link.b_2> linkAccountManagerProvider;
        private ValueProvider<Resources> resourcesProvider;
        private ValueProvider<com.stripe.android.link.a_2> linkComponentProvider;
        private ValueProvider<IntentSupplier<String>> publishableKeyProvider;
        private ValueProvider<ValueMapper<com.stripe.android.paymentsheet.t_2.h_2, com.stripe.android.paymentsheet.a0_2>> viewModelFactoryProvider;
        private ValueProvider<AppSettings> workContextProvider;

        /**
         * Raw context kept beside contextProvider; FormComponentImpl reads this field directly
         * when it creates a FormController.
         */
        private final Context context;

        // Providers are created in dependency order; later providers are built from earlier ones.
        private void initialize(final AppModule appModule, final DataModule dataModule, final NetworkModule networkModule, final Context contextParam, final Set<String> productUsageParam) {

            // Turns the context input into a provider so the factories below can take it like any
            // other dependency; the product-usage input gets the same treatment further down.
            this.contextProvider = Instances.of(contextParam);

            // workContextProvider comes from dataModule and is passed to several later factories
            // and to child components, so it has to be assigned before any of them.
            this.workContextProvider = CachedProvider.wrap(WorkContextFactory.create(dataModule));

            this.viewModelFactoryProvider = CachedProvider.wrap(ConfigurationMapperFactory.create(contextProvider, workContextProvider));

            this.eventReporterModeProvider = CachedProvider.wrap(EventReporterModeFactory.create(appModule));

            // flagProvider is assigned inside the argument list, so it exists exactly when
            // LoggerFactory needs it. If this line is split, flagProvider must still be assigned
            // first, or LoggerFactory receives a null field.
            this.loggerProvider = CachedProvider.wrap(LoggerFactory.create(networkModule, this.flagProvider = CachedProvider.wrap(BooleanFlagFactory.create())));

            // dataProvider is left unwrapped. It needs both loggerProvider and
            // workContextProvider, which is why it follows them.
            this.dataProvider = RequestExecutorFactory.create(loggerProvider, workContextProvider);

            this.keyValueStoreProvider = ApiClientFactory.create(contextProvider);

            // The publishable-key supplier here and the account-id supplier near the end are both
            // derived from keyValueStoreProvider, so the store must be assigned before either.
            this.publishableKeyProvider = ActivityGuard.create(keyValueStoreProvider);

            this.productUsageProvider = Instances.of(productUsageParam);

            // productUsageProvider is cast to InstanceHolder here but passed as a plain
            // ValueProvider elsewhere. This cast only succeeds at runtime if the object returned
            // by Instances.of is an InstanceHolder.
            this.analyticsRequestFactoryProvider = AnalyticsRequestFactoryFactory.create(contextProvider, publishableKeyProvider, (InstanceHolder) productUsageProvider);

            this.clockProvider = CachedProvider.wrap(AnalyticsConfigFactory.create());

            // The event reporter combines the mode, the request executor, the analytics request
            // factory, the clock and the work context, so all five providers must already be
            // assigned above this line.
            this.eventReporterProvider = CachedProvider.wrap(com.stripe.android.paymentsheet.analytics.b_2.a(this.eventReporterModeProvider, (ValueProvider) this.dataProvider, this.analyticsRequestFactoryProvider, this.clockProvider, workContextProvider));

            // The payments API provider feeds linkAccountProvider and linkComponentProvider below,
            // and LinkFactoryFactory in LinkComponentImpl, so it has to come before them.
            this.paymentsApiProvider = PaymentsApiFactory.create(contextProvider, publishableKeyProvider, workContextProvider, productUsageProvider, analyticsRequestFactoryProvider, (ValueProvider) dataProvider, loggerProvider);

            this.linkAccountProvider = CachedProvider.wrap(AccountRepositoryFactory.create(paymentsApiProvider, keyValueStoreProvider, loggerProvider, workContextProvider, productUsageProvider));

            // resourcesProvider is assigned inline, like flagProvider. FormComponentImpl later
            // reads it on its own to build a ResourceHelper, so it is kept as a field and not just
            // as an argument here.
            this.paymentRuntimeProvider = CachedProvider.wrap(PaymentRuntimeFactory.create(this.resourcesProvider = CachedProvider.wrap(ResourcesFactory.create(contextProvider))));

            // Each get() returns a new LinkViewModelComponentBuilder bound to the root through
            // self. LinkAccountManagerFactory therefore receives a provider of builders rather
            // than a single builder.
            this.subcomponentBuilderProvider = new ValueProvider<LinkViewModelComponent.Builder>() {

                @Override
                public LinkViewModelComponent.Builder get() {

                    return new LinkViewModelComponentBuilder(self);
                }
            };

            // This provider is later cast to LinkComponentFactory for the account manager, which
            // only succeeds at runtime if create() returned an object of that type.
            this.linkComponentProvider = LinkComponentFactory.create((ValueProvider) paymentsApiProvider);

            this.linkAccountManagerProvider = CachedProvider.wrap(LinkAccountManagerFactory.create(subcomponentBuilderProvider, (LinkComponentFactory) linkComponentProvider));

            // Same pattern for LinkComponent: every get() yields a fresh builder, and
            // LinkLauncherFactory receives the provider, not a builder.
            this.linkSubcomponentBuilderProvider = new ValueProvider<LinkComponent.Builder>() {

                @Override
                public LinkComponent.Builder get() {

                    return new LinkComponentBuilder(self);
                }
            };


            this.linkLauncherProvider = CachedProvider.wrap(LinkLauncherFactory.create(linkSubcomponentBuilderProvider));

            // FormComponent builders are handed out the same way. paymentSheet() passes this
            // provider itself, not a value from it, to the sheet object.
            this.paymentOptionsBuilderProvider = new ValueProvider<FormComponent.Builder>() {

                @Override
                public FormComponent.Builder get() {

                    return new FormComponentBuilder(self);
                }
            };

            // SheetBuilderFactory.create() takes no dependencies, so this line does not depend on
            // any earlier assignment.
            this.paymentSheetBuilderProvider = CachedProvider.wrap(SheetBuilderFactory.create());

            this.stripeAccountIdProvider = StripeAccountIdFactory.create(keyValueStoreProvider);

            // localeProvider is assigned last. Within this code only
            // LinkComponentImpl.initialize() reads it, when a LinkComponent is built.
            this.localeProvider = CachedProvider.wrap(LocaleFactory.create(networkModule));
        }

        /**
         * Each call returns a new builder tied to this root, so several sheet components can draw
         * on one set of root providers.
         */
        @Override
        public PaymentSheetComponent.Builder paymentSheetComponentBuilder() {

            return new PaymentSheetComponentBuilder(this);
        }

        /**
         * The context field is set before initialize() runs. initialize() itself uses only its
         * parameters, but children such as FormComponentImpl read the field.
         */
        private AppComponentImpl(final AppModule appModule, final DataModule dataModule, final NetworkModule networkModule, final Context contextParam, final Set<String> productUsageParam) {

            this.context = contextParam;

            this.initialize(appModule, dataModule, networkModule, contextParam, productUsageParam);
        }
    }

    /**
     * Collects per-sheet inputs. The root reference comes only from paymentSheetComponentBuilder()
     * and has no setter.
     */
    private static final class PaymentSheetComponentBuilder implements PaymentSheetComponent.Builder {

        private Application application;

        private q0_2 lifecycleOwner;

        private com.stripe.android.paymentsheet.k_2 paymentSheetDependencies;

        private final AppComponentImpl appComponent;

        @Override
        public PaymentSheetComponentBuilder application(Application application) {

            this.application = Requirements.requireNonNull(application);

            return this;
        }

        @Override
        public PaymentSheetComponentBuilder paymentSheetDependencies(com.stripe.android.paymentsheet.k_2 paymentSheetDependencies) {

            this.paymentSheetDependencies = Requirements.requireNonNull(paymentSheetDependencies);

            return this;
        }

        @Override
        public PaymentSheetComponentBuilder lifecycleOwner(q0_2 lifecycleOwner) {

            this.lifecycleOwner = Requirements.requireNonNull(lifecycleOwner);

            return this;
        }

        @Override
        public PaymentSheetComponent build() {

            // All three inputs are required; a missing one fails here, before
            // PaymentSheetComponentImpl is created.
            Requirements.requireSet(this.application, Application.class);
            Requirements.requireSet(this.lifecycleOwner, q0_2.class);
            Requirements.requireSet(this.paymentSheetDependencies, com.stripe.android.paymentsheet.k_2.class);

            return new PaymentSheetComponentImpl(this.appComponent, this.application, this.lifecycleOwner, this.paymentSheetDependencies);
        }

        private PaymentSheetComponentBuilder(final AppComponentImpl appComponent) {

            this.appComponent = appComponent;
        }
    }

    /**
     * Per-sheet component. It stores its three inputs and pulls everything else from the root's
     * providers each time paymentSheet() is called.
     */
    private static final class PaymentSheetComponentImpl implements PaymentSheetComponent {

        private final PaymentSheetComponentImpl self = this;

        private final com.stripe.android.paymentsheet.k_2 paymentSheetDependencies;

        private final Application application;

        private final q0_2 lifecycleOwner;

        private final AppComponentImpl appComponent;

        /**
         * Bundles the Link account manager, the Link launcher, the lifecycle owner and a new
         * LinkViewModelComponentBuilder. The builder is constructed directly, matching what
         * subcomponentBuilderProvider.get() would return.
         */
        private com.stripe.android.paymentsheet.i_2 createSheetDependencies() {

            return new com.stripe.android.paymentsheet.i_2((com.stripe.android.link.b_2) this.appComponent.linkAccountManagerProvider.get(), (LinkLauncher) this.appComponent.linkLauncherProvider.get(), this.lifecycleOwner, new LinkViewModelComponentBuilder(this.appComponent));
        }

        @Override
        public com.stripe.android.paymentsheet.s_2 paymentSheet() {

            // Creates a new sheet object on each call. linkLauncherProvider.get() runs twice, once
            // inside createSheetDependencies() and once here, so both references are the same
            // object only if that provider returns one instance. paymentOptionsBuilderProvider is
            // passed as a provider so the sheet can request form builders itself.
            return new com.stripe.android.paymentsheet.s_2(paymentSheetDependencies, (ValueMapper) this.appComponent.viewModelFactoryProvider.get(), (EventReporter) this.appComponent.eventReporterProvider.get(), (AccountSource) this.appComponent.linkAccountProvider.get(), (AppSettings) this.appComponent.workContextProvider.get(), this.application, (AppContext) this.appComponent.loggerProvider.get(), (PaymentRuntime) this.appComponent.paymentRuntimeProvider.get(), this.lifecycleOwner, this.createSheetDependencies(), (LinkLauncher) this.appComponent.linkLauncherProvider.get(), this.appComponent.paymentOptionsBuilderProvider, (SheetComponent.Builder) this.appComponent.paymentSheetBuilderProvider.get());
        }

        private PaymentSheetComponentImpl(final AppComponentImpl appComponent, final Application application, final q0_2 lifecycleOwner, final com.stripe.android.paymentsheet.k_2 paymentSheetDependencies) {

            this.appComponent = appComponent;
            this.paymentSheetDependencies = paymentSheetDependencies;
            this.application = application;
            this.lifecycleOwner = lifecycleOwner;
        }
    }

    /**
     * Builds a LinkViewModelComponent; it takes no inputs, so build() performs no checks.
     */
    private static final class LinkViewModelComponentBuilder implements LinkViewModelComponent.Builder {

        private final AppComponentImpl appComponent;

        @Override
        public LinkViewModelComponent build() {

            return new LinkViewModelComponentImpl(this.appComponent);
        }

        private LinkViewModelComponentBuilder(final AppComponentImpl appComponent) {

            this.appComponent = appComponent;
        }
    }

    /**
     * Its provider fields are created per instance by initialize(), so wrapping here belongs to
     * this component and not to the root.
     */
    private static final class LinkViewModelComponentImpl implements LinkViewModelComponent {

        private final LinkViewModelComponentImpl self = this;

        private ValueProvider<LinkDecorator> linkDecoratorProvider;
        private ValueProvider<LinkViewModel> linkViewModelProvider;

        private final AppComponentImpl appComponent;

        private void initialize() {

            // linkViewModelProvider keeps the unwrapped factory, while linkDecoratorProvider wraps
            // that same factory; decoratorHolder() reads only the wrapped one.
            this.linkDecoratorProvider = CachedProvider.wrap(this.linkViewModelProvider = LinkViewModelFactory.create(this.appComponent.dataProvider, this.appComponent.analyticsRequestFactoryProvider, this.appComponent.workContextProvider, this.appComponent.loggerProvider, this.appComponent.clockProvider));
        }

        @Override
        public LinkDecoratorHolder decoratorHolder() {

            // Wraps the decorator from the wrapped provider in a new holder on every call.
            return new LinkDecoratorHolder(this.linkDecoratorProvider.get());
        }

        private LinkViewModelComponentImpl(final AppComponentImpl appComponent) {

            this.appComponent = appComponent;

            // initialize() must follow the field assignment because it reads this.appComponent; in
            // the reverse order it would throw NullPointerException.
            this.initialize();
        }
    }

    /**
     * Requires LinkArgs: the setter rejects null and build() rejects a value that was never set.
     */
    private static final class LinkComponentBuilder implements LinkComponent.Builder {

        private LinkArgs linkArgs;

        private final AppComponentImpl appComponent;

        @Override
        public LinkComponentBuilder linkArgs(LinkArgs linkArgs) {

            this.linkArgs = Requirements.requireNonNull(linkArgs);

            return this;
        }

        @Override
        public LinkComponent build() {

            Requirements.requireSet(this.linkArgs, LinkArgs.class);

            return new LinkComponentImpl(this.appComponent, this.linkArgs);
        }

        private LinkComponentBuilder(final AppComponentImpl appComponent) {

            this.appComponent = appComponent;
        }
    }

    /**
     * Link flow component. It combines its LinkArgs with root providers to build an interactor,
     * then hands that interactor to each controller it creates.
     */
    private static final class LinkComponentImpl extends LinkComponent {

        private final LinkComponentImpl self = this;

        private ValueProvider<LinkFactory> linkFactoryProvider;
        private ValueProvider<LinkDecorator> linkDecoratorProvider;
        private ValueProvider<LinkInteractor> linkInteractorProvider;
        private ValueProvider<LinkArgs> linkParamsProvider;
        private ValueProvider<PaymentService> linkRepositoryProvider;
        private ValueProvider<LinkViewModel> linkViewModelProvider;

        private final LinkArgs linkArgs;

        private final AppComponentImpl appComponent;

        private void initialize(final LinkArgs linkArgs) {

            // The arguments are exposed both as this provider, for LinkInteractorFactory, and as
            // the plain field returned by linkArgs() and passed to LinkController.
            this.linkParamsProvider = Instances.of(linkArgs);

            this.linkRepositoryProvider = CachedProvider.wrap(ServiceFactory.create(this.appComponent.loggerProvider, this.appComponent.workContextProvider));

            // Depends on linkRepositoryProvider from the line above plus five root providers,
            // including localeProvider, which the root assigns at the end of its initialize().
            this.linkFactoryProvider = CachedProvider.wrap(LinkFactoryFactory.create(this.appComponent.publishableKeyProvider, this.appComponent.stripeAccountIdProvider, this.appComponent.paymentsApiProvider, this.linkRepositoryProvider, this.appComponent.workContextProvider, this.appComponent.localeProvider));

            // Same factory call as in LinkViewModelComponentImpl; the local variable lets the
            // wrapped and unwrapped fields share one underlying factory.
            final ValueProvider<LinkViewModel> linkViewModel = LinkViewModelFactory.create(this.appComponent.dataProvider, this.appComponent.analyticsRequestFactoryProvider, this.appComponent.workContextProvider, this.appComponent.loggerProvider, this.appComponent.clockProvider);

            this.linkViewModelProvider = linkViewModel;

            this.linkDecoratorProvider = CachedProvider.wrap(linkViewModel);

            // The interactor is assembled last because it needs the params, factory and decorator
            // providers created above.
            this.linkInteractorProvider = CachedProvider.wrap(LinkInteractorFactory.create(this.linkParamsProvider, (ValueProvider) this.linkFactoryProvider, this.linkDecoratorProvider));
        }

        @Override
        public LinkController linkController() {

            // Creates a new controller on each call, but the interactor comes from the same
            // provider that linkInteractor() reads.
            return new LinkController(this.linkArgs, this.linkInteractorProvider.get(), this.linkDecoratorProvider.get(), (AppContext) this.appComponent.loggerProvider.get());
        }

        @Override
        public LinkInteractor linkInteractor() {

            return this.linkInteractorProvider.get();
        }

        @Override
        public LinkArgs linkArgs() {

            return this.linkArgs;
        }

        private LinkComponentImpl(final AppComponentImpl appComponent, final LinkArgs linkArgs) {

            this.appComponent = appComponent;
            this.linkArgs = linkArgs;

            // initialize() runs after both fields are set, because it reads this.appComponent.
            this.initialize(linkArgs);
        }
    }

    /**
     * Needs both a FormConfig and an enabled-state stream; build() checks both before creating the
     * component.
     */
    private static final class FormComponentBuilder implements FormComponent.Builder {

        private FormConfig config;

        private ValueStream<Boolean> isEnabledProvider;

        private final AppComponentImpl appComponent;

        @Override
        public FormComponentBuilder config(FormConfig config) {

            this.config = Requirements.requireNonNull(config);

            return this;
        }

        @Override
        public FormComponentBuilder isEnabledProvider(ValueStream<Boolean> isEnabledProvider) {

            this.isEnabledProvider = Requirements.requireNonNull(isEnabledProvider);

            return this;
        }

        @Override
        public FormComponent build() {

            Requirements.requireSet(this.config, FormConfig.class);
            Requirements.requireSet(this.isEnabledProvider, ValueStream.class);

            return new FormComponentImpl(this.appComponent, this.config, this.isEnabledProvider);
        }

        private FormComponentBuilder(final AppComponentImpl appComponent) {

            this.appComponent = appComponent;
        }
    }

    /**
     * Form component. Each formController() call builds a new controller from the stored config
     * and stream plus the root's runtime and resources.
     */
    private static final class FormComponentImpl implements FormComponent {

        private final FormComponentImpl self = this;

        private final FormConfig config;

        private final ValueStream<Boolean> isEnabledProvider;

        private final AppComponentImpl appComponent;

        private ResourceHelper createResourceHelper() {

            // Builds a new ResourceHelper on each call from the root's resources and work-context
            // providers.
            return new ResourceHelper((Resources) this.appComponent.resourcesProvider.get(), (AppSettings) this.appComponent.workContextProvider.get());
        }

        @Override
        public FormController formController() {

            // Uses the root's raw context field, which the root constructor sets before
            // initialize(), rather than contextProvider.
            return new FormController(this.appComponent.context, this.config, (PaymentRuntime) this.appComponent.paymentRuntimeProvider.get(), this.createResourceHelper(), this.isEnabledProvider);
        }

        private FormComponentImpl(final AppComponentImpl appComponent, final FormConfig config, final ValueStream<Boolean> isEnabledProvider) {

            this.appComponent = appComponent;
            this.config = config;
            this.isEnabledProvider = isEnabledProvider;
        }
    }
}
