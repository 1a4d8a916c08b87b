/*
 * Empties a directory without removing the directory itself: subdirectories go through
 * FileUtil.deleteDir and plain files through File.delete.
 */
package unnamed;

import com.miberen.mapapp.util.FileUtil;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Deletes what the app left in the given directory (the map clears its cache directory in the
 * background when it finishes).
 */
public final class FileCoroutineBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final File dir;

    public FileCoroutineBlock(File dir, Continuation<?> continuation, byte kind) {
        this.dir = dir;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // listFiles gives null when dir is not a directory or cannot be read, and then nothing is
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // The try sits inside the loop, so an IOException on one entry still lets the
                // remaining entries be tried.
                try {
                    if (f.isDirectory()) {
                        FileUtil.deleteDir(f);
                    } else {
                        f.delete();
                    }
                } catch (IOException e) {
                    int logLevel = Defaults2.logLevel;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
