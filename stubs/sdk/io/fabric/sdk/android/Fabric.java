/* Stand-in for the Fabric SDK (not served by any registry): called members only, no network. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... newKits) {
    }
}
