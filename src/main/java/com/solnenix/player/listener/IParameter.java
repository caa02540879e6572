/*
 * Result code plus message; PayOrder sends 20001 with the order id, or -10001 on failure.
 */
package com.solnenix.player.listener;

/**
 * 回调参数：结果码和说明
 */
public class IParameter {
    public int code;
    public String msg;

    public IParameter(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
