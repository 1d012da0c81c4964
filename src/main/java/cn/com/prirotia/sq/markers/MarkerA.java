package cn.com.prirotia.sq.markers;

/**
 * Empty final class with no members; it holds no state or behaviour.
 */
public final class MarkerA {
}
