/*
 * Draws a horizontal ruler across the displayed region of a DisplayContext, with optional tick
 * marks hanging below the line and optional numeric labels above it. getHeight reserves 3 pixels
 * plus the tick length, plus the font size and one more when labels are on, and paint uses the
 * same label offset to place the line. Tick positions come from calculateTickSpacing, which picks
 * the largest 1-2-5 step in the spacings table that is no wider than region length divided by
 * tickCount. The setters only change fields, so new values take effect on the next getHeight or
 * paint.
 */
package net.dallaren.piecemaker.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.moltools.lib.seq.Region;

/**
 * Renders a ruler showing the coordinates.
 *
 */
public class ScaleRenderer implements SequenceLineRenderer {
    protected boolean ticks;
    protected int tickHeight;
    protected int tickCount;
    protected boolean labels;
    protected Font font;
    protected Color color;

    public ScaleRenderer(
        boolean ticks,
        int tickHeight,
        int tickCount,
        boolean labels,
        Font font,
        Color color) {
        this.ticks = ticks;
        this.tickHeight = tickHeight;
        this.tickCount = tickCount;
        this.labels = labels;
        this.font = font;
        this.color = color;
    }

    /**
     * @see SequenceLineRenderer#getHeight(DisplayContext, Object)
     */
    public int getHeight(DisplayContext dc, Object o) {
        // For example, ticks on with tickHeight 4 and labels on with a 10-point font gives 3 + 4 +
        // 11 = 18 pixels.
        return 3 + (ticks ? tickHeight : 0) + (labels ? font.getSize() + 1 : 0);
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

    /**
     * @see SequenceLineRenderer#paint(Graphics, DisplayContext, Object)
     */
    public void paint(Graphics g, DisplayContext dc, Object o) {
        Color old = g.getColor();
        g.setColor(color);
        // With labels on, the line sits at font size + 2, leaving a band above it for the text;
        // without labels it sits at y = 1. fontY puts the label baseline one pixel above the line.
        int scaleY = 1 + (labels ? font.getSize() + 1 : 0);
        int fontY = scaleY - 1;
        int x1 = dc.getPixel(dc.getDisplayedRegion().getStart());
        int x2 = dc.getPixel(dc.getDisplayedRegion().getEnd());
        g.drawLine(x1, scaleY, x2, scaleY);
        // Requires a Graphics2D at runtime; any other Graphics fails the cast with a
        // ClassCastException.
        FontRenderContext frc = ((Graphics2D)g).getFontRenderContext();
        Font oldFont = g.getFont();
        g.setFont(font);
        int tickSpacing = calculateTickSpacing(dc.getDisplayedRegion(), tickCount);
        // Integer division rounds start and end down to multiples of the spacing, so the first
        // tick can fall left of the region start. For start 123, end 487 and spacing 50, ticks are
        // drawn at 100, 150, ..., 450.
        int tickStart = tickSpacing * (dc.getDisplayedRegion().getStart() / tickSpacing);
        int tickEnd = tickSpacing * (dc.getDisplayedRegion().getEnd() / tickSpacing);
        for(int i = tickStart; i <= tickEnd; i+= tickSpacing) {
            int tickPos = dc.getPixel(i);
            if(ticks) g.drawLine(tickPos, scaleY, tickPos, scaleY + tickHeight);
            if(labels) {
                String label = String.valueOf(i);
                Rectangle2D r = font.getStringBounds(label, frc);
                // Shifting left by half the measured string width centres each label on its tick.
                g.drawString(
                    label,
                    (int)(tickPos - r.getWidth() / 2.0),
                    fontY
                );
            }
        }
        // Font and colour are restored so the caller's Graphics settings are left as they were.
        g.setFont(oldFont);
        g.setColor(old);
    }
    
    /**
     * The search in calculateTickSpacing walks this table from the end, so it must stay in
     * ascending order.
     */
    int[] spacings = {
        1, 2, 5,
        10, 20, 50,
        100, 200, 500,
        1000, 2000, 5000,
        10000, 20000, 50000,
        100000, 200000, 500000,
        1000000, 2000000, 5000000,
        10000000, 20000000, 50000000,
        100000000
    };
    /**
     * Try to find the best spacing for the markers.
     */
    protected int calculateTickSpacing(Region displayedRegion, int tickCount) {
        // For length 1000 and tickCount 10, prefspacing is 100 and the search stops at 100; for
        // length 730 it is 73 and the result is 50. A prefspacing below 1 ends at index 0 and
        // returns 1. A tickCount of 0 gives an infinite prefspacing, so the largest entry is
        // returned.
        float prefspacing = (float)(displayedRegion.length()) / (float)tickCount;
        int i = spacings.length;
        do {
            i--;
        } while (spacings[i] > prefspacing && i > 0);
        return spacings[i];
    }

    /**
     * @param color new color for the labels, ticks, and scale line
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * @param font  new font for the labels
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * @param labels  setting this to true causes labels to be displayed
     */
    public void setLabels(boolean labels) {
        this.labels = labels;
    }

    /**
     * @param tickHeight set the length of the tick marks
     */
    public void setTickHeight(int tickHeight) {
        this.tickHeight = tickHeight;
    }

    /**
     * @param ticks   setting this to true causes ticks to be displayed
     */
    public void setTicks(boolean ticks) {
        this.ticks = ticks;
    }
    
    /**
     * This sets the target number of ticks that calculateTickSpacing divides the region length by
     * on the next paint.
     */
    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

}
