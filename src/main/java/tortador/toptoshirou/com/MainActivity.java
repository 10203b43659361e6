/*
 * Builds the home menu at run time as buttons in menuLL and routes each tap to a screen. onCreate
 * adds the general entries. The first entry starts ListPlant for a result. When a reply comes back
 * with result code FIND_PLANT, onActivityResult loads the matching Plant row into the shared field
 * plant and shows it in plantTV. On the first such pick only, it appends the plot entries, whose
 * taps build their extras from plant through plotIntent. The watering entry hands its reply to
 * InputWatering without touching plant. plotEntries lets addEntry keep general entries ahead of
 * plot ones, and logOut clears the stored login before opening Login.
 */
package tortador.toptoshirou.com;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.periods.InputPeriod1;
import tortador.toptoshirou.com.periods.InputPeriod2;
import tortador.toptoshirou.com.periods.InputPeriod3;
import tortador.toptoshirou.com.periods.InputPeriod4;
import tortador.toptoshirou.com.periods.InputPeriod5;
import tortador.toptoshirou.com.periods.InputPeriod6;
import tortador.toptoshirou.com.periods.InputPeriod7;
import tortador.toptoshirou.com.periods.InputPeriod8;
import tortador.toptoshirou.com.periods.InputPeriodFarmer1;
import tortador.toptoshirou.com.periods.InputPeriodFarmer2;
import tortador.toptoshirou.com.periods.InputPeriodFarmer3;
import tortador.toptoshirou.com.events.InputEvaluation;
import tortador.toptoshirou.com.events.InputFlood;
import tortador.toptoshirou.com.events.InputProjectPlant;
import tortador.toptoshirou.com.events.InputWatering;
import tortador.toptoshirou.com.internalMemo.Fertilizer;
import tortador.toptoshirou.com.internalMemo.FormAudit;
import tortador.toptoshirou.com.internalMemo.Subsidy;
import tortador.toptoshirou.com.landMeasure.AddPlaceFarmer;
import tortador.toptoshirou.com.landMeasure.ConfirmPlant;
import tortador.toptoshirou.com.landMeasure.LandMeasure;
import tortador.toptoshirou.com.landMeasure.LandMeasureDummy;
import tortador.toptoshirou.com.landMeasure.LoadLandMeasure;
import tortador.toptoshirou.com.sent.SentData;
import tortador.toptoshirou.com.work.WorkAuditWatering;
import tortador.toptoshirou.com.approve.ApprovePlantList;
import tortador.toptoshirou.com.approve.ApprovePlantMap;
import tortador.toptoshirou.com.report.MainReport;
import tortador.toptoshirou.com.setting.Setting;

/**
 * The app's home: one entry per screen, a plot entry that picks a plot in ListPlant and then
 * offers that plot's screens, and log-out.
 */
public class MainActivity extends BaseActivity {

    /**
     * Holds every menu button; general entries sit before the plot entries, which are always
     * appended at its end.
     */
    LinearLayout menuLL;
    /**
     * Shows the chosen plot's code and farmer name; it changes only when a pick finds a local row.
     */
    TextView plantTV;
    /**
     * The chosen plot, read at tap time by every plot entry, so a later pick redirects the
     * existing buttons without rebuilding them; null until the first successful pick, and plot
     * entries exist only after that.
     */
    ModelPlant plant;
    /**
     * Plot buttons added so far; its size is the number of trailing children of menuLL that are
     * plot entries, and an empty list means they have not been added yet.
     */
    ArrayList<View> plotEntries = new ArrayList<>();
    /** Request code of WorkAuditWatering, which answers FIND_PLANT as ListPlant does. */
    final int AUDIT_WATERING = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseOpen();
        menuLL = findViewById(R.id.menuLL);
        plantTV = findViewById(R.id.plantTV);

        // Entries appear in menuLL in the order of these calls, because addEntry puts each one at
        // the end while no plot entries exist.
        addEntry("เลือกแปลง", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is FIND_PLANT, but onActivityResult matches only the result
                // code for this reply, so ListPlant must answer with FIND_PLANT for the pick to
                // take effect.
                startActivityForResult(new Intent(getApplicationContext(), ListPlant.class), FIND_PLANT);
            }
        });
        addScreen("ส่งข้อมูล", SentData.class);
        addEntry("ตรวจการให้น้ำ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plots are listed by distance from the last GPS fix.
                Intent intent = new Intent(getApplicationContext(), WorkAuditWatering.class);
                Location here = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // With no cached fix the location is null and the extras are simply absent, not
                // sent as zeroes.
                if (here != null) {
                    intent.putExtra("lat", here.getLatitude());
                    intent.putExtra("lng", here.getLongitude());
                }
                // Using AUDIT_WATERING as the request code sends the reply to the first branch of
                // onActivityResult.
                startActivityForResult(intent, AUDIT_WATERING);
            }
        });
        addScreen("แบบตรวจ", FormAudit.class);
        addScreen("วัดพื้นที่", LandMeasure.class);
        addScreen("วัดพื้นที่ Dummy", LandMeasureDummy.class);
        addScreen("วัดพื้นที่จากแปลงเก่า", LoadLandMeasure.class);
        addScreen("รายการจดแจ้ง", ListPlantPre.class);
        addScreen("พิกัดบ้านชาวไร่", AddPlaceFarmer.class);
        addScreen("ชาวไร่", ListFarmer.class);
        addScreen("ติดตามแปลง", FollowPlant.class);
        addScreen("ปฏิทินกิจกรรม", CalendarEvent.class);
        addScreen("รายงานงวด", MainReport.class);
        addScreen("อนุมัติแปลง", ApprovePlantList.class);
        addScreen("ตั้งค่า", Setting.class);
        addEntry("ออกจากระบบ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
    }

    /**
     * Creates a button and inserts it just before the first plot entry, at child count minus plot
     * entries. With 16 children and no plot entries it goes at 16, the end; with 36 children of
     * which 20 are plot entries it still goes at 16, ahead of the plot block.
     */
    private Button addEntry(String name, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(listener);
        menuLL.addView(button, menuLL.getChildCount() - plotEntries.size());
        return button;
    }

    /** An entry for a screen that needs no extras. */
    private void addScreen(String name, final Class<?> screen) {
        addEntry(name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button captures its own screen class; the screen is started without a
                // request code, so its reply never reaches onActivityResult.
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    /** An entry, shown once a plot is chosen, for a screen that reads the plot's extras. */
    private void addPlotScreen(String name, final Class<?> screen) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // plant is read when the button is tapped, not when it is built, so the extras
                // follow the latest pick.
                startActivity(plotIntent(screen, plant));
            }
        });
        // Appended without an index, so plot entries stay after every general entry; plotEntries
        // records each one so addEntry can count them.
        menuLL.addView(button);
        plotEntries.add(button);
    }

    /** The plot's extras, from its local Plant row, as the plot screens read them. */
    Intent plotIntent(Class<?> screen, ModelPlant plant) {
        Intent intent = new Intent(getApplicationContext(), screen);
        // Values are copied as they stand, nulls included; the receiving screens must read these
        // exact key names.
        intent.putExtra("KeyRef", plant.getKeyRef());
        intent.putExtra("CaneYearId", plant.getCaneYearId());
        intent.putExtra("CaneYearName", plant.getCaneYearName());
        intent.putExtra("PlantCode", plant.getPlantCode());
        // The Area extra carries AreaPre, not AreaApprove.
        intent.putExtra("Area", plant.getAreaPre());
        intent.putExtra("ZoneName", plant.getZoneName());
        intent.putExtra("Bnm", plant.getBnm());
        intent.putExtra("CodeFarmer", plant.getCodeFarmer());
        intent.putExtra("NameFarmer", plant.getNameFarmer());
        intent.putExtra("SurnameFarmer", plant.getSurnameFarmer());
        intent.putExtra("Spv", plant.getSpv());
        intent.putExtra("CodeUser", plant.getCodeUser());
        intent.putExtra("NameUser", plant.getNameUser());
        intent.putExtra("SurnameUser", plant.getSurnameUser());
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch must come first: the else branch accepts FIND_PLANT from any request, so a
        // watering reply tested there would replace the chosen plot and add plot entries instead
        // of opening InputWatering.
        if (requestCode == AUDIT_WATERING && resultCode == FIND_PLANT && data != null) {
            // The plot picked for a watering check opens its check rounds.
            ArrayList<ModelPlant> plants = functionPlant.getModelListByPlantCodeByCaneYearId(
                    data.getStringExtra("PlantCode"), data.getStringExtra("CaneYearId"));
            // If no local row matches the returned PlantCode and CaneYearId, nothing opens; if
            // several match, the first is used.
            if (!plants.isEmpty()) {
                Intent intent = new Intent(getApplicationContext(), InputWatering.class);
                // The cast selects the Parcelable overload of putExtra; ModelPlant is also
                // Serializable, so without it the call would match both overloads and not compile.
                intent.putExtra("Model", (android.os.Parcelable) plants.get(0));
                startActivity(intent);
            }
        } else if (resultCode == FIND_PLANT && data != null) {
            ArrayList<ModelPlant> plants = functionPlant.getModelListByPlantCodeByCaneYearId(
                    data.getStringExtra("PlantCode"), data.getStringExtra("CaneYearId"));
            // A pick that finds no row keeps the previous plot and label.
            if (!plants.isEmpty()) {
                plant = plants.get(0);
                plantTV.setText("แปลง " + plant.getPlantCode() + " " + plant.getFarmerName());
                // Stops a second block of plot buttons from being added on each new pick.
                if (plotEntries.isEmpty()) {
                    addPlotEntries();
                }
            }
        }
    }

    /**
     * Adds the plot buttons in this order, each appended after the previous one, so they appear in
     * menuLL in the same order after the general entries.
     */
    private void addPlotEntries() {
        addPlotScreen("งวด 1", InputPeriod1.class);
        addPlotScreen("งวด 2", InputPeriod2.class);
        addPlotScreen("งวด 3", InputPeriod3.class);
        addPlotScreen("งวด 4", InputPeriod4.class);
        addPlotScreen("งวด 5", InputPeriod5.class);
        addPlotScreen("งวด 6", InputPeriod6.class);
        addPlotScreen("งวด 7", InputPeriod7.class);
        addPlotScreen("งวด 8", InputPeriod8.class);
        addPlotScreen("งวดเกษตรกร 1", InputPeriodFarmer1.class);
        addPlotScreen("งวดเกษตรกร 2", InputPeriodFarmer2.class);
        addPlotScreen("งวดเกษตรกร 3", InputPeriodFarmer3.class);
        addPlotScreen("น้ำท่วม", InputFlood.class);
        addPlotScreen("ประเมินผลผลิต", InputEvaluation.class);
        addPlotScreen("โครงการส่งเสริม", InputProjectPlant.class);
        addPlotScreen("ขอปุ๋ย", Fertilizer.class);
        addPlotScreen("ขอเงินส่งเสริม", Subsidy.class);
        addPlotScreen("ยืนยันการปลูกปีถัดไป", ConfirmPlant.class);
        addPlotScreen("แผนที่แปลง", ViewPlantByMap.class);
        addPlotScreen("แก้ไขรายละเอียดแปลง", EditDetailPlant.class);
        addPlotScreen("อนุมัติแปลงบนแผนที่", ApprovePlantMap.class);
    }

    /**
     * Records the log-out date, clears the login as Login does and opens Login.
     */
    private void logOut() {
        ModelAccessLog modelAccessLog = functionAccessLog.getdataModel();
        // With no stored access-log row the log-out date is skipped, but the stores are still
        // cleared and Login still opens.
        if (modelAccessLog != null) {
            // Epoch milliseconds are turned into text by string concatenation.
            modelAccessLog.setLogoutDate("" + System.currentTimeMillis());
            functionAccessLog.updateLogOutDate(modelAccessLog);
        }
        functionAccessLog.clear();
        functionProfile.clear();
        functionPlant.clear();
        startActivity(new Intent(getApplicationContext(), Login.class));
        // finish removes this screen from the back stack, so pressing Back on Login does not
        // return to the logged-out user's menu.
        finish();
    }
}
