/*
 * Enumerates three shape constants: Rect, RoundRect and Oval.
 */
package com.renvonex.chat.ui.view.wave;

public enum ShapeType {

    Rect,
    RoundRect,
    Oval

}
