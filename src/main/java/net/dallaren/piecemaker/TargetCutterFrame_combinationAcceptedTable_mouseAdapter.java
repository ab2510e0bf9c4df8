/*
 * Handles mouse input on the combination-accepted table. A left double-click adds the reaction in
 * the row under the pointer to the project's combination, and a popup trigger opens that row's
 * fragments. Both paths turn the pointer's view row into a model row through the table's sorter
 * before calling the GUI.
 */
package net.dallaren.piecemaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import net.dallaren.piecemaker.gui.CutResultsTableSorter;

class TargetCutterFrame_combinationAcceptedTable_mouseAdapter extends MouseAdapter {
    PieceMakerGUI adaptee;
  
    TargetCutterFrame_combinationAcceptedTable_mouseAdapter(PieceMakerGUI adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      if (e.getButton() == MouseEvent.BUTTON1)
      {
          if (e.getClickCount() == 2)
          {
              CutResultsTableSorter model = (CutResultsTableSorter) adaptee.combinationAcceptedTable.getModel();
              // Takes the row under the pointer rather than the selection, so the action does not
              // depend on a row being selected first.
              int tableRow = adaptee.combinationAcceptedTable.rowAtPoint(e.getPoint());
              int modelRow = model.getModelRow(tableRow);
              adaptee.piecemaker.addReactionToCombination(modelRow);
          }
      }
    }
    public void mousePressed(MouseEvent e) {
        maybeTrigPopup(e);
    }
    public void mouseReleased(MouseEvent e) {
        maybeTrigPopup(e);
    }
    private void maybeTrigPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            CutResultsTableSorter model = (CutResultsTableSorter) adaptee.combinationAcceptedTable.getModel();
            int tableRow = adaptee.combinationAcceptedTable.rowAtPoint(e.getPoint());
            int modelRow = model.getModelRow(tableRow);
          adaptee.combinationAcceptedTable_showFragments(modelRow);
        }
        
    }
}
