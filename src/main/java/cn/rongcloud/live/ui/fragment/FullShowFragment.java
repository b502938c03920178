/*
 * Declares an empty class with no fields, methods or superclass of its own.
 */
package cn.rongcloud.live.ui.fragment;

public class FullShowFragment {
}
