package tortador.toptoshirou.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;

/**
 * The app's home: one entry per screen, and log-out.
 */
public class MainActivity extends BaseActivity {

    LinearLayout menuLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseOpen();
        menuLL = findViewById(R.id.menuLL);

        addEntry("ออกจากระบบ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
    }

    private Button addEntry(String name, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(listener);
        menuLL.addView(button);
        return button;
    }

    /**
     * Records the log-out date, clears the login as Login does and opens Login.
     */
    private void logOut() {
        ModelAccessLog modelAccessLog = functionAccessLog.getdataModel();
        if (modelAccessLog != null) {
            modelAccessLog.setLogoutDate("" + System.currentTimeMillis());
            functionAccessLog.updateLogOutDate(modelAccessLog);
        }
        functionAccessLog.clear();
        functionProfile.clear();
        functionPlant.clear();
        startActivity(new Intent(getApplicationContext(), Login.class));
        finish();
    }
}
