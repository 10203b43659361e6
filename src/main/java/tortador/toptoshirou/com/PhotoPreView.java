/*
 * Shows one photo in a zoomable PhotoView and lets the user save it to external storage or share
 * it from the action bar menu. onCreate reads the image URL from the launching Intent, then
 * setWidget picks the source. With no URL, the inherited DATA_IMAGE bytes are shown directly. With
 * a URL, Glide fetches it as a bitmap and re-encodes it into DATA_IMAGE as JPEG. Both menu actions
 * decode DATA_IMAGE back into a Bitmap, so they act on whatever bytes were last stored there, not
 * on the view itself.
 */
package tortador.toptoshirou.com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreView extends BaseActivity {

    PhotoView imageIV;
    String ImageUrl = "";
    String ImageDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poto_preview);

        Intent intent = getIntent();
        // Objects.toString turns a missing extra into an empty string, so setWidget can call
        // isEmpty without a null check; ImageDate gets no such default and may stay null.
        ImageUrl = java.util.Objects.toString(intent.getStringExtra("ImageUrl"), "");
        ImageDate = intent.getStringExtra("ImageDate");

        database();
        // setWidget must run after ImageUrl has been read, because it chooses between the URL and
        // the stored bytes from that value.
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setWidget() {
        imageIV = (PhotoView) findViewById(R.id.imageIV);

        // An empty URL means the picture is already held as bytes in DATA_IMAGE, so Glide decodes
        // that array directly and nothing is re-encoded.
        if (ImageUrl.isEmpty()) {
            Glide.with(this)
                    .load(DATA_IMAGE)
                    .into(imageIV);
        } else {
            Glide.with(this)
                    .load(ImageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Re-encoding at quality 100 keeps DATA_IMAGE in step with the
                            // displayed picture, so the download and share actions, which decode
                            // DATA_IMAGE, work on this image.
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            DATA_IMAGE = stream.toByteArray();
                            imageIV.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(java.lang.Exception e, Drawable errorDrawable) {

                        }
                    });
        }

    }

    private void database() {

    }

    private void setEvent() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_download) {
            if (validateFolder()) {
            // The folder check comes first because the target path sits inside FarmLuckKBS, and
            // FileOutputStream does not create missing parent directories; a failed check and a
            // failed write both end in the same error alert.
            String path = saveBitmapToExternalStorage(BitmapFactory.decodeByteArray(DATA_IMAGE, 0, DATA_IMAGE.length));
                if (path != null) {
                    alertBase("บันทึกลงเครื่องสำเร็จ เก็บไว้ใน :" + path);
                } else {
                    alertBase("เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้ง");
                }
            } else {
                alertBase("เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้ง");
            }
        } else if (id == R.id.action_share) {
            // Decode the stored image bytes
            Bitmap bitmap = BitmapFactory.decodeByteArray(DATA_IMAGE, 0, DATA_IMAGE.length);
            // Get access to the URI for the bitmap
            Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "title", null));

                // Construct a ShareIntent with link to image
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // Launch sharing dialog for image
            startActivity(Intent.createChooser(shareIntent, "แชร์ภาพของคุณ"));

        }

        // Handled items, including home after finish(), still fall through to the superclass, and
        // its result is what the menu receives.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the bitmap as a full-quality JPEG named from the current epoch milliseconds, as
     * FarmLuckKBS/IMG_<millis>.jpg under external storage. It returns that full path, or null if
     * opening or writing the stream throws. The try-with-resources closes the stream on both
     * paths.
     */
    public String saveBitmapToExternalStorage(Bitmap bmp) {
        Calendar calendar = Calendar.getInstance();
        String time = calendar.getTimeInMillis() + "";

        String save = android.os.Environment.getExternalStorageDirectory() + "/FarmLuckKBS/IMG_" + time + ".jpg";

        // Store image to default external storage directory
        try (FileOutputStream out = new FileOutputStream(save)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return save;
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it; if mkdirs returns false,
     * success stays false and the download reports an error instead of writing.
     */
    private boolean validateFolder () {
        File folder = new File(android.os.Environment.getExternalStorageDirectory() + "/FarmLuckKBS");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        return success;
    }

}
