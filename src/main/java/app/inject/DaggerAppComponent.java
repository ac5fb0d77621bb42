/*
 * Builds and caches the app's object graph. One root holds lazily created singletons: the network
 * service, the Room database and its DAO, the repository, the location client, the settings store
 * and the preferences wrapper. Nested classes create per-activity, per-fragment and per-view-model
 * components, and these reach the singletons through the enclosing instance. Each singleton getter
 * uses the same double-checked pattern on a volatile holder that starts as a sentinel.
 * Dependencies are pulled on demand: the first repository request builds the service and DAO, and
 * these in turn build the Retrofit client and the database.
 */
package app.inject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.api.OpenApiService;
import app.data.PreferencesManager;
import app.data.records.local.RecordDao;
import app.repository.Repository;

import com.prireto.lieuxdetournageparis.App;
import com.prireto.lieuxdetournageparis.data.local.room.RecordsDatabase;
import com.prireto.lieuxdetournageparis.ui.MainActivity;
import com.prireto.lieuxdetournageparis.ui.list.ListFragment;
import com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel;
import com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel;
import com.prireto.lieuxdetournageparis.ui.map.MapsFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import app.util.AppProvidersKt;

import retrofit2.Retrofit;

/**
 * One instance is created per BaseApplication, by that application's component manager.
 */
public final class DaggerAppComponent extends AppComponentBase {
    // Each holder starts as a sentinel and is replaced once by its lazily created instance.
    public volatile Object retrofit = new dagger.internal.MemoizedSentinel();
    public volatile Object openApiService = new dagger.internal.MemoizedSentinel();
    public volatile Object database = new dagger.internal.MemoizedSentinel();
    public volatile Object recordDao = new dagger.internal.MemoizedSentinel();
    public volatile Object repository = new dagger.internal.MemoizedSentinel();
    public volatile Object fusedLocationClient = new dagger.internal.MemoizedSentinel();
    public volatile Object settingsDataStore = new dagger.internal.MemoizedSentinel();
    public volatile Object preferencesManager = new dagger.internal.MemoizedSentinel();

    /**
     * Every singleton that needs a Context gets it from this module through provideContext.
     */
    public final ApplicationContextModule applicationModule;

    /**
     * Nothing is built here, because every singleton is made on its first request. The module must
     * be non-null, since each Context-dependent getter passes it to provideContext.
     */
    public DaggerAppComponent(ApplicationContextModule applicationModuleParam) {
        this.applicationModule = applicationModuleParam;
    }

    /**
     * Static so that nested components can call it with DaggerAppComponent.this. It builds the
     * repository from the service, the DAO and the application context on the first call, then
     * returns that same instance.
     */
    public static Repository getRepository(DaggerAppComponent component) {
        Object local = component.repository;
        // Fast path: once the holder is no longer a sentinel, the stored value is returned without
        // locking.
        if (local instanceof dagger.internal.MemoizedSentinel) {
            // Locks on the sentinel object itself. Each holder has its own sentinel, so building
            // different singletons does not block, except where one getter calls another.
            synchronized (local) {
                Object current = component.repository;
                // Re-read under the lock: a thread that waited here finds the value stored by the
                // first thread and skips building.
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // Building may call getOpenApiService and getRecordDao, which take their own
                    // locks while this one is still held.
                    current = new Repository(component.getOpenApiService(), component.getRecordDao(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));
                    // Throws if the holder already holds a different object. That can happen only
                    // if building re-entered this getter and stored a value first.
                    dagger.internal.DoubleCheck.reentrantCheck(component.repository, current);
                    // The volatile write publishes the fully built object to the fast path of
                    // other threads. If the constructor throws, the holder stays a sentinel and
                    // the next call tries again.
                    component.repository = current;
                }
                local = current;
            }
        }
        return (Repository) local;
    }

    /**
     * Location client bound to the application context, shared by both fragments.
     */
    public static FusedLocationProviderClient getFusedLocationClient(DaggerAppComponent component) {
        Object local = component.fusedLocationClient;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
                Object current = component.fusedLocationClient;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule);
                    // The client is stored only after it is built, so a failure here leaves the
                    // sentinel in place for a retry.
                    FusedLocationProviderClient client = new FusedLocationProviderClient(context);
                    dagger.internal.DoubleCheck.reentrantCheck(component.fusedLocationClient, client);
                    component.fusedLocationClient = client;
                    current = client;
                }
                local = current;
            }
        }
        return (FusedLocationProviderClient) local;
    }

    /**
     * Wraps the shared settings DataStore, so every view model that asks for preferences gets this
     * one wrapper.
     */
    public static PreferencesManager getPreferencesManager(DaggerAppComponent component) {
        Object local = component.preferencesManager;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
                Object current = component.preferencesManager;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // Building the wrapper may first build the DataStore, taking the settings lock
                    // inside this one.
                    current = new PreferencesManager(component.getSettingsDataStore());
                    dagger.internal.DoubleCheck.reentrantCheck(component.preferencesManager, current);
                    component.preferencesManager = current;
                }
                local = current;
            }
        }
        return (PreferencesManager) local;
    }

    /**
     * Builds the API service from the Retrofit client. The client has no getter of its own: it is
     * created only here, under its own sentinel lock, nested inside the service lock.
     */
    public final OpenApiService getOpenApiService() {
        Object local = this.openApiService;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
                Object current = this.openApiService;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // The service is built from a lazily created shared client.
                    Object client = retrofit;
                    if (client instanceof dagger.internal.MemoizedSentinel) {
                        synchronized (client) {
                            Object currentClient = retrofit;
                            if (currentClient instanceof dagger.internal.MemoizedSentinel) {
                                // Only this path assigns the retrofit holder, so the client exists
                                // once the first service request finishes.
                                currentClient = AppProvidersKt.createRetrofit();
                                dagger.internal.DoubleCheck.reentrantCheck(retrofit, currentClient);
                                retrofit = currentClient;
                            }
                            client = currentClient;
                        }
                    }
                    // If createOpenDataApi throws, the service holder stays a sentinel while the
                    // Retrofit client already stored is kept, so a retry builds only the service.
                    current = AppProvidersKt.createOpenDataApi((Retrofit) client);
                    dagger.internal.DoubleCheck.reentrantCheck(this.openApiService, current);
                    this.openApiService = current;
                }
                local = current;
            }
        }
        return (OpenApiService) local;
    }

    /**
     * The DAO comes from the shared database, so the first DAO request also builds the database.
     */
    public final RecordDao getRecordDao() {
        Object local = this.recordDao;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
                Object current = this.recordDao;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    RecordsDatabase recordsDatabase = getDatabase();
                    current = recordsDatabase.recordDao();
                    // A null DAO fails here with a NullPointerException instead of being cached.
                    Objects.requireNonNull(current, "Cannot return null from a non-@Nullable @Provides method");
                    dagger.internal.DoubleCheck.reentrantCheck(this.recordDao, current);
                    this.recordDao = current;
                }
                local = current;
            }
        }
        return (RecordDao) local;
    }

    /**
     * App has no members set here. The call lets BaseApplication.onCreate force creation of the
     * component through generatedComponent.
     */
    @Override
    public void inject(App app) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder();
    }

    /**
     * Kept as one shared instance, so PreferencesManager and any other user read and write the
     * same store.
     */
    public final androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> getSettingsDataStore() {
        Object local = this.settingsDataStore;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
                Object current = this.settingsDataStore;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    current = AppProvidersKt.createSettingsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
                    dagger.internal.DoubleCheck.reentrantCheck(this.settingsDataStore, current);
                    this.settingsDataStore = current;
                }
                local = current;
            }
        }
        return (androidx.datastore.core.DataStore) local;
    }

    /**
     * Room database built once from the application context. In this class only getRecordDao calls
     * it.
     */
    public final RecordsDatabase getDatabase() {
        Object local = database;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
                Object current = database;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    current = AppProvidersKt.createRecordsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
                    dagger.internal.DoubleCheck.reentrantCheck(database, current);
                    database = current;
                }
                local = current;
            }
        }
        return (RecordsDatabase) local;
    }

    /**
     * Builder with no inputs; build always makes a fresh ActivityRetainedCImpl.
     */
    public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedCImpl();
        }
    }

    /**
     * Inner class, so every component made from it reaches the root singletons through
     * DaggerAppComponent.this.
     */
    public final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
        /**
         * Per-instance holder, separate from the root fields, so each ActivityRetainedCImpl gets
         * its own ActivityRetainedLifecycle.
         */
        public volatile Object lifecycle = new dagger.internal.MemoizedSentinel();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            Object local = this.lifecycle;
            if (local instanceof dagger.internal.MemoizedSentinel) {
                synchronized (local) {
                    Object current = this.lifecycle;
                    if (current instanceof dagger.internal.MemoizedSentinel) {
                        // Created once per retained component; later calls on the same instance
                        // return that lifecycle object.
                        current = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        dagger.internal.DoubleCheck.reentrantCheck(this.lifecycle, current);
                        this.lifecycle = current;
                    }
                    local = current;
                }
            }
            return (ActivityRetainedLifecycle) local;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder();
        }

        /**
         * The activity is required: activity(null) throws at once, and build() throws if activity
         * was never called.
         */
        public final class ActivityCBuilder implements ActivityComponentBuilder {
            public Activity activity;

            @Override
            public ActivityCBuilder activity(Activity activity) {
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ActivityCImpl(activity);
            }
        }

        /**
         * The SavedStateHandle is required: a null handle throws in the setter, and build() throws
         * if none was set.
         */
        public final class ViewModelCBuilder implements ViewModelComponentBuilder {
            public SavedStateHandle savedStateHandle;

            @Override
            public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
                // Each build gives a new ViewModelCImpl, and its factories hand this handle to the
                // view models they create.
                return new ViewModelCImpl(savedStateHandle);
            }
        }

        /**
         * Serves MainActivity injection, the view model factory setup and fragment components for
         * one activity.
         */
        public final class ActivityCImpl extends ActivityComponentBase {

            public ActivityCImpl(Activity activityParam) {
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // The application is read from the module context through getApplicationContext
                // and cast to Application. A null result fails at the next line.
                Application applicationContext = (Application) ApplicationContextModule_ProvideContextFactory.provideContext(DaggerAppComponent.this.applicationModule).getApplicationContext();
                Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
                ArrayList list = new ArrayList<>(2);
                // These names must match the keys ViewModelCImpl.getHiltViewModelMap() puts in its map exactly, or
                // the view model is not found.
                list.add("com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel");
                list.add("com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel");
                // With two names the HashSet branch is taken. The empty and singleton branches
                // apply only with zero or one name.
                Set viewModelKeys = list.isEmpty() ? Collections.emptySet()
                        : list.size() == 1 ? Collections.singleton(list.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(list));
                // The factory receives this builder and uses it to create a ViewModelCImpl when
                // one of the keyed view models is requested.
                ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder();
                // Both extra factory sets are empty, so this setup adds nothing beyond the two
                // keyed view models.
                Set<ViewModelProvider.Factory> defaultFactories = Collections.emptySet();
                Set<ViewModelProvider.Factory> extraFactories = Collections.emptySet();
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(applicationContext, viewModelKeys, viewModelCBuilder, defaultFactories, extraFactories);
            }

            @Override
            public void inject(MainActivity mainActivity) {
                // MainActivity receives the shared repository singleton, not a copy per activity.
                mainActivity.repository = getRepository(DaggerAppComponent.this);
            }

            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // Each call gives a new fragment builder tied to this activity component.
                return new FragmentCBuilder();
            }

            /**
             * The fragment is required in the same way as the activity in ActivityCBuilder.
             */
            public final class FragmentCBuilder implements FragmentComponentBuilder {
                public Fragment fragment;

                @Override
                public FragmentCBuilder fragment(Fragment fragment) {
                    this.fragment = Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                    return new FragmentCImpl(fragment);
                }
            }

            public final class FragmentCImpl extends FragmentComponentBase {
                public FragmentCImpl(Fragment fragmentParam) {
                }

                @Override
                public void inject(ListFragment listFragment) {
                    // Both fragments get the same FusedLocationProviderClient, created by
                    // whichever injection runs first.
                    listFragment.fusedLocationProviderClient = getFusedLocationClient(DaggerAppComponent.this);
                }

                @Override
                public void injectMapsFragment(MapsFragment mapsFragment) {
                    mapsFragment.fusedLocationProviderClient = getFusedLocationClient(DaggerAppComponent.this);
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Delegates to the activity component, which builds a new factory object on
                    // each call with the same two keys.
                    return ActivityCImpl.this.getHiltInternalFactoryFactory();
                }
            }
        }

        /**
         * One instance per view model request. It holds that request's SavedStateHandle for the
         * factories below.
         */
        public final class ViewModelCImpl extends ViewModelComponentBase {
            /**
             * Each provider is created on the first getHiltViewModelMap() call and kept for later calls.
             */
            public volatile Provider<ListFragmentViewModel> listFragmentViewModelProvider;
            public volatile Provider<MapFragmentViewModel> mapFragmentViewModelProvider;
            public final SavedStateHandle savedStateHandle;

            public ViewModelCImpl(SavedStateHandle savedStateHandle) {
                this.savedStateHandle = savedStateHandle;
            }

            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                // Two entries keyed by view model class name. The keys must match the set built in
                // ActivityCImpl.getHiltInternalFactoryFactory.
                MapBuilder mapBuilder = MapBuilder.newMapBuilder(2);
                Provider listProvider = listFragmentViewModelProvider;
                // The null check is not locked, so concurrent first calls may each create a
                // provider. These are interchangeable because a provider holds only its index.
                if (listProvider == null) {
                    // Index 0 selects ListFragmentViewModel in ViewModelFactory.get.
                    listProvider = new ViewModelFactory<>(0);
                    listFragmentViewModelProvider = listProvider;
                }
                mapBuilder.put("com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel", listProvider);
                Provider mapProvider = this.mapFragmentViewModelProvider;
                if (mapProvider == null) {
                    // Index 1 selects MapFragmentViewModel.
                    mapProvider = new ViewModelFactory<>(1);
                    this.mapFragmentViewModelProvider = mapProvider;
                }
                mapBuilder.put("com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel", mapProvider);
                // Each call builds a new map, but the providers inside it are reused after the
                // first call.
                return mapBuilder.build();
            }

            /**
             * Provider chosen by an integer index. As an inner class, its get() reads the
             * enclosing component's savedStateHandle and the root singletons.
             */
            public final class ViewModelFactory<T> implements Provider<T> {
                public final int index;

                @Override
                public T get() {
                    // Index 0 builds ListFragmentViewModel and 1 builds MapFragmentViewModel,
                    // matching the values passed in getHiltViewModelMap(). Any other index is an AssertionError.
                    switch (index) {
                        case 0:
                            // Each get() builds a new view model, but the repository and settings
                            // are the shared singletons. The saved state handle is this ViewModelCImpl's.
                            return (T) new ListFragmentViewModel(getRepository(DaggerAppComponent.this), savedStateHandle,
                                    getPreferencesManager(DaggerAppComponent.this));
                        case 1:
                            // Same dependencies as the list view model, so both screens share one
                            // repository and one preferences wrapper.
                            return (T) new MapFragmentViewModel(getRepository(DaggerAppComponent.this), savedStateHandle,
                                    getPreferencesManager(DaggerAppComponent.this));
                        default:
                            throw new AssertionError(index);
                    }
                }

                public ViewModelFactory(int index) {
                    this.index = index;
                }
            }
        }
    }
}
