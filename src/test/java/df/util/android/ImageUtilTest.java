/*
 * Pins ImageUtil's behaviour under Robolectric. It covers mapping texture names to asset paths,
 * stripping, checking and appending suffixes, finding which suffix exists among the assets, and
 * the bitmap operations. Most bitmap cases use halves(), so one pixel's colour shows where source
 * content landed. Asset cases need image/btn/btn_ok.png (30x20) and image/bg/bg_main.jpg (40x24)
 * to exist and image/btn/btn_no.png not to.
 */
package df.util.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    /** Left half red, right half blue. */
    private static Bitmap halves(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // Columns from w/2 up turn blue: for w=8, columns 0–3 are red and 4–7 blue.
        for (int x = w / 2; x < w; x++) {
            for (int y = 0; y < h; y++) {
                b.setPixel(x, y, Color.BLUE);
            }
        }
        return b;
    }

    @Test
    public void layoutTextureToAssetPath() {
        // The part before the underscore becomes the folder under "image". The two-argument form
        // takes the root folder instead.
        assertEquals("image/btn/btn_ok.png", ImageUtil.toImageFilePathFromLayoutTexture("btn_ok.png"));
        assertEquals("ui/btn/btn_ok.png", ImageUtil.toImageFilePathFromLayoutTexture("ui", "btn_ok.png"));
    }

    @Test
    public void layoutTextureWithPathOrWithoutPrefix() {
        // A name that already has a "/" comes back unchanged. A name with no underscore, an empty
        // name or null all give "".
        assertEquals("a/b_c.png", ImageUtil.toImageFilePathFromLayoutTexture("a/b_c.png"));
        assertEquals("", ImageUtil.toImageFilePathFromLayoutTexture("plain.png"));
        assertEquals("", ImageUtil.toImageFilePathFromLayoutTexture(""));
        assertEquals("", ImageUtil.toImageFilePathFromLayoutTexture(null));
    }

    @Test
    public void removePathAndSuffix() {
        assertEquals("btn_ok.png", ImageUtil.removeImagePath("image/btn/btn_ok.png"));
        assertEquals("btn_ok.png", ImageUtil.removeImagePath("btn_ok.png"));
        // Only the suffix goes; the directory stays.
        assertEquals("image/btn_ok", ImageUtil.removeImageSuffix("image/btn_ok.png"));
        assertEquals("bg", ImageUtil.removeImageSuffix("bg.jpg"));
    }

    @Test
    public void removeSuffixTwiceOrNone() {
        // Both suffixes are stripped in turn, so "a.jpg.png" becomes "a"; ".gif" is not treated as
        // a suffix.
        assertEquals("a", ImageUtil.removeImageSuffix("a.jpg.png"));
        assertEquals("a.gif", ImageUtil.removeImageSuffix("a.gif"));
    }

    @Test
    public void checkAndAppendSuffix() {
        assertTrue(ImageUtil.isImageWithSuffix("a.jpg"));
        assertFalse(ImageUtil.isImageWithSuffix("a.gif"));
        assertEquals("a.png", ImageUtil.appendImageSuffixPng("a"));
        // No second ".png" is added when it is already there.
        assertEquals("a.png", ImageUtil.appendImageSuffixPng("a.png"));
        // Only an existing ".jpg" stops the append, so ".png" stays in front. Empty input stays
        // empty.
        assertEquals("a.png.jpg", ImageUtil.appendImageSuffixJpg("a.png"));
        assertEquals("", ImageUtil.appendImageSuffixJpg(""));
    }

    @Test
    public void adjustSuffixToExistedAsset() {
        // The requested .jpg is missing but the .png exists, so the .png path is returned. The
        // context form keeps .jpg when that file exists.
        assertEquals("image/btn/btn_ok.png", ImageUtil.adjustImageSuffixToExisted("image/btn/btn_ok.jpg"));
        assertEquals("image/bg/bg_main.jpg",
                ImageUtil.adjustImageSuffixToExisted(RuntimeEnvironment.getApplication(), "image/bg/bg_main.jpg"));
    }

    @Test
    public void adjustSuffixAppendedOrMissing() {
        assertEquals("image/bg/bg_main.jpg", ImageUtil.adjustImageSuffixToExisted("image/bg/bg_main"));
        assertEquals("image/btn/btn_ok.png", ImageUtil.adjustImageSuffixToExisted("image/btn/btn_ok"));
        // Null when neither suffix variant exists.
        assertNull(ImageUtil.adjustImageSuffixToExisted("image/btn/btn_no.png"));
    }

    @Test
    public void scaleBitmap() {
        // 8x4 to 16x12 scales x by 2 and y by 3. Pixel (2,6) comes from source column 1 (red) and
        // (13,6) from column 6 (blue).
        Bitmap scaled = ImageUtil.scaleBitmap(halves(8, 4), 16, 12);
        assertEquals(16, scaled.getWidth());
        assertEquals(12, scaled.getHeight());
        assertEquals(Color.RED, scaled.getPixel(2, 6));
        assertEquals(Color.BLUE, scaled.getPixel(13, 6));
        Bitmap same = halves(8, 4);
        // Same size returns the very same instance, not a copy.
        assertSame(same, ImageUtil.scaleBitmap(same, 8, 4));
    }

    @Test
    public void rotateBitmap() {
        // A 90-degree turn swaps the sides to 4x8. The red left half ends up in the top rows 0–3
        // and the blue half in rows 4–7.
        Bitmap rotated = ImageUtil.rotateBitmap(halves(8, 4), 90);
        assertEquals(4, rotated.getWidth());
        assertEquals(8, rotated.getHeight());
        assertEquals(Color.RED, rotated.getPixel(2, 1));
        assertEquals(Color.BLUE, rotated.getPixel(2, 6));
    }

    @Test
    public void rotateByZeroOrNull() {
        Bitmap b = halves(8, 4);
        // A zero angle returns the same instance, and a null bitmap gives null.
        assertSame(b, ImageUtil.rotateBitmap(b, 0));
        assertNull(ImageUtil.rotateBitmap(null, 90));
    }

    @Test
    public void clipBitmap() {
        // The clip spans source columns 3–4 and rows 1–3. Clip (0,0) is source (3,1), which is
        // red; clip (1,2) is source (4,3), which is blue.
        Bitmap clipped = ImageUtil.clipBitmap(halves(8, 4), 3, 1, 2, 3);
        assertEquals(2, clipped.getWidth());
        assertEquals(3, clipped.getHeight());
        assertEquals(Color.RED, clipped.getPixel(0, 0));
        assertEquals(Color.BLUE, clipped.getPixel(1, 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void clipOutsideThrows() {
        // x 6 plus width 4 reaches column 10, past the 8-pixel width.
        ImageUtil.clipBitmap(halves(8, 4), 6, 0, 4, 4);
    }

    @Test
    public void mergeBitmap() {
        Bitmap front = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        front.eraseColor(Color.GREEN);
        // The 4x4 front at (6,2) overhangs the 8x4 back. The result keeps the back's size, and
        // only columns 6–7 and rows 2–3 turn green, while (6,1) above the front stays blue.
        Bitmap merged = ImageUtil.mergeBitmap(halves(8, 4), front, 6, 2);
        assertEquals(8, merged.getWidth());
        assertEquals(4, merged.getHeight());
        assertEquals(Color.RED, merged.getPixel(0, 3));
        assertEquals(Color.BLUE, merged.getPixel(6, 1));
        assertEquals(Color.GREEN, merged.getPixel(6, 2));
        assertEquals(Color.GREEN, merged.getPixel(7, 3));
    }

    @Test
    public void bitmapSizeOfAssets() {
        // The size comes back as (width, height). A missing asset gives null.
        assertEquals(Pair.create(30, 20), ImageUtil.getBitmapSizePair("image/btn/btn_ok.png"));
        assertEquals(Pair.create(40, 24), ImageUtil.getBitmapSizePair("image/bg/bg_main.jpg"));
        assertNull(ImageUtil.getBitmapSizePair("image/btn/btn_no.png"));
    }
}
