/*
 * Lets the user turn two map display preferences on or off and open the app's store listing.
 * onCreate builds the view, looks up the widgets, then wires them. Each switch writes its
 * inherited boolean flag into the inherited preferences under a matching key and then relabels
 * itself. Finishing the screen, including through the up arrow, reopens MainActivity.
 */
package tortador.toptoshirou.com.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.firebase.auth.FirebaseAuth;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.MainActivity;
import tortador.toptoshirou.com.R;

public class Setting extends BaseActivity {

    private FirebaseAuth mAuth;
    Switch viewAllSW, viewTilePlantSW;
    LinearLayout goVersionLL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mAuth = FirebaseAuth.getInstance();
        initViewMap();
        database();
        // setWidget must run before setEvent, because setEvent dereferences the switches and the
        // version row that setWidget looks up.
        setWidget();
        setEvent();
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void setWidget() {
        viewAllSW = findViewById(R.id.viewAllSW);
        viewTilePlantSW = findViewById(R.id.viewTilePlantSW);
        goVersionLL = findViewById(R.id.goVersionLL);
    }

    private void setEvent() {
        // Initial states come from the flags held by BaseActivity and are set before any listener
        // is attached, so restoring them triggers no preference write.
        viewAllSW.setChecked(isViewAll);
        viewTilePlantSW.setChecked(isViewTilePlant);
        // Labels are set here once because the listeners below only relabel on later changes.
        checkViewAll();
        checkTilePlant();

        viewAllSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isViewAll = b;
                editor = sp.edit();
                editor.putBoolean("isViewAll", isViewAll);
                // commit writes synchronously, so the new value is stored before the label
                // changes.
                editor.commit();
                checkViewAll();
            }
        });

        viewTilePlantSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isViewTilePlant = b;
                editor = sp.edit();
                editor.putBoolean("isViewTilePlant", isViewTilePlant);
                editor.commit();
                checkTilePlant();
            }
        });

        goVersionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme hands the listing to whichever app on the device handles that
                // scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.app"));
                startActivity(intent);
            }
        });
    }

    private void database() {

    }

    private void checkViewAll() {
        // The label follows the flag rather than the switch, so this must be called after the flag
        // is updated.
        if(isViewAll) {
            viewAllSW.setText("เปิดการมองเห็นแปลงทั้งหมด");
        } else {
            viewAllSW.setText("ปิดการมองเห็นแปลงทั้งหมด");
        }
    }

    private void checkTilePlant() {
        if(isViewTilePlant) {
            viewTilePlantSW.setText("เปิดแสดงชั้นข้อมูลแปลง");
        } else {
            viewTilePlantSW.setText("ปิดแสดงชั้นข้อมูลแปลง");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // finish leads to onDestroy, which opens MainActivity, and the call still falls
                // through to the superclass.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving, including finish() from the up arrow, opens MainActivity; a rotation does not.
     */
    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            Intent y = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(y);
        }
        super.onDestroy();
    }
}
