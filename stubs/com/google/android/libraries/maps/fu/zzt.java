// Stand-in for an unserved Maps SDK internal: reads a zigzag-encoded base-128 varint. Bytes are
// little-endian groups of seven bits with the high bit meaning "more follows"; bits beyond 32 are
// dropped, and zigzag maps 0, 1, 2, 3 back to 0, -1, 1, -2.
package com.google.android.libraries.maps.fu;

import com.google.android.libraries.maps.iw.zzv;

import java.io.EOFException;
import java.io.IOException;

public final class zzt {
    private zzt() {
    }

    public static int zzb(zzv input) throws IOException {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int next = input.read();
            if (next < 0) {
                throw new EOFException("varint ends early");
            }
            if (shift < 32) {
                value |= (next & 0x7f) << shift;
            }
            if ((next & 0x80) == 0) {
                break;
            }
            if (shift >= 63) {
                throw new IOException("varint too long");
            }
        }
        return (value >>> 1) ^ -(value & 1);
    }
}
