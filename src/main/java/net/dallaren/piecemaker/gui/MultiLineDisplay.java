/*
 * Panel that stacks lines top to bottom, where each line is an object paired with the
 * SequenceLineRenderer that draws it. It serves as the DisplayContext that renderers use to map
 * sequence positions to pixels. objects and renderers are parallel lists, and every add and remove
 * touches both at the same index so they stay aligned. set changes the region and scale and
 * repaints. setLimits adds two optional vertical lines drawn over all the lines.
 */
package net.dallaren.piecemaker.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.moltools.lib.seq.Region;
import org.moltools.lib.seq.impl.SimpleRegion;

public class MultiLineDisplay extends JPanel implements DisplayContext
{
  protected Region range;
  /**
   * The scale is positions per pixel: getPixel divides by it and getPosition multiplies by it.
   */
  protected float scale;
  protected List<Object> objects = new ArrayList<Object>();
  protected List<SequenceLineRenderer> renderers = new ArrayList<SequenceLineRenderer>();
  /**
   * Left margin in pixels before the start of the region. getPreferredSize raises head and tail to
   * the largest renderer request and never lowers them.
   */
  int head = 10;
  int tail = 10;
  int top = 10;
  int bottom = 10;
  private boolean drawLimits;
  private int limit1;
  private int limit2;

  public MultiLineDisplay()
  {
    this.range = new SimpleRegion(1, 100);
    this.scale = 1;
  }

  public void addLine(Object obj, SequenceLineRenderer renderer)
  {
    this.objects.add(obj);
    this.renderers.add(renderer);
  }

  public void addLine(int i, Object obj, SequenceLineRenderer renderer)
  {
    this.objects.add(i, obj);
    this.renderers.add(i, renderer);
  }

  public void removeLine(int i)
  {
    this.objects.remove(i);
    this.renderers.remove(i);
  }

  public void removeAllLines()
  {
    this.objects.clear();
    this.renderers.clear();
  }

  public void set(Region range, float scale)
  {
    this.range = range;
    this.scale = scale;
    this.repaint();
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    // The height is the top and bottom margins plus the sum of the renderer heights. The width
    // comes from the superclass.
    int height = top + bottom;
    for (int i = 0; i < this.objects.size(); i++)
    {
      Object obj = this.objects.get(i);
      SequenceLineRenderer r = this.renderers.get(i);
      height += r.getHeight(this, obj);
      int h = r.getRequestedHead(this, obj);
      int t = r.getRequestedTail(this, obj);
      if (h > this.head)
      {
        this.head = h;
      }
      if (t > this.tail)
      {
        this.tail = t;
      }
    }
    return new Dimension(d.width, height);
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    Graphics2D g2 = (Graphics2D)g;

    // The transform is saved, each renderer paints at the current origin, and the origin then
    // moves down by that renderer's height. Restoring the transform lets the limit lines use panel
    // coordinates.
    AffineTransform at = g2.getTransform();
    for (int i = 0; i < this.objects.size(); i++)
    {
      Object obj = this.objects.get(i);
      SequenceLineRenderer r = this.renderers.get(i);
      r.paint(g, this, obj);
      int dy = r.getHeight(this, obj);
      g2.translate(0, dy);
    }
    g2.setTransform(at);
    if (this.drawLimits)
    {
      g2.drawLine(this.limit1, 0, this.limit1, this.getHeight());
      g2.drawLine(this.limit2, 0, this.limit2, this.getHeight());
    }

  }

  public Region getDisplayedRegion()
  {
    return this.range;
  }

  public float getScale()
  {
    return this.scale;
  }

  public int getPixel(int position)
  {
    int offset = position - this.range.getStart();
    // For example, with the region starting at 1, a scale of 2 and a head of 10, position 21 gives
    // offset 20 and pixel 10 + 10 = 20.
    return head + (int)Math.round(offset / this.scale);
  }

  public void setScale(float scale)
  {
    this.set(this.range, scale);
  }

  public int getPosition(int pixel)
  {
    int pixpos = pixel - head;
    // This is the inverse of getPixel: pixel 20 gives 10 × 2 + 1 = 21. The cast truncates any
    // fraction.
    return (int)(pixpos * this.scale + this.range.getStart());
  }
  
  
  public void unsetLimits()
  {
    this.drawLimits = false;
  }

  /**
   * The limits are pixel x positions. No repaint is requested here, so they appear at the next
   * paint.
   */
  public void setLimits(int startx, int lastx)
  {
    this.drawLimits = true;
    this.limit1 = startx;
    this.limit2 = lastx;
  }
  
  
}
