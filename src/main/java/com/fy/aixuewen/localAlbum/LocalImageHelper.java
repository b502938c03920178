package com.fy.aixuewen.localAlbum;

/**
 * 本地相册的图片.
 */
public class LocalImageHelper {

    /**
     * One local picture, by the URI it is loaded from (file:// or content://).
     */
    public static class LocalFile {

        private String originalUri;

        public LocalFile(String originalUri) {
            // The URI is kept as the given String and handed to the image loader unchanged.
            this.originalUri = originalUri;
        }

        public String getOriginalUri() {
            return originalUri;
        }
    }
}
