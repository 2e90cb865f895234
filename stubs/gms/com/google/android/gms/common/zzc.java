// Stand-in for Play services' obfuscated zzc: only the byte-holder base and the string-to-bytes helper the Zzc*Closure files use.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

final class zzc {
	abstract static class zzc_2 {
		final byte[] bytes;

		zzc_2(byte[] bytes) {
			this.bytes = bytes;
		}

		protected abstract byte[] zznr();
	}

	static final class zza {
		static byte[] zzbX(String s) {
			return s.getBytes(StandardCharsets.ISO_8859_1);
		}
	}
}
