/*
 * Unzips an archive into a destination directory, then queues the APK files found there so callers
 * can take them one at a time. replaceFile must run first: it records the directory and config,
 * extracts every entry, and rebuilds the queue through collectApkFiles. getStoredFile pops from
 * that queue. clearStoredFile deletes the whole extraction directory and relies on replaceFile
 * having set it.
 */
package unnamed;

import com.google.common.io.ByteStreams;
import java.util.Optional;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import org.apache.commons.io.FileUtils;

public class ApkProviderImpl implements StoredFileManager {
    public static final LoggerFactory LOGGER = LoggerFactory.forName("zx");

    private File extractDir;
    private ExtractionConfig config;

    /**
     * Replaced wholesale by replaceFile after a successful extraction; getStoredFile drains it
     * from the head.
     */
    private ArrayDeque apkFiles = new ArrayDeque();

    @Inject
    public ApkProviderImpl() {
        ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSite(8)).log("ApkProviderImpl create.");
    }

    @Override
    public final void clearStoredFile() {
        ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSite(9)).log("Directory %s exists, delete it.", extractDir.getName());
        try {
            FileUtils.forceDelete(extractDir);
        } catch (IOException e) {
            ((LogMessage) ((LogMessage) ((LogMessage) LOGGER.atSevere()).withCause(e)).withLogSite(10)).log("Directory %s isn't deleted successfully.", extractDir.getName());
        }
    }

    @Override
    public final Optional getStoredFile() {
        // Each call removes the returned file, so a file is handed out once; an empty queue yields
        // Optional.empty().
        return !this.apkFiles.isEmpty() ? Optional.of((File) this.apkFiles.removeFirst()) : Optional.empty();
    }

    @Override
    public final boolean replaceFile(ExtractionConfig config, File source, File destination) {
        this.extractDir = destination;
        this.config = config;
        try (FileInputStream fileInputStream = new FileInputStream(source);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
             ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream)) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File file = this.extractDir;
                String name = nextEntry.getName();
                File file2 = new File(file, name);
                // Reject entries that would be written outside the extraction directory
                String targetPath = file2.getCanonicalPath();
                String basePath = file.getCanonicalPath();
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    throw new ZipException("Illegal name: " + name);
                }
                // For a file entry only its parent is created, because the stream may reach a file
                // before any directory entry for it.
                File file3 = nextEntry.isDirectory() ? file2 : file2.getParentFile();
                if (file3.isDirectory() || file3.mkdirs()) {
                    if (!nextEntry.isDirectory()) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                            ByteStreams.copy(zipInputStream, fileOutputStream);
                        }
                        // One empty extracted file aborts the whole run and makes the method
                        // return false; files already written are left in place.
                        if (file2.length() == 0) {
                            throw new IOException("Unzip successfully but there is no apk file.");
                        }
                    }
                } else {
                    throw new FileNotFoundException("Failed to ensure directory: " + file3.getAbsolutePath());
                }
            }
            // Reached only when every entry succeeded, so a failed run keeps the previous queue.
            this.apkFiles = collectApkFiles(this.config, this.extractDir);
            ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSite(13)).log("Unzip the file: %s successfully.", source.getName());
        } catch (IOException e) {
            ((LogMessage) ((LogMessage) ((LogMessage) LOGGER.atWarning()).withCause(e)).withLogSite(14)).log("Unzip the file: %s failed.", source.getName());
            // ZipException and FileNotFoundException are IOExceptions too, so every failure above
            // ends here as false.
            return false;
        }
        return true;
    }

    /**
     * Returns an empty deque when the path is not a directory. With bit 2 of bitField set, the
     * names come from the config's apkList, or the default list if it is null. Otherwise it scans
     * the directory.
     */
    private final ArrayDeque collectApkFiles(ExtractionConfig extractionConfig, File file) throws IOException {
        ArrayDeque arrayDeque = new ArrayDeque();
        if (file.isDirectory()) {
            if ((extractionConfig.bitField & 2) != 0) {
                ApkList apkList2 = extractionConfig.apkList;
                if (apkList2 == null) {
                    apkList2 = ApkList.DEFAULT_INSTANCE;
                }
                apkList2.apkNames.stream().map(new FileResolver(file))
                        .peek(new LogConsumer(1)).forEach(new DispatchingConsumer(arrayDeque, 1));

                // Every named file must exist; the first missing one fails the whole collection
                // with IOException.
                Iterator it = arrayDeque.iterator();
                while (it.hasNext()) {
                    File file2 = (File) it.next();
                    if (!file2.exists()) {
                        ((LogMessage) ((LogMessage) LOGGER.atWarning())
                                .withLogSite(11)).log("File[%s] is not existed!!", file2);
                        throw new IOException("Cannot find:" + file2);
                    }
                }
            } else {
                for (File file3 : file.listFiles()) {
                    // The suffix test has no dot, so a name such as "myapk" also matches. addFirst
                    // reverses the listing order.
                    if (file3.getName()
                            .endsWith("apk")) {
                        arrayDeque.addFirst(file3);
                    }
                }
            }
        }
        return arrayDeque;
    }
}
