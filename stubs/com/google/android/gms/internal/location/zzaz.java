// Stand-in for an unserved Play services location internal: the type of the fused location
// API client, named only as the type of LocationServices.CLIENT_KEY.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Api;

public abstract class zzaz implements Api.Client {
}
