// Stand-in for an unserved Maps SDK internal: an immutable list of bytes. It iterates with a
// zzu byte iterator and reads as a stream with zzf().
package com.google.android.libraries.maps.lv;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class zzp implements Iterable<Byte> {
    private final byte[] bytes;

    public zzp(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    @Override
    public zzu iterator() {
        return new zzu(bytes);
    }

    /** The bytes as a stream. */
    public InputStream zzf() {
        return new ByteArrayInputStream(bytes);
    }
}
