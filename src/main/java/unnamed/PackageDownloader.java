/*
 * Downloads, cancels, resets and reports status, with results delivered through a callback.
 */
package unnamed;

public interface PackageDownloader {
  void download(DownloadCallback3 callback);

  void cancel();

  boolean isDownloading();

  void reset();
}
