/*
 * Starts InnerBrowserActivity from the given context, passing the source, title and URL as extras.
 */
package cn.com.galvevio.base.act;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.base.act.browser.InnerBrowserActivity;

public final class BrowserLauncher {
    
    public static void openInnerBrowser(Context context, String source, String title,
            String url) {
        Intent i = new Intent();
        i.setClass(context, InnerBrowserActivity.class);
        // The keys intentSource, param_title and url are the names the browser activity has to
        // read.
        i.putExtra("intentSource", source);
        i.putExtra("param_title", title);
        i.putExtra("url", url);
        context.startActivity(i);
    }

}
