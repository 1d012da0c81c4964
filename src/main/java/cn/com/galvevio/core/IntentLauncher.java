package cn.com.galvevio.core;

/**
 * Marks where the library launches an outside app by intent; the callers build and start the
 * intent themselves.
 */
public final class IntentLauncher {
}
