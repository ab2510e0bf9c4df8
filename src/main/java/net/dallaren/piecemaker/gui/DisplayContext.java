/*
 * Converts between sequence positions and pixels for a displayed region and scale.
 */
package net.dallaren.piecemaker.gui;

import org.moltools.lib.seq.Region;

public interface DisplayContext
{
  public Region getDisplayedRegion();
  public int getPixel(int position);
  public int getPosition(int pixel);
  public float getScale();
}
