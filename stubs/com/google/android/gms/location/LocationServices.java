// Stand-in for the unserved Play services location API: the key of its API client.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzaz;

public final class LocationServices {
    public static final Api.ClientKey<zzaz> CLIENT_KEY = new Api.ClientKey<>();

    private LocationServices() {
    }
}
