/*
 * Forwards clicks on one fragment-set table to the GUI, passing along the table and fragment model
 * fixed at construction so one GUI handler can serve several such tables.
 */
package net.dallaren.piecemaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import net.dallaren.piecemaker.gui.CutFragmentTableModel;

class TargetCutterFrame_fragmentSetTable_mouseAdapter extends MouseAdapter {
    PieceMakerGUI adaptee;
    CutFragmentTableModel model;
    JTable table;
    TargetCutterFrame_fragmentSetTable_mouseAdapter(JTable table, CutFragmentTableModel model, PieceMakerGUI adaptee) {
      this.adaptee = adaptee;
      this.model = model;
      this.table = table;
    }
    public void mouseClicked(MouseEvent e)
    {
        adaptee.fragmentSetTable_mouseClicked(table, model, e);
    }
}
