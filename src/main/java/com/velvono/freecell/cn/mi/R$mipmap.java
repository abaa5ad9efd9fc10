/*
 * Maps three icon names to Android mipmap resource IDs sharing type byte 0x0a.
 */
package com.velvono.freecell.cn.mi;

public final class R$mipmap {
    public static final int ic_launcher=0x7f0a0000;
    public static final int ic_launcher_foreground=0x7f0a0001;
    public static final int ic_launcher_round=0x7f0a0002;
}
