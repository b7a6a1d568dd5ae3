/*
 * Saves and loads one LinkedList of secrets as a Java-serialized file on external storage, one
 * file per user name and list name. Reading and writing both rebuild the full path from the
 * external storage directory each time, and create the file and its folders first if needed. Every
 * I/O failure is caught and printed, so callers see only a null list from readSecrets or a write
 * that did not happen.
 */
package com.ixtetec.secret.secret;

import android.os.Environment;

import com.ixtetec.secret.utils.TokenStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SecretStore {

    private String cacheName = "cahce";
    private String filePath = "/systemSecret/";
    /**
     * These are the only class names readSecrets will deserialize. If writeSecrets writes an
     * object of a class missing from this list, the whole read fails and returns null.
     */
    private static final List<String> SAVED_CLASSES = Arrays.asList(LinkedList.class.getName(),
            ArrayList.class.getName(), Secret.class.getName(), Comment.class.getName());

    public SecretStore(String cacheName) {
        this.cacheName = cacheName;
        // The user name is read only here, so a store built before the user name changes keeps
        // using the earlier user's file.
        filePath = filePath + TokenStore.getUserName() + this.cacheName + ".log";
    }

    /**
     * 生成用于保存秘密的文件
     *
     * @param fileName 文件路径
     * @return 文件所在目录无法创建时返回 false
     */
    private boolean prepareFile(String fileName) {

        File file = new File(fileName);
        if (!file.exists()) {
            File parentFile = new File(file.getParent());
            if (!parentFile.exists()) {
                // A folder that cannot be created returns false, which stops writeSecrets. A
                // failed createNewFile still returns true.
                if (!parentFile.mkdirs()) {
                    return false;
                }
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 从文件读入缓存的秘密
     *
     * @return 秘密列表
     */
    public LinkedList<Secret> readSecrets() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            String fileName = Environment.getExternalStorageDirectory() + filePath;
            // The file is created if it is missing, so a first read opens an empty file. The
            // ObjectInputStream constructor then fails at end of stream, and the method returns
            // null through the catch.
            prepareFile(fileName);
            fis = new FileInputStream(fileName);
            ois = new ObjectInputStream(fis) {
                // Reads back only the classes that writeSecrets writes.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Rejecting the name before super.resolveClass means no class outside the list
                    // is loaded from the stream.
                    if (!SAVED_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName());
                    }
                    return super.resolveClass(desc);
                }
            };
            Object obj = ois.readObject();
            if (obj != null) {
                // The streams are still closed by the finally block after this return.
                return (LinkedList<Secret>) obj;
            } else {
                fis.close();
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将缓存的秘密写入文件
     *
     * @param secretList 秘密列表
     *
     */
    public void writeSecrets(LinkedList<Secret> secretList) {

        try {
            String fileName = Environment.getExternalStorageDirectory() + filePath;
            if (prepareFile(fileName)) {
                FileOutputStream fos = new FileOutputStream(fileName);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(secretList);
                oos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     *
     */
    public void deleteFile() {
        String fileName = Environment.getExternalStorageDirectory() + filePath;
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
