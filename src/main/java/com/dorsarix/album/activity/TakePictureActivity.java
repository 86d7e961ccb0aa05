/*
 * Base screen for getting a square photo from the camera or the gallery. showPickDialog offers
 * both sources. The camera writes straight into tempFile, while a picked image is copied into
 * tempFile; either way, onActivityResult then opens CropImageActivity on that file with a 1:1
 * aspect, and the crop result's path replaces imagePath. tempFile is chosen in onCreate, so
 * subclasses must call super.onCreate before any of these steps. prepareImageFile separately
 * points imagePath and imageUri at a named file in an app folder under DCIM.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.util.cropimage.InternalStorageContentProvider;
import com.dorsarix.album.util.cropimage.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TakePictureActivity extends WuliActivity {
    protected static final int REQUEST_FIRST = 1;
    protected static final int REQUEST_CAPTURE = 100;
    protected static final int REQUEST_PICK = 101;
    protected static final int REQUEST_CROP = 102;
    protected Uri imageUri;
    protected String imagePath;
    protected final String imageType = "image/*";
    protected File tempFile;

    void pickImage() {
        Intent i;
        i = new Intent(Intent.ACTION_PICK);
        i.setType(imageType);
        startActivityForResult(i, REQUEST_PICK);
    }

    void captureImage() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(tempFile);
            } else {
                // without external storage the camera writes through the internal provider
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            i.putExtra("return-data", true);
            // If no app handles the capture intent, the exception is only printed and no result
            // arrives.
            startActivityForResult(i, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }

    protected void prepareImageFile(String name) {
        // Example: prepareImageFile("a.jpg") yields <external storage>/DCIM/<app label>/a.jpg,
        // where the label comes from the application's labelRes; the folder is created if it is
        // absent.
        String baseDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/DCIM";
        baseDir = new File(baseDir).getAbsolutePath();
        Application appl = WuliApplication.getInstance();
        baseDir += "/" + appl.getResources().getString(
                appl.getApplicationInfo().labelRes) + "/";
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        imagePath = baseDir + name;
        imageUri = Uri.fromFile(new File(imagePath));
    }

    protected void cropImage() {
        Intent i = new Intent(this, CropImageActivity.class);
        // The crop screen reads the file at tempFile, so a capture or a copy must have filled it
        // first.
        i.putExtra("image-path", tempFile.getPath());
        i.putExtra("scale", true);
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        startActivityForResult(i, REQUEST_CROP);
    }

    protected void showPickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择照片");
        builder.setItems(new String[]{"拍照", "选择照片"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Item 0 is the camera entry; any other index picks from the gallery.
                        if (item == 0) {
                            captureImage();
                        } else {
                            pickImage();
                        }
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or picker, leave tempFile and
        // imagePath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    // The camera was told to write into tempFile, so the crop can start without
                    // reading data.
                    cropImage();
                    break;
                case REQUEST_PICK:
                    try {
                        // The picked content is copied byte for byte into tempFile; if opening or
                        // copying throws, the error is printed and no crop starts.
                        InputStream inputStream = getContentResolver()
                                .openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                tempFile);
                        StreamUtil.copy(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        cropImage();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CROP:
                    String path = data.getStringExtra("image-path");
                    // A crop result without an image-path extra keeps the previous imagePath.
                    if (path != null) {
                        imagePath = path;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ---- use external storage
        String state = Environment.getExternalStorageState();
        // The emptiness test runs before the equals call. Both branches use the same file name, so
        // each capture or pick overwrites the previous temp photo.
        if (!TextUtils.isEmpty(state) && Environment.MEDIA_MOUNTED.equals(state)) {
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        } else {
            // ---- use internal storage
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
    }
}
