/*
 * Screen and thumbnail dimensions for a custom dial, with the thumbnail height derived once in the
 * four-argument constructor.
 */
package com.veldetra.base.bean;

/**
 * 自定义表盘尺寸信息: the recommended image size is the screen size and the screenshot width is
 * the thumbnail width.
 */
public class CustomDailSizeInfo {
    private int maxImageMemory;
    private int screenWidth;
    private int screenHeight;
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Leaves every size at 0; the thumb sizes have no setters, so only the other constructor fills
     * them.
     */
    public CustomDailSizeInfo() {
    }

    public CustomDailSizeInfo(int maxImageMemory, int recommendWidth, int recommendHeight, int screenshotWidth) {
        this.maxImageMemory = maxImageMemory;
        this.screenWidth = recommendWidth;
        this.screenHeight = recommendHeight;
        // For the height below: a 240x280 screen and width 120 give 120*280/240 = 140. Integer
        // division truncates, and a zero screen width gives 0 instead of an exception.
        this.thumbWidth = screenshotWidth;
        // The thumbnail keeps the screen's aspect ratio.
        this.thumbHeight = recommendWidth == 0 ? 0 : screenshotWidth * recommendHeight / recommendWidth;
    }

    public int getScreenWidth() { return screenWidth; }
    public void setScreenWidth(int v) { screenWidth = v; }
    public int getScreenHeight() { return screenHeight; }
    public void setScreenHeight(int v) { screenHeight = v; }
    public int getThumbWidth() { return thumbWidth; }
    public int getThumbHeight() { return thumbHeight; }
}
