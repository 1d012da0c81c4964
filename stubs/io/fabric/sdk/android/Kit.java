// Stand-in for the Fabric kit base type.
package io.fabric.sdk.android;

public abstract class Kit {
}
