/*
 * Stand-in for the cocos2d-x engine's DialogMessage: the title and message of a dialog that
 * Cocos2dxHandler shows.
 */
package org.cocos2dx.lib;

public class DialogMessage {
    public String title;
    public String message;

    public DialogMessage(final String title, final String message) {
        this.title = title;
        this.message = message;
    }
}
