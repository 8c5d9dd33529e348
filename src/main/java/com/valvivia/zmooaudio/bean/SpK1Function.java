/*
 * Pairs a device address with the library's FunctionList; the no-arg constructor supplies an empty
 * address and a new list.
 */
package com.valvivia.zmooaudio.bean;

import com.veldetra.base.bean.FunctionList;

public class SpK1Function {

    public String address;
    public FunctionList functionList;

    public SpK1Function(String address, FunctionList functionList) {
        this.address = address;
        this.functionList = functionList;
    }

    public SpK1Function() {
        this.address = "";
        this.functionList = new FunctionList();
    }
}
