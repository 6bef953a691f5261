// Stand-in for play-services-measurement's obfuscated zzee (not in the build): the analytics
// client behind the SDK API. Plain: there is no measurement service here, so queries return
// nothing and calls have no effect; a client that does more overrides them.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class zzee {
    public int zza(String origin) {
        return 0;
    }

    public long zzb() {
        return 0L;
    }

    public Object zzh(int type) {
        return null;
    }

    public String zzl() {
        return null;
    }

    public String zzm() {
        return null;
    }

    public String zzn() {
        return null;
    }

    public String zzo() {
        return null;
    }

    public List zzp(String name, String clearEventName) {
        return Collections.emptyList();
    }

    public Map zzq(String origin, String propertyNamePrefix, boolean includeInternal) {
        return Collections.emptyMap();
    }

    public void zzu(String adUnitId) {
    }

    public void zzv(String name, String clearEventName, Bundle clearEventParams) {
    }

    public void zzw(String adUnitId) {
    }

    public void zzy(String origin, String name, Bundle params) {
    }

    public void zzz(String origin, String name, Bundle params, long timestamp) {
    }

    public void zzB(zzgz listener) {
    }

    public void zzD(Bundle conditionalProperty) {
    }

    public void zzJ(zzgy interceptor) {
    }

    public void zzO(zzgz listener) {
    }
}
