/*
 * Contract that a pull-to-refresh child implements to report whether a pull down or a pull up may
 * start.
 */
package com.valsavel.libview.pullableview;

/**
 * Pullable接口 <br>
 * Pullable代表的是下拉刷新布局中的可以下拉刷新或上拉加载的子View，我们下拉刷新或上拉加载时是根据子View
 * 的状态判断当前的操作是否执行，大多数时候都是判断子View是否滑动到边缘区域，边缘区域是下拉刷新还是上拉加载根据子View的类型确定。
 */

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
