// Stand-in for an unserved Maps SDK internal: how vertex coordinates are encoded: zigzag varints,
// big-endian 16-bit values, or zigzag varints holding deltas from the previous vertex.
package com.google.android.libraries.maps.lc;

public enum zzcm {
    ENCODING_UNKNOWN,
    ENCODING_VARINT,
    ENCODING_SHORT,
    ENCODING_DELTA_VARINT
}
