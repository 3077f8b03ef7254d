/*
 * Connects Glide to the app's OkHttpGlideModule: each configuration hook Glide calls while it
 * builds itself goes straight to one module instance, no module classes are excluded, and the
 * factory makes every RequestManager an ImageRequestManager built from the arguments Glide passes.
 * Glide looks this class up by its fixed name in its own package, and the package-private
 * overrides below compile only because the class sits in that package.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.braranix.library_base.image.ImageRequestManager;
import com.braranix.library_base.image.OkHttpGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's AppGlideModule, OkHttpGlideModule.
 * Glide 4.9.0 loads this class by name, lets the module set options and components, and builds its
 * RequestManagers with the factory below, so that Glide.with(...) returns an ImageRequestManager.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final OkHttpGlideModule appGlideModule = new OkHttpGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module found through manifest parsing is dropped, whenever
        // isManifestParsingEnabled lets that parsing run.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's build method, so ImageRequestManager needs
        // a constructor taking the same Glide, lifecycle, tree node and context arguments.
        return ImageRequestManager::new;
    }
}
