// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting, not served by the registry): a
// highlighted entry; nothing is drawn or tapped here, so none is ever made.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
