package com.veldetra.base.bean;

/**
 * 运动交互数据, passed to SportInteractionCallBack. Nothing parses it yet.
 */
public class SportInteraction {
}
