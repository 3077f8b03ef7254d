// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting, not served by the registry):
// the settings every chart part has.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stored raw; the library converts dp to pixels.
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
