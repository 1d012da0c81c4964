package cn.com.prirotia.sq.markers;

/**
 * Empty class with no members; it holds no state or behaviour. Its subscribers generate the group
 * red packet again; event.ReceiveMyselfSwitchEvent extends it.
 */
public class RegenerateMarker {
}
