/*
 * Contract for a command that reports a numeric id and a text remark.
 */
package com.veldetra.base.cmd.common;

public interface ICmdRemark {
    String getRemark();

    int getCmdId();
}
