package app.api.model;

import java.io.File;

/**
 * Plain holder that is not mapped by Gson. Both setters return this for chaining, and count starts
 * at 0.
 */
public class FileRequest {

    private File file;
    private int count;


    public FileRequest setFile(File file) {
        this.file = file;
        return this;
    }

    public int getCount() {
        return count;
    }

    public File getFile() {
        return file;
    }

    public FileRequest setCount(int count) {
        this.count = count;
        return this;
    }
}
