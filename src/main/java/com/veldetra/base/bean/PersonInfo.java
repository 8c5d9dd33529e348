/*
 * Holds a person's age, sex, height and weight, fixed once by the constructor since there are no
 * setters.
 */
package com.veldetra.base.bean;

/**
 * 个人资料: height in cm, weight in kg.
 */
public class PersonInfo {
    private int age, sex, height, weight;

    public PersonInfo(int age, int sex, int height, int weight) {
        this.age = age;
        this.sex = sex;
        this.height = height;
        this.weight = weight;
    }
}
