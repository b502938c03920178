/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.fy.aixuewen.fragment.zxkt;

public class BaseAddContentFragment {
}
