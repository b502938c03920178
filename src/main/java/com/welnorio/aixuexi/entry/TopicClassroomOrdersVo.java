/*
 * Topic classroom order request carrying only the classroom id, which callers set; there is no
 * getter here.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 专题课堂订单
 */
public class TopicClassroomOrdersVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 专题课堂id
    private String topicClassroomId;

    public void setTopicClassroomId(String topicClassroomId) {
        this.topicClassroomId = topicClassroomId;
    }
}
