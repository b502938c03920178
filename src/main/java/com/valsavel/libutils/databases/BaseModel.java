/*
 * Empty serializable base for locally stored entities, with a fixed serialVersionUID.
 */
package com.valsavel.libutils.databases;

import java.io.Serializable;

/**
 * 可存入本地数据库（表由 DBConfig 配置）的实体的公共父类
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
