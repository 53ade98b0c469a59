// Stand-in for the gallery image of the com.renriro gallery input (outside code not in this project):
// an image file picked from the gallery and what is known about it, made with its Builder.
package com.renriro.input.gallery;

public class GalleryImage {
    private final String attribution;
    private final int imageWidth;
    private final int imageHeight;
    private final long fileSize;
    private final String mimeType;
    private final String path;
    private final String fileName;
    private final String previewPath;
    private final boolean annotated;

    private GalleryImage(Builder builder) {
        attribution = builder.attribution;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        fileSize = builder.fileSize;
        mimeType = builder.mimeType;
        path = builder.path;
        fileName = builder.fileName;
        previewPath = builder.previewPath;
        annotated = builder.annotated;
    }

    public String getAttribution() {
        return attribution;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public static class Builder {
        private String attribution;
        private int imageWidth;
        private int imageHeight;
        private long fileSize;
        private String mimeType;
        private String path;
        private String fileName;
        private String previewPath;
        private boolean annotated;

        public Builder withAttribution(String attribution) {
            this.attribution = attribution;
            return this;
        }

        public Builder withImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder withImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder withFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder withMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public Builder withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder withPreviewPath(String previewPath) {
            this.previewPath = previewPath;
            return this;
        }

        public Builder withIsAnnotated(boolean annotated) {
            this.annotated = annotated;
            return this;
        }

        public GalleryImage build() {
            return new GalleryImage(this);
        }
    }
}
