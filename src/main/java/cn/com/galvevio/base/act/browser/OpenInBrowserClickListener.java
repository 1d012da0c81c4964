/*
 * Opens the page from the activity's "url" intent extra in an external app through an ACTION_VIEW
 * intent. Nothing happens when the extra is null or empty.
 */
package cn.com.galvevio.base.act.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class OpenInBrowserClickListener implements View.OnClickListener {

    final InnerBrowserActivity        activity;

    OpenInBrowserClickListener( InnerBrowserActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {

        String urlString = activity.getIntent( ).getStringExtra( "url" );
        if ( !TextUtils.isEmpty( urlString ) ) {

            new cn.com.galvevio.core.IntentLauncher( );
            Context context = activity.context;
            if ( urlString != null ) {
                try {
                    // prepend a scheme when none is given
                    Uri uri = Uri.parse( !urlString.startsWith( "http://" ) && !urlString.startsWith( "https://" )
                            ? "http://" + urlString : urlString );
                    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
                    // Starts the viewer as a new task, separate from this activity's task.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    context.startActivity( intent );
                } catch ( Exception e ) {
                    Toast.makeText( context, "\u60a8\u672a\u5b89\u88c5\u4efb\u4f55\u6d4f\u89c8\u5668", Toast.LENGTH_SHORT ).show( );
                }
            }

        }
    }
}
