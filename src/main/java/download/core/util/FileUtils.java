package download.core.util;

import java.io.File;

public class FileUtils {

    /**
     * @return the bytes this app may still write under path
     */
    public static long getAvailableSpace(String path) {
        // Returns 0 when path names no partition. Unlike free space, usable space accounts for
        // write permission.
        return new File(path).getUsableSpace();
    }

    /**
     * @return the part of name after its last dot, or "" when it has none
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives "gz" and "a." gives "". A dot in a directory part counts too: "d.v1/f"
        // gives "v1/f".
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
