package app.api.model;

import java.io.File;

/**
 * Plain holder that is not mapped by Gson. Both setters return this for chaining, and type starts
 * at 0.
 */
public class FileRequest {

    private File file;
    private int type;


    public FileRequest setFile(File file) {
        this.file = file;
        return this;
    }

    public int getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public FileRequest setType(int type) {
        this.type = type;
        return this;
    }
}
