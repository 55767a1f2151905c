// Part of the Firebase stand-ins (Storage, Realtime Database): the folder on this machine that stands for
// the Firebase project. It is the system property firebase.standin.dir, else <java.io.tmpdir>/firebase-standin;
// it holds database.json (the Realtime Database tree) and storage/ (the Storage objects). When the folder
// is empty it is filled with the sample gallery and theme data that ships with the stand-ins
// (stubs/firebase-data, on the class path as firebase-data/).
package com.google.firebase.standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;

public final class StandInFolder {

    public static final String PROPERTY = "firebase.standin.dir";
    private static final String SAMPLE = "firebase-data/";

    private StandInFolder() {
    }

    /** The folder, read from the setting on every call, filled with the sample data when empty. */
    public static synchronized File root() throws IOException {
        File root = new File(System.getProperty(PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "firebase-standin").getPath()));
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("Cannot create " + root);
        }
        String[] entries = root.list();
        if (entries != null && entries.length == 0) {
            copySample(root);
        }
        return root;
    }

    private static void copySample(File root) throws IOException {
        ClassLoader loader = StandInFolder.class.getClassLoader();
        InputStream index = loader.getResourceAsStream(SAMPLE + "index.txt");
        if (index == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(index, StandardCharsets.UTF_8))) {
            String name;
            while ((name = reader.readLine()) != null) {
                name = name.trim();
                if (name.isEmpty() || name.startsWith("#")) {
                    continue;
                }
                File target = new File(root, name);
                target.getParentFile().mkdirs();
                try (InputStream in = loader.getResourceAsStream(SAMPLE + name);
                     OutputStream out = new FileOutputStream(target)) {
                    if (in == null) {
                        throw new IOException("Missing sample file " + name);
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
