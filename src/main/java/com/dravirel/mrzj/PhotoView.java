/*
 * Runs a pick-or-shoot, crop and save sequence for the game engine inside a short-lived activity.
 * onCreate reads the file name, folder, crop size and type from its launching intent and starts
 * the camera or the gallery. onActivityResult hands the returned image to startPhotoZoom, which
 * uses uriToFile to place it where a crop activity can read and write it. The crop result is
 * decoded from uritempFile, written as PNG by SaveBitmap and reported through EngineCallback.
 * Cancels and missing images call finish() without any report.
 */
package com.dravirel.mrzj;

import Common.EngineCallback;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoView extends Activity {
    private static final String TAG = "SDKDelegate";
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    // IO获取图片
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * Crop target set in startPhotoZoom; the PHOTORESOULT step reads the cropped image back from
     * it.
     */
    public Uri uritempFile;
    public Uri uritempOutputFile;
    public String FILE_NAME = "";
    public String FILE_PATH = "";
    /**
     * Crop output size in pixels; stays 300 by 300 unless both imageWidth and imageHeight extras
     * are non-empty.
     */
    public int IMAGE_WIDTH = 300;
    public int IMAGE_HEIGHT = 300;

    /**
     * Removes a file before it is reused; any exception is logged instead of thrown.
     */
    private static void deleteFile(File file) {
        try {
            Log.i(TAG, "PhotoView deleteFile="+file.getAbsolutePath());
            if (file.exists()) {
                Log.i(TAG, "PhotoView temp file existed, now delete");
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "PhotoView temp file existed, delete fail");
        }
    }

    /**
     * Below Q this returns a file URI for stempName in the app's Pictures directory. On Q and
     * later it returns a FileProvider content URI: a file source keeps its own path, while a
     * content source is copied into stempName first; a failed copy returns null.
     */
    public static Uri uriToFile(Uri uri,Context context,String stempName) {
        if (uri == null) return uri;
        // Below Q nothing is copied; this file URI only names where the crop writes its output.
        File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), stempName);
        Uri outputUri = Uri.fromFile(f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 分区处理
            File oldf = null;
            if (uri.getScheme().equals("file")) {
                oldf = new File(uri.getPath());
            } else if (uri.getScheme().equals("content")) {
                ContentResolver resolver = context.getContentResolver();
                // The copy lands in the same stemp.jpg that the crop later overwrites as its
                // output, so input and output share one file on Q.
                File copyf = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), stempName);
                deleteFile(copyf);
                try (InputStream inputStream = resolver.openInputStream(uri);
                     FileOutputStream output = new FileOutputStream(copyf)) {
                    FileUtils.copy(inputStream,output);
                    oldf = copyf;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // The authority is the package name plus .fileprovider.sygame, the same one onCreate
            // uses; FileProvider accepts it only if a matching provider is declared for the app.
            outputUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider.sygame", oldf);
            Log.i(TAG, "~~uriToFile=" + f + "    output uri=" + outputUri);
        }
        return outputUri;
    }

    /**
     * 保存裁剪之后的图片数据
     */
    public void SaveBitmap(Bitmap photo) throws IOException {
        // A null bitmap, as BitmapFactory returns for an undecodable crop, becomes an IOException
        // so onActivityResult's catch ends the activity.
        if (photo == null) {
            throw new IOException("PhotoView no image to save");
        }
        FileOutputStream fOut;
        try {
            File file = new File(FILE_PATH);
            if (!file.exists()) {// 如果不存在就新建一个文件夹
                file.mkdirs();
            }
            fOut = new FileOutputStream(FILE_PATH + "/" + FILE_NAME);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        // PNG is lossless, so the quality of 100 is ignored.
        photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        // Flush and close errors are only printed, so the caller treats the save as done once
        // compress has run.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode + " data" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: PHOTOHRAPH returns from the camera, PHOTOZOOM from the gallery and
        // PHOTORESOULT from the crop. A cancelled step ends the flow with nothing reported.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == this.PHOTOHRAPH) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory()
                    + "/temp.jpg");
            startPhotoZoom(Uri.fromFile(picture));
        } else if (requestCode == this.PHOTOZOOM) {
            // A gallery pick returns its image as data.getData(); a missing intent ends the
            // activity.
            if (data == null) {
                finish();
                return;
            }
            startPhotoZoom(data.getData());
        } else if (requestCode == this.PHOTORESOULT) {
            if (uritempFile == null) {
                finish();
                return;
            }
            Bitmap bitmap;
            ContentResolver resolver = getContentResolver();
            try {
                // The crop result is read from uritempFile because return-data is false, so no
                // bitmap comes back in the intent.
                InputStream input = resolver.openInputStream(uritempFile);
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                SaveBitmap(bitmap);
                // Reached only after SaveBitmap returns; a decode or write failure goes to the
                // catch and finishes without a report.
                EngineCallback.Do("PhonePhoto", "ImageBack", this.FILE_PATH + this.FILE_NAME);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        this.FILE_NAME = getIntent().getStringExtra("imageName");
        this.FILE_PATH = getIntent().getStringExtra("imagePath");
        String wid = getIntent().getStringExtra("imageWidth");
        String hei = getIntent().getStringExtra("imageHeight");
        if (wid != null && !wid.equals("") && hei != null && !hei.equals("")) {
            // E.g. extras 200 and 150 give a 200 by 150 output; a non-numeric value throws
            // NumberFormatException out of onCreate.
            this.IMAGE_WIDTH = Integer.parseInt(wid);
            this.IMAGE_HEIGHT = Integer.parseInt(hei);
        }
        if (type.equals("takePhoto")) {
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider.sygame",
                    new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
            startActivityForResult(intent1, PhotoView.PHOTOHRAPH);
        } else {
            String brand = Build.MANUFACTURER; //获取手机品牌
            if ("xiaomi".equalsIgnoreCase(brand)) { //小米手机需要选择图片的处理特别处理
                Log.i(TAG, "~~PhotoView check is xiaomi");
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The chooser gets an empty EXTRA_INITIAL_INTENTS array, so it adds no entries
                // beyond apps matching the pick intent.
                Intent wrapperIntent = Intent.createChooser(intent,"选择图片");
                wrapperIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[0]);
                startActivityForResult(wrapperIntent, PhotoView.PHOTOZOOM);
            } else {
                Log.i(TAG, "~~PhotoView check is not xiaomi");
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, PhotoView.PHOTOZOOM);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press reports the same FILE_PATH plus FILE_NAME value used after a save,
        // then the key passes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EngineCallback.Do("PhonePhoto", "ImageBack", this.FILE_PATH + this.FILE_NAME);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            finish();
            return;
        }

        // Every source goes through uriToFile; on Q and later a null result means the content copy
        // failed.
        uritempFile = uriToFile(uri,this,"stemp.jpg");
        if (uritempFile == null) {
            finish();
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On Q the crop reads the FileProvider URI from uriToFile; below Q it reads the original
        // URI and writes to the file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(uritempFile, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // These grants let the crop activity read the source and write its output through the
            // given URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // aspectX and aspectY of 1 ask for a square crop box, while outputX and outputY set the
        // saved pixel size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", IMAGE_WIDTH);
        intent.putExtra("outputY", IMAGE_HEIGHT);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // If no activity handles the crop action the exception is only logged and this
            // activity stays open.
            startActivityForResult(intent, PhotoView.PHOTORESOULT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "~~~startPhotoZoom startActivityForResult exception");
        }
    }
}
