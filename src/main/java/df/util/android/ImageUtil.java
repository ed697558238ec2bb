/*
 * Static helpers that turn layout texture names into asset paths, strip or add .png and .jpg
 * suffixes, and find which suffix variant exists among the app's assets. Other helpers scale,
 * rotate, crop or overlay bitmaps, or read an image's size without decoding its pixels. The
 * methods are independent and keep no state. The overloads without a Context use
 * DefaultApplication's context, so it must be available before they are called.
 */
package df.util.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;
import df.util.type.FileUtil;
import df.util.type.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    public static final String TAG = Util.toTAG(ImageUtil.class);

    public static String toImageFilePathFromLayoutTexture(String layoutTexture) {
        return toImageFilePathFromLayoutTexture("image", layoutTexture);
    }

    /**
     * A bare name without a slash is placed in a folder named by the text before its first
     * underscore, under the given images folder. For example, "btn_ok.png" with the default folder
     * becomes "image/btn/btn_ok.png". A name that already contains "/" is returned unchanged.
     * Null, empty, or a name with no underscore yields "".
     */
    public static String toImageFilePathFromLayoutTexture(String imagesFolderName, String layoutTexture) {
        if(StringUtil.empty(layoutTexture)){
            layoutTexture = "";
        }else if(!layoutTexture.contains("/")){
            int idx = layoutTexture.indexOf("_");
            if(idx < 0){
                layoutTexture = "";
            }else{
                String prefix = layoutTexture.substring(0, idx);
                layoutTexture = imagesFolderName + "/" + prefix + "/" + layoutTexture;
            }
        }
        return layoutTexture;
    }

    /**
     * The path is changed only when it is non-empty and contains a slash; otherwise the input,
     * including null, is returned as given.
     */
    public static String removeImagePath(String pImagePath) {
        if (! StringUtil.empty(pImagePath) && pImagePath.contains("/")) {
            if (LogUtil.isLogSpecial) {
                LogUtil.v(TAG, "removeImagePath, ", "remove path, before = ", pImagePath);
            }
            pImagePath = StringUtil.getLastSuffix(pImagePath, "/");
            if (LogUtil.isLogSpecial) {
                LogUtil.v(TAG, "removeImagePath, ", "remove path, after  = ", pImagePath);
            }
        }
        return pImagePath;
    }

    /**
     * The .jpg check runs on the value left by the .png check, not on the original. Null and empty
     * input come back unchanged.
     */
    public static String removeImageSuffix(String pImagePath) {
        if (! StringUtil.empty(pImagePath)) {
            if (pImagePath.endsWith(".png")) {
                if (LogUtil.isLogVerbose) {
                    LogUtil.v(TAG, "RemoveImageSuffix, ", "remove png, before = ", pImagePath);
                }
                pImagePath = StringUtil.getLastPrefix(pImagePath, ".png");
                if (LogUtil.isLogVerbose) {
                    LogUtil.v(TAG, "RemoveImageSuffix, ", "remove png, after  = ", pImagePath);
                }
            }
            if (pImagePath.endsWith(".jpg")) {
                if (LogUtil.isLogVerbose) {
                    LogUtil.v(TAG, "RemoveImageSuffix, ", "remove jpg, before = ", pImagePath);
                }
                pImagePath = StringUtil.getLastPrefix(pImagePath, ".jpg");
                if (LogUtil.isLogVerbose) {
                    LogUtil.v(TAG, "RemoveImageSuffix, ", "remove jpg, after  = ", pImagePath);
                }
            }
        }
        return pImagePath;
    }

    public static String adjustImageSuffixToExisted(String pAssetPath) {
        return adjustImageSuffixToExisted(DefaultApplication.getContext(), pAssetPath);
    }

    /**
     * The candidates are tried in order, and the first existing asset wins: the path as given,
     * then the path with its suffix swapped (png to jpg or jpg to png), then the path plus ".jpg",
     * then the path plus ".png". For example, if "bg.png" is missing but "bg.jpg" exists, "bg.jpg"
     * is returned. When nothing matches, the failure is logged and null is returned, so callers
     * must check.
     */
    public static String adjustImageSuffixToExisted(Context pContext, String pAssetPath) {
        AssetManager am = pContext.getAssets();

        if (FileUtil.isAssetFileExisted(am, pAssetPath)) {
            return pAssetPath;
        }

        String file;

        if (pAssetPath.endsWith(".png")) {
            file = StringUtil.getLastPrefix(pAssetPath, ".png") + ".jpg";
            if (FileUtil.isAssetFileExisted(am, file)) {
                LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", file);
                return file;
            }
        }

        if (pAssetPath.endsWith(".jpg")) {
            file = StringUtil.getLastPrefix(pAssetPath, ".jpg") + ".png";
            if (FileUtil.isAssetFileExisted(am, file)) {
                LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", file);
                return file;
            }
        }

        // This step is reached even for paths that already carry a suffix, so "bg.png" also tries
        // "bg.png.jpg" and then "bg.png.png".
        file = pAssetPath + ".jpg";
        if (FileUtil.isAssetFileExisted(am, file)) {
            LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", file);
            return file;
        }

        file = pAssetPath + ".png";
        if (FileUtil.isAssetFileExisted(am, file)) {
            LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", file);
            return file;
        }

        LogUtil.exception(TAG, "adjustImageSuffixToExisted, ", "BUG: asset file not exist, asset path = " + pAssetPath);
        return null;
    }

    public static boolean isImageWithSuffix(String pImagePath) {
        return (! StringUtil.empty(pImagePath))
                && (pImagePath.endsWith(".png") || pImagePath.endsWith(".jpg"));
    }

    /**
     * Only a missing ".png" is appended, so "x.jpg" becomes "x.jpg.png". Null and empty input pass
     * through.
     */
    public static String appendImageSuffixPng(String pImagePath) {
        if (! StringUtil.empty(pImagePath) && (! pImagePath.endsWith(".png"))) {
            pImagePath += ".png";
        }

        return pImagePath;
    }

    /**
     * As with the png variant, "x.png" becomes "x.png.jpg", and null or empty input passes
     * through.
     */
    public static String appendImageSuffixJpg(String pImagePath) {
        if (! StringUtil.empty(pImagePath) && (! pImagePath.endsWith(".jpg"))) {
            pImagePath += ".jpg";
        }

        return pImagePath;
    }

    /**
     * Each axis gets its own factor, target divided by current size, so the aspect ratio is not
     * kept. For example, 100x50 scaled to 200x200 uses factors 2 and 4. When the size already
     * matches, the same instance is returned; otherwise a new filtered bitmap is created.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.reset();
            float scaleWidth = w / bitmap.getWidth();
            float scaleHeight = h / bitmap.getHeight();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Null or zero degrees returns the input itself. The new bitmap is sized to the rotated
     * bounds, so a 90-degree turn swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap != null && degree != 0) {
            // 取得想要旋转的matrix参数
            Matrix matrix = new Matrix();
            matrix.reset();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            matrix.postScale(1f, 1f);
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return bitmap;
    }

    /**
     * The rectangle must lie inside the source; otherwise Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap clipBitmap(Bitmap bitmap, int srcLeftX, int srcTopY, int w, int h) {
        return Bitmap.createBitmap(bitmap, srcLeftX, srcTopY, w, h);
    }

    /**
     * The result takes the back bitmap's size in ARGB_8888. The front is drawn over it at the
     * given offset, and any part beyond the back's edges is cut off.
     */
    public static Bitmap mergeBitmap(Bitmap bmpBack, Bitmap bmpFront, float dstLeftX, float dstTopY) {
        Bitmap newb = Bitmap.createBitmap( bmpBack.getWidth(), bmpBack.getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bmpBack, 0, 0, null);
        cv.drawBitmap(bmpFront, dstLeftX, dstTopY, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newb;
    }

    /**
     * With inJustDecodeBounds only the header is read, so no pixel memory is allocated.
     * Returns null when the asset can't be opened, so callers must check.
     */
    public static Pair<Integer, Integer> getBitmapSizePair(String bitmapFilePath) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = DefaultApplication.getContext().getAssets().open(bitmapFilePath);
            BitmapFactory.decodeStream(in, null, decodeOptions);
        } catch (IOException e) {
            LogUtil.e("Failed loading Bitmap in AssetTextureSource. AssetPath: " + bitmapFilePath, e);
            return null;
        } finally {
            // This runs on both the success and the IOException return; in is still null if open
            // itself failed.
            FileUtil.close(in);
        }

        // When the stream holds no decodable header, BitmapFactory leaves outWidth and outHeight
        // at -1, so the pair can be (-1, -1) rather than null.
        return Pair.create(decodeOptions.outWidth, decodeOptions.outHeight);
    }
}
