/*
 * Forwards each key release on the target table to the GUI's targetTable_keyReleased handler,
 * holding only that GUI reference.
 */
package net.dallaren.piecemaker;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PieceMakerFrame_targetTable_keyAdapter extends KeyAdapter {
    PieceMakerGUI adaptee;
  
    PieceMakerFrame_targetTable_keyAdapter(PieceMakerGUI adaptee) {
      this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent e) {
      adaptee.targetTable_keyReleased(e);
    }
}
