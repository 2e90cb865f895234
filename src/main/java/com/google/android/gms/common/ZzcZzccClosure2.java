/*
 * Forwards its byte array to zzc.zzc_2 and overrides zznr with zzc.zza.zzbX's result.
 */
package com.google.android.gms.common;

final class ZzcZzccClosure2 extends zzc.zzc_2 {
    ZzcZzccClosure2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] zznr() {
        return zzc.zza.zzbX("");
    }
}
