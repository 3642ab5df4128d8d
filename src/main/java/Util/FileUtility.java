/*
 * Keeps images and text in the app context's files directory, reads text bundled in assets, and
 * loads images from a URL with a local cache. SetImageFromUrl joins the pieces: it derives a cache
 * name with GetFileNameFromPath, shows the cached file if GetImageFromDocuments can decode it, and
 * otherwise downloads the bitmap, shows it and stores it with SetImageToDocuments. Caught I/O
 * failures are printed or ignored, not rethrown, so callers see null or an empty string instead.
 */
package Util;

import Delegates.pActionObjectCallBack;

import Objects.CoreObjects.UIImageView;

import SupportingFiles.AppDelegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileUtility {



    // Root detection is not implemented; always reports a non-rooted device.
    public static boolean CheckDeviceIsJailBroken(){
        return false;
    }


    /**
     * fileName is joined to the files directory as given, so a name containing slashes points into
     * a subdirectory.
     */
    public static String GetDocumentFilePath(String fileName){

        File directory = AppDelegate.getAppContext().getFilesDir();
        return  directory.getPath()+ "/"+fileName;
    }

    // Returns the last path segment without its extension, or "" when it has no extension.
    public static String GetFileNameFromPath(String path){
        String ret="";

        // Example: for "/icons/btc.png" the last segment is "btc.png" and the result is "btc";
        // lastIndexOf keeps inner dots, so "a.b.png" gives "a.b". Because only the last segment
        // counts, two urls ending in the same file name share one cache file.
        if(!Utility.StringIsNullOrEmpty(path)){
            String segment = Uri.parse(path).getLastPathSegment();
            if (segment != null && segment.contains(".")) {
                ret = segment.substring(0,segment.lastIndexOf("."));
            }
        }

        return ret;
    }

    public static boolean CheckFileExists(String fileName){
        File f = new File(FileUtility.GetDocumentFilePath(fileName));
        return  f.exists();
    }

    /**
     * Returns null when the name is empty, the file is missing, or BitmapFactory cannot decode the
     * bytes; finally closes the stream whenever it was opened.
     */
    public static Bitmap GetImageFromDocuments(String fileName){
        FileInputStream fileInputStream = null;
        Bitmap bm=null;
        try {
            if(Utility.StringIsNullOrEmpty(fileName)){
                return null;
            }
            File fileObj = new File(FileUtility.GetDocumentFilePath(fileName), "");
            if(!fileObj.exists()){
                return null;
            }
            fileInputStream = new FileInputStream(fileObj);
            bm = BitmapFactory.decodeStream(fileInputStream);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    /**
     * Draws an opaque rounded rectangle with a fixed 360 px radius onto a cleared, transparent
     * canvas, then paints the source through it with SRC_IN. That mode keeps source pixels only
     * where the mask has alpha, so the corners stay transparent and the mask colour never shows.
     * Returns a new ARGB_8888 bitmap and leaves the input unchanged; a null input returns null.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if(bitmap!=null) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = 360;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;
        }
        return null;
    }


    /**
     * Writes a PNG, replacing any earlier content; quality 100 has no effect because PNG is
     * lossless. An empty name skips the write, and any exception, including one from a null bmp,
     * is printed.
     */
    public static void SetImageToDocuments(String fileName,Bitmap bmp){

        FileOutputStream out = null;
        try {
            if(!Utility.StringIsNullOrEmpty(fileName)){
                File file = new File(GetDocumentFilePath(fileName));
                file.createNewFile();
                out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static void SetImageFromUrl(String url,UIImageView img,pActionObjectCallBack completion){
        SetImageFromUrl(url,img,false,completion);
    }

    /**
     * The url is stored as the view's tag first, and each deferred setImage checks that the tag
     * still equals url, so a view reused for another url keeps the newer image.
     */
    public static void SetImageFromUrl(String url,UIImageView img,boolean rounded,pActionObjectCallBack completion){
        boolean success = false;
        img.setTag(url);
        if(!Utility.StringIsNullOrEmpty(url)){

            // The lookup uses the extension-less name, so cache files carry no extension. success
            // stays false when the file is missing or cannot be decoded, which sends control to
            // the download.
            if(CheckFileExists(GetFileNameFromPath(url))){
                success = true;
                Bitmap obj = GetImageFromDocuments(GetFileNameFromPath(url));
                if(obj!=null){

                    if(rounded) {
                        obj = getRoundedCornerBitmap(obj);
                    }
                    final Bitmap bmp =obj;
                    img.setImage(obj);
                    success = true;

                    M.mnApplication().doInMain(()->{
                        if(img.getTag().equals(url)) {
                            img.setImage(bmp);
                        }
                    });

                }
                else{
                    success = false;
                }
            }
            if(!success) {
                // The download opens the url, decodes it, rounds it if asked, then passes the
                // result to doInMain to display it, cache it and call completion with url.
                // completion runs only for a non-null download and is never called on the cached
                // path.
                M.mnApplication().doInBackground(() -> {
                    InputStream inputStream;
                    try {

                        inputStream = new URL(url).openConnection().getInputStream();

                        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                        Bitmap finalImage = null;

                        if(rounded){
                            finalImage = getRoundedCornerBitmap(bmp);
                        }
                        else
                        {
                            finalImage = bmp;
                        }


                        final Bitmap fImage = finalImage;


                        M.mnApplication().doInMain(()->{
                            if(null!=fImage) {
                                if(url.equals(img.getTag())) {
                                    img.setImage(fImage);
                                }
                                // The cache stores the bitmap as downloaded; rounding is applied
                                // when it is read back.
                                SetImageToDocuments(GetFileNameFromPath(url), bmp);

                                if(completion!=null){
                                    completion.onActionCompletedWithObject(url,null);
                                }
                            }


                        });

                        inputStream.close();
                    } catch (IOException e) {
                        System.out.println(e);
                    }

                });
            }
        }
    }


    /**
     * Writes to the same files directory the image helpers use, replacing any existing content.
     */
    public static void SetTextDataToDocuments(String fileName,String text){

        try {

            File gpxfile = new File(AppDelegate.getAppContext().getFilesDir().getPath()
                    , fileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.write(text);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Lines are appended with no separator, so a file holding "a" and "b" on two lines returns
     * "ab"; if the file is missing, the result is "".
     */
    public static String GetFileFromDocuments(String fileName){

        StringBuilder text = new StringBuilder();

        try {

            BufferedReader br = new BufferedReader(new FileReader(new File(AppDelegate.getAppContext().getFilesDir().getPath(), fileName)));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        }
        catch (IOException e) {

        }

        return text.toString();
    }

    /**
     * Reads from the app's bundled assets, not the files directory, and decodes the bytes with the
     * platform default charset; returns "" if the asset cannot be opened or read.
     */
    public static String LoadData(String name){
        String text = "";
        try {
            InputStream is = AppDelegate.getAppContext().getAssets().open(name);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            text = new String(buffer);
        } catch (IOException ex) {

            return text;
        }

        return text;

    }

}
