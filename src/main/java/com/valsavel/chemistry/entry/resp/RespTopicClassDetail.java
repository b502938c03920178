/*
 * Response wrapper holding one TopicClassroomVo in obj, exposed through a getter and setter, atop
 * BaseResp.
 */
package com.valsavel.chemistry.entry.resp;

import com.welnorio.aixuexi.entry.TopicClassroomVo;

public class RespTopicClassDetail extends BaseResp {
    private TopicClassroomVo obj;

    public TopicClassroomVo getObj() {
        return obj;
    }

    public void setObj(TopicClassroomVo obj) {
        this.obj = obj;
    }
}
