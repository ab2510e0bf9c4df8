/*
 * Forwards each key release on the enzyme table to the GUI's enzymeTable_keyReleased handler,
 * holding only that GUI reference.
 */
package net.dallaren.piecemaker;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PieceMakerFrame_enzymeTable_keyAdapter extends KeyAdapter {
    PieceMakerGUI adaptee;
  
    PieceMakerFrame_enzymeTable_keyAdapter(PieceMakerGUI adaptee) {
      this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent e) {
      adaptee.enzymeTable_keyReleased(e);
    }
}
