package standin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tortador.toptoshirou.com.CheckPermission;
import tortador.toptoshirou.com.R;

/**
 * The start command (README): plays the host once. Starts the Firebase stand-in server with its
 * seed data, launches the launcher activity CheckPermission, logs in with -Dstart.user and
 * -Dstart.password, and prints what each screen shows until MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FirebaseServer server = FirebaseServer.start(0, "/seed.json");
        System.setProperty("farm.url", server.url());
        try {
            Host.grantPermissions();
            Activity screen = Robolectric.buildActivity(CheckPermission.class).setup().get();
            show(screen);
            screen = Host.launch(Host.nextStarted(screen, 10000));
            Intent next;
            show(screen);
            ((EditText) screen.findViewById(R.id.usernameEdt)).setText(System.getProperty("start.user", "staff1"));
            ((EditText) screen.findViewById(R.id.passwordEdt)).setText(System.getProperty("start.password", "1234"));
            screen.findViewById(R.id.loginBtn).performClick();
            next = Host.nextStarted(screen, 20000);
            if (next == null) {
                show(screen);
                System.out.println("Login did not go on (see the alert above).");
                return;
            }
            screen = Host.launch(next);
            show(screen);
            TextView progress = screen.findViewById(R.id.downloadDataTV);
            String[] last = {""};
            Activity downloading = screen;
            next = null;
            long end = System.currentTimeMillis() + 120000;
            while (next == null && System.currentTimeMillis() < end) {
                Host.idleUntil(() -> !progress.getText().toString().equals(last[0]), 200);
                if (!progress.getText().toString().equals(last[0])) {
                    last[0] = progress.getText().toString();
                    System.out.println("  " + last[0]);
                }
                next = org.robolectric.Shadows.shadowOf(downloading).getNextStartedActivity();
            }
            show(Host.launch(next));
        } finally {
            server.stop();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(Host.screenText(screen));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("[alert] " + (message == null ? "" : message.getText()));
        }
    }
}
