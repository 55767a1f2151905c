/*
 * Creates and restores the app's backups as .zip archives in the app data folder, and formats byte
 * counts for display. createBackup copies the closed database file to data.db, gathers media and
 * data files by name prefix and zips them with flat entry names. restoreBackup deletes any old
 * data.json, extracts the archive and then takes one of two paths. If no data.json came out of the
 * archive, it copies data.db over the live database. Otherwise it parses data.json into
 * BackupSettings and rebuilds the marriage, settings, page, counter, dynamic UI and theme records
 * through the DAOs. Extraction resolves every entry through resolveZipEntry, so entries that
 * resolve outside the data folder stop the restore.
 */
package app.backup;

import android.content.Context;
import android.util.Log;

import com.dallatro.app.App;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.models.BackupSettings;

import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.MarriageDao;
import app.database.MarriageDatabase;
import app.database.PageDao;
import app.database.SettingsDao;
import app.database.ThemeDao;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class BackupManager {
    /**
     * Lazily created in getInstance; volatile so a thread that sees a non-null value also sees a
     * fully built instance.
     */
    private static volatile BackupManager instance;
    /**
     * Binary unit steps for formatFileSize, derived from each other: 1024, 1,048,576,
     * 1,073,741,824 and 1,099,511,627,776 bytes.
     */
    static long bytesPerKb = 1024;
    static long bytesPerMb = bytesPerKb * bytesPerKb;
    static long bytesPerGb = bytesPerKb * bytesPerMb;
    static long bytesPerTb = bytesPerKb * bytesPerGb;


    /**
     * Copies the live database file to outputFile byte by byte and returns false only when
     * opening, reading or writing throws. When the database file does not exist, nothing is
     * written and the result is still true.
     */
    private static boolean copyDatabase(Context context, File outputFile) {
        // Closes the database instance before its file is read, so the copy is taken from a closed
        // database.
        MarriageDatabase.getInstance(context).close();
        String dbPath = context.getDatabasePath("db_kalyanam").getPath();
        File dbFile = new File(dbPath);

        Log.d("testing", " testing db path "+dbPath);
        Log.d("testing", " testing db exist "+dbFile.exists());
        if (dbFile.exists()) {
            OutputStream myOutput = null;
            InputStream myInput = null;
            try {
                myOutput = new FileOutputStream(outputFile.toString());
                myInput = new FileInputStream(dbPath);
                byte[] buffer = new byte[1024];
                int length;
                // For a FileInputStream read gives either a positive count or -1 at the end, so
                // the loop ends only at end of file.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } catch (Exception e) {
                return false;
            } finally {
                // Close errors are swallowed, so they never change the result decided above.
                try {
                    if (myOutput != null) {
                        myOutput.close();
                    }
                    if (myInput != null) {
                        myInput.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * Writes the database copy as data.db in the app data folder and passes on copyDatabase's
     * result, which createBackup uses to decide whether to go on.
     */
    private boolean exportDatabase(Context context) {
        File sd = StorageManager.getInstance().getAppDataDir();

        // The .nomedia marker is created only when this call made the folder; a folder that
        // already exists gets no marker here, and a failed mkdirs skips it.
        if (!sd.exists() && sd.mkdirs()) {
            try {
                File nomedia = new File(sd, ".nomedia");
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //Database copy path in the backup folder
        String backupDBPathname = sd + "/data.db";
        File backupDB = new File(backupDBPathname);
        //copy to the destination path
        return copyDatabase(context, backupDB);
    }


    /**
     * Extracts <appDataDir>/<zipName>.zip into the app data folder, overwriting files of the same
     * name. Returns false on any IOException, including an entry that resolves outside the folder,
     * and true after every entry was written.
     */
    private Boolean extractZip(String zipName) {
        File baseDir = StorageManager.getInstance().getAppDataDir();
        String zipPath = baseDir.toString() + "/" + zipName + ".zip";
        Log.d("xx_flow_track", "== ORG PATH=" + zipPath);
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[1024];

            // Entries are handled in stored order, so a later entry with the same name overwrites
            // an earlier one.
            while ((ze = zis.getNextEntry()) != null) {
                String filePath = ze.getName();
                // Directory entries are only created. A file entry whose parent folder does not
                // exist and has no directory entry makes FileOutputStream throw, which ends
                // extraction with false.
                if (ze.isDirectory()) {
                    File fmd = resolveZipEntry(baseDir, filePath);
                    fmd.mkdirs();
                    continue;
                }
                Log.d("xx_flow_track", "==Extract File Name=" + filePath);
                // Each file entry gets a new stream on its checked target path; entries already
                // written stay on disk if a later one fails.
                fout = new FileOutputStream(resolveZipEntry(baseDir, filePath));

                while ((size = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, size);
                }

                fout.close();
                // Cleared after closing so the finally block only closes a stream that was left
                // open by an exception.
                fout = null;
                zis.closeEntry();
            }

            zis.close();

        } catch (IOException e) {
            // Reports failure as false instead of throwing; files extracted before the error are
            // left in place.
            e.printStackTrace();
            Log.d("xx_flow_track", "== Extract Error");
            return false;
        } finally {
            closeQuietly(fout);
            closeQuietly(zis);
        }
        return true;
    }

    /**
     * Performs the same extraction as extractZip, building the path with File.separator;
     * restoreBackup calls it first to find out whether the archive holds data.json.
     */
    private Boolean extractZipArchive(String zipName) {
        File baseDir = StorageManager.getInstance().getAppDataDir();
        String zipPath = baseDir.toString() + File.separator + zipName + ".zip";
        Log.d("xx_flow_track", "== ORG PATH=" + zipPath);
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[1024];

            while ((ze = zis.getNextEntry()) != null) {
                String filePath = ze.getName();
                if (ze.isDirectory()) {
                    File fmd = resolveZipEntry(baseDir, filePath);
                    fmd.mkdirs();
                    continue;
                }
                Log.d("xx_flow_track", "==Extract File Name=" + filePath);
                fout = new FileOutputStream(resolveZipEntry(baseDir, filePath));

                while ((size = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, size);
                }

                fout.close();
                fout = null;
                zis.closeEntry();
            }

            zis.close();

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("xx_flow_track", "== Extract Error");
            return false;
        } finally {
            closeQuietly(fout);
            closeQuietly(zis);
        }
        return true;
    }

    /**
     * Joins entryName to baseDir and compares canonical paths. With baseDir /d/app, the entry
     * "img/bg.jpg" gives /d/app/img/bg.jpg and is returned, while "../x" gives /d/x and throws
     * IOException.
     */
    private static File resolveZipEntry(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir + "/" + entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Adding the separator stops a sibling such as /d/app2 from passing as inside /d/app;
        // equality admits the base folder itself.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside the target directory: " + entryName);
        }
        return target;
    }

    /**
     * Accepts null so the extract and zip methods can call it on streams that were never opened or
     * were already closed and cleared.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

     /**
      * Locates data.json in the app data folder; restoreBackup deletes it before extraction and
      * reads it afterwards.
      */
     private File getDataJsonFile() {
        String f = StorageManager.getInstance().getAppDataDir().toString() + File.separator + "data.json";
        return (new File(f));
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from creating two instances.
     */
    public static BackupManager getInstance() {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager();
                }
            }
        }

        return instance;
    }


    /************************
     importing existing data.db when importing backup
     *******/
    private Boolean importDatabase(Context context, String backUpFilePath) {
        // Copies <appDataDir>/data.db, written there by extraction, onto the app's database path
        // via MarriageDatabase.copyDatabase. Returns that call's result, or false if it throws
        // IOException.
        String dbPath = context.getDatabasePath("db_kalyanam").getPath();
        String importedDBPath = StorageManager.getInstance().getAppDataDir().toString();
        importedDBPath = importedDBPath + "/data.db";
        Log.d("xx_flow_track", "== importedDBPath=" + importedDBPath);
        try {
            MarriageDatabase database = MarriageDatabase.getInstance(context);
            Boolean result = database.copyDatabase(importedDBPath, dbPath);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("xx_flow_track", " importDatabase Exception");
        }
        Log.d("xx_flow_track", "== DB Done222");
        return false;
    }

    /**
     * Tells restoreBackup which restore path to take; only the file's presence is checked, not its
     * content.
     */
    private boolean hasDataJson() {
        String f = StorageManager.getInstance().getAppDataDir().toString() + File.separator + "data.json";
        return (new File(f)).exists();
    }

    /**
     * Turns the per-section styles in BackupSettings into DynamicUiElement rows for restoreBackup
     * to insert. Five rows are always built, for title, date, digit, bottom and quotes; a sixth
     * frame row is added only for the layoutEleven layout.
     */
    private ArrayList buildMetaItems(BackupSettings _wS, Context context) {
        ArrayList items = new ArrayList();

        DynamicUiElement metaItem = new DynamicUiElement();
        // The wedding id is narrowed to int once and shared by every row.
        int weddingId = (int) _wS.getWeddingId();
        metaItem.setWeddingId(weddingId);
        metaItem.setMetaName(DynamicUiElement.META_TITLE_TAG);
        // Text sizes are cast to int, which truncates: a stored 18.7 becomes 18.
        metaItem.setTextSize((int) _wS.getTitleTextSize());
        metaItem.setFgColor(_wS.getTitleTextColor());
        metaItem.setFgOpacity(_wS.getTitleColorAlpha());
        metaItem.setBgColor(_wS.getTitleBgColor());
        metaItem.setBgOpacity(_wS.getTitleBgColorAlpha());
        metaItem.setFont(_wS.getTitleFont());
        items.add(metaItem);


        metaItem = new DynamicUiElement();
        metaItem.setWeddingId(weddingId);
        metaItem.setMetaName(DynamicUiElement.META_DATE_TAG);
        metaItem.setTextSize((int) _wS.getDateTextSize());
        metaItem.setFgColor(_wS.getDateTextColor());
        metaItem.setFgOpacity(_wS.getDateColorAlpha());
        metaItem.setBgColor(_wS.getDateBgColor());
        metaItem.setBgOpacity(_wS.getDateBgColorAlpha());
        metaItem.setFont(_wS.getDateFont());
        items.add(metaItem);


        metaItem = new DynamicUiElement();
        metaItem.setWeddingId(weddingId);
        metaItem.setMetaName(DynamicUiElement.META_DIGIT_TAG);
        metaItem.setTextSize((int) _wS.getCountdownTextSize());
        metaItem.setFgColor(_wS.getCountdownTextColor());
        metaItem.setFgOpacity(_wS.getCountdownColorAlpha());
        metaItem.setBgColor(_wS.getCountdownBgColor());
        metaItem.setBgOpacity(_wS.getCountdownBgColorAlpha());
        metaItem.setFont(_wS.getCountdownFont());
        items.add(metaItem);


        metaItem = new DynamicUiElement();
        metaItem.setWeddingId(weddingId);
        metaItem.setMetaName(DynamicUiElement.META_BOTTOM_TAG);
        metaItem.setTextSize((int) _wS.getHeadingTextSize());
        metaItem.setFgColor(_wS.getHeadingTextColor());
        metaItem.setFgOpacity(_wS.getHeadingColorAlpha());
        metaItem.setBgColor(_wS.getHeadingBgColor());
        metaItem.setBgOpacity(_wS.getHeadingBgColorAlpha());
        metaItem.setFont(_wS.getHeadingFont());
        items.add(metaItem);


        metaItem = new DynamicUiElement();
        metaItem.setWeddingId(weddingId);
        metaItem.setMetaName(DynamicUiElement.META_QUOTES_TAG);
        metaItem.setTextSize((int) _wS.getQuotesTextSize());
        metaItem.setFgColor(_wS.getQuotesTextColor());
        metaItem.setFgOpacity(_wS.getQuotesColorAlpha());
        metaItem.setBgColor(_wS.getQuotesBgColor());
        metaItem.setBgOpacity(_wS.getQuotesBgColorAlpha());
        metaItem.setFont(_wS.getQuotesFont());
        items.add(metaItem);

        // Matches layoutEleven ignoring case; a null layout id skips the frame row instead of
        // throwing.
        if (_wS.getLayoutId() != null && _wS.getLayoutId().equalsIgnoreCase("layoutEleven")) {
            metaItem = new DynamicUiElement();
            metaItem.setWeddingId(weddingId);
            metaItem.setMetaName(DynamicUiElement.META_DP_TAG);
            metaItem.setScaleType("FIT_CENTER");
            metaItem.setTextSize(FontConfig.DEFAULT_TEXT_SIZE);
            metaItem.setImagePath(null);
            metaItem.setUiType(DynamicUiElement.META_UI_TYPE_FRAME);
            items.add(metaItem);
        }

        return items;
    }

    /**
     * Walks mainDir recursively and returns absolute paths of files whose names start with one of
     * the listed prefixes. A missing mainDir yields an empty list.
     */
    private ArrayList collectBackupFiles(File mainDir) {
        ArrayList files = new ArrayList();

        if (mainDir.exists()) {
            File[] listFiles = mainDir.listFiles();
            for (File f : listFiles
            ) {
                // Files in subfolders are included too, but zipFiles stores only the file name, so
                // their folder structure is lost in the archive.
                if (f.isDirectory()) {
                    files.addAll(collectBackupFiles(f));
                } else {
                    // Matching is by prefix only, so for example data.db, data.json and bg.jpg are
                    // all taken; any name beginning with bgm already matches bg.
                    if (f.getName().startsWith("bg") ||
                            f.getName().startsWith("bgm") ||
                            f.getName().startsWith("data") ||
                            f.getName().startsWith("card_bg") ||
                            f.getName().startsWith("dp_fp") ||
                            f.getName().startsWith("dp_sp") ||
                            f.getName().startsWith("dp_common")) {
                        files.add(f.getAbsolutePath());
                    }
                }
            }
        }

        return files;
    }

    /**
     * Writes every path in files into a new archive at zipName and returns zipName, or null if any
     * file cannot be read or written.
     */
    private String zipFiles(String zipName, ArrayList files) {
        ZipOutputStream out = null;
        BufferedInputStream inBstream = null;
        try {
            int size;

            // The file stream is owned by the ZipOutputStream wrapped around it and is closed when
            // that stream closes.
            FileOutputStream dest = new FileOutputStream(zipName);

            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte[] buffer = new byte[2048];

            for (int i = 0; i < files.size(); i++) {
                FileInputStream fi = new FileInputStream((String) files.get(i));
                inBstream = new BufferedInputStream(fi, 2048);
                // The entry name is the part after the last slash, so /a/img/bg.jpg is stored as
                // bg.jpg. Two collected files with the same name give a duplicate entry, which
                // ZipOutputStream rejects with a ZipException, so the method returns null.
                ZipEntry entry = new ZipEntry(((String) files.get(i)).substring(((String) files.get(i)).lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                while ((size = inBstream.read(buffer, 0, 2048)) != -1) {
                    out.write(buffer, 0, size);
                }
                inBstream.close();
                inBstream = null;
            }

            // Closing writes the archive's central directory; an archive that was never closed
            // cannot be read back.
            out.close();
            out = null;

        } catch (Exception e) {
            // Both streams are closed here because out is still non-null when the loop fails; a
            // failure while opening the first file leaves out null.
            e.printStackTrace();
            closeQuietly(inBstream);
            closeQuietly(out);
            return null;
        }

        // The path is returned only when the archive was written completely.
        return zipName;
    }

    /**
     * Restores the archive named zipName from the app data folder and returns the marriage id now
     * in use: the id stored in preferences after a database-file restore, or the newly saved
     * marriage id after a data.json restore. Any failed step, missing file or JSON error makes it
     * return 0.
     */
    public long restoreBackup(Context context, String zipFileName) {
        /*************
        steps to restore:
        1) extract rqd files from backup .zip archive and re-instate
         **************/

        Log.d("xx_flow_track", "== canWrite");
        // Read before anything changes; only the database-file path returns it, parsed as a long.
        String nowMarriageId = PrefsHelper.getPref("marriage_id", App.getAppContext());

        // Deleting first means that hasDataJson, checked after extraction, reflects only this
        // archive's content.
        getDataJsonFile().delete();
        // First extraction, used mainly to find out which kind of backup this is; both paths below
        // extract the archive once more.
        Boolean done = extractZipArchive(zipFileName);
        if (done) {
            // Checks the app data folder, not the archive. An earlier data.json was removed before
            // extraction, so only one from this archive selects the settings path.
            if (!hasDataJson()) {
                // Backup without data.json: restore the database file directly
                StorageManager.getInstance().getAppDataDir();
                //extract
                done = extractZip(zipFileName);
                if (done) {
                    Log.d("xx_flow_track", "== extracted Zip");
                    // Copies the extracted data.db onto the live database; the stored preference
                    // id is returned only when this succeeds.
                    done = importDatabase(context, zipFileName);
                    if (done) {
                        return Long.parseLong(nowMarriageId);
                    }
                }
            } else {
                // Backup with data.json: recreate the records from the saved settings
                Gson jsonDeserializer = new Gson();
                try {

                    // The reader is closed in the inner finally whether parsing succeeds or
                    // throws.
                    JsonReader jsonReader = new JsonReader(new FileReader(getDataJsonFile()));
                    BackupSettings wS;
                    try {
                        wS = jsonDeserializer.fromJson(jsonReader, BackupSettings.class);
                    } finally {
                        closeQuietly(jsonReader);
                    }


                    // A missing or empty JSON document gives null, and a settings object without a
                    // positive wedding id is ignored, both ending in 0.
                    if (wS != null && wS.getWeddingId() > 0) {
                        String weddingId = "111";
                        String brideName = wS.getBrideName();
                        String groomName = wS.getGroomName();
                        String bride_dob = wS.getDob();
                        String bride_dob_time = wS.getDobTime();
                        String groom_dob = "";
                        String groom_dob_time = "";
                        String dt = wS.getDateTime();
                        final MarriageDao marriageBUdb = new MarriageDao(context);
                        // Only the names, the bride's date of birth and time and the date-time
                        // come from the backup; the other arguments are fixed values.
                        long id = marriageBUdb.saveMarriage(weddingId, brideName, groomName, null, bride_dob, bride_dob_time, groom_dob,
                                groom_dob_time, "", "", dt);

                        if (id > 0) {
                            // From here on, every record is saved under the new marriage id, not
                            // the one read from preferences.
                            nowMarriageId = String.valueOf(id);
                            StorageManager.getInstance().getAppDataDir();
                            // Extracts the media files again before the settings that point at
                            // them are saved.
                            done = extractZip(zipFileName);
                            if (done) {
                                final SettingsDao settingsDao = new SettingsDao(context);
                                final ThemeDao themeDao = new ThemeDao(context);
                                final CounterPropertiesStore counterPropertiesStore = new CounterPropertiesStore(context);
                                final PageDao pageDao = new PageDao(context);
                                final DynamicUiDao dynamicUiDao = new DynamicUiDao(context);

                                // save the data in settings
                                String bgs = wS.getBg();
                                // A background path containing /bg. is pointed at bg.jpg in the
                                // app data folder whatever its original extension, so /old/bg.png
                                // becomes <appDataDir>/bg.jpg; other values are kept as they are.
                                if (bgs != null && !bgs.isEmpty()) {
                                    if (bgs.contains("/bg.")) {
                                        bgs = StorageManager.getInstance().getAppDataDir() + "/bg.jpg";
                                    }
                                }

                                String bgm = wS.getBgm();
                                if (bgm != null && !bgm.isEmpty()) {
                                    // Music paths keep their own extension: /old/bgm.mp3 splits on
                                    // dots into /old/bgm and mp3, giving <appDataDir>/bgm.mp3.
                                    // Paths without /bgm. are kept unchanged.
                                    if (bgm.contains("/bgm" + ".")) {
                                        String ext = "ogg";
                                        if (bgm.indexOf(".") > 0) {
                                            String[] namee = bgm.split("\\.");
                                            ext = namee[namee.length - 1];
                                        }
                                        bgm = StorageManager.getInstance().getAppDataDir() + "/bgm." + ext;
                                    }
                                }

                                // The blur setting becomes a flag: 25 gives 1, while 0, negative
                                // numbers, non-numeric text, empty text and null give 0.
                                String blurFlag = "0";
                                if (wS.getBgBlur() != null && !wS.getBgBlur().isEmpty()) {
                                    if (wS.getBgBlur().length() >= 1) {
                                        try {
                                            int blurPer = Integer.parseInt(wS.getBgBlur());
                                            if (blurPer > 0) {
                                                blurFlag = "1";
                                            }
                                        } catch (NumberFormatException NFE) {

                                        }

                                    }
                                }
                                // bgm is passed for two arguments, and the notification flag is
                                // stored as 1 or 0 with hour and minute as strings.
                                settingsDao.saveSettings(nowMarriageId, weddingId, bgs, "",
                                        "", "",
                                        blurFlag, wS.getBgAnim(), wS.getBgmFlag(),
                                        bgm, bgm, wS.isNotificationFlag() ? "1" : "0",
                                        String.valueOf(wS.getNotificationHour()),
                                        String.valueOf(wS.getNotificationMinute()), "", "");

                                // Two page rows, page1 and page2, are saved with value 1 for every
                                // restored marriage.
                                pageDao.savePage(weddingId, nowMarriageId, "page1", "1");
                                pageDao.savePage(weddingId, nowMarriageId, "page2", "1");

                                // Counter properties and dynamic UI rows are restored only when
                                // the backup names a sticker image that is not blank.
                                if (wS.getStickerImage() != null && !wS.getStickerImage().trim().equals("")) {
                                    counterPropertiesStore.saveCounterProperties(weddingId, nowMarriageId, wS.getStickerImage(),
                                            wS.getStickerSize(), wS.getStickerAlpha(), wS.getCountdownTextColor(), wS.getCountdownColorAlpha(),
                                            String.valueOf(wS.getTitleTextSize()), String.valueOf(wS.getCountdownTextSize()),
                                            String.valueOf(wS.getDateTextSize()),
                                            wS.getTitleFont(), wS.getHeadingText(), wS.getBgBlur());

                                    // Called before the inserts, so the rows rebuilt from this
                                    // backup are the ones written for this marriage id.
                                    dynamicUiDao.deleteByMarriageId(nowMarriageId);
                                    ArrayList layoutsList = buildMetaItems(wS, context);
                                    for (int i = 0; i < layoutsList.size(); i++) {
                                        DynamicUiElement dynamicUiElement = (DynamicUiElement) layoutsList.get(i);
                                        // The marriage id string is parsed back to int here; it
                                        // came from a positive long returned by saveMarriage.
                                        dynamicUiDao.insertDynamicUi(Integer.parseInt(nowMarriageId),
                                                dynamicUiElement.getMetaName(),
                                                dynamicUiElement.getTextSize(),
                                                dynamicUiElement.getFgColor(),
                                                dynamicUiElement.getFgOpacity(),
                                                dynamicUiElement.getBgColor(),
                                                dynamicUiElement.getBgOpacity(),
                                                dynamicUiElement.getFont(),
                                                dynamicUiElement.getImagePath(),
                                                dynamicUiElement.getUiType());
                                    }
                                }

                                // The theme row is saved only when the backup holds a positive
                                // theme id, mixing backed-up theme values with fixed ones.
                                if (wS.getThemeId() > 0) {

                                    Log.d("fdfsdfsd", "===_=" + wS.getThemeTblBgBlur());
                                    Log.d("fdfsdfsd", "=gfg==_=" + wS.getBgBlur());
                                    Log.d("fdfsdfsd", "=clr==_=" + wS.getThemeTblDigitTextColor());
                                    themeDao.saveTheme((int) wS.getThemeId(), wS.getThemeTblBgBlur(), "",
                                            "true", "", "fullScreen", wS.getThemeTblDateTextColor(),
                                            wS.getThemeTblDateTextSize(), wS.getThemeTblDayTextSize(),
                                            String.valueOf(wS.isThemeDesignEnabled()), "CUSTOM",
                                            wS.getThemeTblDigitBgColorAlpha(), wS.getThemeTblDigitColorAlpha(),
                                            wS.getThemeTblDigitFont(), wS.getThemeTblDigitLabelColorAlpha(),
                                            wS.getThemeTblDigitLabelFont(), wS.getThemeTblDigitLabelTextColor(),
                                            wS.getThemeTblDigitLabelTextSize(), "horizontal", "d_h_m_s",
                                            wS.getThemeTblDigitTextColor(), wS.getThemeTblDigitTextSize(),
                                            String.valueOf(wS.isThemeTblQuotesEnabled()), wS.getLayoutId(),
                                            "", wS.getThemeTblNameLines(), wS.getThemeTblNameTextColor(),
                                            wS.getThemeTblNameTextSize(), "false", 2,
                                            wS.getThemeTblPostContentTextColor(), wS.getPostContentText(),
                                            wS.getThemeTblPostTextSize(), "", "true",
                                            wS.getThemeTblQuotesTextSize(), String.valueOf(wS.isThemeSupportIndividualPhoto()),
                                            wS.getThemeTblTextColorAlpha(), "center",
                                            "#000000", "#e8334a", wS.getThemeTblThemeFont(), "live",
                                            wS.getThemeName(), wS.getThemeTblthemeTextColor(),
                                            "", wS.getThemeNameJoiner(), String.valueOf(wS.isThemeSupportSinglePhoto()),
                                            wS.getThemeTblNameFont(), wS.getThemeTblDayLblTxtSize(),
                                            wS.getThemeTblSecondsTxtColor(), wS.getThemeCongratsText(), wS.getThemeTblCoverFilter());


                                }
                                // Returned once the records above are saved; their DAO results are
                                // not checked.
                                return id;

                            }
                        }
                    }

                } catch (FileNotFoundException e) {
                    // A missing data.json and malformed JSON both fall through to return 0.
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0; // 0 means the backup was not restored
    }

    // Copies the database and media files into a new .zip and returns its path, or null when the
    // database copy or the archive fails
    public String createBackup(Context context, String zipName) {
        // The backup folder is created under the app's external files folder when it is missing;
        // the result of mkdirs is not checked.
        File baseDir = new File(context.getExternalFilesDir(null), "wdcappdata");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        baseDir = new File(context.getExternalFilesDir(null), "wdcappdata");
        // Slashes are replaced so the name cannot add folders: "a/b" becomes
        // <baseDir>/a_b_<millis>.zip, and the timestamp keeps successive backups from sharing a
        // file name.
        zipName = zipName.replaceAll("/", "_");
        zipName = baseDir.toString() + "/" + zipName + "_" + System.currentTimeMillis() + ".zip";

        // The archive is built only after data.db has been written; a failed database copy returns
        // null without creating a zip.
        if (!exportDatabase(context)) {
            return null;
        }
        // The zip is built from this folder's matching files, and data.db is taken only if it is
        // found under it.
        ArrayList files = collectBackupFiles(baseDir);
        return zipFiles(zipName, files);
    }

    /*****************************
     Method that formats the file size in bytes to human readable format
     *******************************/

    public String formatFileSize(long sizeInBytes) {
        // All three fractional sizes are computed up front, and the branches below pick one by
        // comparing the raw byte count with the unit steps.
        double kbSize = (double) sizeInBytes / bytesPerKb;
        double mbSize = kbSize / bytesPerKb;
        double gbSize = mbSize / bytesPerKb;

        // Below 1024 the count is shown as an integer; 1536 bytes gives 1536/1024 = 1.5, shown as
        // "1.50 KB", and 5,242,880 bytes gives "5.00 MB".
        if (sizeInBytes < bytesPerKb) {
            return sizeInBytes + " Bytes";
        } else if (sizeInBytes < bytesPerMb) {
            return String.format("%.2f", kbSize) + " KB";
        } else if (sizeInBytes < bytesPerGb) {
            return String.format("%.2f", mbSize) + " MB";
        } else if (sizeInBytes < bytesPerTb) {
            return String.format("%.2f", gbSize) + " GB";
        } else {
            // Sizes of 1024 GB and above are divided once more and shown in TB with two decimals.
            return String.format("%.2f", gbSize / bytesPerKb) + " TB";
        }
    }

    public String createExportFile(Context context, String zipName) {
        // Export uses the same archive as createBackup, including its null result on failure.
        return createBackup(context, zipName);
    }
}
