package com.solvirio.autostreets.database;

import android.util.Log;

import com.solvirio.autostreets.AutoStApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A named store of values kept across starts: a map held in memory and written whole, as
 * serialized objects, to the file of that name in the app's files folder after every change.
 * A value that can't be serialized is kept for this run only.
 */
public class BaseRecorder {
    private static final String TAG = "BaseRecorder";
    private final File file;
    private final HashMap<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public BaseRecorder(String name) {
        file = new File(AutoStApp.getInstance().getFilesDir(), name);
        if (file.exists()) {
            try (FileInputStream fin = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fin)) {
                values.putAll((HashMap<String, Object>) in.readObject());
            } catch (Exception e) {
                Log.w(TAG, "unreadable store " + name, e);
            }
        }
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
        save();
    }

    public synchronized void remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    public synchronized void removeAll() {
        values.clear();
        save();
    }

    private void save() {
        HashMap<String, Object> kept = new HashMap<>();
        for (java.util.Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() instanceof Serializable) {
                kept.put(entry.getKey(), entry.getValue());
            }
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(kept);
        } catch (Exception e) {
            Log.w(TAG, "store not written: " + file.getName(), e);
        }
    }
}
