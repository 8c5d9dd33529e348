/*
 * Serializable holder for a custom dial: an id plus one image string each for the background and
 * the time, date, step, sleep and heart-rate elements. Each field is a plain getter and setter
 * pair with no validation, and toString lists them all.
 */
package com.valvivia.zmooaudio.bean;

import java.io.Serializable;

public class CustomDail implements Serializable {
    /**
     * Image references are kept as strings; nothing here checks their format or whether they are
     * null.
     */
    private String backGroundImage;

    private String timeImage;
    private String dateImage;
    private String stepImage;
    private String sleepImage;
    private String hrImage;
    /**
     * Identifier stored as a String; it stays null until setId is called.
     */
    private String id;

    public String getBackGroundImage() {
        return backGroundImage;
    }

    public void setBackGroundImage(String backGroundImage) {
        this.backGroundImage = backGroundImage;
    }

    public String getTimeImage() {
        return timeImage;
    }

    public void setTimeImage(String timeImage) {
        this.timeImage = timeImage;
    }

    public String getDateImage() {
        return dateImage;
    }

    public void setDateImage(String dateImage) {
        this.dateImage = dateImage;
    }

    public String getStepImage() {
        return stepImage;
    }

    public void setStepImage(String stepImage) {
        this.stepImage = stepImage;
    }

    public String getSleepImage() {
        return sleepImage;
    }

    public void setSleepImage(String sleepImage) {
        this.sleepImage = sleepImage;
    }

    public String getHrImage() {
        return hrImage;
    }

    public void setHrImage(String hrImage) {
        this.hrImage = hrImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Quotes every field, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CustomDail{" +
                "backGroundImage='" + backGroundImage + '\'' +
                ", timeImage='" + timeImage + '\'' +
                ", dateImage='" + dateImage + '\'' +
                ", stepImage='" + stepImage + '\'' +
                ", sleepImage='" + sleepImage + '\'' +
                ", hrImage='" + hrImage + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
