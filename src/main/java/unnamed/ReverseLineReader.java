/*
 * Implements InputStream over a RandomAccessFile, seeking and reading one byte per call. The
 * current line is the half-open range segmentStart..segmentEnd; when it runs out, loadPreviousLine
 * scans backward to set the next range.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Streams a file's lines starting from the last one; bytes within a line keep their order.
 */
public class ReverseLineReader extends InputStream {

    RandomAccessFile file;

    /**
     * position is the next byte to return, and lastOffset is the index of the file's final byte,
     * whose value lastByte caches; -1 positions mark the end.
     */
    long position = -1, segmentStart = -1, segmentEnd = -1, lastOffset = -1;
    int lastByte = -1;

    public ReverseLineReader(File file) throws FileNotFoundException {
        super();
        this.file = new RandomAccessFile(file, "r");
        segmentStart = file.length();
        segmentEnd = file.length();
        lastOffset = file.length() - 1;
        position = segmentEnd;
    }

    private void loadPreviousLine() throws IOException {
        if (lastByte == -1 && lastOffset >= 0) {
            file.seek(lastOffset);
            lastByte = file.readByte();
        }
        segmentEnd = segmentStart;
        if (segmentEnd == 0) {
            segmentEnd = segmentStart = position = -1;
            return;
        }
        // The scan starts two bytes back, because the byte just before segmentStart is the newline
        // that ends the line being loaded; for "a\nb\n" the loads cover "b\n", then "a\n".
        long currentPosition = segmentStart - 1;
        while (true) {
            currentPosition--;
            if (currentPosition < 0) {
                break;
            }
            file.seek(currentPosition);
            if (file.readByte() == '\n' && currentPosition != lastOffset) {
                break;
            }
        }
        segmentStart = currentPosition + 1;
        position = segmentStart;
    }

    @Override
    public int read() throws IOException {
        // The second branch fires once, after the file's last line, and supplies its missing
        // newline, so "a\nb" reads back as "b\na\n".
        if (position < segmentEnd) {
            file.seek(position++);
            return file.readByte() & 0xFF;
        } else if (position > lastOffset && segmentStart < segmentEnd) {
        	// this is the first line and it has no terminating
        	// new line character
        	this.loadPreviousLine();

        	if(lastByte == '\n' || lastByte == '\r'){
        		// the last char was already a new line
        		return this.read();
        	}

        	return '\n';
        } else if (position < 0) {
        	return -1;
        }else {
            loadPreviousLine();
            return read();
        }
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }

}
