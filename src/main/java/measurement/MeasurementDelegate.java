/*
 * Adapts a zzee to the zzie interface by forwarding each call to one method of the stored
 * delegate, with no state or logic of its own. Arguments, return values and exceptions pass
 * through unchanged. Only zza and zzb keep the same name on both sides, so the pairing must be
 * read from each body; for example, zzg(int) calls zzh and zzk calls zzo.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzie {
    /**
     * Set once in the constructor and dereferenced by every method, so a null delegate fails with
     * NullPointerException on the first call.
     */
    public final zzee delegate;

    public MeasurementDelegate(zzee delegate) {
        this.delegate = delegate;
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final Object zzg(int i) {
        return this.delegate.zzh(i);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzj() {
        return this.delegate.zzn();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzk() {
        return this.delegate.zzo();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final List zzm(String str, String str2) {
        return this.delegate.zzp(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final Map zzo(String str, String str2, boolean z) {
        return this.delegate.zzq(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzp(String str) {
        this.delegate.zzu(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzv(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzr(String str) {
        this.delegate.zzw(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzy(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        // The extra long is forwarded unchanged as the fourth argument, after the same three
        // arguments that zzq and zzs take.
        this.delegate.zzz(str, str2, bundle, j);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzu(zzgz listener) {
        // zzu and zzx both take a zzgz but route to zzB and zzO respectively, so the two are not
        // interchangeable.
        this.delegate.zzB(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzv(Bundle bundle) {
        this.delegate.zzD(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzw(zzgy interceptor) {
        this.delegate.zzJ(interceptor);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzx(zzgz listener) {
        this.delegate.zzO(listener);
    }
}
