/*
 * Shows the audit templates read from the database and hands them to TemplateAdapter for answering
 * and uploading. onCreate stamps the shared response with the user's key and the open time, then
 * getTemplate reads the templates once, and setAdap builds the adapter with the user's database
 * and storage paths inside that read's callback. The response, image store and question selection
 * are created here and passed by reference, so the adapter and onActivityResult work on the same
 * instances. onActivityResult turns a camera or gallery result into JPEG bytes in the image store
 * entry at InputIndex, then redraws the list.
 */
package tortador.toptoshirou.com.internalMemo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.internalMemo.Adap.TemplateAdapter;
import tortador.toptoshirou.com.internalMemo.Model.ImageStorage;
import tortador.toptoshirou.com.internalMemo.Model.SelectQuestion;
import tortador.toptoshirou.com.internalMemo.ModelFB.MAuditForm;
import tortador.toptoshirou.com.internalMemo.ModelFB.MAuditFormResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the audit templates of <master>/master/auditForm with TemplateAdapter, which answers the
 * open one into <master>/auditFormResponse/<user>/<template key> and its photos into storage
 * under <master>/auditForm/<user>. The camera (101) and gallery (102) results of QuestionAdapter
 * come back here into the image store of the row that asked.
 */
public class FormAudit extends BaseActivity {

    /**
     * The camera's output file, set by QuestionAdapter before it starts the camera.
     */
    public static File imageFile;

    RecyclerView templateRCV;
    TemplateAdapter adapter;

    /**
     * Parallel lists: the template at index i has its database key at index i of formAuditRefList;
     * both are cleared and refilled together.
     */
    ArrayList<MAuditForm> mAuditFormList = new ArrayList<>();
    ArrayList<String> formAuditRefList = new ArrayList<>();
    MAuditFormResponse mAuditFormResponse = new MAuditFormResponse();
    /**
     * Shared with the adapter; onActivityResult writes image bytes into it, so both must keep
     * working on this one instance.
     */
    ImageStorage imageStorage = new ImageStorage();
    SelectQuestion selectQuestion = new SelectQuestion();

    String CreateBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_audit);

        databaseOpen();
        // The user key serves both as creBy and as the path segment under auditFormResponse and
        // under storage in setAdap.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        // The adapter never sets who answers, so the response carries the user and the time the
        // screen opened.
        mAuditFormResponse.creBy = CreateBy;
        mAuditFormResponse.creDt = Calendar.getInstance().getTimeInMillis();

        templateRCV = findViewById(R.id.templateRCV);

        // Asynchronous: the list stays empty until the single read returns and setAdap attaches
        // the adapter.
        getTemplate();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getTemplate() {
        showProgressDialog();
        FirebaseDatabase.getInstance().getReference()
                .child(getMaster()).child("master").child("auditForm")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        hideProgressDialog();
                        // Clearing both lists before refilling keeps them the same length and
                        // aligned if getTemplate runs again.
                        mAuditFormList.clear();
                        formAuditRefList.clear();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            mAuditFormList.add(ds.getValue(MAuditForm.class));
                            formAuditRefList.add(ds.getKey());
                        }
                        setAdap();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgressDialog();
                        // On a cancelled read no adapter is built; the alert shows the fixed
                        // message with the database error appended.
                        alertBase("ไม่สามารถดำเนินการได้" + databaseError.getMessage());
                    }
                });
    }

    private void setAdap() {
        DatabaseReference mModelRef = FirebaseDatabase.getInstance().getReference()
                .child(getMaster()).child("auditFormResponse").child(CreateBy);
        StorageReference folderRef = FirebaseStorage.getInstance().getReference()
                .child(getMaster()).child("auditForm").child(CreateBy);

        // A new adapter is made on each load and receives the lists and shared objects themselves,
        // not copies.
        adapter = new TemplateAdapter(this, this, mAuditFormList, formAuditRefList, mAuditFormResponse,
                mModelRef, folderRef, imageStorage, selectQuestion);
        templateRCV.setAdapter(adapter);
        templateRCV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the row's image untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == 101) {
            // The camera result is read from imageFile, which must have been set before the camera
            // started; the returned intent is not used here.
            bitmap = reSize(imageFile);
        } else if (requestCode == 102 && data != null && data.getData() != null) {
            try {
                // A failing read alerts and leaves bitmap null, so nothing is stored.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (Exception ex) {
                alertBase("ไม่สามารถดำเนินการได้" + ex.getMessage());
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // Quality 80 on the 0 to 100 JPEG scale; the bytes, not the bitmap, are what the row
            // keeps.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
            // InputIndex must name the row that started the request; the new bytes replace any
            // earlier image of that row.
            imageStorage.mImageStorageList.get(imageStorage.InputIndex).Image = bao.toByteArray();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen; the item still goes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
