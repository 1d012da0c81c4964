/*
 * Reads the user list that SaveUserDataTask serializes to dataManager.userCachePath. The file is
 * read in doInBackground, and onPostExecute hands the list to the manager's listener on the main
 * thread. The listener is read only in onPostExecute, so one set after execute still gets the
 * result.
 */
package cn.com.prirotia.sq.utils;

import android.os.AsyncTask;

import cn.com.prirotia.sq.data.UserData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

final class LoadUserDataTask extends AsyncTask<Object, Integer, List<UserData>> {

    final WeChatDataManager dataManager;

    LoadUserDataTask(WeChatDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected List<UserData> doInBackground(Object... params) {
        return readUserList();
    }

    @Override
    protected void onPostExecute(List<UserData> result) {
        super.onPostExecute(result);
        if (dataManager.listener != null) {
            dataManager.listener.onUserDataReady(result);
        }
    }

    private List<UserData> readUserList() {
        List<UserData> result = null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File cachefile = new File(dataManager.userCachePath);
            // A missing cache file returns null, and so does any read or deserialization error, so
            // onUserDataReady must accept null.
            if (!cachefile.exists()) {
                return result;
            }

            fis = new FileInputStream(cachefile);
            ois = new ObjectInputStream(fis);
            // This is an unchecked cast. A stored object that is not a List throws
            // ClassCastException and yields null, but a List of other element types passes here.
            result = (List<UserData>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (null != ois) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // fis is closed on its own because the ObjectInputStream constructor can fail on a bad
            // header, leaving ois null and fis open.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
