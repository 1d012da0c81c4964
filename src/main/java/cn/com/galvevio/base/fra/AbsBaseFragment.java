/*
 * Base fragment that reports page start on resume and page end on pause to PageAnalytics. It also
 * offers one progress dialog, created on first use and shared by showProgress and hideProgress.
 */
package cn.com.galvevio.base.fra;

import android.support.v4.app.Fragment;

import cn.com.galvevio.base.analytics.PageAnalytics;
import cn.com.galvevio.view.dialog.ProgressDialog;

/**
 * 基础Fragmetn类
 */
public class AbsBaseFragment extends Fragment {
    /**
     * 进度对话框
     */
    private ProgressDialog progressDialog = null;

    protected final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // Skips showing if the dialog is already visible or the activity is finishing;
        // getActivity() is used directly, so the fragment must be attached.
        if (!progressDialog.isShowing() && !getActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    protected final void hideProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onResume() {
        super.onResume();
        PageAnalytics.trackPageStart(this);
    }

    public void onPause() {
        super.onPause();
        PageAnalytics.trackPageEnd(this);
    }

}
