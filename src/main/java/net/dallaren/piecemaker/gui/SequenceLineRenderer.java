package net.dallaren.piecemaker.gui;

import java.awt.Graphics;

/**
 * Draws one line of a sequence display.  Each line renderer is a glorified
 * Graphics.drawXxxxx manager which tries to preserve existing settings which
 * it shouldn't modify.  
 */
public interface SequenceLineRenderer {

    /**
     * @param dc  display context to be used in rendering
     * @param o   object being rendered, if any
     * @return  The number of pixels the renderer takes up.
     */
    public abstract int getHeight(DisplayContext dc, Object o);

    /**
     * @param dc  display context to be used in rendering
     * @param o   object being rendered, if any
     * @return  the requested number of residues on the left of the displayed region.
     */
    public abstract int getRequestedHead(DisplayContext dc, Object o);
    
    /**
     * @param dc  display context to be used in rendering
     * @param o   object being rendered, if any
     * @return  the requested number of residues on the right of the displayed region.
     */
    public abstract int getRequestedTail(DisplayContext dc, Object o);

    /**
     * @param g   The Graphics or subclass to render to.
     * @param dc  display context to be used in rendering.
     * @param o   object being rendered, if any
     */
    public abstract void paint(
        Graphics g,
        DisplayContext dc,
        Object o);

}
