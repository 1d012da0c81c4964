/*
 * Reads the WeChatObj list that SaveWeChatObjTask serializes to dataManager.wechatCachePath. The
 * file is read in doInBackground, and onPostExecute passes the list to the manager's listener on
 * the main thread. Since the listener is looked up only then, one set after execute still receives
 * it.
 */
package cn.com.prirotia.sq.utils;

import android.os.AsyncTask;

import cn.com.prirotia.sq.model.WeChatObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

final class LoadWeChatObjTask extends AsyncTask<Object, Integer, List<WeChatObj>> {

    final WeChatDataManager dataManager;

    LoadWeChatObjTask(WeChatDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected List<WeChatObj> doInBackground(Object... params) {
        return readWeChatObjList();
    }

    @Override
    protected void onPostExecute(List<WeChatObj> result) {
        super.onPostExecute(result);
        if (dataManager.listener != null) {
            dataManager.listener.onWeChatDataReady(result);
        }
    }

    private List<WeChatObj> readWeChatObjList() {
        List<WeChatObj> result = null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File cachefile = new File(dataManager.wechatCachePath);
            // A missing cache file returns null, and so does any read or deserialization error, so
            // onWeChatDataReady must accept null.
            if (!cachefile.exists()) {
                return result;
            }

            fis = new FileInputStream(cachefile);
            ois = new ObjectInputStream(fis);
            // This is an unchecked cast. A non-List object fails with ClassCastException and
            // returns null, while a List holding other element types is accepted here.
            result = (List<WeChatObj>) ois.readObject();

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

            // Closing fis separately covers an ObjectInputStream constructor that failed on a
            // corrupt header after fis was opened.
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
