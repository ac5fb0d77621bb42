// Stand-in helper for the unserved Maps SDK: Web Mercator with 256-pixel tiles. Coordinates x and
// y are fractions of the world width, 0 at longitude -180 / the northern edge, 1 at the
// opposite side; at zoom z the world is 256 * 2^z pixels wide.
package com.google.android.libraries.maps;

final class Mercator {
    static final double TILE_SIZE = 256.0;
    static final double MAX_LATITUDE = 85.05112877980659;

    private Mercator() {
    }

    static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2.0, zoom);
    }

    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double y(double latitude) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        double clamped = Math.max(0.0, Math.min(1.0, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clamped))));
    }
}
