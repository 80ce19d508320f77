/*
 * Builds a FileResource for any model. canHandle accepts everything, and buildResource casts the
 * model to File, so a model that is not a File throws ClassCastException.
 */
package fileloader;

import java.io.File;

import app.option.ModelLoaderFactory;
import app.option.Options;

import app.resource.Resource;

public final class FileLoaderFactory implements ModelLoaderFactory {
    @Override
    public final boolean canHandle(Object model, Options options) {
        return true;
    }

    @Override
    public final Resource buildResource(Object model, int availableMemoryMB, int requestedWidth, Options options) {
        File file = (File) model;
        return new FileResource(file);
    }
}
