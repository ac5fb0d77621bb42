// Stand-in for an unserved Maps SDK internal: an iterator over bytes. zza() gives the next byte
// as a signed int and throws ArrayIndexOutOfBoundsException past the end.
package com.google.android.libraries.maps.lv;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class zzu implements Iterator<Byte> {
    private final byte[] bytes;
    private int position;

    public zzu(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean hasNext() {
        return position < bytes.length;
    }

    public int zza() {
        byte value = bytes[position];
        position++;
        return value;
    }

    @Override
    public Byte next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return (byte) zza();
    }
}
