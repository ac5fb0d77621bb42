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
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.R$style;

import g.n.f0;
import g.n.h0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import m.c0;

/**
 * Root component. App-wide singletons live in the holder fields below, and the nested classes add
 * the retained, activity, fragment and view model levels, each reaching back here for shared
 * instances.
 */
public final class DaggerAppComponent extends ViewModelComponentBase {
    // Each holder starts as a sentinel and is replaced once by its lazily created instance.
    public volatile Object locationProvider = new h.b.c_2();
    public volatile Object repository = new h.b.c_2();
    public volatile Object database = new h.b.c_2();
    public volatile Object recordDao = new h.b.c_2();
    public volatile Object locationRepository = new h.b.c_2();
    public volatile Object fusedLocationClient = new h.b.c_2();
    public volatile Object settingsFlowHolder = new h.b.c_2();
    public volatile Object userSettings = new h.b.c_2();

    /**
     * Every singleton that needs a Context gets it from this module through R$style.Q.
     */
    public final h.a.a.c.d.a applicationModule;

    public DaggerAppComponent(h.a.a.c.d.a applicationModuleParam) {
        this.applicationModule = applicationModuleParam;
    }

    /**
     * Double-checked creation. The unlocked read is the fast path once the holder is filled, and
     * the lock is the sentinel itself. The re-read under the lock catches a thread that filled it
     * first. The volatile write publishes a fully built instance to other threads.
     */
    public static Repository getLocationRepository(DaggerAppComponent component) {
        Object local = component.locationRepository;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = component.locationRepository;
                if (current instanceof h.b.c_2) {
                    // The first call may also build the API service, network client and database,
                    // because each is created lazily too. Locks are taken in dependency order,
                    // from this holder down to its dependencies; keep that order when adding
                    // providers.
                    current = new Repository(component.getOpenApiService(), component.getRecordDao(),
                            R$style.Q(component.applicationModule));
                    h.b.a.a(component.locationRepository, current);
                    component.locationRepository = current;
                }
                local = current;
            }
        }
        return (Repository) local;
    }

    public static FusedLocationProviderClient getFusedLocationClient(DaggerAppComponent component) {
        Object local = component.fusedLocationClient;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = component.fusedLocationClient;
                if (current instanceof h.b.c_2) {
                    Context context = R$style.Q(component.applicationModule);
                    Api.ClientKey<zzaz> key = LocationServices.CLIENT_KEY;
                    // One client per component, shared by ListFragment and MapsFragment.
                    FusedLocationProviderClient client = new FusedLocationProviderClient(context);
                    h.b.a.a(component.fusedLocationClient, client);
                    component.fusedLocationClient = client;
                    current = client;
                }
                local = current;
            }
        }
        return (FusedLocationProviderClient) local;
    }

    public static PreferencesManager getUserSettings(DaggerAppComponent component) {
        Object local = component.userSettings;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = component.userSettings;
                if (current instanceof h.b.c_2) {
                    // Wraps the single settings data store, so every PreferencesManager user sees
                    // the same store.
                    current = new PreferencesManager(component.getSettingsDataStore());
                    h.b.a.a(component.userSettings, current);
                    component.userSettings = current;
                }
                local = current;
            }
        }
        return (PreferencesManager) local;
    }

    /**
     * Going by the code, the repository field holds this OpenApiService and locationProvider holds
     * the shared c0 client, whatever their names suggest.
     */
    public final OpenApiService getOpenApiService() {
        Object local = this.repository;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = this.repository;
                if (current instanceof h.b.c_2) {
                    // The service is built from a lazily created shared client.
                    Object client = locationProvider;
                    if (client instanceof h.b.c_2) {
                        synchronized (client) {
                            Object currentClient = locationProvider;
                            if (currentClient instanceof h.b.c_2) {
                                // The client is built at most once and reused if another service
                                // is later built from it.
                                currentClient = g.q.y.f_2.i();
                                h.b.a.a(locationProvider, currentClient);
                                locationProvider = currentClient;
                            }
                            client = currentClient;
                        }
                    }
                    current = g.q.y.f_2.h((c0) client);
                    h.b.a.a(this.repository, current);
                    this.repository = current;
                }
                local = current;
            }
        }
        return (OpenApiService) local;
    }

    public final RecordDao getRecordDao() {
        Object local = this.recordDao;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = this.recordDao;
                if (current instanceof h.b.c_2) {
                    RecordsDatabase recordsDatabase = getDatabase();
                    current = recordsDatabase.recordDao();
                    // A null DAO throws here before the holder is replaced, so the sentinel stays
                    // and the next call tries again.
                    Objects.requireNonNull(current, "Cannot return null from a non-@Nullable @Provides method");
                    h.b.a.a(this.recordDao, current);
                    this.recordDao = current;
                }
                local = current;
            }
        }
        return (RecordDao) local;
    }

    /**
     * Empty: this component sets no fields on App.
     */
    @Override
    public void inject(App app) {
    }

    @Override
    public h.a.a.c.a.b b() {
        // Each call returns a fresh builder; nothing is cached here.
        return new ActivityRetainedCBuilder();
    }

    public final g.k.a.g_2<g.k.b.f.d> getSettingsDataStore() {
        Object local = this.settingsFlowHolder;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = this.settingsFlowHolder;
                if (current instanceof h.b.c_2) {
                    current = g.q.y.f_2.f(R$style.Q(applicationModule));
                    h.b.a.a(this.settingsFlowHolder, current);
                    this.settingsFlowHolder = current;
                }
                local = current;
            }
        }
        return (g.k.a.g_2) local;
    }

    /**
     * One database per component, and both the DAO and the Repository come from it.
     */
    public final RecordsDatabase getDatabase() {
        Object local = database;
        if (local instanceof h.b.c_2) {
            synchronized (local) {
                Object current = database;
                if (current instanceof h.b.c_2) {
                    current = g.q.y.f_2.g(R$style.Q(applicationModule));
                    h.b.a.a(database, current);
                    database = current;
                }
                local = current;
            }
        }
        return (RecordsDatabase) local;
    }

    public final class ActivityRetainedCBuilder implements h.a.a.c.a.b {
    }

    public final class ActivityRetainedCImpl extends ActivityComponentBase {
        /**
         * Per-instance holder, separate from the root fields, so each ActivityRetainedCImpl gets
         * its own e_2.
         */
        public volatile Object lifecycle = new h.b.c_2();

        @Override
        public h.a.a.a b() {
            Object local = this.lifecycle;
            if (local instanceof h.b.c_2) {
                synchronized (local) {
                    Object current = this.lifecycle;
                    if (current instanceof h.b.c_2) {
                        current = new h.a.a.c.c.b.e_2();
                        h.b.a.a(this.lifecycle, current);
                        this.lifecycle = current;
                    }
                    local = current;
                }
            }
            return (h.a.a.a) local;
        }

        @Override
        public h.a.a.c.a.a a() {
            return new ActivityCBuilder();
        }

        public final class ActivityCBuilder implements h.a.a.c.a.a {
            public Activity activity;
        }

        public final class SavedStateHandleHolder implements h.a.a.c.a.d {
            public g.n.c0 owner;
        }

        public final class ActivityCImpl extends AppComponentBase {

            public ActivityCImpl(Activity activityParam) {
            }

            @Override
            public h.a.a.c.b.c_2 a() {
                Application applicationContext = (Application) DaggerAppComponent.this.applicationModule.a.getApplicationContext();
                // A null application context fails here rather than reaching the factory.
                Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
                ArrayList list = new ArrayList<>(2);
                // These names must match the keys ViewModelCImpl.a() puts in its map exactly, or
                // the view model is not found.
                list.add("com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel");
                list.add("com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel");
                // The list always holds 2 names, so the HashSet branch is taken. The other
                // branches only cover lists of 0 or 1.
                Set viewModelKeys = list.isEmpty() ? Collections.emptySet()
                        : list.size() == 1 ? Collections.singleton(list.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(list));
                SavedStateHandleHolder viewModelCBuilder = new SavedStateHandleHolder();
                Set<h0.b> defaultFactories = Collections.emptySet();
                Set<h0.b> extraFactories = Collections.emptySet();
                return new h.a.a.c.b.c_2(applicationContext, viewModelKeys, viewModelCBuilder, defaultFactories, extraFactories);
            }

            @Override
            public void inject(MainActivity mainActivity) {
                // The same singleton Repository the view models receive.
                mainActivity.repository = getLocationRepository(DaggerAppComponent.this);
            }

            @Override
            public h.a.a.c.a.c_2 c() {
                return new FragmentCBuilder();
            }

            public final class FragmentCBuilder implements h.a.a.c.a.c_2 {
                public Fragment fragment;
            }

            public final class FragmentCImpl extends FragmentComponentBase {
                public FragmentCImpl(Fragment fragmentParam) {
                }

                @Override
                public void inject(ListFragment listFragment) {
                    listFragment.locationClient = getFusedLocationClient(DaggerAppComponent.this);
                }

                @Override
                public void injectMapsFragment(MapsFragment mapsFragment) {
                    mapsFragment.fusedLocationProviderClient = getFusedLocationClient(DaggerAppComponent.this);
                }

                @Override
                public h.a.a.c.b.c_2 a() {
                    // Fragments reuse their activity's factory setup instead of building their
                    // own.
                    return ActivityCImpl.this.a();
                }
            }
        }

        public final class ViewModelCImpl extends ViewModelModuleBase {
            /**
             * Each provider is created on the first a() call and kept for later calls.
             */
            public volatile i.a.a<ListFragmentViewModel> listFragmentViewModelProvider;
            public volatile i.a.a<MapFragmentViewModel> mapFragmentViewModelProvider;
            public final g.n.c0 owner;

            public ViewModelCImpl(g.n.c0 owner) {
                this.owner = owner;
            }

            @Override
            public Map<String, i.a.a<f0>> a() {
                h.b.b mapBuilder = new h.b.b<>(2);
                i.a.a listProvider = listFragmentViewModelProvider;
                if (listProvider == null) {
                    listProvider = new ViewModelFactory<>(0);
                    listFragmentViewModelProvider = listProvider;
                }
                mapBuilder.a.put("com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel", listProvider);
                i.a.a mapProvider = this.mapFragmentViewModelProvider;
                if (mapProvider == null) {
                    mapProvider = new ViewModelFactory<>(1);
                    this.mapFragmentViewModelProvider = mapProvider;
                }
                mapBuilder.a.put("com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel", mapProvider);
                // With two entries the map is never empty here, so callers get an unmodifiable
                // view.
                return mapBuilder.a.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(mapBuilder.a);
            }

            public final class ViewModelFactory<T> implements i.a.a<T> {
                public final int index;

                @Override
                public T get() {
                    // Index 0 builds ListFragmentViewModel and 1 builds MapFragmentViewModel,
                    // matching the values passed in a(). Any other index is an AssertionError.
                    switch (index) {
                        case 0:
                            // Each get() builds a new view model, but the repository and settings
                            // are the shared singletons. The owner is this ViewModelCImpl's.
                            return (T) new ListFragmentViewModel(getLocationRepository(DaggerAppComponent.this), owner,
                                    getUserSettings(DaggerAppComponent.this));
                        case 1:
                            return (T) new MapFragmentViewModel(getLocationRepository(DaggerAppComponent.this), owner,
                                    getUserSettings(DaggerAppComponent.this));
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
