/*
 * Wires the payment sheet's objects together with Dagger. A builder takes the Application,
 * ComponentImpl sets up its providers once in initialize, and four kinds of subcomponent (view
 * model, sheet, flow, analytics) read those providers through a back-reference to the component. A
 * provider wrapped in DoubleCheck caches its first value, so that object is shared by every
 * subcomponent of one component; the private create methods build a new object on every call.
 * Subcomponents are to be built only after the component's constructor has returned, because their
 * setup reads fields that initialize assigns.
 */
package app.paymentsheet.di;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher_Factory;
import com.stripe.android.link.LinkActivityContract;
import com.stripe.android.link.LinkPaymentLauncher;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory_Impl;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncher_Factory;
import com.stripe.android.paymentsheet.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.PrefsRepository;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter_Factory;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;

import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

import app.analytics.LinkApiClient;
import app.analytics.LinkStoreFactory;
import app.config.ProcessHelper;
import app.core.injection.ArgsFactory;
import app.core.injection.ArgsModule;
import app.core.injection.FlowBuilderFactory;
import app.core.injection.FlowModule;
import app.core.injection.LocaleFactory;
import app.data.PaymentDataStore;
import app.di.AnalyticsSubcomponent;
import app.di.FlowSubcomponent;
import app.di.ServiceFactory;
import app.forms.SheetController;
import app.forms.args.AnalyticsModule;
import app.forms.transform.SheetConfig;
import app.googlepay.GooglePayLauncher;
import app.googlepay.GooglePayLauncherProvider;
import app.googlepay.SheetModule;
import app.googlepay.ViewModelModuleFactory;
import app.link.FlowArgs;
import app.link.LinkActivityContractFactory;
import app.link.LinkConfigurationCoordinator;
import app.link.LinkConfigurationCoordinatorFactory;
import app.link.LinkPaymentLauncherFactory;
import app.link.account.FlowHandler;
import app.link.account.FlowHandlerFactory;
import app.link.analytics.AnalyticsController;
import app.link.analytics.AnalyticsHelper;
import app.link.analytics.AnalyticsRepository;
import app.link.analytics.AnalyticsRepositoryFactory;
import app.link.repository.FlowRepository;
import app.link.repository.FlowRepositoryFactory;
import app.link.service.PaymentService;
import app.link.ui.FlowLauncher;
import app.logging.AppContext;
import app.networking.LinkApiFactory;
import app.networking.LinkRepositoryFactory;
import app.payments.Environment2;
import app.payments.ReadyStateSource;
import app.paymentsheet.edit.EditPaymentMethodInteractor;
import app.paymentsheet.state.AccountStatusProvider;
import app.paymentsheet.state.AccountStatusProviderFactory;
import app.paymentsheet.state.DefaultPaymentSheetLoader;
import app.paymentsheet.state.DefaultPaymentSheetLoaderFactory;
import app.repositories.CustomerApiRepository;
import app.repositories.CustomerApiRepositoryFactory;
import app.repositories.SessionRepository;
import app.repositories.SessionRepositoryFactory;
import app.resources.ErrorReporterImpl;
import app.resources.di.ErrorReporterFactory;
import app.resources.di.ResourcesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

// Dependency graph of the payment sheet and its subcomponents.
public final class PaymentSheetComponents2 {
  /**
   * Each call returns a fresh builder, and setApplication must be called on it before build.
   */
  public static GmsClient.Builder builder() {
    return new ComponentBuilder();
  }

  private static final class ComponentBuilder
      implements GmsClient.Builder {
    private Application application;

    @Override
    public ComponentBuilder setApplication(
        Application application) {
      // A null Application fails here at once with NullPointerException instead of later in build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public GmsClient build() {
      // Throws IllegalStateException if setApplication was never called. The three modules are
      // created fresh here, so each component gets its own module instances.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new ComponentImpl(
          new SheetModule(),
          new FlowModule(),
          new ArgsModule(),
          application);
    }
  }

  /**
   * Root graph that holds the application-wide providers. The nested builders and subcomponents
   * receive this component and read its fields directly.
   */
  private static final class ComponentImpl implements GmsClient {

    /**
     * Kept next to applicationProvider so the create methods and subcomponents can pass the
     * Application without a provider lookup.
     */
    private final Application app;

    /**
     * Gives the anonymous providers a reference to this component; it always equals this.
     */
    private final ComponentImpl self = this;

    private Provider<Application> applicationProvider;

    private Provider<EventReporter.Mode> eventReporterMode;

    private Provider<CoroutineContext> workContext;

    private Provider<AppContext> configProvider;

    private Provider<LinkApiClient> linkApiProvider;

    private Provider<Boolean> enabledProvider;

    private Provider<ProcessHelper> apiClientProvider;

    private Provider<Set<String>> productUsageProvider;

    private Provider<Function0<String>> publishableKeyProvider;

    private Provider<PaymentAnalyticsRequestFactory> analyticsRequestFactoryProvider;

    private Provider<PaymentDataStore> paymentsRepositoryProvider;

    private Provider<DefaultEventReporter> eventReporterProvider;

    private Provider<Function1<PaymentSheet.CustomerConfiguration, PrefsRepository>> mapperProvider;

    private Provider<Resources> resources;

    private Provider<StripeApiRepository> stripeRepositoryProvider2;

    private Provider<SessionRepository> linkRepositoryProvider;

    private Provider<CustomerApiRepository> linkStoreProvider;

    private Provider<ErrorReporterImpl> errorReporterProvider;

    private Provider<AccountStatusProvider> customerDataProvider;

    private Provider<LinkConfigurationCoordinator> paymentSheetStarterProvider;

    private Provider<DefaultPaymentSheetLoader> viewModelDependencyProvider;

    private Provider<EditPaymentMethodInteractor.Factory> bacsCollectorProvider;

    private Provider<AnalyticsSubcomponent.Builder> stripeRepositoryProvider;

    private Provider<LinkActivityContract> linkRepositoryProvider_;

    private Provider<LinkPaymentLauncher> linkLauncherProvider;

    private Provider<Boolean> googlePayEnabledProvider;

    private Provider<Locale> localeProvider;

    private Provider<Function1<Environment2, ReadyStateSource>> linkMapperProvider;

    private Provider<Function0<String>> stripeAccountIdProvider;

    private Provider<SheetSubcomponent.Builder> sheetSubcomponentBuilderProvider;

    private Provider<FlowSubcomponent.Builder> flowBuilderProvider;

    private Provider<BacsMandateConfirmationLauncherFactory> bacsComponentProvider;

    private ComponentImpl(SheetModule sheetModule, FlowModule flowModule, ArgsModule argsModule,
        Application application) {

      this.app = application;
      // Every provider field is assigned during construction, so the component is complete once
      // the constructor returns.
      initialize(sheetModule, flowModule, argsModule, application);
    }

    private LinkApiClient createLinkApi() {
      // Builds a new LinkApiClient on each call from the cached config and work context, rather
      // than reading linkApiProvider.
      return new LinkApiClient(configProvider.get(), workContext.get());
    }

    private DefaultIntentConfirmationInterceptor createPaymentSheetController() {
      // Each call builds a new interceptor around its own freshly built StripeApiRepository. The
      // Google Pay flag comes from the cached googlePayEnabledProvider.
      return new DefaultIntentConfirmationInterceptor(app, createStripeRepository(),
          googlePayEnabledProvider.get(), providePublishableKey(), provideStripeAccountId());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final SheetModule sheetModule, final FlowModule flowModule,
        final ArgsModule argsModule, final Application application) {
      // The order of this method matters. Each factory receives the provider fields as they stand
      // at that moment, so a provider must be assigned before any later line hands it on; for
      // example, linkApiProvider needs configProvider and workContext, which are set above it.
      this.applicationProvider = InstanceFactory.create(application);
      // The raw cast lets a Provider<Application> stand where a Provider<Context> is expected,
      // which works because an Application is a Context.
      this.apiClientProvider = ApiClientFactory.create((Provider) applicationProvider);
      this.publishableKeyProvider = PublishableKeyFactory.create(this.apiClientProvider);
      // Cached, so every consumer sees the same product usage set.
      this.productUsageProvider = DoubleCheck.provider(ProductUsageFactory.create());
      this.analyticsRequestFactoryProvider = LinkApiFactory.create((Provider) this.applicationProvider,
          this.publishableKeyProvider, this.productUsageProvider);
      this.paymentsRepositoryProvider = DoubleCheck.provider(AnalyticsConfigFactory.create());
      this.eventReporterMode = DoubleCheck.provider(EventReporterModeProvider.create());
      this.workContext = DoubleCheck.provider(FlowBuilderFactory.create(flowModule));
      // enabledProvider is assigned inside the argument list, so it exists before ArgsFactory
      // receives it. The view-model subcomponent later reuses it for its payment launcher.
      this.configProvider = DoubleCheck.provider(ArgsFactory.create(argsModule,
          this.enabledProvider = DoubleCheck.provider(BooleanFlagFactory.create())));
      this.linkApiProvider = LinkStoreFactory.create(this.configProvider, this.workContext);
      // One DefaultEventReporter per component, shared by every view model that this component
      // creates.
      this.eventReporterProvider = DoubleCheck.provider(DefaultEventReporter_Factory.create(this.eventReporterMode, (Provider) this.linkApiProvider, this.analyticsRequestFactoryProvider, this.paymentsRepositoryProvider, this.workContext));
      this.mapperProvider = DoubleCheck.provider(ConfigurationMapperFactory.create((Provider) applicationProvider, workContext));
      this.linkMapperProvider = ViewModelModuleFactory.create(sheetModule, (Provider) this.applicationProvider, this.configProvider);
      this.stripeRepositoryProvider2 = LinkRepositoryFactory.create((Provider) this.applicationProvider, this.publishableKeyProvider, this.workContext, this.productUsageProvider, this.analyticsRequestFactoryProvider, (Provider) this.linkApiProvider, this.configProvider);
      this.linkRepositoryProvider = SessionRepositoryFactory.create(stripeRepositoryProvider2, apiClientProvider, workContext);
      this.linkStoreProvider = DoubleCheck.provider(CustomerApiRepositoryFactory.create((Provider) this.stripeRepositoryProvider2, this.apiClientProvider, this.configProvider, this.workContext, this.productUsageProvider));
      this.resources = DoubleCheck.provider(ResourcesFactory.create((Provider) this.applicationProvider));
      this.errorReporterProvider = DoubleCheck.provider(ErrorReporterFactory.create(this.resources));
      // Each get returns a new FlowSubcomponentBuilder. The builder only stores the component; the
      // component's fields are read later, when build creates a FlowSubcomponentImpl.
      this.flowBuilderProvider = new Provider<FlowSubcomponent.Builder>() {
        @Override
        public FlowSubcomponent.Builder get() {
          return new FlowSubcomponentBuilder(ComponentImpl.this.self);
        }
      };
      // The coordinator is cached and receives the builder provider, so each get it makes yields a
      // new flow builder.
      this.paymentSheetStarterProvider = DoubleCheck.provider(LinkConfigurationCoordinatorFactory.create(flowBuilderProvider));
      this.customerDataProvider = AccountStatusProviderFactory.create(paymentSheetStarterProvider);
      // The loader takes providers assigned throughout the lines above, so this assignment must
      // stay after all of them.
      this.viewModelDependencyProvider = DoubleCheck.provider(DefaultPaymentSheetLoaderFactory.create(this.mapperProvider, this.linkMapperProvider, (Provider) this.linkRepositoryProvider, (Provider) this.linkStoreProvider, this.errorReporterProvider, this.configProvider, (Provider) this.eventReporterProvider, this.workContext, this.customerDataProvider));

      this.bacsComponentProvider = DoubleCheck.provider(BacsCollectorFactory.create());

      // This field, despite its name, yields AnalyticsSubcomponent builders, a new one on each
      // get.
      this.stripeRepositoryProvider = new Provider<AnalyticsSubcomponent.Builder>() {
        @Override
        public AnalyticsSubcomponent.Builder get() {
          return new AnalyticsSubcomponentBuilder(ComponentImpl.this.self);
        }
      };
      this.linkRepositoryProvider_ = LinkActivityContractFactory.create((Provider) stripeRepositoryProvider2);
      // One LinkPaymentLauncher per component, built from the analytics builder provider and the
      // LinkActivityContract provider.
      this.linkLauncherProvider = DoubleCheck.provider(LinkPaymentLauncherFactory.create(stripeRepositoryProvider, linkRepositoryProvider_));
      this.googlePayEnabledProvider = DoubleCheck.provider(GooglePayEnabledFactory.create());
      this.localeProvider = DoubleCheck.provider(LocaleFactory.create(argsModule));

      // Passed as a whole to each PaymentSheetViewModel, so every get yields a fresh
      // SheetSubcomponentBuilder.
      this.sheetSubcomponentBuilderProvider = new Provider<SheetSubcomponent.Builder>() {
        @Override
        public SheetSubcomponent.Builder get() {
          return new SheetSubcomponentBuilder(ComponentImpl.this.self);
        }
      };
      // This field holds the cached EditPaymentMethodInteractor.Factory; the BACS launcher factory
      // is held in bacsComponentProvider.
      this.bacsCollectorProvider = DoubleCheck.provider(EditInteractorFactoryProvider.create());
      // Assigned last. FlowSubcomponentImpl reads this field when it is built, so no flow
      // subcomponent may be built while initialize is still running.
      this.stripeAccountIdProvider = StripeAccountIdFactory.create(apiClientProvider);
    }

    private Function0<String> providePublishableKey() {
      // Builds a new Function0 on each call from the ProcessHelper provider; the create methods
      // use it instead of publishableKeyProvider.
      return PublishableKeyFactory.providePublishableKey(apiClientProvider);
    }

    private Function0<String> provideStripeAccountId() {
      return StripeAccountIdFactory.provideStripeAccountId(apiClientProvider);
    }

    private PaymentAnalyticsRequestFactory createAnalyticsRequestFactory() {
      // Builds a new request factory on each call. It uses the same publishable key and product
      // usage inputs that analyticsRequestFactoryProvider is given.
      return new PaymentAnalyticsRequestFactory(app, providePublishableKey(),
          productUsageProvider.get());
    }

    private StripeApiRepository createStripeRepository() {
      // Builds a new StripeApiRepository on each call, from the same inputs in the same order that
      // stripeRepositoryProvider2 is given. Only createPaymentSheetController uses it.
      return new StripeApiRepository(app, providePublishableKey(),
          workContext.get(), productUsageProvider.get(), createAnalyticsRequestFactory(),
          createLinkApi(), configProvider.get());
    }

    @Override
    public ApiCallTask.Builder createViewModelSubcomponentBuilder() {
      // Returns a new builder per call; both setArgs and setLifecycleOwner must be called before
      // build.
      return new ViewModelSubcomponentBuilder(self);
    }

    private static final class ViewModelSubcomponentBuilder
        implements ApiCallTask.Builder {
      private final ComponentImpl component;

      private ViewModelArgs args;
      private SavedStateHandle viewModelStoreOwner;

      private ViewModelSubcomponentBuilder(ComponentImpl component) {
        this.component = component;
      }

      @Override
      public ViewModelSubcomponentBuilder setArgs(ViewModelArgs args) {
        // Refuses null at once with NullPointerException.
        this.args = Preconditions.checkNotNull(args);
        return this;
      }

      @Override
      public ViewModelSubcomponentBuilder setLifecycleOwner(
          SavedStateHandle lifecycleOwner) {
        this.viewModelStoreOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public ApiCallTask build() {
        // If either input is missing, build throws IllegalStateException naming the absent type.
        Preconditions.checkBuilderRequirement(args, ViewModelArgs.class);
        Preconditions.checkBuilderRequirement(viewModelStoreOwner, SavedStateHandle.class);
        return new ViewModelSubcomponentImpl(component, args, viewModelStoreOwner);
      }
    }

    /**
     * Graph for one view model. It adds launcher providers built from the parent's providers and
     * keeps the SavedStateHandle it was built with.
     */
    private static final class ViewModelSubcomponentImpl
        implements ApiCallTask {
      private final ComponentImpl component;

      private final ViewModelSubcomponentImpl self = this;

      private final ViewModelArgs args;

      private final SavedStateHandle lifecycleOwner;

      private Provider<StripePaymentLauncherAssistedFactory> paymentLauncherProvider;

      private StripePaymentLauncher_Factory paymentLauncherHelper;

      private GooglePayPaymentMethodLauncher_Factory googlePayLauncherHelper;

      private Provider<GooglePayLauncher> googlePayLauncherProvider;

      private ViewModelSubcomponentImpl(ComponentImpl component,
          ViewModelArgs args,
          SavedStateHandle lifecycleOwner) {
        this.component = component;
        this.args = args;
        this.lifecycleOwner = lifecycleOwner;
        initialize(args, lifecycleOwner);
      }

      @SuppressWarnings({"unchecked", "rawtypes"})
      private void initialize(final ViewModelArgs viewModelArgs, final SavedStateHandle savedStateHandle) {
        // The payment launcher factory and the Google Pay launcher provider belong to this
        // subcomponent only. They are built from providers owned by the component, including
        // enabledProvider and the product usage set.
        this.paymentLauncherHelper = StripePaymentLauncher_Factory.create(
            component.enabledProvider,
            component.productUsageProvider);
        this.paymentLauncherProvider = StripePaymentLauncherAssistedFactory_Impl.create(paymentLauncherHelper);
        this.googlePayLauncherHelper = GooglePayPaymentMethodLauncher_Factory.create(
            (Provider) component.applicationProvider,
            component.linkMapperProvider,
            component.analyticsRequestFactoryProvider,
            (Provider) component.linkApiProvider
        );

        this.googlePayLauncherProvider = GooglePayLauncherProvider.create(googlePayLauncherHelper);
      }

      @Override
      public PaymentSheetViewModel createViewModel() {
        // Each call builds a new view model. Values from the component's DoubleCheck providers are
        // shared with its other view models, while the LinkHandler and the confirmation
        // interceptor are built anew for this one, and the prefs repository is requested on each
        // call.
        return new PaymentSheetViewModel(component.app,
            ViewModelArgsMapper.provideArgs(args),
            this.component.eventReporterProvider.get(),
            DoubleCheck.lazy(component.apiClientProvider),
            component.viewModelDependencyProvider.get(),
            component.linkStoreProvider.get(),
            createPaymentSheetHelper(),
            component.errorReporterProvider.get(),
            paymentLauncherProvider.get(),
            googlePayLauncherProvider.get(),
            component.bacsComponentProvider.get(),
            component.configProvider.get(),
            component.workContext.get(),
            lifecycleOwner, createPaymentSheetLauncher(),
            component.paymentSheetStarterProvider.get(),
            component.createPaymentSheetController(),
            component.sheetSubcomponentBuilderProvider,
            component.bacsCollectorProvider.get()
        );
      }

      private LinkHandler createPaymentSheetLauncher() {
        // Builds a new LinkHandler on each call around the shared launcher and coordinator. Its
        // AnalyticsSubcomponentBuilder is made directly rather than through the component's
        // builder provider.
        return new LinkHandler(component.linkLauncherProvider.get(),
            component.paymentSheetStarterProvider.get(),
            lifecycleOwner,
            new AnalyticsSubcomponentBuilder(component));
      }

      private PrefsRepository createPaymentSheetHelper() {
        // Reads the work context now and hands it, with the args and the Application, to
        // PaymentSheetLoaderFactory for the prefs repository.
        return PaymentSheetLoaderFactory.providePrefsRepository(args, component.app, component.workContext.get());
      }
    }

    private static final class SheetSubcomponentBuilder
        implements SheetSubcomponent.Builder {
      private final ComponentImpl component;

      private AnalyticsModule analyticsModule;

      private Flow<Boolean> enabled;

      private SheetSubcomponentBuilder(ComponentImpl component) {
        this.component = component;
      }

      @Override
      public SheetSubcomponentBuilder setAnalyticsModule(
          AnalyticsModule component) {
        this.analyticsModule = Preconditions.checkNotNull(component);
        return this;
      }

      @Override
      public SheetSubcomponentBuilder setEnabled(Flow<Boolean> context) {
        // Like the analytics module setter, this refuses null with NullPointerException.
        this.enabled = Preconditions.checkNotNull(context);
        return this;
      }


      @Override
      public SheetSubcomponent build() {
        // Both the analytics module and the enabled flow are required; build throws
        // IllegalStateException if either is unset.
        Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
        Preconditions.checkBuilderRequirement(enabled, Flow.class);
        return new SheetSubcomponentImpl(component, analyticsModule, enabled);
      }
    }

    private static final class SheetSubcomponentImpl
        implements SheetSubcomponent {
      private final ComponentImpl component;
      private final SheetSubcomponentImpl self = this;
      private final AnalyticsModule analyticsModule;
      private final Flow<Boolean> enabled;

      private SheetSubcomponentImpl(ComponentImpl component,
          AnalyticsModule analyticsModule,
          Flow<Boolean> enabled) {
        this.component = component;
        this.analyticsModule = analyticsModule;
        this.enabled = enabled;
      }

      /**
       * Builds a new SheetConfig on each call from the component's cached Resources and its work
       * context.
       */
      private SheetConfig createDependencies() {
        return new SheetConfig(component.resources.get(),
            component.workContext.get());
      }

      @Override
      public SheetController createSheetViewController() {
        return new SheetController(
            component.app,
            analyticsModule,
            component.errorReporterProvider.get(),
            createDependencies(), enabled);
      }
    }

    private static final class FlowSubcomponentBuilder
        implements FlowSubcomponent.Builder {
      private final ComponentImpl component;
      private FlowArgs flowArgs;

      private FlowSubcomponentBuilder(ComponentImpl component) {
        this.component = component;
      }

      @Override
      public FlowSubcomponentBuilder setFlowArgs(
          FlowArgs flowArgs) {
        this.flowArgs = Preconditions.checkNotNull(flowArgs);
        return this;
      }

      @Override
      public FlowSubcomponent build() {
        // Throws IllegalStateException if setFlowArgs was never called.
        Preconditions.checkBuilderRequirement(flowArgs, FlowArgs.class);
        return new FlowSubcomponentImpl(component, flowArgs);
      }
    }

    /**
     * Graph for one flow, built around its FlowArgs.
     */
    private static final class FlowSubcomponentImpl
        extends FlowSubcomponent {
      private final ComponentImpl component;

      private final FlowSubcomponentImpl self = this;

      private final FlowArgs args;

      private Provider<FlowArgs> flowArgsProvider;

      private Provider<PaymentService> paymentServiceProvider;

      private Provider<FlowRepository> flowRepositoryProvider;

      private Provider<AnalyticsRepository> analyticsRepositoryProvider;

      private Provider<AnalyticsHelper> analyticsHelperProvider;

      private Provider<FlowHandler> flowHandlerProvider;

      private FlowSubcomponentImpl(ComponentImpl component, FlowArgs args) {
        this.component = component;
        this.args = args;
        initialize(args);
      }

      @SuppressWarnings({"unchecked", "rawtypes"})
      private void initialize(final FlowArgs flowArgs) {
        // The providers cached here live as long as this flow subcomponent. Its payment service,
        // FlowRepository and FlowHandler are shared by all of its calls but not with other flow
        // subcomponents.
        this.flowArgsProvider = InstanceFactory.create(flowArgs);
        this.paymentServiceProvider = DoubleCheck.provider(ServiceFactory.create(component.configProvider, component.workContext));
        // Reads stripeAccountIdProvider, which the component assigns last, so this runs correctly
        // only after the component's initialize has finished.
        this.flowRepositoryProvider = DoubleCheck.provider(FlowRepositoryFactory.create(component.publishableKeyProvider, component.stripeAccountIdProvider, (Provider) component.stripeRepositoryProvider2, paymentServiceProvider, component.workContext, component.localeProvider));
        this.analyticsRepositoryProvider = AnalyticsRepositoryFactory.create((Provider) component.linkApiProvider, component.analyticsRequestFactoryProvider, component.workContext, component.configProvider, component.paymentsRepositoryProvider);
        // The raw cast serves the AnalyticsRepository provider as an AnalyticsHelper provider, and
        // DoubleCheck keeps one instance for this subcomponent.
        this.analyticsHelperProvider = DoubleCheck.provider((Provider) analyticsRepositoryProvider);
        this.flowHandlerProvider = DoubleCheck.provider(FlowHandlerFactory.create(flowArgsProvider, (Provider) flowRepositoryProvider, analyticsHelperProvider));
      }

      @Override
      public FlowArgs getFlowArgs() {
        return args;
      }

      @Override
      public FlowLauncher createFlowController() {
        // Returns a new FlowLauncher on each call, sharing this subcomponent's cached handler and
        // analytics helper. createFlowHandler returns that same handler.
        return new FlowLauncher(args, flowHandlerProvider.get(),
            analyticsHelperProvider.get(),
            component.configProvider.get());
      }

      @Override
      public FlowHandler createFlowHandler() {
        return flowHandlerProvider.get();
      }
    }

    private static final class AnalyticsSubcomponentBuilder
        implements AnalyticsSubcomponent.Builder {
      private final ComponentImpl component;


      /**
       * Keeps only the component; build needs no setters before it is called.
       */
      private AnalyticsSubcomponentBuilder(ComponentImpl component) {
        this.component = component;
      }


      @Override
      public AnalyticsSubcomponent build() {
        return new AnalyticsSubcomponentImpl(component);
      }
    }

    private static final class AnalyticsSubcomponentImpl
        implements AnalyticsSubcomponent {
      private final ComponentImpl component;
      private final AnalyticsSubcomponentImpl self = this;

      private AnalyticsSubcomponentImpl(ComponentImpl component) {
        this.component = component;
        // The provider fields declared below have no initializers. Field initialization runs
        // before this constructor body, so the values assigned here are not overwritten.
        initializeAnalytics();
      }

      @SuppressWarnings({"unchecked", "rawtypes"})
      private void initializeAnalytics() {
        // Creates the repository provider and caches its value as this subcomponent's
        // AnalyticsHelper. Controllers from one subcomponent share a helper, while separate
        // subcomponents each get their own.
        this.analyticsHelperProvider = DoubleCheck.provider((Provider) (this.analyticsRepositoryProvider = AnalyticsRepositoryFactory.create((Provider) component.linkApiProvider, component.analyticsRequestFactoryProvider, component.workContext, component.configProvider, component.paymentsRepositoryProvider)));
      }

      private Provider<AnalyticsRepository> analyticsRepositoryProvider;

      private Provider<AnalyticsHelper> analyticsHelperProvider;

      @Override
      public AnalyticsController createAnalyticsController() {
        // Returns a new AnalyticsController on each call, built around the cached helper.
        return new AnalyticsController(analyticsHelperProvider.get());
      }
    }
  }
}
