/*
 * Tests AppProvidersKt's vertex decoding and coordinate geometry. decode reads into an array from
 * index 1 and returns only the ints decodeVertices reports writing. deltas does the same for
 * decodeDeltaVarints, whose limit is a byte index. Values are zigzag varints, so 2 is +1, 3 is -2
 * and 4 is +2, and the delta form keeps one running sum per dimension.
 */
package app.util;

import static app.util.AppProvidersKt.*;
import static com.google.android.libraries.maps.lc.zzcm.*;
import static org.junit.Assert.*;

import com.google.android.apps.gmm.map.api.model.*;
import com.google.android.libraries.maps.lc.zzcm;
import com.google.android.libraries.maps.lv.zzp;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class MapInternalsTest {
    private static byte[] b(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }

    private static int[] decode(byte[] bytes, zzcm encoding, int dims) throws IOException {
        int[] out = new int[bytes.length + 1];
        int n = decodeVertices(new zzp(bytes), encoding, dims, out, 1);
        return Arrays.copyOfRange(out, 1, 1 + n);
    }

    private static int[] deltas(byte[] bytes, int limit) throws IOException {
        int[] out = new int[bytes.length];
        return Arrays.copyOf(out, decodeDeltaVarints(bytes, limit, out));
    }

    private static String error(ThrowingRunnable call) {
        return assertThrows(IOException.class, call).getMessage();
    }

    @Test
    public void decodesDeltaVarintVertices() throws IOException {
        // x 150 (AC 02), y -2 (03), then +1, +1
        byte[] bytes = b(0xAC, 2, 3, 2, 2);
        // AC 02 is 0x2C + 2 × 128 = 300, which is 150 after zigzag; the running sums then give 151
        // and -1. countVertices counts the four values, not pairs.
        assertArrayEquals(new int[] {150, -2, 151, -1}, decode(bytes, ENCODING_DELTA_VARINT, 2));
        assertArrayEquals(new int[] {150, -2, 151, -1}, deltas(bytes, 5));
        assertEquals(4, countVertices(bytes, ENCODING_DELTA_VARINT));
    }

    @Test
    public void readsContinuationBytesAndCutsAtFiveBytes() throws IOException {
        // The fifth byte gives bits 28-31; the bytes after it are dropped.
        byte[] bytes = b(0x80, 0x80, 0x80, 0x80, 0xFF, 0x80, 1, 4);
        // The five bytes give 0xF0000000, which is 0x78000000 after zigzag. 0x80 and 0x01 finish
        // that varint without adding bits, and 4 gives the second value, 2.
        assertArrayEquals(new int[] {0x78000000, 2}, decode(bytes, ENCODING_DELTA_VARINT, 2));
        assertArrayEquals(new int[] {0x78000000, 2}, deltas(bytes, 8));
        assertEquals(2, countVertices(bytes, ENCODING_DELTA_VARINT));
        // A varint starting before the limit is read past it.
        assertArrayEquals(new int[] {1, 150}, deltas(b(2, 0xAC, 2, 4), 2));
        // A varint whose last byte still has its continuation bit set is rejected.
        assertEquals("Invalid vertex data", error(() -> decode(b(2, 0x80), ENCODING_DELTA_VARINT, 2)));
        assertEquals("Invalid vertex data", error(() -> deltas(b(2, 0x80), 2)));
    }

    @Test
    public void refusesOddValueCountsAndUnknownEncodings() {
        assertEquals("Odd number of vertices", error(() -> decode(b(2, 4, 6), ENCODING_DELTA_VARINT, 2)));
        assertEquals("Odd number of vertices", error(() -> deltas(b(2), 1)));
        assertEquals("Unknown vertex encoding :ENCODING_UNKNOWN", error(() -> decode(b(2, 4), ENCODING_UNKNOWN, 2)));
        assertEquals("Unknown vertex encoding :ENCODING_UNKNOWN", error(() -> countVertices(b(2), ENCODING_UNKNOWN)));
    }

    @Test
    public void decodesTheStreamForms() throws IOException {
        byte[] varints = b(0xAC, 2, 3, 2);
        // Plain varints keep no running sum, and here an odd count of values decodes.
        assertArrayEquals(new int[] {150, -2, 1}, decode(varints, ENCODING_VARINT, 2));
        assertEquals(3, countVertices(varints, ENCODING_VARINT));
        // The short form reads big-endian signed 16-bit values, so FF FE is -2; countVertices
        // ignores a trailing odd byte.
        assertArrayEquals(new int[] {-2, 5}, decode(b(0xFF, 0xFE, 0x00, 0x05), ENCODING_SHORT, 2));
        assertEquals(2, countVertices(b(0xFF, 0xFE, 0x00, 0x05, 0x01), ENCODING_SHORT));
        // Each of the three dimensions sums on its own: 1, 2, 3, then each plus 1.
        assertArrayEquals(new int[] {1, 2, 3, 2, 3, 4}, decode(b(2, 4, 6, 2, 2, 2), ENCODING_DELTA_VARINT, 3));
        assertNotNull(error(() -> decode(b(2, 4), ENCODING_DELTA_VARINT, 3)));
        // Any other dimension count reads pairs.
        assertArrayEquals(new int[] {1, 2, 2, 4}, decode(b(2, 4, 2, 4), ENCODING_DELTA_VARINT, 4));
    }

    private static zzv p(int x, int y) { return new zzv(x, y); }

    /**
     * The result's zza and zzb are compared as latitude and longitude, within 1e-6.
     */
    private static void assertLatLng(double lat, double lng, zzm actual) {
        assertEquals(lat, actual.zza, 1e-6);
        assertEquals(lng, actual.zzb, 1e-6);
    }

    @Test
    public void convertsMercatorPointsAndRects() {
        assertLatLng(48.8566, 2.3522, toLatLng(p(7015710, 167473227)));
        // A rect given by its north-west and south-east corners.
        zzau rect = new zzau(p(-(1 << 28), 150619095), p(1 << 27, 0));
        // By these asserts, 1 << 28 along the first coordinate is 90 degrees of longitude, so 2^30
        // spans 360. 150619095 along the second coordinate is 45 degrees of latitude.
        assertLatLng(0, -90, toBounds(rect).zza);
        assertLatLng(45, 45, toBounds(rect).zzb);
        assertTrue(areCollinear(p(0, 0), p(10, 10), p(5, 0)));
        assertTrue(segmentsIntersect(p(0, 0), p(10, 10), p(0, 10), p(10, 0)));
        assertTrue(isPointOnSegment(p(0, 0), p(10, 5), p(4, 2)));
        // Longitudes wrap into [-180, 180].
        assertLatLng(0, -90, toLatLng(p(3 << 28, 0)));
        // 3 << 28 is 270 degrees and -(3 << 28) is -270, so each lands one full turn away, at -90
        // and 90.
        assertLatLng(0, 90, toLatLng(p(-(3 << 28), 0)));
    }

    @Test
    public void crossingTestIsHalfOpenAndStrictlyAbove() {
        // For the segment in either direction, areCollinear is true only when the point's first
        // coordinate lies in [0, 10) and its second coordinate is strictly less than the line's
        // there. So (0, -1) qualifies, (10, -1) is outside the span, (5, 5) lies on the line and
        // (5, 6) lies beyond it.
        for (zzv[] s : new zzv[][] {{p(0, 0), p(10, 10)}, {p(10, 10), p(0, 0)}}) {
            assertTrue(areCollinear(s[0], s[1], p(0, -1)));
            assertFalse(areCollinear(s[0], s[1], p(10, -1)));
            assertFalse(areCollinear(s[0], s[1], p(5, 5)));
            assertFalse(areCollinear(s[0], s[1], p(5, 6)));
        }
        // A point on a horizontal segment fails the strict test, and a vertical segment's span is
        // empty.
        assertFalse(areCollinear(p(0, 0), p(10, 0), p(5, 0)));
        assertFalse(areCollinear(p(0, 0), p(0, 10), p(0, -1)));
        // Spans whose products exceed int.
        assertTrue(areCollinear(p(-(1 << 29), -(1 << 29)), p(1 << 29, 1 << 29), p(1, 0)));
        // Differences of 2^30 make products near 2^60, which need 64-bit math. At first coordinate
        // 1 the line sits at 1, between the points' 0 and 2.
        assertFalse(areCollinear(p(-(1 << 29), -(1 << 29)), p(1 << 29, 1 << 29), p(1, 2)));
    }

    @Test
    public void segmentsMeetIncludingEndsAndCollinearOverlaps() {
        // segmentsIntersect is true for a crossing, a shared end, a collinear overlap and a
        // zero-length segment lying on the other. It is false when the lines meet outside a
        // segment, as here at (5, 5), and also for parallel lines and for collinear segments with
        // a gap.
        assertFalse(segmentsIntersect(p(0, 0), p(1, 1), p(0, 10), p(10, 0)));
        assertTrue(segmentsIntersect(p(0, 0), p(2, 0), p(1, -1), p(1, 5)));
        assertFalse(segmentsIntersect(p(0, 0), p(2, 0), p(1, 1), p(1, 5)));
        assertFalse(segmentsIntersect(p(0, 0), p(2, 0), p(3, -1), p(3, 1)));
        assertTrue(segmentsIntersect(p(0, 0), p(5, 5), p(5, 5), p(10, 0)));
        assertFalse(segmentsIntersect(p(0, 0), p(10, 0), p(0, 1), p(10, 1)));
        assertTrue(segmentsIntersect(p(0, 0), p(10, 0), p(5, 0), p(15, 0)));
        assertFalse(segmentsIntersect(p(0, 0), p(4, 0), p(5, 0), p(15, 0)));
        assertTrue(segmentsIntersect(p(0, 0), p(10, 0), p(3, 0), p(3, 0)));
        assertFalse(segmentsIntersect(p(3, 1), p(3, 1), p(0, 0), p(10, 0)));
        assertFalse(isPointOnSegment(p(0, 0), p(10, 5), p(4, 3)));
    }
}
