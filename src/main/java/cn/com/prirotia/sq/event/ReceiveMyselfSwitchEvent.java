package cn.com.prirotia.sq.event;

import cn.com.prirotia.sq.markers.RegenerateMarker;

/**
 * Posted when the "receive_myself" switch changes; subscribers of RegenerateMarker receive it.
 */
public class ReceiveMyselfSwitchEvent extends RegenerateMarker {
}
