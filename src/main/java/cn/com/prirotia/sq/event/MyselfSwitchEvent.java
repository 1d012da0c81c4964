package cn.com.prirotia.sq.event;

import cn.com.prirotia.sq.markers.RefreshSenderMarker;

/**
 * Posted when the "myself" switch changes; subscribers of RefreshSenderMarker receive it.
 */
public class MyselfSwitchEvent extends RefreshSenderMarker {
}
