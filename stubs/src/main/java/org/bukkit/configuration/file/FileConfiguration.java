// Stand-in for the Bukkit/Spigot API (stubs/): a configuration that is loaded from and saved to a UTF-8 file.
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {

    public FileConfiguration() {
        super();
    }

    /**
     * Writes saveToString() as UTF-8, creating missing parent folders. With
     * options().copyDefaults(true) keys only present in the defaults are written too.
     */
    public void save(File file) throws IOException {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(saveToString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    public abstract String saveToString();

    /**
     * Replaces the values held in memory with the file's (defaults are kept). A missing file throws
     * FileNotFoundException; on a parse error the values held so far are left unchanged.
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            loadFromString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    /** Reads the reader to its end and closes it. */
    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder text = new StringBuilder();
        try {
            char[] buffer = new char[8192];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
        } finally {
            reader.close();
        }
        loadFromString(text.toString());
    }

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    @Override
    public FileConfigurationOptions options() {
        if (options == null) {
            options = new FileConfigurationOptions(this);
        }
        return (FileConfigurationOptions) options;
    }
}
