/*
 * Contract for a refresh header or footer view. The owner pushes a State, reports pull progress
 * through onPull, and reads back the current state and how far the layout can be pulled.
 */
package com.valsavel.libview.pullrefreshview;

/**
 * ILoadingLayout class
 * 下拉刷新加载试图接口;
 */
public interface ILoadingLayout {

    enum State {

        /**
         * 下拉时正常状态;
         */
        NONE,

        /**
         * 手势下拉状态，恢复最初状态
         */
        RESET,

        /**
         * 下拉刷新和上拉加载状态，表示下拉或者上啦到顶峰；
         */
        PULL_TO_REFRESH,

        /**
         * 这种状态最强烈的凯发，即放手就刷新
         */
        RELEASE_TO_REFRESH,

        /**
         * 刷新状态
         */
        REFRESHING,


        @Deprecated LOADING,

        /**
         * 无更多数据需要加载；
         */
        NO_MORE_DATA
    }

    void setState(State status);

    void onPull(float scaleOfLayout);

    State getState();

    /**
     * 可拉动距离
     */
    int getContentSize();

}
