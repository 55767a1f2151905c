package app.backup;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class for saving bitmaps to files.
 * Saves bitmaps as JPEG with a given quality.
 */
public abstract class BitmapSaver {
    /**
     * Saves a bitmap as JPEG to the specified file path
     * 
     * @param bitmap Original bitmap
     * @param filePath Full path where to save the file
     * @param quality Quality of the saved image (0-100)
     * @return boolean indicating success
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, int quality) {
        // Missing input gives false without touching the file system.
        if (bitmap == null || filePath == null) {
            return false;
        }
        
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            File parentDir = file.getParentFile();
            
            if (parentDir != null && !parentDir.exists()) {
                // If this fails, opening the stream throws and the method returns false.
                parentDir.mkdirs();
            }
            
            fos = new FileOutputStream(file);
            // Quality outside 0-100 makes compress throw, which is caught and returns false.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream closes even when compress throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
