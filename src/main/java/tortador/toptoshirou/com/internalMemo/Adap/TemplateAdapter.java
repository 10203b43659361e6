/*
 * Shows audit form templates as expandable cards and submits one filled-in response per template.
 * Opening a card stores its position in Select and rebuilds three per-question lists (responses,
 * image bytes, choice selections), which the nested QuestionAdapter then edits. The send button
 * starts a chain of Firebase Storage uploads, one question at a time, tracked by the shared
 * indexImage and imageSize fields. Each upload's download URL is stored in the matching response
 * before the next upload starts. After the last question, the whole response is written to the
 * Realtime Database and the scaled score is shown.
 */
package tortador.toptoshirou.com.internalMemo.Adap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.internalMemo.Model.ImageStorage;
import tortador.toptoshirou.com.internalMemo.Model.MImageStorage;
import tortador.toptoshirou.com.internalMemo.Model.MSelectQuestion;
import tortador.toptoshirou.com.internalMemo.Model.SelectQuestion;
import tortador.toptoshirou.com.internalMemo.ModelFB.MAuditForm;
import tortador.toptoshirou.com.internalMemo.ModelFB.MAuditFormResponse;
import tortador.toptoshirou.com.internalMemo.ModelFB.MImage;
import tortador.toptoshirou.com.internalMemo.ModelFB.MQuestionResponse;
import tortador.toptoshirou.com.internalMemo.ModelFB.Question;
import tortador.toptoshirou.com.util.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    /**
     * Templates, one per row; a row's position indexes this list and formAuditRefList together.
     */
    private ArrayList<MAuditForm> mAuditFormList;

    /**
     * Keys parallel to mAuditFormList. The key at the selected position names both the storage
     * folder for images and the database child the response is written under.
     */
    private ArrayList<String> formAuditRefList;

    /**
     * Response for the open template. Its QuestionResponse list is rebuilt when a row opens and
     * handed to QuestionAdapter, so edits made there land here.
     */
    private MAuditFormResponse mAuditFormResponse;

    private Context mContext;
    private Activity activity;

    /**
     * Position of the expanded row as a string, or empty when none is open. getScore,
     * uploadFromFile and sent parse it with Integer.parseInt, so they only work while a row is
     * open.
     */
    String Select = "";

    private DatabaseReference mModelRef;
    private UploadTask mUploadTask;

    private StorageReference folderRef;

    /**
     * Holds image bytes per question: entry i of mImageStorageList belongs to question i, and it
     * is rebuilt together with the responses.
     */
    private ImageStorage imageStorage;

    private SelectQuestion selectQuestion;

    public TemplateAdapter(Context mContext, Activity activity, ArrayList<MAuditForm> mAuditFormList, ArrayList<String> formAuditRefList, MAuditFormResponse mAuditFormResponse,
                           DatabaseReference mModelRef, StorageReference folderRef, ImageStorage imageStorage, SelectQuestion selectQuestion) {
        this.mContext = mContext;
        this.activity = activity;
        this.mAuditFormList = mAuditFormList;
        this.formAuditRefList = formAuditRefList;
        this.mAuditFormResponse = mAuditFormResponse;
        this.mModelRef = mModelRef;
        this.folderRef = folderRef;
        this.imageStorage = imageStorage;
        this.selectQuestion = selectQuestion;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_listview_template, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // df produces display text; df2 is used only to strip the time of day from timestamps.
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");

        // A hidden card still counts in getItemCount and is still bound.
        if (mAuditFormList.get(position).isActive){
            holder.itemCV.setVisibility(View.VISIBLE);
        }else {
            holder.itemCV.setVisibility(View.GONE);
        }

        holder.templateNameTV.setText(mAuditFormList.get(position).TemplateName);
        holder.templateDescriptionTV.setText(mAuditFormList.get(position).TemplateDescription);

        final Calendar calendar = Calendar.getInstance();
        // Whole days between now and EndDate; integer division truncates toward zero. Example:
        // with EndDate 3.5 days ahead, the difference is −3.5 days in milliseconds, giving −3.
        long dateRemain = (calendar.getTimeInMillis() - mAuditFormList.get(position).EndDate) / (1000 * 60 * 60 * 24);

        Date startDateNowformat = null;
        Date endDateNowformat = null;
        Date startDateformat = null;
        Date endDateformat = null;

        // Truncate today, start and end to whole days before comparing
        try {
            // Formatting to "yyyy-MM-dd" and parsing back drops the time in the default time zone,
            // so the check below compares calendar days only.
            startDateNowformat = df2.parse(df2.format(calendar.getTimeInMillis()));
            startDateformat = df2.parse(df2.format(mAuditFormList.get(position).StartDate));
            endDateformat = df2.parse(df2.format(mAuditFormList.get(position).EndDate));
        } catch (Exception e) {

        }
            
        // The window is inclusive at both ends: a template that starts and ends today counts as
        // active.
        if (startDateformat.compareTo(startDateNowformat) <= 0 && endDateformat.compareTo(startDateNowformat) >= 0){

            holder.tabStatusActiveLL.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));

            // Math.abs turns the negative count for a future end date into days left, for example
            // −3 becomes 3.
            holder.durationDateTV.setText(df.format(mAuditFormList.get(position).StartDate)+ " ถึง "+df.format(mAuditFormList.get(position).EndDate) + " [เหลือ " + Math.abs(dateRemain) + "วัน]");

            holder.itemCV.setEnabled(true);
        }else {
            holder.tabStatusActiveLL.setBackgroundColor(activity.getResources().getColor(R.color.colorGray));

            holder.durationDateTV.setText(df.format(mAuditFormList.get(position).StartDate)+ " ถึง "+df.format(mAuditFormList.get(position).EndDate));

            // Disabling the card stops out-of-window templates from being opened, because the
            // click listener is on itemCV.
            holder.itemCV.setEnabled(false);
        }

        // Holders are recycled, so the expanded or collapsed state must be reapplied from Select
        // on every bind.
        CheckSelect(holder, position);

        holder.itemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.layoutDetailLL.getVisibility() == View.VISIBLE){
                    holder.layoutDetailLL.setVisibility(View.GONE);
                    holder.upDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
                    // Closing a row clears the selection but keeps the lists already built.
                    Select = "";
                }else {
                    holder.layoutDetailLL.setVisibility(View.VISIBLE);
                    holder.upDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);

                    Select = String.valueOf(position);

                    // Replaces all three lists with one blank entry per question, keeping the
                    // indexes aligned. Reopening a template therefore discards any earlier answers
                    // and images.
                    mAuditFormResponse.QuestionResponse = new ArrayList<>();
                    imageStorage.mImageStorageList = new ArrayList<>();
                    selectQuestion.mSelectQuestionList = new ArrayList<>();

                    for (int i = 0; i < mAuditFormList.get(position).Question.size(); i++){

                        MQuestionResponse mQuestionResponse = new MQuestionResponse();
                        mQuestionResponse.Weight = 0;
                        mQuestionResponse.Note = "";
                        mQuestionResponse.Image = new ArrayList<>();
                        mQuestionResponse.Action = "";
                        mAuditFormResponse.QuestionResponse.add(mQuestionResponse);

                        MImageStorage mImageStorage = new MImageStorage();
                        imageStorage.mImageStorageList.add(mImageStorage);

                        MSelectQuestion mSelectQuestion = new MSelectQuestion();
                        selectQuestion.mSelectQuestionList.add(mSelectQuestion);
                    }


                }

                // Rebinds every row. CheckSelect then collapses the other rows, and setAdap passes
                // the newly built response list to the nested adapter.
                notifyDataSetChanged();
            }
        });

        holder.totalQuestionTV.setText("คำถาม "+mAuditFormList.get(position).Question.size()+" ข้อ");
        holder.totalScoreTV.setText("คะแนน "+mAuditFormList.get(position).TotalScore);

        // A new QuestionAdapter is built on every bind, using whatever response list
        // mAuditFormResponse holds at that moment.
        setAdap(holder, mAuditFormList.get(position).Question);

        holder.sentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets the shared cursor and starts the upload chain at question 0. It relies on
                // the lists built when the row was opened.
                imageSize = imageStorage.mImageStorageList.size();
                indexImage = 0;

                uploadFromFile(""+indexImage, "0", imageStorage.mImageStorageList.get(indexImage).Image);
            }
        });
    }

    /**
     * Scales the chosen weights to the template's TotalScore. The best possible weight is the
     * highest choice weight of each question, summed. Example: two questions whose best choices
     * weigh 5 each give totalWeight 10. With TotalScore 100 the ratio is 10, so answers weighing 3
     * and 4 score 70. If every choice weight is 0, the ratio is 0 and the score is 0.
     */
    private double getScore(){
        int totalWeight = 0;

        for (int i = 0; i<mAuditFormList.get(Integer.parseInt(Select)).Question.size(); i++){
            int maxWeight = 0;
            for (int j = 0; j<mAuditFormList.get(Integer.parseInt(Select)).Question.get(i).ChoiceResponse.size(); j++){
                maxWeight = Math.max(maxWeight, mAuditFormList.get(Integer.parseInt(Select)).Question.get(i).ChoiceResponse.get(j).Weight);
            }
            totalWeight += maxWeight;
        }

        double score = 0;

        // Scales the summed answer weights to the template's total score
        Double ratio = totalWeight == 0 ? 0d : mAuditFormList.get(Integer.parseInt(Select)).TotalScore / (double)totalWeight;

        for (int i = 0; i<mAuditFormResponse.QuestionResponse.size(); i++){



            Double s = (double)mAuditFormResponse.QuestionResponse.get(i).Weight*ratio;
            score +=  s;
        }

        return score;
    }

    /**
     * Expands only the row whose position matches Select, and collapses every other row or all
     * rows when nothing is selected.
     */
    private void CheckSelect(final ViewHolder holder, int position) {
        if (!Select.isEmpty()){
            if (Select.equals(String.valueOf(position))){
                holder.layoutDetailLL.setVisibility(View.VISIBLE);
                holder.upDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);

            }else {
                holder.layoutDetailLL.setVisibility(View.GONE);
                holder.upDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
            }
        }else {
            holder.layoutDetailLL.setVisibility(View.GONE);
            holder.upDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
        }
    }

    /**
     * Gives the nested list the question definitions together with the shared response, image and
     * selection holders, so answers entered there go straight into this adapter's state.
     */
    private void setAdap(final ViewHolder holder, ArrayList<Question> Question) {

        QuestionAdapter adapter = new QuestionAdapter(activity, activity, Question, mAuditFormResponse.QuestionResponse, imageStorage, selectQuestion);
        holder.questionRCV.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        holder.questionRCV.setLayoutManager(layoutManager);

    }

    @Override
    public int getItemCount() {
        return mAuditFormList.size();
    }

    // Uploads each question's image in turn, then saves the response
    private void uploadFromFile(final String imganame, final String imgID, byte[] data) {
        // Null bytes mean the question has no image. Its Image list stays empty, and the chain
        // moves to the next index or, after the last one, calls sent.
        if (data == null) {

            indexImage++;

            if (indexImage < imageSize){
                uploadFromFile(indexImage+"", "0", imageStorage.mImageStorageList.get(indexImage).Image);
            }else {
                sent();
            }
        }else {

            // The object path is folder / template key / question index / imgID.
            StorageReference storageRef = folderRef.child(formAuditRefList.get(Integer.parseInt(Select))).child(imganame).child(imgID);

            // Removes any earlier object at this path before uploading. The delete is not waited
            // for.
            storageRef.delete();

            mUploadTask = storageRef.putBytes(data);

            // A progress dialog is shown for each upload and dismissed in both the failure and the
            // success listener.
            Helper.initProgressDialog(activity);
            Helper.showDialog(activity);

            // On failure the dialog is dismissed and the user is told. The chain stops there and
            // sent() is never reached, so nothing is saved.
            mUploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle unsuccessful uploads

                    Helper.dismissDialog();
                    alert("ส่งไม่สำเร็จ");

                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    Helper.dismissDialog();

                    // indexImage still points at the question just uploaded, because it only
                    // advances after the URL arrives. The question's Image list is replaced, not
                    // appended to.
                    mAuditFormResponse.QuestionResponse.get(indexImage).Image = new ArrayList<>();

                    final MImage mImage = new MImage();

                    // The download URL comes from a second asynchronous call. If it fails, the
                    // user is alerted, the chain stops and nothing is saved.
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {

                            if (!task.isSuccessful()) {
                                alert("ส่งไม่สำเร็จ");
                                return;
                            }

                            mImage.ImageUrl = task.getResult().toString();

                            mAuditFormResponse.QuestionResponse.get(indexImage).Image.add(mImage);

                            // Moving to the next question happens only here, after the URL has
                            // been recorded, so uploads run strictly one after another.
                            indexImage++;

                            if (indexImage < imageSize){
                                uploadFromFile(indexImage+"", "img_0", imageStorage.mImageStorageList.get(indexImage).Image);
                            }else {
                                sent();
                            }

                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    //calculating progress percentage
                    long bytesTransferred = (taskSnapshot.getBytesTransferred());
                    long totalByteCount = taskSnapshot.getTotalByteCount();

                    // Progress as a whole percent. Example: 512 of 2048 bytes gives 100 * 512 /
                    // 2048 = 25.
                    int currentprogress = (int) (100 * bytesTransferred / totalByteCount);
                    Helper.setProgress(currentprogress);
                }
            }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                }
            });
        }
    }

    /**
     * Cursor into the per-question lists, shared by the recursive upload callbacks; imageSize is
     * the number of entries to walk.
     */
    int indexImage;

    int imageSize;

    /**
     * Runs once after the last question in the chain. It writes the whole response under the
     * selected template's key, replacing what was stored there before.
     */
    private void sent() {

        String key = Calendar.getInstance().getTimeInMillis()+"";

        mModelRef.child(formAuditRefList.get(Integer.parseInt(Select))).setValue(mAuditFormResponse).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // "%,.0f" rounds the score to a whole number with grouping separators, so 70.4 is
                // shown as "70".
                alert("ส่งเรียบร้อย คะแนน "+String.format("%,.0f",getScore())+"/"+mAuditFormList.get(Integer.parseInt(Select)).TotalScore);
            }
        });
    }

    /**
     * Shows a simple dialog with one button that only closes it; it is used for both success and
     * failure messages.
     */
    public void alert(String mag){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("แจ้งเตือน");
        builder.setMessage(mag);
        builder.setPositiveButton("ตกลง",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Caches the views of one custom_listview_template row, looked up once when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        CardView itemCV;
        ImageView upDownIV;
        TextView templateNameTV;
        TextView templateDescriptionTV;
        TextView durationDateTV;
        TextView totalQuestionTV;
        TextView totalScoreTV;

        LinearLayout tabStatusActiveLL;

        LinearLayout layoutDetailLL;

        RecyclerView questionRCV;

        Button sentBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCV = itemView.findViewById(R.id.itemCV);
            upDownIV = itemView.findViewById(R.id.upDownIV);
            templateNameTV = itemView.findViewById(R.id.templateNameTV);
            templateDescriptionTV = itemView.findViewById(R.id.templateDescriptionTV);
            durationDateTV = itemView.findViewById(R.id.durationDateTV);

            totalQuestionTV = itemView.findViewById(R.id.totalQuestionTV);
            totalScoreTV = itemView.findViewById(R.id.totalScoreTV);

            tabStatusActiveLL = itemView.findViewById(R.id.tabStatusActiveLL);

            layoutDetailLL = itemView.findViewById(R.id.layoutDetailLL);

            questionRCV = itemView.findViewById(R.id.questionRCV);

            sentBtn = itemView.findViewById(R.id.sentBtn);
        }
    }
}
