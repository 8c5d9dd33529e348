package com.veldetra.base.bean;

/**
 * 实时测量数据, passed to RealDataCallBack. Nothing parses it yet.
 */
public class RealData {
}
