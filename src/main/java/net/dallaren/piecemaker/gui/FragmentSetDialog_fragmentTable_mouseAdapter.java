/*
 * Forwards mouse clicks on the fragment table to FragmentSetDialog.fragmentTable_mouseClicked,
 * which opens the sequence view on a double-click.
 */
package net.dallaren.piecemaker.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FragmentSetDialog_fragmentTable_mouseAdapter extends MouseAdapter
{
  FragmentSetDialog adaptee;
  
  FragmentSetDialog_fragmentTable_mouseAdapter(FragmentSetDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  
  public void mouseClicked(MouseEvent e)
  {
    adaptee.fragmentTable_mouseClicked(e);
  }
}
