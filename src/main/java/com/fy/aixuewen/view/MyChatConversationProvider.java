/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.fy.aixuewen.view;

public class MyChatConversationProvider  {
}
