/*
 * Turns a Serializable object into a single-line Base64 string and back. Reading back needs the
 * same classes on the classpath for readObject to rebuild the object.
 */
package com.gt.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization kept in a Base64 string.
 */
public class SerializeUtil {

    public static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        // Closing flushes the object stream first; taking bos's bytes before that could miss
        // buffered data.
        oos.close();
        // NO_WRAP leaves out line breaks; decoding uses the same flag.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * An empty string (nothing stored) gives null; text that is not Base64 gives an IOException.
     */
    public static Object deSerialization(String str) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Bad Base64 is rethrown as IOException, so callers see one exception type for
            // decoding and reading.
            throw new IOException(e);
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return ois.readObject();
        } finally {
            // The stream is closed even when readObject throws.
            ois.close();
        }
    }
}
