/* Stand-in for the Fabric SDK (not served by any registry): called members only, no network. */
package io.fabric.sdk.android;

public abstract class Kit {
}
