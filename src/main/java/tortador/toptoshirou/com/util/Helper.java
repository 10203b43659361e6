package tortador.toptoshirou.com.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared upload progress dialog: a horizontal bar from 0 to 100 percent. initProgressDialog
 * must run before the other methods; each call replaces the earlier dialog.
 */
public class Helper {
    private static ProgressDialog progressDialog;

    public static void initProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
    }

    public static void showDialog(Activity activity) {
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public static void dismissDialog() {
        progressDialog.dismiss();
    }

    public static void setProgress(int progress) {
        progressDialog.setProgress(progress);
    }
}
