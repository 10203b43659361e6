/*
 * Shows a multi-choice list of master records and reports the checked ones through a callback when
 * the confirm button is pressed. The current selection arrives and leaves as ids each followed by
 * a pipe, so the callback's code string can be passed back in to reopen the dialog with the same
 * boxes checked. Checkbox clicks only update a shared boolean array, and the result is built from
 * that array on confirm.
 */
package tortador.toptoshirou.com.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;

import java.util.ArrayList;

public class DialogMasterMulti {
    private Context mContext;
    private Activity activity;
    private DialogMasterMulti.ItemClickListener itemClickListener;
    ArrayList<ModelMasterNormal> mList;
    String selectCurrent;
    public DialogMasterMulti(Context mContext, Activity activity, ArrayList<ModelMasterNormal> mList, String selectCurrent, DialogMasterMulti.ItemClickListener itemClickListener){
        this.mContext = mContext;
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.mList = mList;
        this.selectCurrent = selectCurrent;
        showDialogSelectMaster();
    }

    private void showDialogSelectMaster() {
        final boolean select[] = new boolean[mList.size()];
        // split takes a regex, so the pipe is escaped; "A|C|" gives A and C because trailing empty
        // parts are dropped.
        String[] defaultItems = selectCurrent.split("\\|");
        final String[] code = new String[mList.size()];
        final String[] name = new String[mList.size()];
        for(int i = 0; i < mList.size(); i++) {
            code[i] = mList.get(i).getMasterId();
            name[i] = mList.get(i).getMasterName();

            if(checkSelect(code[i], defaultItems)) {
                select[i] = true;
            } else {
                select[i] = false;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The same array seeds the initial checks and records every toggle, so the confirm handler
        // sees the final state.
        builder.setMultiChoiceItems(name, select, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int item, boolean isChecked) {

                select[item] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The result is rebuilt from scratch in list order, e.g. checking A and C yields
                // "A|C|" plus their names each followed by a comma, and checking nothing yields
                // two empty strings.
                selectCurrent = "";
                String nameSelect = "";
                for(int i = 0; i < select.length; i++) {
                    if(select[i]) {
                        selectCurrent = selectCurrent + code[i] + "|";
                        nameSelect = nameSelect + name[i] + ",";
                    }
                }
                itemClickListener.onMyClick(selectCurrent, nameSelect);
            }
        });
        builder.show();
    }

    /**
     * Returns true if s equals any entry, scanning the whole array.
     */
    private boolean checkSelect(String s, String[] selects) {
        boolean isSelect = false;
        for(int i = 0; i < selects.length; i++) {
            if(s.equals(selects[i])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    public interface ItemClickListener {
        void onMyClick(String code, String name);
    }
}
