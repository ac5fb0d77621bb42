/*
 * Builds the app's shared services and converts and decodes its data. Static factories create a
 * preferences DataStore, a Room database found through its generated implementation class, and a
 * Retrofit client; createRetrofit's result is the input that createOpenDataApi turns into the
 * service proxy. toRecords and toRecordEntity map between the stored entity and the API model,
 * replacing nulls with defaults on the way in. The remaining helpers decode zigzag varint vertex
 * data, compute RecyclerView scrollbar metrics, look up cursor columns, build a path animator and
 * run integer geometry tests. The class holds no state, so each call is independent.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prireto.lieuxdetournageparis.data.local.room.RecordsDatabase;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Fields;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Geo_shape;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Geometry;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;
import com.google.android.apps.gmm.map.api.model.zzau;
import com.google.android.apps.gmm.map.api.model.zzm;
import com.google.android.apps.gmm.map.api.model.zzo;
import com.google.android.libraries.maps.fu.zzt;
import com.google.android.libraries.maps.ij.zzae;
import com.google.android.libraries.maps.iw.zzv;
import com.google.android.libraries.maps.lc.zzcm;
import com.google.android.libraries.maps.lv.zzp;
import com.google.android.libraries.maps.lv.zzu;
import androidx.arch.core.executor.ArchTaskExecutor;
import com.google.gson.Gson;

import app.api.OpenApiService;
import app.data.records.local.RecordEntity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.SingleProcessDataStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.functions.Function0;
import androidx.datastore.core.DataMigrationInitializer;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppProvidersKt {

    /**
     * Assembles the same preferences store that PreferenceDataStoreFactory.create would, without
     * going through the factory. Each call makes a new store over the same file, and DataStore
     * expects one active instance per file, so keep a single result and share it.
     */
    public static DataStore<androidx.datastore.preferences.core.Preferences> createSettingsDataStore(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        kotlin.collections.EmptyList migrations = kotlin.collections.EmptyList.INSTANCE;
        // IO dispatcher plus a SupervisorJob, so a failing child coroutine does not cancel the
        // scope or the store's other work.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));

        // files/datastore/settings.preferences_pb under the application's files directory
        Function0<File> settingsFile = () -> PreferenceDataStoreFile.preferencesDataStoreFile(appContext, "settings");
        androidx.datastore.preferences.core.PreferencesSerializer serializer = androidx.datastore.preferences.core.PreferencesSerializer.INSTANCE;

        // As PreferenceDataStoreFactory.create: the file must carry the serializer's extension.
        Function0<File> checkedFile = () -> {
            File file = settingsFile.invoke();
            if (!FilesKt.getExtension(file).equals(serializer.getFileExtension())) {
                throw new IllegalStateException("File extension for file: " + file
                        + " does not match required extension for Preferences file: " + serializer.getFileExtension());
            }
            return file;
        };
        // NoOpCorruptionHandler rethrows the corruption exception, so an unreadable file fails
        // reads instead of being replaced with empty preferences.
        androidx.datastore.core.handlers.NoOpCorruptionHandler corruptionHandler = new androidx.datastore.core.handlers.NoOpCorruptionHandler<>();
        // The migration list is empty, but it is still wrapped in a single initializer because the
        // store constructor takes a list of initializers, not migrations.
        List migrations2 = CollectionsKt.listOf(DataMigrationInitializer.Companion.getInitializer((List) migrations));
        SingleProcessDataStore store = new SingleProcessDataStore<>(checkedFile, serializer, migrations2, corruptionHandler, scope);
        return new androidx.datastore.preferences.core.PreferenceDataStore(store);
    }

    /**
     * Does by hand what Room.databaseBuilder(...).build() does: it resolves the journal mode,
     * fills a DatabaseConfiguration for the database file named "database", and instantiates
     * Room's generated subclass by reflection. Each call opens a separate instance.
     */
    public static RecordsDatabase createRecordsDatabase(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        androidx.room.RoomDatabase.MigrationContainer migrationContainer = new androidx.room.RoomDatabase.MigrationContainer();
        androidx.room.RoomDatabase.JournalMode walMode = androidx.room.RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        // The same IO executor is passed for both queries and transactions.
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory openHelperFactory = new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Write-ahead logging is only used on devices that are not low on RAM
        androidx.room.RoomDatabase.JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                ? walMode : androidx.room.RoomDatabase.JournalMode.TRUNCATE;
        // The null migration set and false flags leave the options at their defaults, and
        // main-thread queries stay disallowed.
        androidx.room.DatabaseConfiguration config = new androidx.room.DatabaseConfiguration(appContext, "database", openHelperFactory, migrationContainer, null, false,
                journalMode, executor, executor, false, true, false, null, null, null);
        String packageName = RecordsDatabase.class.getPackage().getName();
        String relativeName = RecordsDatabase.class.getCanonicalName();
        // The generated class name replaces nested-class dots with underscores. For example,
        // com.x.Outer.Db gives the relative name Outer.Db, then Outer_Db_Impl, and the class
        // loaded is com.x.Outer_Db_Impl.
        relativeName = !packageName.isEmpty() ? relativeName.substring(packageName.length() + 1) : relativeName;
        String implCanonicalName = relativeName.replace('.', '_') + "_Impl";

        androidx.room.RoomDatabase implInstance;
        try {
            String implClassName = packageName.isEmpty() ? implCanonicalName : packageName + "." + implCanonicalName;
            // newInstance needs the generated class to exist and to have an accessible no-argument
            // constructor. Each of the three failure kinds is rethrown as a RuntimeException
            // naming RecordsDatabase.
            implInstance = (androidx.room.RoomDatabase) Class.forName(implClassName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + RecordsDatabase.class.getCanonicalName() + ". " + implCanonicalName + " does not exist");
        } catch (IllegalAccessException e2) {
            throw new RuntimeException("Cannot access the constructor" + RecordsDatabase.class.getCanonicalName());
        } catch (InstantiationException e3) {
            throw new RuntimeException("Failed to create an instance of " + RecordsDatabase.class.getCanonicalName());
        }

        // RoomDatabase.init: builds the open helper (createOpenHelper), turns write-ahead logging
        // on only when the journal mode resolved above is WRITE_AHEAD_LOGGING, and takes the
        // callbacks (none), executors and allowMainThreadQueries (false) from config.
        implInstance.init(config);

        return (RecordsDatabase) implInstance;
    }

    /**
     * Repeats Retrofit's own validation before delegating, so a malformed OpenApiService
     * declaration fails here with IllegalArgumentException.
     */
    public static OpenApiService createOpenDataApi(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit builds its service with a dynamic proxy, which can only implement interfaces.
        if (!OpenApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over OpenApiService and all its superinterfaces; any generic interface
        // in the tree is rejected with IllegalArgumentException. When the offender is inherited,
        // the message also names OpenApiService.
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(OpenApiService.class);
        while (true) {
            if (!interfaces.isEmpty()) {
                Class<?> candidate = interfaces.removeFirst();
                if (candidate.getTypeParameters().length == 0) {
                    // An interface with no type parameters passes, and its own superinterfaces are
                    // queued for the same check. A superinterface reached along two paths is
                    // simply checked twice.
                    Collections.addAll(interfaces, candidate.getInterfaces());

                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Type parameters are unsupported on ");
                    message.append(candidate.getName());
                    if (candidate != OpenApiService.class) {
                        message.append(" which is an interface of ");
                        message.append(OpenApiService.class.getName());

                    }
                    throw new IllegalArgumentException(message.toString());

                }
            } else {
                // Retrofit.create repeats the checks above, loads every method up front when the
                // Retrofit was built with validateEagerly, and returns the proxy that runs the calls.
                return retrofit.create(OpenApiService.class);

            }
        }
    }

    /**
     * Builds a new OkHttpClient and Gson on every call, so callers normally create one Retrofit
     * and reuse it. HttpUrl.get throws IllegalArgumentException when the property holds a
     * malformed URL.
     */
    public static Retrofit createRetrofit() {
        // The base URL is a setting, the system property opendata.base.url, so the app can be
        // pointed at another server (such as a local stand-in); it defaults to the dataset's API.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("opendata.base.url", "https://opendata.paris.fr/"));
        List<String> list = baseUrl.pathSegments();
        if ("".equals(list.get(list.size() - 1))) {
            Gson gson = new Gson();
            OkHttpClient callFactory = new OkHttpClient();
            // Retrofit.Builder.build() fills in the rest.
            // No custom call adapters are added, so only the platform defaults follow.
            // Converter order matters because the first factory that accepts a type is used: the
            // entry added first precedes Gson, and the platform entry comes last.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(callFactory)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            return retrofit;
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);

    }

    // Converts a stored record entity to the API model
    public static final Records toRecords(RecordEntity entity) {
        // Fields the entity does not keep are filled with placeholders: empty strings for the
        // record, shape and geometry identifiers, empty coordinate lists, and 0.0 for datasetid.
        Intrinsics.checkNotNullParameter(entity, "$this$toRecords");
        String recordId = entity.recordId;
        String id_lieu = entity.idLieu;
        String nom_tournage = entity.nomTournage;
        String nom_realisateur = entity.nomRealisateur;
        String nom_producteur = entity.nomProducteur;
        Integer annee_tournage = entity.anneeTournage;
        String date_debut = entity.dateDebut;
        String date_fin = entity.dateFin;
        String adresse_lieu = entity.adresseLieu;
        Integer ardt_lieu = entity.ardtLieu;
        String type_tournage = entity.typeTournage;
        Double coord_y = entity.coordY;
        Double coord_x = entity.coordX;
        // The two stored point values become a two-element list in the order lat, lon, which is
        // the order toRecordEntity reads back with get(0) and get(1).
        List geo_point_2d = ArraysKt.asList(new Double[]{entity.geoPointLat, entity.geoPointLon});
        List emptyList = CollectionsKt.emptyList();
        Double datasetid = 0.0d;
        Fields fields = new Fields(annee_tournage, coord_y, coord_x, date_fin, type_tournage, nom_producteur, geo_point_2d, nom_tournage, nom_realisateur, id_lieu, adresse_lieu, new Geo_shape("", emptyList), datasetid, date_debut, ardt_lieu);
        return new Records("", recordId, fields, new Geometry("", emptyList), "");
    }

    /**
     * Decodes vertex values into decoded starting at decodedOffset and returns how many ints were
     * written. Two-dimensional delta varints take a fast path over the iterator. Every other case
     * reads from the stream through zzv and branches on the encoding. decoded must have room for
     * every value, or the write throws ArrayIndexOutOfBoundsException.
     */
    public static int decodeVertices(zzp vertexList, zzcm encoding, int numDimensions, int[] decoded,
                                     int decodedOffset) throws IOException {
        int verticesRead = 0;
        // Fast path: values alternate x, y, and each decoded delta is added to the running total
        // for its axis, so the output holds absolute interleaved coordinates.
        if (encoding == zzcm.ENCODING_DELTA_VARINT && numDimensions == 2) {
            int x = 0;
            int y = 0;
            boolean isX = true;
            for (zzu it = (zzu) vertexList.iterator();
                 it.hasNext(); verticesRead++) {
                int varint;
                try {
                    // A negative value means another group of seven bits follows. Up to five
                    // groups are combined, from lowest to highest bits. Beyond the fifth, further
                    // continuation values are read and dropped.
                    varint = it.zza();
                    if (varint < 0) {
                        int byte2 = it.zza();
                        varint = (varint & 0x7f) | ((byte2 & 0x7f) << 7);
                        if (byte2 < 0) {
                            int byte3 = it.zza();
                            varint |= (byte3 & 0x7f) << 14;
                            if (byte3 < 0) {
                                int byte4 = it.zza();
                                varint |= (byte4 & 0x7f) << 21;
                                if (byte4 < 0) {
                                    int byte5 = it.zza();
                                    varint |= (byte5 & 0x7f) << 28;
                                    while (byte5 < 0) {
                                        byte5 = it.zza();
                                    }
                                }
                            }
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new IOException("Invalid vertex data", e);
                }
                // Zigzag decoding maps even numbers to non-negative values and odd numbers to
                // negative ones. For example, 4 becomes 2, 3 becomes -2 and 1 becomes -1.
                int zigzag = (varint >>> 1) ^ (-(varint & 1));
                if (isX) {
                    x += zigzag;
                    decoded[decodedOffset + verticesRead] = x;
                } else {
                    y += zigzag;
                    decoded[decodedOffset + verticesRead] = y;
                }
                isX = !isX;
            }
            // An x still waiting for its y means the input held an odd number of values, and it is
            // rejected even though the values already sit in decoded.
            if (isX) {
                return verticesRead;
            }
            throw new IOException("Odd number of vertices");
        }
        InputStream stream = vertexList.zzf();
        zzv input = new zzv(stream);
        // decoded must have room from decodedOffset for every value; countVertices gives that count
        // for a byte array.
        switch (encoding) {
            // Plain varints are copied one value at a time as zzt.zzb returns them, with no delta
            // and no grouping by dimension.
            case ENCODING_VARINT:
                while (input.available() > 0) {
                    decoded[decodedOffset + verticesRead] = zzt.zzb(input);
                    verticesRead++;
                }
                return verticesRead;
            // Each readShort consumes two bytes and writes one signed 16-bit value.
            case ENCODING_SHORT:
                while (input.available() > 0) {
                    decoded[decodedOffset + verticesRead] = input.readShort();
                    verticesRead++;
                }
                return verticesRead;
            case ENCODING_DELTA_VARINT:
                break;
            default:
                throw new IOException("Unknown vertex encoding :" + encoding);
        }
        int currentX = 0;
        int currentY = 0;
        int currentZ = 0;
        // Three-dimensional deltas are read in x, y, z triples, and each axis keeps its own
        // running total.
        if (numDimensions == 3) {
            while (input.available() > 0) {
                currentX += zzt.zzb(input);
                currentY += zzt.zzb(input);
                currentZ += zzt.zzb(input);
                int index = decodedOffset + verticesRead;
                decoded[index] = currentX;
                decoded[index + 1] = currentY;
                decoded[index + 2] = currentZ;
                verticesRead += 3;
            }
            return verticesRead;
        }
        // Any numDimensions other than 3 that reaches this point is decoded as x, y pairs.
        while (input.available() > 0) {
            currentX += zzt.zzb(input);
            currentY += zzt.zzb(input);
            int index = decodedOffset + verticesRead;
            decoded[index] = currentX;
            decoded[index + 1] = currentY;
            verticesRead += 2;
        }
        return verticesRead;
    }

    /**
     * Returns the visible length for the scrollbar thumb. With smoothScrollbarEnabled off, the
     * length is an item count. For example, start at position 4 and end at 6 gives 3. Otherwise it
     * is the pixel distance from the start child's decorated start to the end child's decorated
     * end, capped at getTotalSpace(). For example, 350 with 300 available gives 300.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientationHelper, View startChild,
                                          View endChild, RecyclerView.LayoutManager layoutManager,
                                          boolean smoothScrollbarEnabled) {
        // With no children, no items or a missing boundary child there is nothing to measure, so
        // all three scrollbar methods return 0 in this case.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        return Math.min(orientationHelper.getTotalSpace(), orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild));
    }

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientationHelper, View startChild,
                                          View endChild, RecyclerView.LayoutManager layoutManager,
                                          boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        // In a reversed layout the offset counts the items after the last visible one. For
        // example, with 10 items and the highest visible position 6, it is 10 - 6 - 1 = 3.
        // Otherwise it is the lowest visible position.
        int scrolledChildCount = reverseLayout ? Math.max(0, (state.getItemCount() - maxPosition) - 1) : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return scrolledChildCount;
        }

        // Average extent per visible item times the number of items before the first visible one,
        // plus how far the start child sits from getStartAfterPadding(). For example, with 3 visible items spanning
        // 300, 4 items before them and getStartAfterPadding() - getDecoratedStart(startChild) = -20, the result is 4 * 100 - 20 =
        // 380.
        return Math.round((scrolledChildCount * (Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)) / ((float) (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)))) + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startChild)));
    }

    /**
     * Returns the total scrollbar length, measured in the same unit as computeScrollExtent and
     * computeScrollOffset so the three values stay proportional.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientationHelper, View startChild,
                                         View endChild, RecyclerView.LayoutManager layoutManager,
                                         boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // In item-count mode the range is simply the number of items.
            return state.getItemCount();
        }
        // Average extent per visible item scaled to all state.getItemCount() items. For example, 300 across 3
        // visible items with state.getItemCount() of 10 gives 1000.
        return (int) ((orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild))
                / ((float) (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                * ((float) state.getItemCount()));
    }

    /**
     * Looks a column up by its plain name first, then by the name wrapped in backticks, for
     * cursors whose column names kept that quoting. When neither is found, getColumnIndexOrThrow
     * throws IllegalArgumentException.
     */
    public static int getColumnIndexSafe(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        return cursor.getColumnIndexOrThrow('`' + name + '`');
    }

    /**
     * Animates property through the points along path. With a null TypeConverter, the PointF
     * values from the path are set on the property as they are.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    // Converts an API record to the stored record entity
    public static final RecordEntity toRecordEntity(Records records) {
        // Null text fields become "" and null numbers become 0 or 0.0, so the entity never holds
        // those nulls. recordId is passed on unchanged.
        Intrinsics.checkNotNullParameter(records, "$this$toRecordEntity");
        String id_lieu = records.getFields().getId_lieu();
        if (id_lieu == null) {
            id_lieu = "";
        }
        String nom_tournage = records.getFields().getNom_tournage();
        if (nom_tournage == null) {
            nom_tournage = "";
        }
        String nom_realisateur = records.getFields().getNom_realisateur();
        if (nom_realisateur == null) {
            nom_realisateur = "";
        }
        String nom_producteur = records.getFields().getNom_producteur();
        if (nom_producteur == null) {
            nom_producteur = "";
        }
        Integer annee_tournage = records.getFields().getAnnee_tournage();
        int anneeTournage = annee_tournage != null ? annee_tournage.intValue() : 0;
        String date_debut = records.getFields().getDate_debut();
        if (date_debut == null) {
            date_debut = "";
        }
        String date_fin = records.getFields().getDate_fin();
        if (date_fin == null) {
            date_fin = "";
        }
        String adresse_lieu = records.getFields().getAdresse_lieu();
        if (adresse_lieu == null) {
            adresse_lieu = "";
        }
        Integer ardt_lieu = records.getFields().getArdt_lieu();
        int ardtLieu = ardt_lieu != null ? ardt_lieu.intValue() : 0;
        String type_tournage = records.getFields().getType_tournage();
        if (type_tournage == null) {
            type_tournage = "";
        }
        Double coord_y = records.getFields().getCoord_y();
        double coordY = coord_y != null ? coord_y.doubleValue() : 0.0d;
        Double coord_x = records.getFields().getCoord_x();
        double coordX = coord_x != null ? coord_x.doubleValue() : 0.0d;
        // geo_point_2d must be present and hold at least two Numbers. A null list or a shorter
        // list makes get throw, and the first two entries are stored in that order.
        double geoPoint0 = ((Number) records.getFields().getGeo_point_2d().get(0)).doubleValue();
        double geoPoint1 = ((Number) records.getFields().getGeo_point_2d().get(1)).doubleValue();
        String recordId = records.getRecordid();
        return new RecordEntity(recordId, id_lieu, nom_tournage, nom_realisateur, nom_producteur, anneeTournage, date_debut, date_fin, adresse_lieu, ardtLieu, type_tournage, coordY, coordX, geoPoint0, geoPoint1);
    }

    /**
     * Decodes zigzag delta varints from a byte array as alternating x, y coordinates written from
     * decoded[0], and returns the count written. For example, bytes {4, 3} give decoded {2, -2}
     * and return 2.
     */
    public static int decodeDeltaVarints(byte[] bytes, int numbers, int[] decoded) throws IOException {
        int offset = 0;
        int verticesRead = 0;
        int x = 0;
        int y = 0;
        boolean isX = true;
        while (true) {
            int start = offset;
            // numbers limits where a varint may start, not where it ends: the continuation bytes
            // of a varint that starts before the limit are read up to bytes.length.
            if (start >= Math.min(bytes.length, numbers)) {
                break;
            }
            int end = start + 1;
            int varint;
            try {
                varint = bytes[start];
                if (varint < 0) {
                    int byte2At = end;
                    int byte2 = bytes[byte2At];
                    int position = byte2At + 1;
                    // For example, bytes {-84, 2} combine as 44 | (2 << 7) = 300, which
                    // zigzag-decodes to 150.
                    varint = (varint & 0x7f) | ((byte2 & 0x7f) << 7);
                    if (byte2 < 0) {
                        int byte3 = bytes[position];
                        position++;
                        varint |= (byte3 & 0x7f) << 14;
                        if (byte3 < 0) {
                            int byte4 = bytes[position];
                            position++;
                            varint |= (byte4 & 0x7f) << 21;
                            if (byte4 < 0) {
                                int byte5 = bytes[position];
                                position++;
                                varint |= (byte5 & 0x7f) << 28;
                                while (byte5 < 0) {
                                    byte5 = bytes[position];
                                    position++;
                                }
                            }
                        }
                    }
                    // end moves past every byte consumed, including any dropped after the fifth,
                    // so the next value starts at the right place.
                    end = position;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new IOException("Invalid vertex data", e);
            }
            int zigzag = (varint >>> 1) ^ (-(varint & 1));
            if (isX) {
                x += zigzag;
                decoded[verticesRead] = x;
            } else {
                y += zigzag;
                decoded[verticesRead] = y;
            }
            isX = !isX;
            verticesRead++;
            offset = end;
        }
        if (isX) {
            return verticesRead;
        }
        // A trailing x without its y fails the same way as in decodeVertices.
        throw new IOException("Odd number of vertices");
    }

    /**
     * Counts the values held in data so a caller can size the decoded array before decoding.
     */
    public static int countVertices(byte[] data, zzcm encoding) {
        switch (encoding) {
            case ENCODING_VARINT:
            case ENCODING_DELTA_VARINT:
                // Each varint ends with a byte whose high bit is clear
                int count = 0;
                // For example, bytes {-84, 2, 5} hold two varints: the first ends at 2 and the
                // second is 5.
                for (int index = 0; index < data.length; index++) {
                    if (data[index] >= 0) {
                        count++;
                    }
                }
                return count;
            case ENCODING_SHORT:
                // Two bytes make one short, and an odd trailing byte is not counted.
                return data.length / 2;
            default:
                // sneakyThrow always throws, so the throw keyword here never runs and only ends
                // the branch for the compiler. The IOException leaves this method undeclared.
                throw sneakyThrow(new IOException("Unknown vertex encoding :" + encoding));
        }
    }

    /**
     * Converts the integer zza and zzb coordinates to a zzm. Latitude comes from an atan-of-exp
     * transform of zzb, and longitude from a linear scaling of zza.
     */
    public static zzm toLatLng(com.google.android.apps.gmm.map.api.model.zzv mercator) {
        double latitude = (Math.atan(Math.exp(((double) mercator.zzb) * 5.8516723170686385E-9d)) - 0.7853981633974483d) * 2.0d * 57.29577951308232d;
        double longitude = ((double) mercator.zza) * 5.8516723170686385E-9d * 57.29577951308232d;
        // Wraps longitude into the range -180 to 180. For example, 190 becomes -170 and -200
        // becomes 160.
        while (longitude > 180.0d) {
            longitude -= 360.0d;
        }
        while (longitude < -180.0d) {
            longitude += 360.0d;
        }
        return new zzm(latitude, longitude);
    }

    /**
     * Adds both corners, converted through toLatLng, to a zzo builder. The result is built from
     * the builder's zza/zzc and zzb/zzd fields after zzae.zzb is given the check that zzc is not
     * NaN.
     */
    public static com.google.android.apps.gmm.map.api.model.zzp toBounds(zzau rect) {
        zzo builder = new zzo();
        builder.zza(toLatLng(rect.zzc));
        builder.zza(toLatLng(rect.zzb));
        zzae.zzb(!Double.isNaN(builder.zzc), "No points included");
        return new com.google.android.apps.gmm.map.api.model.zzp(new zzm(builder.zza, builder.zzc),
                new zzm(builder.zzb, builder.zzd));
    }

    /**
     * Tests whether a vertical ray from point3 toward larger y crosses the segment point1 to
     * point2. It returns true only when the segment's y at x = xC is greater than yC.
     */
    public static boolean areCollinear(com.google.android.apps.gmm.map.api.model.zzv point1, com.google.android.apps.gmm.map.api.model.zzv point2, com.google.android.apps.gmm.map.api.model.zzv point3) {
        int x1 = point1.zza;
        int y1 = point1.zzb;
        int x2 = point2.zza;
        int y2 = point2.zzb;
        int xC = point3.zza;
        int yC = point3.zzb;
        // When both endpoints lie at or below yC, the segment cannot be above point3.
        if (y1 <= yC && y2 <= yC) {
            return false;
        }
        // The x range is half-open, so a ray passing exactly through a shared vertex is counted
        // for only one of the two segments that meet there.
        if (xC >= x1 && xC >= x2) {
            return false;
        }
        if (xC < x1 && xC < x2) {
            return false;
        }
        // This compares the segment's height at xC with yC without dividing: cross / (x2 - x1) >
        // yC - y1, cross-multiplied in long. The inequality flips when x2 - x1 is negative. For
        // example, the segment (0,0) to (4,4) with point3 (2,1) gives 8 > 4, which is true.
        long cross = (long) (xC - x1) * (y2 - y1);
        long dy = yC - y1;
        if (x2 >= x1) {
            return cross > dy * (x2 - x1);
        }
        return cross < dy * (x2 - x1);
    }

    /**
     * Returns whether the closed segments p1 to p2 and p3 to p4 share at least one point,
     * including touching at endpoints and overlapping when collinear.
     */
    public static boolean segmentsIntersect(com.google.android.apps.gmm.map.api.model.zzv p1, com.google.android.apps.gmm.map.api.model.zzv p2, com.google.android.apps.gmm.map.api.model.zzv p3, com.google.android.apps.gmm.map.api.model.zzv p4) {
        int dx1 = p2.zza - p1.zza;
        int dy1 = p2.zzb - p1.zzb;
        int dx2 = p4.zza - p3.zza;
        int dy2 = p4.zzb - p3.zzb;
        int startDx = p3.zza - p1.zza;
        int startDy = p3.zzb - p1.zzb;
        long dx2Long = dx2;
        long dy1Long = dy1;
        long dy2Long = dy2;
        long dx1Long = dx1;
        // This is the cross product of the two direction vectors in long. Zero means the segments
        // are parallel or that one of them has zero length.
        long denominator = dx2Long * dy1Long - dy2Long * dx1Long;
        if (denominator == 0L) {
            if (startDx == 0 && startDy == 0) {
                return true;
            }
            // A non-zero cross product of the start offset with the first direction means the
            // parallel segments lie on different lines. Otherwise they are collinear, and overlap
            // is decided by endpoint containment below.
            if (startDx * dy1Long - startDy * dx1Long != 0L) {
                return false;
            }
            // A zero-length segment is a single point, so only that point needs to be tested
            // against the other segment.
            if (dx1 == 0 && dy1 == 0) {
                return isPointOnSegment(p3, p4, p1);
            }
            if (dx2 == 0 && dy2 == 0) {
                return isPointOnSegment(p1, p2, p3);
            }
            return isPointOnSegment(p1, p2, p3) || isPointOnSegment(p1, p2, p4) || isPointOnSegment(p3, p4, p1) || isPointOnSegment(p3, p4, p2);
        }
        long startDyLong = startDy;
        // c and c2 are the parameters of the intersection point along each segment, and both must
        // fall within 0 to 1. For example, p1 (0,0), p2 (2,2), p3 (0,2) and p4 (2,0) give
        // denominator 8, c = 4/8 = 0.5 and c2 = -4/-8 = 0.5, so the result is true.
        double c = (double) (dx1Long * startDyLong + -startDx * dy1Long) / denominator;
        if (c >= 0.0d && c <= 1.0d) {
            double c2 = (double) (startDx * dy2Long - startDyLong * dx2Long) / -denominator;
            if (c2 >= 0.0d && c2 <= 1.0d) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when pointToCheck lies inside the bounding box of p1 and p2 and also on the
     * line through them.
     */
    public static boolean isPointOnSegment(com.google.android.apps.gmm.map.api.model.zzv p1, com.google.android.apps.gmm.map.api.model.zzv p2, com.google.android.apps.gmm.map.api.model.zzv pointToCheck) {
        int minX = Math.min(p1.zza, p2.zza);
        int maxX = Math.max(p1.zza, p2.zza);
        int minY = Math.min(p1.zzb, p2.zzb);
        int maxY = Math.max(p1.zzb, p2.zzb);
        int pointX = pointToCheck.zza;
        if (pointX <= maxX && pointX >= minX) {
            int pointY = pointToCheck.zzb;
            if (pointY <= maxY && pointY >= minY) {
                int y2 = p2.zzb;
                int y1 = p1.zzb;
                int x1 = p1.zza;
                // The exact int cross-multiplication avoids division. For example, p1 (0,0), p2
                // (4,2) and point (2,1) give 2 * 2 == 4 * 1, so the result is true.
                if ((pointX - x1) * (y2 - y1) == (p2.zza - x1) * (pointY - y1)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original checked Throwable is thrown unchanged and without a ClassCastException.
        throw (T) thrown;
    }
}
