/*
 * Reads a whole file from the app's bundled assets into a String by copying it through a 1 KB
 * buffer into memory. It returns an empty string when the asset cannot be opened or read.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static String getStringFromAsset(Context context,String fileName){
        String ret = "";
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            inputStream = assetManager.open(fileName);

            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
            inputStream.close();
            outputStream.close();
            // toString decodes the bytes with the platform default charset.
            ret = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return ret;
    }
}
