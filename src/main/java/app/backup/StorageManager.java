/*
 * Manages files under a "wdcappdata" folder in the app's external files directory: it returns, and
 * creates when needed, that folder and its "misc" and "cover" subfolders, copies single files and
 * whole folder trees, deletes music, temporary and misc files, and copies data from a
 * package-named folder at the root of external storage. Migration state is a
 * "storagemigration.txt" marker file: needsStorageMigration is true only while legacy data exists
 * and the marker is absent, migrateLegacyData copies the tree, and markMigrationCompleted writes
 * the marker. Callers reach the methods through the one object built lazily by getInstance.
 */
package app.backup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import com.dallatro.app.App;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Utility class for managing file operations and storage.
 * Handles file copying, directory management, and storage migration.
 */
public class StorageManager {
    /**
     * volatile makes a thread that reads a non-null instance also see the fully constructed
     * object, which the double-checked lock below depends on.
     */
    private static volatile StorageManager instance;

    /**
     * The outer check skips locking once the object exists; the inner check stops two threads that
     * both saw null from each building an object.
     */
    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies a file from source to destination
     */
    public void copyFile(File sourcePath, File outPath) throws IOException {
        // Both streams close even when a read or write throws; an existing outPath is overwritten,
        // and its parent folder must already exist.
        try (InputStream inputStream = new FileInputStream(sourcePath);
             OutputStream outputStream = new FileOutputStream(outPath)) {

            // Copies at most 1024 bytes per pass; read returns -1 at end of file, which ends the
            // loop.
            byte[] rawbuffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(rawbuffer)) > 0) {
                outputStream.write(rawbuffer, 0, bytesRead);
            }
        }
    }

    /**
     * Copies source to destination, returning success status
     */
    public boolean copyFileSafely(File sourcePath, File outPath) {
        try {
            copyFile(sourcePath, outPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies every file under sourceDir into outDir, sub-folders included; false if any copy fails
     */
    public boolean copyFolderSafely(File sourceDir, File outDir) {
        outDir.mkdirs();
        File[] files = sourceDir.listFiles();
        // listFiles gives null when sourceDir is not a readable folder; the result is then false,
        // and the loop runs over an empty array. For a source holding a.txt and sub/b.txt, a.txt
        // is copied and the method recurses to build outDir/sub/b.txt.
        boolean copied = files != null;
        for (File file : files == null ? new File[0] : files) {
            File out = new File(outDir, file.getName());
            // The compound assignment always evaluates the copy, so one failure turns the result
            // false but the remaining entries are still copied.
            copied &= file.isDirectory() ? copyFolderSafely(file, out) : copyFileSafely(file, out);
        }
        return copied;
    }

    /**
     * Transfers data between FileInputStream and FileOutputStream using channels
     */
    public void transferChannels(FileInputStream fis, FileOutputStream fos) throws IOException {
        // Copies from position 0 whatever the streams' current positions; closing the channels
        // also closes the streams they came from, so the caller cannot reuse them.
        try (FileChannel in = fis.getChannel();
             FileChannel out = fos.getChannel()) {
            in.transferTo(0, in.size(), out);
            Log.d("Filesxxx", "DONE");
        }
    }

    /**
     * Marks legacy storage migration as completed
     */
    public boolean markMigrationCompleted() {
        // The marker is written only when the data folder already exists; otherwise nothing is
        // created and the result is false.
        File appDataStorage = new File(App.getAppContext().getExternalFilesDir(null), "wdcappdata");
        if (appDataStorage.exists()) {
            File migrationFile = new File(appDataStorage, "storagemigration.txt");
            if (migrationFile.exists()) {
                migrationFile.delete();
            }
            try {
                try (FileOutputStream fos = new FileOutputStream(migrationFile)) {
                    // needsStorageMigration checks only that the file exists, so its content does
                    // not matter.
                    fos.write("Completed".getBytes());
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Deletes background music files from app storage
     */
    public void deleteBgmFiles() {
        File appDataDirectory = getInstance().getAppDataDir();
        if (appDataDirectory.exists()) {
            File[] mcFiles = appDataDirectory.listFiles();
            for (File currentFile : mcFiles) {
                if (currentFile.isFile()) {
                    String fileName = currentFile.getName();
                    Log.d("--name--", "==" + fileName);
                    // Matches on the lowercased name, so "Bgm.mp3" and "old_bgm_temp.aac" are
                    // deleted while "bgm1.mp3" is kept; folders are never touched.
                    if (fileName.toLowerCase().trim().contains("bgm.") || fileName.toLowerCase().trim().contains("bgm_temp.")) {
                        currentFile.delete();
                        Log.d("--name--", "==deleted");
                    }
                }
            }
        }
    }

    /**
     * Deletes the files in the misc directory
     */
    public void clearMiscFiles() {
        // Only plain files directly inside misc are removed; subfolders and their contents stay.
        String miscDirPath = "wdcappdata" + File.separator + "misc";
        File miscDir = new File(App.getAppContext().getExternalFilesDir(null), miscDirPath);
        if (miscDir.exists()) {
            File[] files = miscDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Gets the cover directory, creating it if necessary
     */
    public File getCoverDir() {
        String appDir = "wdcappdata" + File.separator + "cover";
        File fileDirectory = new File(App.getAppContext().getExternalFilesDir(null), appDir);
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        return fileDirectory;
    }

    /**
     * Gets the main application data directory, creating it if necessary
     */
    public File getAppDataDir() {
        // The .nomedia file, which tells the Android media scanner to skip the folder, is made
        // only when this call creates the folder, so an existing folder without one does not get
        // it.
        File fileDirectory = new File(App.getAppContext().getExternalFilesDir(null), "wdcappdata");
        if (!fileDirectory.exists()) {
            if (fileDirectory.mkdirs()) {
                try {
                    File nomedia = new File(fileDirectory, ".nomedia");
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileDirectory;
    }

    /**
     * Gets the display name of a file from its URI
     */
    public String getDisplayName(Context context, Uri uri) {
        String displayName = "";
        // A null cursor or one with no rows leaves the name as an empty string; only the first row
        // is read.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null, null);
        if (returnCursor != null) {
            try {
                if (returnCursor.moveToFirst()) {
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    displayName = returnCursor.getString(nameIndex);
                }
            } finally {
                returnCursor.close();
            }
        }
        return displayName;
    }

    /**
     * Checks if legacy storage data exists
     */
    public boolean legacyDataExists() {
        String pkgName = App.getAppContext().getPackageName();
        // The legacy folder is the package name at the root of shared external storage, outside
        // the app's own directory.
        String legacyPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File legcyDir = new File(legacyPath, pkgName);
        return legcyDir.exists();
    }

    /**
     * Checks if storage migration is needed
     */
    public boolean needsStorageMigration() {
        String appDirStr = "wdcappdata" + File.separator + "storagemigration.txt";
        File migrationFile = new File(App.getAppContext().getExternalFilesDir(null), appDirStr);

        // With no legacy data, the marker is written so later checks stay false, though it is only
        // written if wdcappdata exists.
        if (!legacyDataExists()) {
            markMigrationCompleted();
            return false;
        }

        // With legacy data present, migration is needed until the marker file appears.
        return !migrationFile.exists();
    }

    /**
     * Checks if a video file exists in the app data directory
     */
    public boolean hasVideoFile() {
        File bgmDir = getInstance().getAppDataDir();
        // Only these two fixed names count as the video file.
        String str1 = bgmDir + "/video.mp4";
        String str2 = bgmDir + "/vid.mp4";
        File f1 = new File(str1);
        File f2 = new File(str2);
        return f1.exists() || f2.exists();
    }

    /**
     * Deletes data and zip files, and exported_res entries, from the app data directory
     */
    public void cleanTempFiles() {
        File appDir = getInstance().getAppDataDir();
        if (appDir.exists()) {
            File[] files = appDir.listFiles();
            if (files != null) {
                for (File fl : files) {
                    if (fl.isFile()) {
                        String ext = "";
                        if (fl.getName().length() > 0) {
                            // The extension is the text after the last dot: "backup.tar.zip" gives
                            // "zip", while a name with no dot such as "archive" yields the whole
                            // name.
                            String[] temps = fl.getName().split("\\.");
                            ext = temps[temps.length - 1];
                        }
                        // "data.bin" goes by its prefix and "old.zip" by its extension, in any
                        // letter case.
                        if (fl.getName().startsWith("data") || ext.equalsIgnoreCase("zip")) {
                            fl.delete();
                        }
                    } else if (fl.getName().startsWith("exported_res")) {
                        deleteRecursively(fl);
                    }
                }
            }
        }
    }

    /**
     * Deletes a file, or a folder together with everything inside it
     */
    private void deleteRecursively(File file) {
        // listFiles gives null for a plain file, so it is deleted directly; a folder's children go
        // first because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Copies data from legacy storage to the new app-specific directory
     */
    public boolean migrateLegacyData() {
        String pkgName = App.getAppContext().getPackageName();
        File newPath = new File(App.getAppContext().getExternalFilesDir(null), "wdcappdata");
        if (!newPath.exists()) {
            newPath.mkdirs();
        }

        String legacyPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File legcyDir = new File(legacyPath, pkgName);
        if (legcyDir.exists()) {
            // Copies the legacy contents into wdcappdata, overwriting matching names; neither the
            // legacy folder is removed nor the marker written, so needsStorageMigration stays true
            // until markMigrationCompleted runs.
            return getInstance().copyFolderSafely(legcyDir, newPath);
        }
        return false;
    }

    public boolean needsMigration() {
        return needsStorageMigration();
    }

    public File getMediaDir() {
        return getAppDataDir();
    }

    public File getAppDirectory() {
        return getAppDataDir();
    }

    /**
     * The misc directory that clearMiscFiles empties, created if necessary.
     */
    public File getWorkingDirectory() {
        // Same path that getTempDir returns and clearMiscFiles empties.
        File miscDir = new File(App.getAppContext().getExternalFilesDir(null), "wdcappdata" + File.separator + "misc");
        if (!miscDir.exists()) {
            miscDir.mkdirs();
        }
        return miscDir;
    }

    public String getFileName(Context context, Uri uri) {
        return getDisplayName(context, uri);
    }

    public void clearMusicFiles() {
        deleteBgmFiles();
    }

    public void cleanUp() {
        cleanTempFiles();
    }

    /**
     * The misc directory that clearMiscFiles empties; a picked image waits here until it is copied.
     */
    public File getTempDir() {
        File miscDir = new File(App.getAppContext().getExternalFilesDir(null), "wdcappdata" + File.separator + "misc");
        if (!miscDir.exists()) {
            miscDir.mkdirs();
        }
        return miscDir;
    }

    public void clearTempFiles() {
        clearMiscFiles();
    }
}
