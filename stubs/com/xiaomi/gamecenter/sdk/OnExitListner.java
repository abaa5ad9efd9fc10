package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game center SDK, which no registry serves: told the answer of the exit
 * dialog, 10001 for exit.
 */
public interface OnExitListner {
    void onExit(int code);
}
