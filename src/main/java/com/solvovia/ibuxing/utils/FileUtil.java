/*
 * Saves and loads lists or single objects with Java serialization, into files in the app's cache
 * directory under caller-given names. Each setter deletes the old file and writes a fresh one.
 * Each getter returns null when the file is missing or cannot be read back. The system may clear
 * the cache directory, so callers have to handle null.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class FileUtil {
    public final static String AD_CONFIG = "ad_config";
    public final static String BANNER = "banner";
    public final static String HOME_FLOAT = "home_float";
    public final static String BANNER_BOTTOM = "banner_bottom";
    public final static String USER_FLOAT = "user_float";

    public static <T> void setListData(Context context, List<T> datas, String fileName) {
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        // Deleting first means a failed write leaves no old data behind, only a missing or partial
        // file that the getters turn into null.
        if (file.exists()) {
            file.delete();
        }
        // The list and every element have to be Serializable; otherwise writeObject throws
        // NotSerializableException, an IOException that is only printed here.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
            oos.writeObject(datas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static <T> List<T> getListData(Context context, String fileName) throws IllegalAccessException, InstantiationException {
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        List<T> datas = null;
        if (!file.exists()) {
            return null;
        }
        // Any failure, such as a corrupt file, ClassNotFoundException or InvalidClassException
        // after a class changes, is caught and yields null.
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked because of erasure, so a file holding another type fails only
            // later, where the caller uses the elements.
            datas = (List<T>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    public static <T> void setObjectData(Context context, T datas, String fileName) {
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        // Same rule as for lists: the object graph has to be Serializable, and write errors are
        // only printed.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
            oos.writeObject(datas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static <T> T getObjectData(Context context, String fileName) throws IllegalAccessException, InstantiationException {
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        T datas = null;
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            // With T erased, this cast checks nothing; a mismatched type shows up as a
            // ClassCastException at the caller's assignment.
            datas = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }
}
