/*
 * Forwards key releases on the fragment table to FragmentSetDialog.fragmentTable_keyReleased,
 * which handles Delete.
 */
package net.dallaren.piecemaker.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FragmentSetDialog_fragmentTable_keyAdapter extends KeyAdapter
{
  FragmentSetDialog adaptee;
  
  FragmentSetDialog_fragmentTable_keyAdapter(FragmentSetDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  
  public void keyReleased(KeyEvent e)
  {
    adaptee.fragmentTable_keyReleased(e);
  }
}
