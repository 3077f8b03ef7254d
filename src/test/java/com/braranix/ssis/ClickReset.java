/*
 * Sets ButterKnife's static click-enable flag back to true by reflection whenever Robolectric
 * resets state between tests. It declares no shadows and no packages, so the reset hook is its
 * only effect.
 */
package com.braranix.ssis;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric calls this between tests: ButterKnife blocks clicks after one until a main-looper message
 * enables them again, and a test that ends first leaves that message dropped, blocking the next tests.
 */
public class ClickReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        // The field is named by a string, so if ButterKnife had no static field of this name the
        // reflection call would throw at reset.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
