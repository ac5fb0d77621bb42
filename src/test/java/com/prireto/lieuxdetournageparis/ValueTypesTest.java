/*
 * Checks the app's value types under Robolectric without starting any screen. It covers conversion
 * between the API record (Records, Fields, Geometry, Geo_shape) and the local RecordEntity, and
 * the equality, hash and text of the navigation argument classes, RecordEntity and a name/value
 * pair. It also covers how a binder base class checks tokens and dispatches transactions. Shared
 * helpers build one API record and its matching entity, and round-trip a Bundle through a Parcel
 * so arguments are read back from marshalled data.
 */
package com.prireto.lieuxdetournageparis;

import static app.util.AppProvidersKt.*;
import static org.junit.Assert.*;

import android.os.*;

import app.data.records.local.RecordEntity;
import app.map.coroutine.MapsFragmentArgs;
import app.ui.details.DetailsFragmentArgs;

import com.google.android.gms.internal.stable.zzb;
import com.google.android.libraries.maps.a.zzk;
import com.prireto.lieuxdetournageparis.data.remote.openApi.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Record conversion and the value types. */
@RunWith(RobolectricTestRunner.class)
public class ValueTypesTest {
    /**
     * Shared fixture whose geo point is [48.8, 2.3]; conversion takes the entity's latitude from
     * index 0 and longitude from index 1.
     */
    private static final Records RECORD = record(Arrays.asList(48.8, 2.3));

    /**
     * Uses the given list both as geo_point_2d and as the Geometry coordinates, so a test can vary
     * only the point; the Geo_shape holds the same two numbers in reverse order.
     */
    private static Records record(List<Double> geo) {
        return new Records("ds", "rec-1", new Fields(2019, 48.1, 2.1, "d2", "Court", "Prod", geo, "T", "Dir", "2019-101",
                "addr", new Geo_shape("Point", Arrays.asList(2.3, 48.8)), 1.0, "d1", 75005), new Geometry("Point", geo), "2022");
    }

    /**
     * Builds the entity that record(...) converts to: all fields are fixed to the fixture's values
     * except the title and the point, which are the last two arguments.
     */
    private static RecordEntity entity(String title, double lat, double lon) {
        return new RecordEntity("rec-1", "2019-101", title, "Dir", "Prod", 2019, "d1", "d2", "addr", 75005, "Court", 48.1, 2.1, lat, lon);
    }

    /**
     * Marshals the bundle and builds a new one from the bytes; the data position must be reset to
     * 0 first, or reading would start after the written data.
     */
    private static Bundle parcelled(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Bundle.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void convertsBetweenApiRecordsAndEntities() {
        // Conversion keeps the ids, every Fields value and the point [48.8, 2.3] as lat 48.8 and
        // lon 2.3.
        RecordEntity entity = toRecordEntity(RECORD);
        assertEquals(entity("T", 48.8, 2.3), entity);
        // The way back cannot recover what the entity does not store: dataset id, timestamp, the
        // shape and geometry type and coordinates, and the 1.0 value come back as "", empty lists
        // and 0.0.
        List<Double> none = Collections.emptyList();
        Fields back = new Fields(2019, 48.1, 2.1, "d2", "Court", "Prod", Arrays.asList(48.8, 2.3), "T", "Dir", "2019-101",
                "addr", new Geo_shape("", none), 0.0, "d1", 75005);
        assertEquals(new Records("", "rec-1", back, new Geometry("", none), ""), toRecords(entity));
    }

    @Test
    public void conversionDefaultsMissingFieldsButNeedsTwoGeoNumbers() {
        // Every Fields value but the point is null; nulls become "" for strings, 0 for integers
        // and 0.0 for doubles, while the point [1.0, 2.0] still gives lat 1.0 and lon 2.0.
        Fields empty = new Fields(null, null, null, null, null, null, Arrays.asList(1.0, 2.0), null, null, null, null, null, null, null, null);
        assertEquals(new RecordEntity("id", "", "", "", "", 0, "", "", "", 0, "", 0.0, 0.0, 1.0, 2.0),
                toRecordEntity(new Records("", "id", empty, new Geometry("", empty.getGeo_point_2d()), "")));
        // A one-number point is not defaulted: reading the longitude at index 1 throws.
        assertThrows(IndexOutOfBoundsException.class, () -> toRecordEntity(record(Arrays.asList(48.8))));
    }

    @Test
    public void navigationArgsComeBackFromAParcelledBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", RECORD);
        bundle.putInt("distance", 42);
        // The args are rebuilt from the parcelled copy, under the keys "record" and "distance"
        // that navigation uses.
        DetailsFragmentArgs details = DetailsFragmentArgs.fromBundle(parcelled(bundle));
        assertEquals(new DetailsFragmentArgs(RECORD, 42), details);
        assertEquals(new DetailsFragmentArgs(RECORD, 42).hashCode(), details.hashCode());
        assertEquals("DetailsFragmentArgs(record=" + RECORD + ", distance=42)", details.toString());
        MapsFragmentArgs maps = MapsFragmentArgs.fromBundle(parcelled(bundle));
        assertEquals(new MapsFragmentArgs(RECORD), maps);
        // The hash equals the record's own hash, so the record is the only value it covers.
        assertEquals(RECORD.hashCode(), maps.hashCode());
        assertEquals("MapsFragmentArgs(record=" + RECORD + ")", maps.toString());
    }

    @Test
    public void argsRequireOrDefaultTheirValues() {
        // A missing "record" key is rejected.
        assertThrows(IllegalArgumentException.class, () -> DetailsFragmentArgs.fromBundle(new Bundle()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", null);
        // A key that holds null is rejected as well, so fromBundle needs a non-null record.
        assertThrows(IllegalArgumentException.class, () -> DetailsFragmentArgs.fromBundle(bundle));
        bundle.putParcelable("record", RECORD);
        // A missing "distance" key defaults to 0.
        assertEquals(0, DetailsFragmentArgs.fromBundle(bundle).distance);
        assertNotEquals(new DetailsFragmentArgs(RECORD, 1), new DetailsFragmentArgs(RECORD, 2));
        // Built directly, the args accept a null record; the hash of (null, 5) is 5, so the null
        // record adds nothing to it.
        assertEquals(new DetailsFragmentArgs(null, 5), new DetailsFragmentArgs(null, 5));
        assertEquals(5, new DetailsFragmentArgs(null, 5).hashCode());
        // For the map's args the record is optional: an empty bundle gives the same value as the
        // no-argument constructor.
        assertEquals(new MapsFragmentArgs(), MapsFragmentArgs.fromBundle(new Bundle()));
    }

    @Test
    public void recordEntityEqualityCoversEveryField() {
        RecordEntity e = entity("T", 48.8, 2.3);
        assertEquals(e.hashCode(), entity("T", 48.8, 2.3).hashCode());
        assertNotEquals(e, entity("T", 48.8, 2.4));
        assertNotEquals(e, entity("U", 48.8, 2.3));
        // Doubles compare like Double.equals, not ==: NaN equals NaN, and 0.0 differs from -0.0.
        assertEquals(entity("T", Double.NaN, 2.3), entity("T", Double.NaN, 2.3));
        assertNotEquals(entity("T", 0.0, 2.3), entity("T", -0.0, 2.3));
        // The text lists all fifteen fields in constructor order, under the entity's own field
        // names.
        assertEquals("RecordEntity(recordId=rec-1, id_lieu=2019-101, nom_tournage=T, nom_realisateur=Dir, nom_producteur=Prod, "
                + "annee_tournage=2019, date_debut=d1, date_fin=d2, adresse_lieu=addr, ardt_lieu=75005, type_tournage=Court, "
                + "coord_y=48.1, coord_x=2.1, geo_point_Lat=48.8, geo_point_Lon=2.3)", e.toString());
    }

    @Test
    public void headerPairsCompareByNameAndValue() {
        // Equality uses both name and value, and handles null in both.
        zzk ab = new zzk("a", "b");
        assertEquals(ab, new zzk("a", "b"));
        assertEquals(3105, ab.hashCode());
        assertNotEquals(ab, new zzk("a", "c"));
        assertEquals(new zzk(null, null), new zzk(null, null));
        assertEquals("Header[name=Accept,value=x]", new zzk("Accept", "x").toString());
    }

    @Test
    public void binderChecksTheTokenOfUserCodesAndDispatches() throws Exception {
        List<Integer> seen = new ArrayList<>();
        // Subclass that records each code it is asked to dispatch and reports success only for
        // code 1; the string passed in is the descriptor that callers' tokens must match.
        zzb binder = new zzb("app.IThing") {
            public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                seen.add(code);
                return code == 1;
            }
        };
        // For its own descriptor the binder returns itself as the local interface.
        assertSame(binder, binder.queryLocalInterface("app.IThing"));
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("app.IThing");
        // A user code whose token matches is dispatched, and its true result is returned.
        assertTrue(binder.transact(1, data, Parcel.obtain(), 0));
        data = Parcel.obtain();
        data.writeInterfaceToken("app.Other");
        Parcel reply = Parcel.obtain();
        // With a different token the code is not dispatched; a SecurityException is written to the
        // reply instead, and readException throws it once the reply is rewound.
        binder.transact(2, data, reply, 0);
        reply.setDataPosition(0);
        assertThrows(SecurityException.class, reply::readException);
        // Above the user range: Binder answers its own codes; the others are dispatched.
        reply = Parcel.obtain();
        // INTERFACE_TRANSACTION is answered by Binder with the descriptor and never reaches
        // dispatchTransaction.
        assertTrue(binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals("app.IThing", reply.readString());
        // A code above IBinder.LAST_CALL_TRANSACTION skips the token check and is dispatched; it
        // returns false because only code 1 succeeds.
        assertFalse(binder.transact(0x01000000, Parcel.obtain(), Parcel.obtain(), 0));
        // Only codes 1 and 0x01000000 were dispatched: neither the wrong-token call nor
        // INTERFACE_TRANSACTION reached it.
        assertEquals(Arrays.asList(1, 0x01000000), seen);
    }
}
