/*
 * Built once from the parsed reply and read only through getters, since no setter exists.
 */
package com.veldetra.base.bean;

/**
 * 产品、固件、资源等版本信息 (reply 0x8e). The first two numbers are the product and project ids;
 * the ui, font and ota versions are the image, font and firmware ids the update server takes.
 */
public class DeviceInfo {
    private int productId;
    private int projectId;
    private String imageId;
    private String fontId;
    private String firmwareId;
    private String product;

    public DeviceInfo() {
    }

    /**
     * resourceVersion is stored as productId and groupDispatch as projectId, in the order of the
     * numbers named above.
     */
    public DeviceInfo(int resourceVersion, int groupDispatch, String ui, String font, String ota, String product) {
        this.productId = resourceVersion;
        this.projectId = groupDispatch;
        this.imageId = ui;
        this.fontId = font;
        this.firmwareId = ota;
        this.product = product;
    }

    /**
     * The ints are boxed on return, so these getters never yield null; the no-argument constructor
     * leaves them 0 and the strings null.
     */
    public Integer getProductId() { return productId; }
    public Integer getProjectId() { return projectId; }
    public String getFirmwareId() { return firmwareId; }
    public String getImageId() { return imageId; }
    public String getFontId() { return fontId; }
}
