// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting, not served by the registry):
// the settings every chart part has, under the short names the callers use.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float yOffset = 5f;

    /** setEnabled */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** setYOffset */
    public void k(float yOffset) {
        this.yOffset = yOffset;
    }
}
