/*
 * Holds a page of online dials as returned by DailModel.getNew. Only the list is exposed, and each
 * ANTDailItem is a read-only record of one dial: its id, name, image, binary and preview URLs,
 * download count and timestamps. Both classes are Serializable and have no setters or
 * constructors, so their values come only from deserialization.
 */
package com.valvivia.zmooaudio.network.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 在线表盘实体 只需要获取到list
 */

public class OnLineDail implements Serializable {

    private List<ANTDailItem> list;

    public List<ANTDailItem> getList(){
        return list;
    }

    public static class ANTDailItem implements Serializable{
        private int id;
        private String imageUrl;
        private String binUrl;
        private String name;
        private int downloadCount;
        private Date createAt;
        private Date updateAt;
        private String previewUrl;//用于预览的图片

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBinUrl() {
            return binUrl;
        }

        public String getName() {
            return name;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public Date getCreateAt() {
            return createAt;
        }

        public Date getUpdateAt() {
            return updateAt;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }
    }

}
