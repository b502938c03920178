/*
 * Machine translation response wrapping a list of translated entries; the list is null until
 * filled, with no setter.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

import java.util.List;

/**
 * 机器翻译的返回
 */
public class TransResult implements AutoType {

    private static final long serialVersionUID = 1L;

    // 翻译结果
    private List<TransResultValues> trans_result;

    public List<TransResultValues> getTrans_result() {
        return trans_result;
    }
}
