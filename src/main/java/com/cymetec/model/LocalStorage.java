/*
 * Keeps one shared file and key in a lazily created instance; getInstance builds it on the first
 * call, and each getter returns null until its matching setter runs.
 */
package com.cymetec.model;

import java.io.File;

public class LocalStorage {

    public static LocalStorage instance;
    File storageFile;
    String storageKey;


    public static LocalStorage getInstance() {
        if (instance == null) {
            instance = new LocalStorage();
        }
        return instance;
    }

    public void setStorageFile(File storageFile) {
        this.storageFile = storageFile;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }

    public String getStorageKey() {
        return storageKey;
    }

    public File getStorageFile() {
        return storageFile;
    }
}
