package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public final class FileUtils {
    private static final String TAG = StringDecoder.decode("");

    public synchronized static File createFile(File parent, String name, boolean ensure) {
        File file = null;
        if (name == null) {
            return file;
        }
        if (parent != null && parent.isDirectory()) {
            file = new File(parent, name);
        } else if (parent == null) {
            file = new File(name);
        }

        if (ensure && !ensureFile(file)) {
            file = null;
        }
        return file;
    }

    private static boolean ensureFile(File file) {
        boolean ret = false;
        try {
            ret = file.exists() || file.createNewFile();
        } catch (Exception | Error error) {
        }
        return ret;
    }

    public static void writeBytes(byte[] bytes, File parent, String fileName, boolean append) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = createFile(parent, fileName, true);
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (Exception | Error error) {
        } finally {
            try {
                fileOutputStream.close();
            } catch (Exception | Error e) {
            }
        }
    }

    public static void writeString(String str, File parent, String filename, boolean append) {
        writeBytes(str.getBytes(), parent, filename, append);
    }

    public static String readFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception | Error error) {
        } finally {
            try {
                fileInputStream.close();
            } catch (Exception | Error error) {
            }
            try {
                bufferedReader.close();
            } catch (Exception | Error error) {
            }
        }
        return null;
    }
}
