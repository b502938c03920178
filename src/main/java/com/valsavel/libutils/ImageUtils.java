/*
 * Decodes image files at a sample size chosen from their pixel dimensions, rounds the corners of
 * or shrinks bitmaps in memory, reads a file's EXIF rotation and resolves a content URI to a file
 * path. Both decoders read the bounds first, then decode again as RGB_565 with an inSampleSize
 * taken from fixed thresholds. The two bitmap transforms recycle their input, so callers must use
 * only the returned bitmap.
 */
package com.valsavel.libutils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.valsavel.libutils.debug.DebugTool;

import java.io.IOException;

public class ImageUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Returns null for a null path, for a failed decode, or, when a size is given, for an image
     * under 160 by 240. Width and height both zero select the looser thresholds. Any other pair
     * selects the stricter ones shared with scaleBitmap, and the numbers do not otherwise affect
     * the result.
     */
    public static Bitmap getOptionBitmap (String path , int width , int height) {
        if (null == path) { return null; }
        // The path needs at least three characters. The check is case-sensitive, so a name ending
        // in GIF is sampled like any other.
        String type = path.substring (path.length () - 3 , path.length ());
        if ("gif".equals (type)) {
            return BitmapFactory.decodeFile (path);
        }
        BitmapFactory.Options opt = new BitmapFactory.Options ();
        // This pass only fills outWidth and outHeight and allocates no pixels.
        opt.inJustDecodeBounds = Boolean.TRUE;
        BitmapFactory.decodeFile (path , opt);
        int w = opt.outWidth;
        int h = opt.outHeight;
        opt.inPurgeable = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inInputShareable = true;
        Bitmap bitmap = null;
        if (0 == width && 0 == height) {
            // Example: 1800 by 1000 matches the first range and decodes at sample 2, giving 900 by
            // 500. 1500 by 1100 decodes whole, and 2400 by 1000 falls through to sample 5.
            if ((w >= 1600 && w < 2000) || (h >= 1200 && h < 2000)) {
                opt.inSampleSize = 2;
                // Bounds-only mode must be cleared before each real decode, or no bitmap comes
                // back.
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile (path, opt);
            }else if(w < 2000 && h < 2000){
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile (path , opt);
            } else {
                opt.inSampleSize = 5;
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile (path , opt);
            }
        } else {
            if (w < 160 || h < 240) { return null; }
            // Either side in its middle range halves the size. 1200 by 900 matches on height and
            // decodes at 600 by 450, and 800 by 800 matches on width. 500 by 500 decodes whole,
            // and 1500 by 1500 uses sample 4.
            if ((w > 600 && w <= 1000) || (h <= 1000 && h > 700)) {
                opt.inSampleSize = 2;
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile (path, opt);
            } else if (w <= 1000 && h <= 1000) {
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile (path , opt);
            } else {
                opt.inSampleSize = 4;
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile (path , opt);
            }
        }
        if (null != bitmap) { return bitmap; }
        return null;
    }

    public static Bitmap scaleBitmap (String path) {
        DebugTool.debug (TAG , "[scaleBitmap]path:" + path);
        if (null == path) { return null; }
        BitmapFactory.Options opt = new BitmapFactory.Options ();
        opt.inJustDecodeBounds = Boolean.TRUE;
        BitmapFactory.decodeFile (path , opt);
        int w = opt.outWidth;
        int h = opt.outHeight;
        opt.inPurgeable = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inInputShareable = true;
        // Images under 160 by 240 are decoded with default options, so they keep full colour depth
        // instead of RGB_565.
        if (w < 160 || h < 240) { return BitmapFactory.decodeFile (path); }
        Bitmap bitmap = null;
        if ((w > 600 && w <= 1000) || (h <= 1000 && h > 700)) {
            opt.inSampleSize = 2;
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile (path, opt);
        } else if (w <= 1000 && h <= 1000) {
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile (path , opt);
        } else {
            opt.inSampleSize = 4;
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile (path , opt);
        }
        if (null != bitmap) { return bitmap; }
        return null;
    }

    /**
     * 圆角图片
     * @param bitmap source bitmap, recycled afterwards
     * @param roundPx corner radius in pixels
     * @return
     */
    public static Bitmap getRoundedCornerBitmap (Bitmap bitmap , float roundPx) {

        // ARGB_8888 lets the cut-away corners stay transparent. The source must be non-null and
        // not yet recycled.
        Bitmap output = Bitmap.createBitmap (bitmap.getWidth () , bitmap.getHeight () , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (output);
        Paint paint = new Paint ();
        final Rect rect = new Rect (0 , 0 , bitmap.getWidth () , bitmap.getHeight ());
        final RectF rectF = new RectF (rect);

        paint.setAntiAlias (true);
        canvas.drawARGB (0 , 0 , 0 , 0);
        paint.setColor (0xff424242);
        canvas.drawRoundRect (rectF , roundPx , roundPx , paint);

        // With SRC_IN the source is kept only where the grey mask is opaque. Only the mask's alpha
        // matters, so everything outside the rounded rectangle stays transparent.
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap (bitmap , rect , rect , paint);
        bitmap.recycle ();

        return output;
    }

    /**
     * 放大缩小图片
     * Only shrinks a side that is larger than the requested size; the source bitmap is recycled.
     */
    public static Bitmap getBitmapDeflation (Bitmap bitmap , int newwidth , int newheight) {

        if (null == bitmap) {
            return null;
        }
        Bitmap resizeBmp = null;

        int width = bitmap.getWidth ();
        int height = bitmap.getHeight ();

        // Starting above 1 keeps the matrix from being the identity, so createBitmap builds a new
        // bitmap rather than possibly returning the source that is recycled below. A side that is
        // not shrunk grows by 0.1 percent.
        float scaleWidth = 1.001F;
        float scaleHeight = 1.001F;
        // Example: 800 by 600 asked for 400 by 1000 gives scales 0.5 and 1.001, about 400 by 601.
        // Each side is scaled on its own, so the aspect ratio can change.
        if (newwidth < width) {
            scaleWidth = ((float) newwidth) / width;
        }
        if (newheight < height) {
            scaleHeight = ((float) newheight) / height;
        }

        Matrix matrix = new Matrix ();
        matrix.postScale (scaleWidth , scaleHeight);

        resizeBmp = Bitmap.createBitmap (bitmap , 0 , 0 , width , height , matrix , true);

        bitmap.recycle ();
        return resizeBmp;
    }

    /**
     * read Bitmap Degree
     *
     * @return rotation in degrees from the EXIF orientation
     */
    public static int getBitmapDegree (String path) {
        // A missing tag, any other orientation value such as a mirrored one, or an unreadable file
        // leaves the result at 0.
        int degree = 0;
        try {
            // get Bitmap Degree
            ExifInterface exifInterface = new ExifInterface (path);
            int orientation = exifInterface.getAttributeInt (ExifInterface.TAG_ORIENTATION ,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace ();
        }
        return degree;
    }

    public static String getImagePath(Context context, Uri uri){
    	String imgpath;
    	Cursor c = context.getContentResolver().query (uri , null , null , null , null);
    	if (null != c) {
    		// An empty cursor or a missing DATA column falls back to the URI path.
    		int idx = c.getColumnIndex (MediaStore.Images.ImageColumns.DATA);
    		imgpath = (c.moveToFirst () && idx >= 0) ? c.getString (idx) : uri.getPath ();
    		c.close ();
    	} else {
    		// A null cursor also falls back to the path part of the URI.
    		imgpath = uri.getPath ();
    	}
    	
    	return imgpath;
    }
}
