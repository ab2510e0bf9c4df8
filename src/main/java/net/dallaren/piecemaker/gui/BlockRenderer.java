/*
 * Draws a plain bar across the whole displayed region as one line of a sequence display, filled in
 * one color and outlined in another.
 */
package net.dallaren.piecemaker.gui;

import java.awt.Color;
import java.awt.Graphics;

public class BlockRenderer implements SequenceLineRenderer{
    int height = 3;
    int top = 1;
    int bottom = 1;
    Color lineColor;
    Color fillColor;
    public BlockRenderer(int height, int top, int bottom, Color line,
            Color fill) {
        super();
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        lineColor = line;
        fillColor = fill;
    }

    /**
     * The line takes the bar plus both margins: with the defaults, 3 + 1 + 1 = 5 pixels.
     */
    public int getHeight(DisplayContext dc, Object obj) {
        return height + top + bottom;
    }
    public int getRequestedHead(DisplayContext dc, Object obj) {
        return 0;
    }
    public int getRequestedTail(DisplayContext dc,Object obj) {
        return 0;
    }
    public void paint(Graphics g, DisplayContext dc, Object obj) {
        int x1 = dc.getPixel(dc.getDisplayedRegion().getStart());
        int x2 = dc.getPixel(dc.getDisplayedRegion().getEnd());
        Color old = g.getColor();
        g.setColor(fillColor);
        // The bar starts at y = top and is height - 1 pixels tall; obj is never read, so the bar
        // depends only on the displayed region.
        g.fillRect(x1, top, x2-x1, height-1);
        g.setColor(lineColor);
        g.drawRect(x1, top, x2-x1, height-1);
        g.setColor(old);
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
