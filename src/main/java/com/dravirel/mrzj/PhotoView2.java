/*
 * Runs a pick-and-crop image flow for the game engine. onCreate opens either the camera or a
 * gallery picker, and onActivityResult sends each result on to a square crop activity. When the
 * crop returns, the image is decoded, saved as a PNG under FILE_PATH and reported through
 * EngineCallback. All state lives in static fields: the activity, the target name and path, the
 * output size, and uritempFile, which startPhotoZoom sets and the crop result reads back. onCreate
 * must run first, and the host activity must forward its onActivityResult and onKeyDown calls
 * here.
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

public class PhotoView2 {
	/**
	 * Set by onCreate and used by every later static call; null until then.
	 */
	private static Activity mActivity;
    private static final String TAG = "SDKDelegate";
    /**
     * Crop output size in pixels; being static, a size given in one onCreate call stays in effect
     * for later calls that pass none.
     */
    public static int IMAGE_WIDTH = 300; //宽度
    public static int IMAGE_HEIGHT = 300; //高度
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: 1 for camera,
     * 2 for gallery, 3 for crop.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final int NONE = 0;
    public static final String IMAGE_UNSPECIFIED = "image/*";

    public static String FILE_NAME = "";
    public static String FILE_PATH = "";
    /**
     * Crop target and crop result source, set by startPhotoZoom and read under PHOTORESOULT.
     */
    public static Uri uritempFile;
    public static Uri  uritempOutputFile;

    
    /**
     * type "takePhoto" opens the camera; any other value opens the gallery. width and height are
     * parsed only when both are non-empty, e.g. "600" and "800" give a 600x800 crop; a non-numeric
     * value makes parseInt throw NumberFormatException.
     */
    public static void onCreate(Activity a,String type,String filename,String path, String width, String height) {
    	mActivity = a;
    	FILE_NAME = filename;
    	FILE_PATH = path;
        //缩放规则,如没有默认值为300px，有则按照指定长度比如宽600，高800,参数需要在调用方法处设置
        if(width != null && !width.equals("") && height != null && !height.equals("")){
        	IMAGE_WIDTH = Integer.parseInt(width);
        	IMAGE_HEIGHT = Integer.parseInt(height);        	
        }
        if(type.equals("takePhoto"))//拍照
        {
             Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//action is capture
             // The camera writes temp.jpg at the external storage root through the FileProvider
             // authority; onActivityResult reads the same path back.
             intent.putExtra(MediaStore.EXTRA_OUTPUT,
             FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider.sygame", new File(Environment
             .getExternalStorageDirectory(), "temp.jpg")));
             mActivity.startActivityForResult(intent, PHOTOHRAPH);
        }
        else//打开相册
        {	
        	// Only when the manufacturer matches this string is the picker wrapped in a chooser
        	// with an empty list of extra intents.
        	if("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                 Log.i(TAG,"~~PhotoView check is xiaomi");
                 Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                 intent.setType("image/*");
                 Intent chooser = Intent.createChooser(intent,"选择图片");
                 Intent[] initIntents = {};
                 chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initIntents);
                 mActivity.startActivityForResult(chooser, PHOTOZOOM);
             } else {
                  Log.i(TAG,"~~PhotoView check is not xiaomi");
                  Intent intent = new Intent(Intent.ACTION_PICK, null);
                  intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
                  mActivity.startActivityForResult(intent, PHOTOZOOM);
             }
        }
    }
	//拍照、选图、裁剪的结果回调
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Each request code leads to the next step: camera and gallery results go to the crop, and
		// the crop result is saved and reported.
		Log.i(TAG,"requestCode:" + requestCode + " resultCode:"+ resultCode + " data" + data);
        // A cancelled camera, gallery or crop ends the flow, and no callback is made.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTOHRAPH) {          
            // Same file the camera intent was told to fill, handed to the crop as a file Uri.
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            startPhotoZoom(Uri.fromFile(picture)); 
        }

        if (requestCode == PHOTOZOOM) {
            // A gallery result with no Intent gives no Uri, so the flow ends without a callback.
            if(data == null)
            {
            	return; 
            }
            startPhotoZoom(data.getData());
        } 

        if (requestCode == PHOTORESOULT) {   
            if(uritempFile == null)
            {
            	return; 
            }
            try {    
            	// If the crop output cannot be opened or decoded, SaveBitmap or the stream throws
            	// IOException, which is caught below and no callback is made.
            	InputStream input = mActivity.getContentResolver().openInputStream(uritempFile);
            	Bitmap bitmap = BitmapFactory.decodeStream(input);
            	input.close();
                SaveBitmap(bitmap);//使用自己保存方法
                // Reached only after a successful save.
                EngineCallback.Do("PhonePhoto", "ImageBack", PhotoView2.FILE_PATH+PhotoView2.FILE_NAME);//回调
            } catch (IOException e) {
               e.printStackTrace();
            }
        }
    }
    /**
     * Writes the bitmap as a full-quality PNG to FILE_PATH/FILE_NAME, creating missing folders
     * first. A null bitmap throws IOException so the caller skips its callback; a failure to open
     * the file is logged and rethrown.
     */
    private static void SaveBitmap(Bitmap photo) throws IOException {
        if (photo == null) {
            throw new IOException("PhotoView2 no image to save");
        }
        FileOutputStream fos = null;
        try {
            File file = new File(PhotoView2.FILE_PATH);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹           
            }
            fos = new FileOutputStream(PhotoView2.FILE_PATH + "/" + PhotoView2.FILE_NAME);
        } catch (FileNotFoundException e) {
             e.printStackTrace();
             throw e;
        }
        // Flush and close failures are only logged, so the method still returns normally.
        photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
           } catch (IOException e) {
             e.printStackTrace();
            }
       try {
            fos.close();
           } catch (IOException e) {
        	   e.printStackTrace();
        }
     }

    public static void onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first back-key press reports the path; auto-repeat events are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	EngineCallback.Do("PhonePhoto", "ImageBack", FILE_PATH+FILE_NAME);//回调
        }
    }
    
    //拷贝图片
    private static Uri uriToFile(final Uri uri, final Context context, final String fileName) {
        // A null Uri is handed back as is, and startPhotoZoom then stops.
        if (uri == null) {
             return uri;
        }
		// Below Android Q the returned Uri is this file Uri in the app's external pictures folder,
		// which becomes only the crop output; the source is not copied.
		File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),fileName);
        Uri output = Uri.fromFile(f);
        // From Q on, a file Uri is used in place, while a content Uri is copied into the pictures
        // folder under fileName after any earlier copy is deleted; a failed copy returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        	File outputFile = null;
        	// 先把 uri 指向的内容复制成本地文件
        	if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
        		outputFile = new File(uri.getPath());	
        	}else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)){
        		ContentResolver cr = context.getContentResolver();
        		File copyFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),fileName);
        		deleteFile(copyFile);
        		try (InputStream input = cr.openInputStream(uri);
        		     FileOutputStream output2 = new FileOutputStream(copyFile)) {
        			FileUtils.copy(input, output2);
        			outputFile = copyFile;
        		} catch (IOException e) {
        			e.printStackTrace();
        			return null;
        		}
        	}
        	// 通过 FileProvider 生成可供外部应用访问的 content uri
        	output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider.sygame", outputFile);
        	Log.i(TAG,"~~uriToFile="+f+"    output uri="+ output);           
        }
        return output;    
    }
    
    //删除图片
    private static void deleteFile(final File file) {
    	// Errors while deleting are logged and swallowed, so a stale copy never stops the flow.
    	try {
    		Log.i(TAG,"PhotoView deleteFile="+file.getAbsolutePath()); 
            if (file.exists()) {
            	Log.i(TAG,"PhotoView temp file existed, now delete");
	            file.delete();	                
	        }
        }catch (Exception e) {
        		e.printStackTrace();
	            Log.i(TAG,"PhotoView temp file existed, delete fail");
        }
    }
    
    //缩放图片
    private static void startPhotoZoom(final Uri uri) {

        if (uri == null) {
          return;
        }
       
        // "stemp.jpg" is the crop output; from Q on it is also the crop input, since the source
        // was copied or wrapped there.
        uritempFile = uriToFile(uri,mActivity,"stemp.jpg");
        if (uritempFile == null) {
          return;
        }

        // If no activity handles this action, the exception is caught below and the flow ends
        // without a callback.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        	intent.setDataAndType(uritempFile, IMAGE_UNSPECIFIED);
        }else {
        	intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        }	
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 授予裁剪应用对 uri 的读写权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);      	
		}
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The crop box is 1:1 and outputX/outputY come from IMAGE_WIDTH and IMAGE_HEIGHT, so the
        // defaults give a 300x300 image.
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", IMAGE_WIDTH);// 输出图片大小
        intent.putExtra("outputY", IMAGE_HEIGHT);        
        // 不直接返回数据，裁剪结果写入 output 指定的位置
        intent.putExtra("return-data", false); 
        // The crop writes here, and onActivityResult reads it back under PHOTORESOULT.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            mActivity.startActivityForResult(intent, PHOTORESOULT);
        } catch (Exception e) {
           e.printStackTrace();
           Log.i(TAG, "~~~startPhotoZoom startActivityForResult exception");
        }
    }
}
