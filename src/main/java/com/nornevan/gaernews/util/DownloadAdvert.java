/*
 * Copies the bytes at an image URL into a local file named after the URL's last path part, records
 * the local path in the given JSON object and returns that same object.
 */
package com.nornevan.gaernews.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadAdvert {

    /**
     * Downloads the advert's image into getExternalFilesDir(null)/pic/ under its file name and
     * puts that path under "image"; null when the download fails. Runs on a background thread.
     */
    public static JSONObject downloadAdvert(Context context, JSONObject advert, String imgPath) {
        File dir = new File(context.getExternalFilesDir(null), "pic");
        // Example: .../img/a.png is saved as pic/a.png; two adverts whose URLs end in the same
        // name share, and overwrite, one file.
        File file = new File(dir, imgPath.substring(imgPath.lastIndexOf("/") + 1));
        // The folder is made before the stream opens, since FileOutputStream fails when its folder
        // is missing.
        dir.mkdirs();
        try (InputStream is = new URL(imgPath).openStream(); OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            // put changes the caller's object, and that same object is returned.
            advert.put("image", file.getPath());
            return advert;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted so a failed download leaves nothing behind.
            file.delete();
            return null;
        }
    }
}
