/*
 * Handles StatManager's upload result: only when the upload succeeded does it delete the given
 * sessions' rows from four local tables, subtracting the values returned by deleteEvents and
 * deleteActivities from the owner's counters.
 */
package cn.com.galvevio.locallog.manager;

import cn.com.galvevio.locallog.database.EventsTable;
import cn.com.galvevio.locallog.database.ActivitiesTable;
import cn.com.galvevio.locallog.database.LaunchTable;
import cn.com.galvevio.locallog.database.TerminateTable;

import java.util.ArrayList;

final class CleanupCallback implements StatManager.UploadCallback {

    final StatManager owner;
    CleanupCallback(final StatManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean uploaded, ArrayList<String> sessionIds) {
        if (uploaded) {
            try {
                // Any exception is swallowed and skips the remaining deletes; if deleteActivities
                // throws, eventCount has already been lowered while actionCount has not.
                owner.eventCount -= EventsTable.deleteEvents(sessionIds);
                owner.actionCount -= ActivitiesTable.deleteActivities(sessionIds);
                LaunchTable.deleteLaunches(sessionIds);
                TerminateTable.deleteTerminates(sessionIds);
            } catch (Exception e) {}
        }
    }

}
