package com.norsalia.users.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Search histories kept on the device, one file per history name: newest key first, no repeats.
 */
public class FileDbUtils {

    private static FileDbUtils instance;

    public static synchronized FileDbUtils getInstance() {
        if (instance == null) {
            instance = new FileDbUtils();
        }
        return instance;
    }

    /** Puts key at the head of the history called name; an earlier entry of the same key goes. */
    public synchronized void save(Context context, String key, String name) {
        // A null or empty key leaves the file untouched.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<String> keys = query(context, name);
        // remove(Object) drops the first equal entry. For example, [b, a, c] plus a gives [a, b,
        // c].
        keys.remove(key);
        keys.add(0, key);
        // The whole list is written again, replacing the file's earlier content.
        try (FileOutputStream out = new FileOutputStream(file(context, name))) {
            out.write(JSON.toJSONString(keys).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the history is a convenience: a key that can't be kept is just not offered again
        }
    }

    /** The history called name, newest first. */
    public synchronized List<String> query(Context context, String name) {
        File file = file(context, name);
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                // The whole file is read in one go, with its length taken as an int.
                byte[] bytes = new byte[(int) file.length()];
                in.readFully(bytes);
                List<String> keys = JSON.parseArray(new String(bytes, StandardCharsets.UTF_8), String.class);
                if (keys != null) {
                    return keys;
                }
            } catch (IOException e) {
                // unreadable: an empty history
            }
        }
        return new ArrayList<>();
    }

    private static File file(Context context, String name) {
        // Each history is the file called name in the app's private files directory.
        return new File(context.getFilesDir(), name);
    }
}
