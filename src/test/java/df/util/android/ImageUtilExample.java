/*
 * Takes one layout texture name through ImageUtil's path helpers, resolves it to an asset that
 * exists, and measures it. It then decodes that asset and writes scaled, rotated, clipped and
 * merged copies as PNG files. Each step prints what it produced.
 */
package df.util.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import df.util.engine.entity.DefaultApplication;
import df.util.type.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The README's example: mvn -q test -Dtest=ImageUtilExample -Dtexture=NAME
 * Runs the jobs on the asset that a layout texture name points at; the bitmaps go to target/example/.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilExample {
    @Test
    public void run() throws IOException {
        // Without -Dtexture the run uses btn_ok.png, which maps to image/btn/btn_ok.png.
        String texture = System.getProperty("texture", "btn_ok.png");
        String path = ImageUtil.toImageFilePathFromLayoutTexture(texture);
        System.out.println("texture " + texture + " -> asset path " + path);
        // The resolved path may swap or add a .png or .jpg suffix. It is null when neither variant
        // exists, so the run stops there.
        String existed = ImageUtil.adjustImageSuffixToExisted(path);
        if (existed == null) {
            System.out.println("no asset exists for " + path);
            return;
        }
        Pair<Integer, Integer> size = ImageUtil.getBitmapSizePair(existed);
        // Strips the directory, then the suffix: "image/btn/btn_ok.png" becomes "btn_ok".
        String name = ImageUtil.removeImageSuffix(ImageUtil.removeImagePath(existed));
        System.out.println("existed asset " + existed + ", " + size.first + "x" + size.second);
        System.out.println("name " + name + ", suffixed " + ImageUtil.isImageWithSuffix(existed)
                + ", png " + ImageUtil.appendImageSuffixPng(name) + ", jpg " + ImageUtil.appendImageSuffixJpg(name));

        // Needs DefaultApplication to have been created; otherwise getContext returns null and
        // this line throws.
        InputStream in = DefaultApplication.getContext().getAssets().open(existed);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // The stream is closed as soon as decoding is done, since only the bitmap is used
        // afterwards.
        FileUtil.close(in);
        // Doubles both sides, so a 30x20 asset becomes 60x40.
        Bitmap scaled = ImageUtil.scaleBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2);
        // The top-left quarter, using integer halves: 30x20 gives a 15x10 clip.
        Bitmap quarter = ImageUtil.clipBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        write("scaled", scaled);
        write("rotated", ImageUtil.rotateBitmap(bitmap, 90));
        write("clipped", quarter);
        // Centres the quarter on the scaled image. With 60x40 and 15x10 the offsets are (60-15)/2
        // = 22.5 and (40-10)/2 = 15.
        write("merged", ImageUtil.mergeBitmap(scaled, quarter,
                (scaled.getWidth() - quarter.getWidth()) / 2f, (scaled.getHeight() - quarter.getHeight()) / 2f));
    }

    /**
     * The path is relative to the working directory; mkdirs creates target/example on the first
     * write.
     */
    private static void write(String name, Bitmap bitmap) throws IOException {
        File file = new File("target/example", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getPath() + ", " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
