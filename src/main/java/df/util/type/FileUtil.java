/*
 * Checks whether an asset exists by trying to open it, and closes streams while swallowing close
 * errors.
 */
package df.util.type;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    public static boolean isAssetFileExisted(AssetManager am, String assetPath) {
        InputStream in = null;
        try {
            in = am.open(assetPath);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The finally block runs after return true, so the opened stream is closed before the
            // result reaches the caller.
            close(in);
        }
    }

    /**
     * Accepts null, which is what isAssetFileExisted passes when open threw.
     */
    public static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to do with a stream that is done
            }
        }
    }
}
