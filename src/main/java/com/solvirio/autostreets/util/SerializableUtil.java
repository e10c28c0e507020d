/*
 * Saves one Serializable object to a file with Java object serialization and loads it back. write
 * creates missing parent directories and then overwrites the file. read returns the stored object,
 * or null if null was written. Both close their streams in finally, so exceptions still reach the
 * caller.
 */
package com.solvirio.autostreets.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 平台序列化工具类
 */
public class SerializableUtil {

    /**
     * 将对象写入文件
     *
     * @param filePath 保存文件的路径
     * @param content  要写入的对象
     */
    public static <T extends Serializable> void write(T content, String filePath) throws Exception {
        ObjectOutputStream out_os = null;
        try {
            File file = new File(filePath);
            // getParentFile() is null for a bare file name, so filePath has to include a directory
            // part.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out_os = new ObjectOutputStream(new FileOutputStream(file));
            out_os.writeObject(content);
        }
        finally {
            if (out_os != null)
                out_os.close();
        }
    }

    /**
     * 读取文件中的对象到内存中，并返回
     *
     * @param filePath 保存文件的路径
     * @return 文件中保存的对象
     */
    public static Serializable read(String filePath) throws Exception {
        Serializable serializable;
        ObjectInputStream in_os = null;
        FileInputStream in_fs = null;
        try {
            in_fs = new FileInputStream(filePath);
            in_os = new ObjectInputStream(in_fs);
            Object temp = in_os.readObject();
            if (temp == null) {
                return null;
            }
            serializable = (Serializable) temp;
            return serializable;
        }
        finally {
            // Closing the ObjectInputStream also closes the FileInputStream it wraps. The file
            // stream is closed on its own only when the object stream could not be built, e.g. on
            // a bad stream header.
            if (in_os != null)
                in_os.close();
            else if (in_fs != null)
                in_fs.close();
        }
    }

}
