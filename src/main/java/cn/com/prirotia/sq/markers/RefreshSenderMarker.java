package cn.com.prirotia.sq.markers;

/**
 * Empty class with no members; it holds no state or behaviour. Its subscribers pick the sender
 * again; event.MyselfSwitchEvent extends it.
 */
public class RefreshSenderMarker {
}
