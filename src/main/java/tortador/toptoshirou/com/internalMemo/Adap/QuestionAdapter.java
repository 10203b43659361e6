/*
 * Binds a list of audit questions to reusable rows. Each row shows the question name, a mandatory
 * marker, two answer choices and three collapsible cards for a note, a photo and an action. Four
 * lists are read at the same position: the questions, the responses being filled in, the selection
 * flags in SelectQuestion and the images in ImageStorage, so each must hold at least
 * getItemCount() entries. Taps and typing write straight into the responses, flags and images, and
 * onBindViewHolder rebuilds each row's checked choice, photo and card states from that data,
 * because holders are reused. Photo capture goes through the hosting activity, using the request
 * codes below and the shared FormAudit.imageFile.
 */
package tortador.toptoshirou.com.internalMemo.Adap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.internalMemo.FormAudit;
import tortador.toptoshirou.com.internalMemo.Model.ImageStorage;
import tortador.toptoshirou.com.internalMemo.Model.SelectQuestion;
import tortador.toptoshirou.com.internalMemo.ModelFB.MQuestionResponse;
import tortador.toptoshirou.com.internalMemo.ModelFB.Question;

import java.io.File;
import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private static final String TAG = "RecyclerViewAdapter";

    /**
     * Used only to start Glide loads. The activity supplies colors, the dialog, the FileProvider
     * authority and startActivityForResult.
     */
    private Context mContext;
    private Activity activity;
    private ArrayList<Question> mQuestionList;
    /**
     * One response per question, at the same index. Its Weight, Note and Action are changed in
     * place, so the caller sees answers without a callback. Note and Action must be non-null,
     * because bind calls isEmpty on them.
     */
    private ArrayList<MQuestionResponse> mQuestionResponse;
    private SelectQuestion selectQuestion;
    private ImageStorage imageStorage;

    /**
     * Request codes passed to activity.startActivityForResult: 101 for a camera capture, 102 for a
     * gallery pick.
     */
    public final int RC_UPLOAD_CAMERA = 101;
    public final int RC_UPLOAD_FILE = 102;

    public QuestionAdapter(Context context, Activity activity, ArrayList<Question> mQuestionList,
                           ArrayList<MQuestionResponse> mQuestionResponse, ImageStorage imageStorage, SelectQuestion selectQuestion) {
        this.mContext = context;
        this.activity = activity;
        this.mQuestionList = mQuestionList;
        this.mQuestionResponse = mQuestionResponse;
        this.imageStorage = imageStorage;
        this.selectQuestion = selectQuestion;
    }


    @Override
    public QuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_question, parent, false);
        QuestionAdapter.ViewHolder holder = new QuestionAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final QuestionAdapter.ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        holder.nameTV.setText(mQuestionList.get(position).Name);
        if (mQuestionList.get(position).isMandatory) {
            holder.mandatoryTV.setVisibility(View.VISIBLE);
        } else {
            holder.mandatoryTV.setVisibility(View.GONE);
        }

        // Each question needs at least two ChoiceResponse entries. Only indices 0 and 1 are shown;
        // fewer than two throws IndexOutOfBoundsException.
        holder.chRB1.setText(mQuestionList.get(position).ChoiceResponse.get(0).Name);
        holder.chRB2.setText(mQuestionList.get(position).ChoiceResponse.get(1).Name);

        holder.itemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.chRB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an answer copies that choice's Weight into the response and marks the
                // row selected. The bind check below needs both the flag and a matching weight
                // before it re-checks a button.
                mQuestionResponse.get(position).Weight = mQuestionList.get(position).ChoiceResponse.get(0).Weight;
                selectQuestion.mSelectQuestionList.get(position).isSelect = true;
            }
        });

        holder.chRB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuestionResponse.get(position).Weight = mQuestionList.get(position).ChoiceResponse.get(1).Weight;
                selectQuestion.mSelectQuestionList.get(position).isSelect = true;
            }
        });

        holder.noteEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The position is read when the text changes rather than captured at bind.
                // NO_POSITION is skipped so no write goes to index -1 while a row is detached or
                // the layout is pending.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mQuestionResponse.get(current).Note = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.actionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live position lookup as the note watcher, writing Action instead of Note.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mQuestionResponse.get(current).Action = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.noteCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing clears the field, and through the note watcher that empties the
                // stored Note, so the next bind keeps the card collapsed. Expanding only shows the
                // field; if nothing is typed, a later bind sees an empty Note and collapses it
                // again.
                if (holder.noteLayoutLL.getVisibility() == View.VISIBLE) {
                    holder.noteLayoutLL.setVisibility(View.GONE);
                    holder.noteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
                    holder.noteEdt.setText("");
                } else {
                    holder.noteLayoutLL.setVisibility(View.VISIBLE);
                    holder.noteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
                }
            }
        });

        holder.imageCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.imageLayoutLL.getVisibility() == View.VISIBLE) {
                    holder.imageLayoutLL.setVisibility(View.GONE);
                    holder.imageCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
                    // Hiding the photo card discards the row's image by setting it to null, which
                    // the image check in bind reads as no photo.
                    imageStorage.mImageStorageList.get(position).Image = null;
                } else {
                    // In the chooser, item 0 starts a camera capture and any other item starts a
                    // gallery pick.
                    final String[] items = {"ถ่ายภาพ", "แกลลอลี่"};

                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (item == 0) {
                                // Keeps FormAudit.imageFile if it is already set. Otherwise it
                                // becomes original.jpg in the app directory, so every capture
                                // targets that same file.
                                FormAudit.imageFile = createTempFile(FormAudit.imageFile);

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes the full image to the file through a content
                                // URI from FileProvider. The authority is the package name plus
                                // ".provider", which must match a provider the app declares.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                        activity.getPackageName() + ".provider", FormAudit.imageFile));
                                activity.startActivityForResult(Intent.createChooser(intent, "Take a picture with"), RC_UPLOAD_CAMERA);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                activity.startActivityForResult(intent, RC_UPLOAD_FILE);
                            }

                            // Records which row the picture belongs to in the shared ImageStorage.
                            // It is set within the same click, before the launched activity can
                            // deliver any result to the main thread.
                            imageStorage.InputIndex = position;
                        }
                    });
                    builder.show();
                }
            }
        });

        holder.actionCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the note card. Clearing the field empties the stored Action
                // through the action watcher.
                if (holder.actionLayoutLL.getVisibility() == View.VISIBLE) {
                    holder.actionLayoutLL.setVisibility(View.GONE);
                    holder.actionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
                    holder.actionEdt.setText("");
                } else {
                    holder.actionLayoutLL.setVisibility(View.VISIBLE);
                    holder.actionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
                }
            }
        });

        // CheckRadioButton
        if (mQuestionResponse.get(position).Weight == mQuestionList.get(position).ChoiceResponse.get(0).Weight
                && selectQuestion.mSelectQuestionList.get(position).isSelect) {
            // Reached only when the row is marked selected and its weight equals the first
            // choice's. If both choices carry the same weight, the first is always restored. When
            // neither branch matches, both buttons are unchecked.
            holder.chRB1.setChecked(true);
            holder.chRB2.setChecked(false);
        } else if (mQuestionResponse.get(position).Weight == mQuestionList.get(position).ChoiceResponse.get(1).Weight
                && selectQuestion.mSelectQuestionList.get(position).isSelect) {
            holder.chRB1.setChecked(false);
            holder.chRB2.setChecked(true);
        } else {
            holder.chRB1.setChecked(false);
            holder.chRB2.setChecked(false);
        }

        // CheckImage
        if (imageStorage.mImageStorageList.get(position).Image != null) {
            // Glide loads whatever the Image field holds, center-cropped into the row's ImageView.
            // A non-null image also forces the photo card open, whatever state the recycled holder
            // had.
            Glide.with(mContext)
                    .load(imageStorage.mImageStorageList.get(position).Image)
                    .centerCrop()
                    .into(holder.imageIV);

            holder.imageLayoutLL.setVisibility(View.VISIBLE);
            holder.imageCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
        } else {
            holder.imageLayoutLL.setVisibility(View.GONE);
            holder.imageCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
        }

        // CheckNote
        if (mQuestionResponse.get(position).Note.isEmpty()) {
            holder.noteLayoutLL.setVisibility(View.GONE);
            holder.noteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
            holder.noteEdt.setText("");
        } else {
            holder.noteLayoutLL.setVisibility(View.VISIBLE);
            holder.noteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
            holder.noteEdt.setText(mQuestionResponse.get(position).Note);
        }

        // CheckAction
        if (mQuestionResponse.get(position).Action.isEmpty()) {
            holder.actionLayoutLL.setVisibility(View.GONE);
            holder.actionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
            holder.actionEdt.setText("");
        } else {
            holder.actionLayoutLL.setVisibility(View.VISIBLE);
            holder.actionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
            holder.actionEdt.setText(mQuestionResponse.get(position).Action);
        }
    }

    /**
     * Creates the app.example directory under the external storage root if it is not already a
     * directory, then returns file unchanged when non-null. For example, createTempFile(null)
     * gives <external root>/app.example/original.jpg, and createTempFile(f) gives f. No file is
     * created on disk here, only the directory.
     */
    public static File createTempFile(File file) {
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/app.example");
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdirs();
        }
        if (file == null) {
            return new File(directory, "original.jpg");
        }
        return file;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the question list alone. The other three lists are read at
        // indices 0 to this size minus one, so shorter lists throw during bind.
        return mQuestionList.size();
    }

    /**
     * Caches each row's views, looked up once when the row is inflated, so binds do not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView itemCV;
        TextView nameTV, mandatoryTV;
        RadioGroup choiceResponseRG;
        RadioButton chRB1, chRB2;
        CardView noteCV, imageCV, actionCV;
        LinearLayout noteLayoutLL, imageLayoutLL, actionLayoutLL;
        EditText noteEdt, actionEdt;
        ImageView imageIV;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCV = itemView.findViewById(R.id.itemCV);
            nameTV = itemView.findViewById(R.id.nameTV);
            mandatoryTV = itemView.findViewById(R.id.mandatoryTV);
            choiceResponseRG = itemView.findViewById(R.id.choiceResponseRG);
            chRB1 = itemView.findViewById(R.id.chRB1);
            chRB2 = itemView.findViewById(R.id.chRB2);
            noteCV = itemView.findViewById(R.id.noteCV);
            imageCV = itemView.findViewById(R.id.imageCV);
            actionCV = itemView.findViewById(R.id.actionCV);
            noteLayoutLL = itemView.findViewById(R.id.noteLayoutLL);
            imageLayoutLL = itemView.findViewById(R.id.imageLayoutLL);
            actionLayoutLL = itemView.findViewById(R.id.actionLayoutLL);
            noteEdt = itemView.findViewById(R.id.noteEdt);
            actionEdt = itemView.findViewById(R.id.actionEdt);
            imageIV = itemView.findViewById(R.id.imageIV);
        }
    }

}
