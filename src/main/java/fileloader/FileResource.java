/*
 * Wraps a File as a Resource. get hands back the same File object, the reported class is its
 * runtime class, and the size is always 1.
 */
package fileloader;

import app.support.AppContextHolder;

import java.io.File;

import app.resource.Resource;

public final class FileResource implements Resource {
    public final Object file;

    public FileResource(File file) {
        AppContextHolder.checkNotNull(file);
        this.file = file;
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final Class<File> getResourceClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public final int getResourceSize() {
        // Fixed at 1 whatever the file's length on disk.
        return 1;
    }

    @Override
    public final void recycle() {

    }
}
