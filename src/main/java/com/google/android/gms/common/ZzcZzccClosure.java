/*
 * Hands its byte array to zzc.zzc_2; zznr returns whatever zzc.zza.zzbX yields.
 */
package com.google.android.gms.common;

final class ZzcZzccClosure extends zzc.zzc_2 {
    ZzcZzccClosure(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] zznr() {
        return zzc.zza.zzbX("");
    }
}
