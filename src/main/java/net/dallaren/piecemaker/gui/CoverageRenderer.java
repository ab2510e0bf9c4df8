package net.dallaren.piecemaker.gui;

import java.awt.Color;
import java.awt.Graphics;

    /**
     * Shows a coverage by painting a barcode like block structure,
     * one bar per sequence position with a height given by the
     * coverage at that position.
     * 
     */
    public class CoverageRenderer implements SequenceLineRenderer
    {
        int height = 3;
        int top = 1;
        int bottom = 1;
        Color lineColor;
        
        // offset added to the 1 based sequence position of each coverage entry
        int offsetPos = 0;
        
        public CoverageRenderer(int height, int top, int bottom, Color lineColor, int offsetPos) {
            super();
            this.height = height;
            this.top = top;
            this.bottom = bottom;
            this.lineColor = lineColor;
            this.offsetPos = offsetPos;
        }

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
            Color old = g.getColor();
            g.setColor(lineColor);
            
            int[] coverage = (int[]) obj;
            
            // Each bar is at least one pixel wide; at 0.25 bases per pixel a bar is 4 pixels.
            int width = (int) Math.ceil(1f/dc.getScale());
            
            
            for (int i=0; i < coverage.length; i++)
            {
                int seqPos = 1 + i + offsetPos;
                
                int pixelPos = dc.getPixel(seqPos);
                
                // coverage is 0 based in offsets
                int lineHeight = Math.min(coverage[i],height); 
                if (lineHeight > 0)
                    g.fillRect(pixelPos,top,width,lineHeight);

            }
            g.setColor(old);
        }
    
    	public void setColor(Color color)
        {
            this.lineColor = color;
        }
        public void setHeight(int height) {
            this.height = height;
        }    
        public void setOffset(int offset) {
            this.offsetPos = offset;
        }
    }
