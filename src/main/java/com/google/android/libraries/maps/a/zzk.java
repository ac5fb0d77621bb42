/*
 * Immutable name/value pair of strings that prints as Header[name=...,value=...]. Equality
 * compares both fields with TextUtils.equals, which treats two nulls as equal, while hashCode
 * combines them as 31 times the name hash plus the value hash.
 */
package com.google.android.libraries.maps.a;

import android.text.TextUtils;

import app.text.StringConcatUtils;

public final class zzk {

    public final String zza;

    public final String zzb;

    public zzk(String zza, String zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && zzk.class == obj.getClass()) {
            zzk other = (zzk) obj;
            return android.text.TextUtils.equals(this.zza, other.zza)
                    && android.text.TextUtils.equals(this.zzb, other.zzb);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.zzb.hashCode() + ((this.zza.hashCode()) * 31);
    }

    @Override
    public final String toString() {

        String head = this.zza;
        String text = this.zzb;

        // The builder is presized from the lengths of both strings plus a fixed 20 before the
        // label and field parts are appended in order.
        StringBuilder sb = StringConcatUtils.buildStringBuilderFromParts(
                StringConcatUtils.lengthPlusInt(
                        this.zzb,
                        StringConcatUtils.lengthPlusInt(this.zza, 20)
                ),
                "Header[name=", head, ",value=", text
        );
        // The closing bracket completes the Header[...] form opened by the first part.
        sb.append("]");

        return sb.toString();

    }

}
