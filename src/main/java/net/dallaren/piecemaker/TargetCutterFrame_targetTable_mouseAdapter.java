/*
 * Passes every click on the target table straight to the GUI's targetTable_mouseClicked handler,
 * with no filtering of its own.
 */
package net.dallaren.piecemaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TargetCutterFrame_targetTable_mouseAdapter extends MouseAdapter {
    PieceMakerGUI adaptee;
  
    TargetCutterFrame_targetTable_mouseAdapter(PieceMakerGUI adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.targetTable_mouseClicked(e);
    }
}
