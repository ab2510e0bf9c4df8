/*
 * Handles mouse input on the accepted-results table. A left double-click with a selected row opens
 * that row's fragments, and a popup trigger toggles the accepted model's mode instead of showing a
 * menu.
 */
package net.dallaren.piecemaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import net.dallaren.piecemaker.gui.CutResultsTableSorter;

class TargetCutterFrame_acceptedTable_mouseAdapter extends MouseAdapter {
  PieceMakerGUI adaptee;

  TargetCutterFrame_acceptedTable_mouseAdapter(PieceMakerGUI adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    if (e.getButton() == MouseEvent.BUTTON1)
    {
        if (e.getClickCount() == 2 && adaptee.acceptedResultsTable.getSelectedRow() >= 0)
        {
            CutResultsTableSorter model = (CutResultsTableSorter) adaptee.acceptedResultsTable.getModel();
            int tableRow = adaptee.acceptedResultsTable.getSelectedRow();
            // The selected row is a view index, so it is passed through the sorter's getModelRow
            // before the fragments are asked for.
            int modelRow = model.getModelRow(tableRow);
            adaptee.acceptedTable_showFragments(modelRow);
        }
    }
  }
  public void mousePressed(MouseEvent e) {
        maybeTrigPopup(e);
  }
  public void mouseReleased(MouseEvent e) {
        maybeTrigPopup(e);
  }
  /**
   * Called from both press and release because platforms differ in which of the two reports
   * isPopupTrigger.
   */
  private void maybeTrigPopup(MouseEvent e)
  {
      if (e.isPopupTrigger())
      {
          adaptee.acceptedModel.switchMode();
      }
      
  }
}
