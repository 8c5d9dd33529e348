/*
 * Holds one city's id, name and coordinates; with no accessors, only deserialisation fills it.
 */
package com.valvivia.zmooaudio.network.bean;

/**
 * 支持天气的城市 (weather/getCity)
 */
public class City {

    private int id;
    private String name;
    private double longitude;
    private double latitude;
}
