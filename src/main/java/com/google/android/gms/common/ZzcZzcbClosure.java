/*
 * Passes its byte array to zzc.zzc_2 and answers zznr through zzc.zza.zzbX.
 */
package com.google.android.gms.common;

final class ZzcZzcbClosure extends zzc.zzc_2 {
    ZzcZzcbClosure(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] zznr() {
        return zzc.zza.zzbX("");
    }
}
