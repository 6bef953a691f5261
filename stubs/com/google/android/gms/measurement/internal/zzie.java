// Stand-in for play-services-measurement's obfuscated zzie (not in the build): the SDK-API face
// that MeasurementDelegate implements.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzie {
    int zza(String origin);

    long zzb();

    Object zzg(int type);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String name, String clearEventName);

    Map zzo(String origin, String propertyNamePrefix, boolean includeInternal);

    void zzp(String adUnitId);

    void zzq(String name, String clearEventName, Bundle clearEventParams);

    void zzr(String adUnitId);

    void zzs(String origin, String name, Bundle params);

    void zzt(String origin, String name, Bundle params, long timestamp);

    void zzu(zzgz listener);

    void zzv(Bundle conditionalProperty);

    void zzw(zzgy interceptor);

    void zzx(zzgz listener);
}
