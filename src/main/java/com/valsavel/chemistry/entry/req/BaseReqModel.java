/*
 * Base for the request entities: it carries the id of the customer sending the request and can be
 * serialized.
 */
package com.valsavel.chemistry.entry.req;

import java.io.Serializable;

/**
 * 所有请求的基类：发出请求的客户id
 */
public class BaseReqModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 客户id
     */
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
