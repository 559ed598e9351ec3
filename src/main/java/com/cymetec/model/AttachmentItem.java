package com.cymetec.model;

/**
 * A picked attachment (image, audio or pdf) before upload, or the server path after it. The index
 * ties it to its thumbnail view.
 */
public class AttachmentItem {
    /**
     * Index of the thumbnail view this attachment belongs to.
     */
    private final int index;
    private final String filePath;
    private final boolean audio;
    private final boolean pdf;

    public AttachmentItem(int index, String filePath) {
        this(index, filePath, false);
    }

    /**
     * The two-argument form is neither audio nor pdf, so it stands for an image.
     */
    public AttachmentItem(int index, String filePath, boolean audio) {
        this(index, filePath, audio, false);
    }

    public AttachmentItem(int index, String filePath, boolean audio, boolean pdf) {
        this.index = index;
        this.filePath = filePath;
        this.audio = audio;
        this.pdf = pdf;
    }

    public int getIndex() {
        return index;
    }

    /**
     * getId and getPath are aliases of getIndex and getFilePath.
     */
    public int getId() {
        return getIndex();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPath() {
        return getFilePath();
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isPdf() {
        return pdf;
    }
}
