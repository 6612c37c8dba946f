/*
 * Unpacks an OTA zip into an output directory and queues the APK files it holds for one-at-a-time
 * retrieval. unzip records the output directory and config, streams each entry to disk, then
 * builds a fresh queue from the config's mode list names or from files ending in "apk"; pollApk
 * takes files from the queue's front until it is empty. deleteOutputDir removes the directory
 * recorded by the latest unzip, so it depends on unzip having run first. Any IOException during
 * unzip is logged and returned as false.
 */
package unnamed;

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

/** An implementation of {@link ApkProvider} to decompress the zip package and retrieve the APKs. */
public class ZipApkProvider implements ApkProvider {

    public static final ahm logger = ahm.i("vd");
    private ModuleConfig config;
    private File outputDir;
    private ArrayDeque<File> apkQueue = new ArrayDeque();

    @Inject
    public ZipApkProvider() {
        logger.c().G(8).n("ApkProviderImpl create.");
    }

    @Override
    public final Optional pollApk() {
        if (!apkQueue.isEmpty()) {
            return Optional.of(apkQueue.removeFirst());
        }
        return Optional.empty();
    }

    @Override
    public final boolean unzip(ModuleConfig clientConfig, File zipFile, File outputDirectory) {
        outputDir = outputDirectory;
        config = clientConfig;
        try (ZipInputStream zipInputStream =
                    new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            while (true) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if (zipEntry != null) {
                    File entryFile = new File(outputDir, zipEntry.getName());
                    String canonicalPath = entryFile.getCanonicalPath();
                    File rootDir = outputDir;
                    String rootPath = rootDir.getCanonicalPath();
                    // Rejects entries that resolve outside the output directory.
                    if (!canonicalPath.equals(rootPath)
                            && !canonicalPath.startsWith(rootPath + File.separator)) {
                        throw new ZipException(
                                "Illegal name: ".concat(String.valueOf(zipEntry.getName())));
                    }
                    // A directory entry needs itself to exist, a file entry its parent; an already
                    // existing directory is not an error.
                    File parentFile = zipEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                    if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                        throw new FileNotFoundException(
                                "Failed to ensure directory: " + parentFile.getAbsolutePath());
                    }
                    if (!zipEntry.isDirectory()) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(entryFile)) {
                            alr.a(zipInputStream, fileOutputStream);
                        }
                        // A file entry that ends up with zero bytes on disk fails the whole unzip.
                        if (entryFile.length() == 0) {
                            throw new IOException("Unzip successfully but there is no apk file.");
                        }
                    }
                } else {
                    ArrayDeque<File> newApkQueue = new ArrayDeque<>();
                    // When bitField0 has the bit value 2 set, the queue is built from the mode
                    // list's names and each resulting file must exist; otherwise each top-level
                    // file whose name ends in "apk" is queued.
                    boolean hasModeList = (config.bitField0 & 2) != 0;
                    File directory = outputDir;
                    // If the output directory is missing, the queue stays empty but unzip still
                    // returns true.
                    if (directory.isDirectory()) {
                        if (hasModeList) {
                            ModeListMessage modeList = config.modeList;
                            if (modeList == null) {
                                modeList = ModeListMessage.DEFAULT_INSTANCE;
                            }
                            modeList.names.stream()
                                    .map(new OptionalMapper(directory, 1))
                                    .peek(new TypedConsumer(1))
                                    .forEach(new DispatchingConsumer(newApkQueue, 1));
                            Iterator<File> it = newApkQueue.iterator();
                            while (it.hasNext()) {
                                File apkFile = it.next();
                                if (!apkFile.exists()) {
                                    logger.d().G(11).q("File[%s] is not existed!!", apkFile);
                                    throw new IOException(
                                            "Cannot find:".concat(String.valueOf(apkFile)));
                                }
                            }
                        } else {
                            for (File file : directory.listFiles()) {
                                if (file.getName().endsWith("apk")) {
                                    // addFirst puts later-listed files at the front, and listFiles
                                    // guarantees no order, so the poll order is unspecified.
                                    newApkQueue.addFirst(file);
                                }
                            }
                        }
                    }
                    // The queue is swapped only after extraction and checks succeed, so a failed
                    // unzip leaves the earlier APKs pollable.
                    apkQueue = newApkQueue;
                    logger.c().G(13).q("Unzip the file: %s successfully.", zipFile.getName());
                    return true;
                }
            }
        } catch (IOException e) {
            logger.d().g(e).G(14).q("Unzip the file: %s failed.", zipFile.getName());
            return false;
        }
    }

    @Override
    public final void deleteOutputDir() {
        logger.c()
                .G(9)
                        .q("Directory %s exists, delete it.", outputDir.getName());
        try {
            if (false) {
                throw (IOException) null;
            }
            // Deletion failures are logged, not thrown.
            FileDeleter.forceDelete(outputDir);
        } catch (IOException e) {
            logger.e()
                    .g(e)
                    .G(10)
                            .q("Directory %s isn't deleted successfully.", outputDir.getName());
        }
    }
}
