/*
 * Contract for uploading the file at a path and reporting back through a ViewHost.
 */
package unnamed;

public interface ZipUploader {
    void upload(String path, ViewHost callback);
}
