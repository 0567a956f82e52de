/*
 * Stand-in for the Android support library's FileProvider (Google's repository is not reached
 * here): the one member the project calls. It gives a content:// Uri for the file under the given
 * authority, which must belong to a provider that the manifest declares.
 */
package android.support.v4.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            throw new IllegalArgumentException("No provider declared for authority " + authority);
        }
        // The real FileProvider maps configured roots; this uses the absolute path.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .path(file.getAbsolutePath()).build();
    }
}
