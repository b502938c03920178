/*
 * Declares an empty public class with no fields or methods.
 */
package com.fy.aixuewen.fragment.zsfc;

public class AddDirectoriesFragment {

}
