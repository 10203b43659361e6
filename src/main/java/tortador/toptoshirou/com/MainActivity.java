package tortador.toptoshirou.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.approve.ApprovePlantList;
import tortador.toptoshirou.com.approve.ApprovePlantMap;
import tortador.toptoshirou.com.report.MainReport;
import tortador.toptoshirou.com.sent.SentData;
import tortador.toptoshirou.com.setting.Setting;

/**
 * The app's home: one entry per screen, a plot entry that picks a plot in ListPlant and then
 * offers that plot's screens, and log-out.
 */
public class MainActivity extends BaseActivity {

    LinearLayout menuLL;
    TextView plantTV;
    ModelPlant plant;
    ArrayList<View> plotEntries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseOpen();
        menuLL = findViewById(R.id.menuLL);
        plantTV = findViewById(R.id.plantTV);

        addEntry("เลือกแปลง", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), ListPlant.class), FIND_PLANT);
            }
        });
        addScreen("ส่งข้อมูล", SentData.class);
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
                startActivity(plotIntent(screen, plant));
            }
        });
        menuLL.addView(button);
        plotEntries.add(button);
    }

    /** The plot's extras, from its local Plant row, as the plot screens read them. */
    Intent plotIntent(Class<?> screen, ModelPlant plant) {
        Intent intent = new Intent(getApplicationContext(), screen);
        intent.putExtra("KeyRef", plant.getKeyRef());
        intent.putExtra("CaneYearId", plant.getCaneYearId());
        intent.putExtra("CaneYearName", plant.getCaneYearName());
        intent.putExtra("PlantCode", plant.getPlantCode());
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
        if (resultCode == FIND_PLANT && data != null) {
            ArrayList<ModelPlant> plants = functionPlant.getModelListByPlantCodeByCaneYearId(
                    data.getStringExtra("PlantCode"), data.getStringExtra("CaneYearId"));
            if (!plants.isEmpty()) {
                plant = plants.get(0);
                plantTV.setText("แปลง " + plant.getPlantCode() + " " + plant.getFarmerName());
                if (plotEntries.isEmpty()) {
                    addPlotEntries();
                }
            }
        }
    }

    private void addPlotEntries() {
        addPlotScreen("แผนที่แปลง", ViewPlantByMap.class);
        addPlotScreen("แก้ไขรายละเอียดแปลง", EditDetailPlant.class);
        addPlotScreen("อนุมัติแปลงบนแผนที่", ApprovePlantMap.class);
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
