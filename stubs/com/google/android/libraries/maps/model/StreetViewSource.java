// Stand-in for the unserved Maps SDK: which panoramas a Street View search may use.
package com.google.android.libraries.maps.model;

public final class StreetViewSource {
    public static final StreetViewSource DEFAULT = new StreetViewSource("DEFAULT");
    public static final StreetViewSource OUTDOOR = new StreetViewSource("OUTDOOR");

    private final String name;

    private StreetViewSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "StreetViewSource:" + name;
    }
}
