/*
 * Draws one TargetFragment as an outlined bar from its start to its end position. The part running
 * from the endonuclease position to the fragment's far end is filled in fillColor2, and the rest
 * of the bar is filled in fillColor. A filled triangle beside the bar shows the polarity: on the
 * right for polarity 1 and on the left for any other value. The object passed to paint must be a
 * TargetFragment. getHeight returns the bar height plus the top and bottom margins, and paint
 * draws downward from y = top.
 */
package net.dallaren.piecemaker.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;
import org.moltools.lib.seq.impl.SimpleRegion;

/**
 * Renders a fragment / endonuclease pair
 *
 */
public class TargetFragmentRenderer implements SequenceLineRenderer {

    /**
     * These are sizes in pixels; the constructor always overwrites the defaults.
     */
    int height = 5;
    int top = 1;
    int bottom = 1;
    Color lineColor;
    Color fillColor;
    Color fillColor2;

    public TargetFragmentRenderer(
        int height,
        int top,
        int bottom,
        Color line,
        Color fill,
        Color fill2) {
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
        TargetFragment tf = (TargetFragment)o;
        int cPos = PropertyUtils.getEndoPosition(tf);
        // This is a 1-based region local to the fragment, from the cut position (clamped to at
        // least 1) to the end. For a fragment of length 100 with cPos 30, it is 30..100.
        Region sel = new SimpleRegion(Math.max(cPos, 1), tf.length());
        // For reverse polarity the region is mirrored within the fragment, so 30..100 becomes
        // 1..71 and the highlighted part starts at the fragment's start.
        if (tf.getPolarity() == -1) {
            sel =
                new SimpleRegion(
                    tf.length() - sel.getEnd() + 1,
                    tf.length() - sel.getStart() + 1);
        }

        int x1 = dc.getPixel(tf.getStart());
        int x2 = dc.getPixel(tf.getEnd());
        // Local positions become display positions by adding the fragment start minus one. With
        // start 500, local position 1 maps to 500.
        int x3 = dc.getPixel(tf.getStart() + sel.getStart() - 1);
        int x4 = dc.getPixel(tf.getStart() + sel.getEnd() - 1);

        Color old = g.getColor();
        g.setColor(fillColor);
        // Fills use height - 1 because drawRect covers one extra row, so the outline spans exactly
        // height rows. The outline is drawn after both fills so they do not cover it.
        g.fillRect(x1, top, x2 - x1, height - 1);
        g.setColor(fillColor2);
        g.fillRect(x3, top, x4 - x3, height - 1);
        g.setColor(lineColor);
        g.drawRect(x1, top, x2 - x1, height - 1);

        Polygon p;
        // With height 5, height / 2 is 2, so the triangle's tip lies 3 pixels past the bar edge at
        // y = top + 2.
        if (tf.getPolarity() == 1) {
            p =
                new Polygon(
                    new int[] {
                        x2 + 1,
                        x2 + height / 2 + 1,
                        x2 + 1 },
                    new int[] {
                        top,
                        top + height / 2,
                        top + height - 1 },
                    3);
        } else {
            p =
                new Polygon(
                    new int[] {
                        x1 - 1,
                        x1 - height / 2 - 1,
                        x1 - 1 },
                    new int[] {
                        top,
                        top + height / 2,
                        top + height - 1 },
                    3);
        }
        // Drawing and then filling makes sure the outline pixels are painted as well as the
        // interior.
        g.drawPolygon(p);
        g.fillPolygon(p);

        g.setColor(old);
    }

    /**
     * Setters change only fields, so the new layout shows on the next getHeight and paint.
     */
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
