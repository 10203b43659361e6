/*
 * Shows a single-choice list of master records and reports the chosen record's id and name through
 * a callback. Building the object opens the dialog at once. The entry whose id equals the current
 * selection starts checked, and a tap reports that entry and closes the dialog.
 */
package tortador.toptoshirou.com.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;

import java.util.ArrayList;

public class DialogMaster {
    private Context mContext;
    private Activity activity;
    private ItemClickListener itemClickListener;
    ArrayList<ModelMasterNormal> mList;
    String selectCurrent;
    public DialogMaster(Context mContext, Activity activity, ArrayList<ModelMasterNormal> mList, String selectCurrent, ItemClickListener itemClickListener){
        this.mContext = mContext;
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.mList = mList;
        this.selectCurrent = selectCurrent;
        showDialogSelectMaster();
    }

    private void showDialogSelectMaster() {
        int defaultItem = 0;
        final String[] code = new String[mList.size()];
        final String[] name = new String[mList.size()];
        for(int i = 0; i < mList.size(); i++) {
            code[i] = mList.get(i).getMasterId();
            name[i] = mList.get(i).getMasterName();

            // With no match the first entry stays preselected; if several ids match, the last one
            // wins, e.g. ids A, B, B with selection B preselect index 2.
            if(code[i].equals(selectCurrent)) {
                defaultItem = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(name, defaultItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The index points into the arrays built above, which keep the same order as
                // mList.
                itemClickListener.onMyClick(code[item], name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public interface ItemClickListener {
        void onMyClick(String code, String name);
    }
}
