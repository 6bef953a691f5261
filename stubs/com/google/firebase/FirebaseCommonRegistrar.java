// Stand-in that replaces firebase-common 20.0.0's FirebaseCommonRegistrar: it registers the same
// components as the real one and exposes, as a, its target-SDK version extractor, which the
// decompiled code calls (com.applovin.exoplayer2.a.MultiplexedCallback).
package com.google.firebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.KotlinDetector;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCommonRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        List<Component<?>> components = new ArrayList<>();
        components.add(DefaultUserAgentPublisher.component());
        components.add(DefaultHeartBeatInfo.component());
        components.add(LibraryVersionComponent.create("fire-android", String.valueOf(Build.VERSION.SDK_INT)));
        // The fire-core version is fixed text here, while the library passes its own build's
        // version name.
        components.add(LibraryVersionComponent.create("fire-core", "20.0.0"));
        components.add(LibraryVersionComponent.create("device-name", safeValue(Build.PRODUCT)));
        components.add(LibraryVersionComponent.create("device-model", safeValue(Build.DEVICE)));
        components.add(LibraryVersionComponent.create("device-brand", safeValue(Build.BRAND)));
        components.add(LibraryVersionComponent.fromContext("android-target-sdk", FirebaseCommonRegistrar::a));
        components.add(LibraryVersionComponent.fromContext("android-min-sdk", FirebaseCommonRegistrar::minSdk));
        components.add(LibraryVersionComponent.fromContext("android-platform", FirebaseCommonRegistrar::platform));
        components.add(LibraryVersionComponent.fromContext("android-installer", FirebaseCommonRegistrar::installer));
        String kotlinVersion = KotlinDetector.detectVersion();
        if (kotlinVersion != null) {
            components.add(LibraryVersionComponent.create("kotlin", kotlinVersion));
        }
        return components;
    }

    private static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }

    /** The app's target SDK version, or "" when it is unknown. */
    public static String a(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null ? String.valueOf(info.targetSdkVersion) : "";
    }

    private static String minSdk(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(info.minSdkVersion) : "";
    }

    private static String platform(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    private static String installer(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null ? safeValue(installer) : "";
    }
}
