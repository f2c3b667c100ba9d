// Stand-in for a vendor toolbar switch: records whether the toolbar is enabled.
package com.vendor.toolbar;

public final class ToolbarHelper {

    private static boolean enabled = true;

    private ToolbarHelper() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
