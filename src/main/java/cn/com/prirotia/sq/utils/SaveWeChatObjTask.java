/*
 * Writes a WeChatObj list to dataManager.wechatCachePath, which LoadWeChatObjTask reads back, and
 * makes the cache directory first if it is absent. The file is overwritten as a whole on each run.
 * onPostExecute is empty, so the true or false from writeList reaches no caller.
 */
package cn.com.prirotia.sq.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

final class SaveWeChatObjTask extends AsyncTask<Object, Integer, Boolean> {

    final WeChatDataManager dataManager;

    final List list;

    SaveWeChatObjTask(WeChatDataManager dataManager, List list) {
        this.dataManager = dataManager;
        this.list = list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        return writeList();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Boolean result) {
    }

    private Boolean writeList() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // With a null or empty list nothing is written and true is returned, so an older cache
            // file stays in place.
            if (null != list && list.size() > 0) {
                File dir = new File(dataManager.cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File cacheFile = new File(dataManager.wechatCachePath);
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                // Passing false overwrites the file instead of appending to it.
                fos = new FileOutputStream(cacheFile, false);
                oos = new ObjectOutputStream(fos);
                // The list and its elements must be Serializable. A NotSerializableException lands
                // in the catch and gives false.
                oos.writeObject(list);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
                if (null != oos) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
