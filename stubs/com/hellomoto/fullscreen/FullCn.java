package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

// Stand-in for the phone maker's full-screen canvas, which no registry serves. It adds nothing to
// Canvas; full-screen mode stays off, so the soft keys keep the MIDlet's commands.
public abstract class FullCn extends Canvas {
}
