package unnamed;

/**
 * One entry of a log file: its level (0 plain, 1 error, 2 debug, 3 warning, as FileLogReader
 * sorts them), how many leading characters are its header, and its text.
 */
public class LogMessage {

    public final int type;
    public final int headerLength;
    public final String text;

    public LogMessage(int type, int headerLength, String text) {
        this.type = type;
        this.headerLength = headerLength;
        this.text = text;
    }
}
