/*
 * Pairs a device address with the function list parsed by the g9 cang ParserUtil, plus a headset
 * address. The no-arg constructor fills all three with empty defaults; the two-arg one leaves
 * headSetAddress null until setHeadSetAddress.
 */
package com.valvivia.zmooaudio.bean;

import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;

/**
 * <pre>
 * desc   : 功能列表
 * </pre>
 */
public class SpG9Function {

    public String address;
    public ParserUtil.FunctionList functionList;
    public String headSetAddress;

    public SpG9Function(String address, ParserUtil.FunctionList functionList) {
        this.address = address;
        this.functionList = functionList;
    }

    public SpG9Function() {
        this.address = "";
        this.functionList = new ParserUtil.FunctionList();
        this.headSetAddress = "";
    }

    public void setHeadSetAddress(String headSetAddress) {
        this.headSetAddress = headSetAddress;
    }
}
