/*
 * Small replacement for the SDK's share request: what to share and where.
 */
package com.elvano.bcore.module.ralvilin;

public class RalviLinBean {
    private String platformType;
    private String images;
    private String title;
    private String content;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
