/*
 * One entry of TransResult's list, exposing the translated text through a getter only.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 机器翻译的一条结果
 */
public class TransResultValues implements AutoType {

    private static final long serialVersionUID = 1L;

    // 译文
    private String dst;

    public String getDst() {
        return dst;
    }
}
