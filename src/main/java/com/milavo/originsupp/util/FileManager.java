/*
 * Resolves and creates the app's local file paths, most of them under a KanYiSheng folder in
 * external storage, for downloads, images, recordings, logs, upload data and downloaded report
 * pictures. A static initializer fixes rootDir once when the class loads and creates the
 * KanYiSheng tree that later helpers build on. Each getter makes its parent folder if missing and
 * returns a File, usually without creating the file itself. On failure several getters fall back
 * to the temporary recording file.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.Time;

import com.jiongbull.jlog.JLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 底层文件资源管理
 */
public final class FileManager {

    /**
     * Set once in the static block and read by every helper that builds its path from it.
     */
    private static File rootDir;

public static String downloadTJBGImagsFile = File.separator + "KanYiSheng" + File.separator + "DownloadTJBGImags"
        + File.separator;
public static String reportAnalysisSharedImagesFile = File.separator + "KanYiSheng"+ File.separator + "ReportAnalysis"
        + File.separator;
    static {
        // Both branches assign the same external storage directory; only the log tag differs.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) { // 判断是否存在SD卡
            rootDir = Environment.getExternalStorageDirectory();

            JLog.d("有SD卡", "本地文件根目录：" + rootDir);
        } else {
            rootDir = Environment.getExternalStorageDirectory();
            JLog.d("没有SD卡", "本地文件根目录：" + rootDir);
        }
        // mkdirs here also creates the KanYiSheng parent, which getDownloadFile relies on.
        File dir = (new File(rootDir, "/KanYiSheng/.nomedia"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static final File getDownloadFile(String name) {
        // mkdir creates only the last level, Download, so this works only while KanYiSheng already
        // exists.
        File file = (new File(rootDir, "/KanYiSheng/Download"));
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file, name);
    }

    public static final File getPhotoFile(String name) {
        File file = (new File(rootDir, "/nongshangyou/Photo"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name);
    }

    // /保存背景图片的路径
    public static final File getInformeBgFile(String name) {
        File file = (new File(rootDir, "/KanYiSheng/Image"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name);
    }

    public static final File getFileFromUrl(String url) {
        File file = null;
        try {
            File rootFile = (new File(rootDir, "/KanYiSheng/Record"));
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // lastIndexOf keeps the slash, so a url ending in "a/b.wav" gives "/b.wav", which File
            // joins under rootFile. A url with no slash makes substring(-1) throw, and so does a
            // null url; both end in the temporary record file.
            String name = url.substring(url.lastIndexOf("/"));
            file = new File(rootFile, name);
        } catch (Exception e) {
            file = getTempRecordFile();
        }
        return file;
    }

    public static final File getTempRecordFile() {
        File file = null;
        try {
            File rootFile = new File(rootDir, "/KanYiSheng/Record");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File oldFile = new File(rootFile, "temp.wav");
            // An existing temp.wav is deleted so the caller starts from an empty path. Every call
            // returns the same name, so a second call removes the file the first caller got.
            if (oldFile.exists()) {
                oldFile.delete();
            }
            file = new File(rootFile, "temp.wav");
        } catch (Exception e) {
            // Used when the Record folder cannot be prepared.
            file = new File(Environment.getDownloadCacheDirectory(), "temp");
        }
        return file;
    }

    public static final File getLogFile() {
        File file = null;
        try {
            File rootFile =
                new File(Environment.getExternalStorageDirectory(), "/KanYiSheng/Log");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            Time time = new Time();
            time.set(System.currentTimeMillis());
            // Time.month is zero-based, hence the +1. Fields are not zero-padded, so hour 9,
            // minute 5 and second 7 give "9-5-7" in the name.
            String logFileName =
                time.year + "-" + (time.month + 1) + "-" + time.monthDay + "_" + time.hour + "-"
                    + time.minute + "-" + time.second + ".log";
            file = new File(rootFile, logFileName);
        } catch (Exception e) {
            file = getTempRecordFile();
        }
        return file;
    }

    public static final File getImageFile(String strUrl) {
        File file = null;
        try {
            // Uses the external storage directory directly, which is the same place the static
            // block assigned to rootDir.
            File rootFile =
                new File(Environment.getExternalStorageDirectory(), "/KanYiSheng/Image");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            file = new File(rootFile, strUrl);
        } catch (Exception e) {
            file = getTempRecordFile();
        }
        return file;
    }

    public static final File getBGBHImageFile(String bgbh, String strUrl) {
        File file = null;
        try {
            File rootFile =
                new File(Environment.getExternalStorageDirectory(), "/KanYiSheng/Image/" + bgbh);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            file = new File(rootFile, strUrl);
        } catch (Exception e) {
            file = getTempRecordFile();
        }
        return file;
    }

    public static final File getWelcomeImgFile() {
        return getImageFile("dyncmicImage.png");
    }

    public static final String getFileNameFromUrl(String url) {
        String name;
        try {
            // Keeps the leading slash; a url with no slash, or a null url, falls back to the
            // current time in milliseconds plus ".file".
            name = url.substring(url.lastIndexOf("/"));
        } catch (Exception e) {
            name = System.currentTimeMillis() + ".file";
        }
        return name;
    }

    public static final File getFile(String strUrl) {
        File file = null;
        try {
            File rootFile = new File(Environment.getExternalStorageDirectory(), "/KanYiSheng/File");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            file = new File(rootFile, strUrl);
        } catch (Exception e) {
            file = getTempRecordFile();
        }
        return file;
    }


    public static final File[] getSFHospitalInfoFileList(Context context) {
        File file = new File(context.getFilesDir(), "SFHospitalInfo");
        if (file.exists() && file.isDirectory()) {
            // Reads app-internal storage, not external storage; returns null when the folder is
            // missing or is not a directory.
            return file.listFiles();
        }else{
            return null;
        }
    }

    public static final File getUploadSliceInfoFile( String fileMD5) {
        File rootFile = new File(Environment.getExternalStorageDirectory(), "/KanYiSheng/ImageUploadInfo");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // Only the path is built; the file itself is not created here.
        File fileRootFile = new File(rootFile, fileMD5);
        return fileRootFile;
    }

    /**
     * 获取下载图片的文件
     * 
     * @param fileName
     * @return
     */
    public static final File getDownloadTJBGPhotoFile(String fileName) {
        String filePath = getDownloadTJBGPhotoRootFilePath() + fileName;
        // Splitting at the last separator lets fileName carry subfolders: "x/y.jpg" gives the
        // folder DownloadTJBGImags/x and the name y.jpg, and that folder is created first.
        int index = filePath.lastIndexOf(File.separator);
        String dirPath = filePath.substring(0, index);
        String fileNamePath = filePath.substring(index + 1, filePath.length());
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(dirPath, fileNamePath);
        try {
            // createNewFile makes an empty file if none exists; an IOException is only printed,
            // and the File is still returned.
            targetFile.createNewFile();
        } catch ( IOException e) {
            e.printStackTrace();
        }
        return targetFile;
    }
    /**
     * Same steps as getDownloadTJBGPhotoFile, except that an IOException from createNewFile
     * reaches the caller.
     */
    public static final File getDownloadTJBGPhotoFile2(String fileName) throws IOException {
        String filePath = getDownloadTJBGPhotoRootFilePath() + fileName;
        int index = filePath.lastIndexOf(File.separator);
        String dirPath = filePath.substring(0, index);
        String fileNamePath = filePath.substring(index + 1, filePath.length());
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(dirPath, fileNamePath);
        targetFile.createNewFile();

        return targetFile;
    }
    public static String getDownloadTJBGPhotoFilePath(String fileName, String imgType) {
        File file = new File(rootDir + downloadTJBGImagsFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        // imgType is appended directly, so it has to carry its own dot: "a" with ".png" gives a
        // path ending in DownloadTJBGImags/a.png.
        return getDownloadTJBGPhotoRootFilePath() + fileName + imgType;
    }

    public static String getDownloadTJBGPhotoRootFilePath() {
        return rootDir + downloadTJBGImagsFile;
    }
    public static  String getReportAnalysisRootFilePath() {
        return rootDir + reportAnalysisSharedImagesFile;
    }

    public static void saveBitmap(Bitmap mBitmap, String bitName) {
        // A fixed path outside rootDir. If the file cannot be opened, for example because the
        // folder is absent, the method returns without writing.
        File f = new File("/sdcard/gongyingshang/" + bitName + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Quality 100 is the JPEG maximum. flush and close each have their own try, so a failed
        // flush still leads to close.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
