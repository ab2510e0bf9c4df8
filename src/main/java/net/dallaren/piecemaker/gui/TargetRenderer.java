/*
 * Draws a bar for a whole target sequence, from position 1 to its length, with its region of
 * interest filled in fillColor2 over a fillColor background and the whole bar outlined in
 * lineColor. The object passed to paint must be both a SequenceElement, for its length, and a
 * PropertyHolder, for the ROI returned by PropertyUtils.getTargetRegion. getHeight adds the top
 * and bottom margins to the bar height.
 */
package net.dallaren.piecemaker.gui;

import java.awt.Color;
import java.awt.Graphics;

import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.design.properties.PropertyHolder;
import org.moltools.lib.seq.Region;
import org.moltools.lib.seq.SequenceElement;

/**
 * Renders a line to indicate the ROI for the target.
 */
public class TargetRenderer implements SequenceLineRenderer {

    /**
     * These are pixel sizes; the constructor always replaces these defaults.
     */
    int height = 3;
    int top = 1;
    int bottom = 1;
    Color lineColor;
    Color fillColor;
    Color fillColor2;

    public TargetRenderer(int height, int top, int bottom, Color line, Color fill, Color fill2) {
        super();
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.lineColor = line;
        this.fillColor = fill;
        this.fillColor2 = fill2;
    }

    /**
     * @see SequenceLineRenderer#getHeight(DisplayContext, Object)
     */
    public int getHeight(DisplayContext dc, Object o) {
        return height + top + bottom;
    }

    /**
     * @see SequenceLineRenderer#getRequestedHead(DisplayContext, Object)
     */
    public int getRequestedHead(DisplayContext dc, Object o) {
        return 0;
    }

    /**
     * @see SequenceLineRenderer#getRequestedTail(DisplayContext, Object)
     */
    public int getRequestedTail(DisplayContext dc, Object o) {
        return 0;
    }


    public void paint(Graphics g, DisplayContext dc, Object o) {
        SequenceElement master = (SequenceElement)o;
        Region roi = PropertyUtils.getTargetRegion((PropertyHolder)o);

        // Sequence positions are 1-based, so the bar runs from pixel(1) to pixel(length).
        int x1 = dc.getPixel(1);
        int x2 = dc.getPixel(master.length());
        int x3 = dc.getPixel(roi.getStart());
        int x4 = dc.getPixel(roi.getEnd());

        Color old = g.getColor();
        g.setColor(fillColor);
        // The fills use height - 1 so they line up with the drawRect outline, which covers height
        // rows. Both fills come before the outline so it stays visible.
        g.fillRect(x1, top, x2 - x1, height - 1);
        g.setColor(fillColor2);
        g.fillRect(x3, top, x4 - x3, height - 1);
        g.setColor(lineColor);
        g.drawRect(x1, top, x2 - x1, height - 1);

        // Only the colour is changed, and it is restored here.
        g.setColor(old);
    }

    public void setBottom(int i) {
        bottom = i;
    }

    public void setHeight(int i) {
        height = i;
    }

    public void setTop(int i) {
        top = i;
    }

}
