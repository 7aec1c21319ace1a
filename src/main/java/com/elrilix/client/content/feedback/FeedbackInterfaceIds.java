/*
 * Holds the widget ids of the feedback interface's panel, text box, header, button and submit
 * button.
 */
package com.elrilix.client.content.feedback;

public class FeedbackInterfaceIds {

    public static int panelId = 50562;

    public static int textBoxId = 50762;

    public static int headerId = 51000;

    public static int buttonId = 51100;

    public static int submitButtonId = 51200;

}
