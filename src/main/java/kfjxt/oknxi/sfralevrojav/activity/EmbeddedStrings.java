package kfjxt.oknxi.sfralevrojav.activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 保存assets中的字符表，按偏移和长度取出其中的字符串。
 */
public class EmbeddedStrings {
    private static String sSource = "";

    public static void setSource(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        sSource = new String(out.toByteArray(), "UTF-8");
    }

    public static String readString(int offset, int length) {
        return sSource.substring(offset, offset + length);
    }

    public static String lookup(int offset, int length) {
        return readString(offset, length);
    }
}
