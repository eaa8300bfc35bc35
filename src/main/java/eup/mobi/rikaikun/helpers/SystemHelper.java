package eup.mobi.rikaikun.helpers;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips the database bundled in the assets next to where the app opens mazii.db.
 */
public class SystemHelper {
    private final Context mContext;

    private SystemHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * A new helper each call, so it never holds the context of an application that has gone.
     */
    public static SystemHelper getInstance(Context context) {
        return new SystemHelper(context);
    }

    /**
     * Writes every file of the asset zip into the databases folder, replacing files of the same
     * name. On an error it logs and returns, leaving what was written so far.
     */
    public void extractZippedDatabases(String assetZip) {
        File folder = mContext.getDatabasePath("mazii.db").getParentFile();
        folder.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(mContext.getAssets().open(assetZip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory())
                    continue;
                try (OutputStream out = new FileOutputStream(new File(folder, entry.getName()))) {
                    int count;
                    while ((count = zip.read(buffer)) > 0)
                        out.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            Log.e("SystemHelper", "Cannot extract " + assetZip, e);
        }
    }
}
