/*
 * Demo activity that turns logging on and logs its own class name as an event. It then configures
 * LogParams (database file, app key, from and wm values, with enabled set false) and passes them
 * to StatManager.init.
 */
package cn.com.galvevio.locallog;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.app.LogBaseActivity;
import cn.com.galvevio.locallog.manager.LogParams;
import cn.com.galvevio.locallog.manager.StatManager;

public class MainActivity extends LogBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogEnabled(true);
        logEvent(getClass().getSimpleName());
        setDebugEnabled(false);

        LogParams logParams = new LogParams(getApplication());
        logParams.setDatabaseName("LocalLog.db");
        logParams.setAppKey("YOUR_APP_KEY");
        logParams.setFrom("7030195010");
        logParams.setWm("3030_0018");
        logParams.setEnabled(false);
        StatManager.init(logParams);

        // Runs after init, so StatManager is already configured when the launch check is made.
        StatManager.recordLaunchIfEnabled();

    }

    View.OnClickListener clickListener = new CommentClickListener(this);

}
