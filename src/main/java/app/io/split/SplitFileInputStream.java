/*
 * Reads a set of split files as one read-only, random-access stream. The length of the file passed
 * to the constructor is used as the fixed size of every split. seek turns a global offset into a
 * split index and a local offset. read moves on to the next split whenever the current one hits
 * end of file. openSplit closes the current split before opening another, so only one split handle
 * stays open next to the base handle from super. The write methods throw.
 */
package app.io.split;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public  final class SplitFileInputStream extends RandomAccessFile {
    public File[] splitFiles;
    public long splitSize;
    public RandomAccessFile currentFile;
    public int currentIndex;
    public String mode;
    public byte[] buffer;

    /**
     * This is a no-op when the index is already current. An index past the last split throws
     * IOException.
     */
    public void openSplit(int splitFileIndex) throws IOException {
        if (currentIndex == splitFileIndex) {
            return;
        }
        if (splitFileIndex > splitFiles.length - 1) {
            throw new IOException("split counter greater than number of split files");
        }
        if (currentFile != null) {
            currentFile.close();
        }
        currentFile = new RandomAccessFile(splitFiles[splitFileIndex], mode);
        currentIndex = splitFileIndex;
    }

    @Override
    public long getFilePointer() throws IOException {
        // This is the position inside the current split, not a global offset. The same holds for
        // length().
        return currentFile.getFilePointer();
    }

    @Override
    public long length() throws IOException {
        return currentFile.length();
    }

    @Override
    public int read() throws IOException {
        // The shared one-byte buffer is reused. Masking with 0xFF turns a byte of -1 into 255, so
        // real data never looks like end of file.
        byte[] b = buffer;
        int result = read(b, 0, b.length);
        if (result == -1) {
            return -1;
        } else {
            return b[0] & 0xFF;
        }
    }

    @Override
    public void seek(long globalOffset) throws IOException {
        // For example, with splitSize 100, globalOffset 250 gives split index 2 and local offset
        // 50.
        int splitIndex = (int) (globalOffset / splitSize);
        if (splitIndex != currentIndex) {
            openSplit(splitIndex);
        }
        long localOffset = globalOffset - ((long) splitIndex * splitSize);
        currentFile.seek(localOffset);
    }

    @Override
    public void write(int b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void write(byte[] b, int off, int len) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public void write(byte[] b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // A single call never spans two splits: it returns only the bytes from the current split.
        // At a split's end it opens the next split and retries, and it returns -1 only at the end
        // of the last split.
        int result = currentFile.read(b, off, len);
        if (result == -1) {
            if (currentIndex == splitFiles.length - 1) {
                return -1;
            } else {
                openSplit(currentIndex + 1);
                return read(b, off, len);
            }
        }
        return result;
    }



    /** file is the first split, and its length is every split's size. */
    public SplitFileInputStream(File file, String mode, File[] splitFiles) throws FileNotFoundException {
        super(file, mode);
        this.mode = mode;
        this.splitFiles = splitFiles;
        this.splitSize = file.length();
        this.buffer = new byte[1];
        // currentIndex starts at its default of 0, which matches this first split.
        this.currentFile = new RandomAccessFile(splitFiles[0], mode);
    }

    @Override
    public void close() throws IOException {
        if (currentFile != null) {
            currentFile.close();
        }
        // The base handle opened by super is closed too, after the current split.
        super.close();
    }
}
