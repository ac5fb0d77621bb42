// Stand-in for an unserved Maps SDK internal: a data input stream over vertex bytes (callers use
// available() and readShort(), a big-endian 16-bit value).
package com.google.android.libraries.maps.iw;

import java.io.DataInputStream;
import java.io.InputStream;

public final class zzv extends DataInputStream {
    public zzv(InputStream in) {
        super(in);
    }
}
