/*
 * Handles mouse input on the all-results table. A left double-click with a selected row shows that
 * row's fragments, and a popup trigger toggles the results model's mode rather than opening a
 * menu.
 */
package net.dallaren.piecemaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import net.dallaren.piecemaker.gui.CutResultsTableSorter;

class TargetCutterFrame_resultsTable_mouseAdapter extends MouseAdapter {
  PieceMakerGUI adaptee;

  TargetCutterFrame_resultsTable_mouseAdapter(PieceMakerGUI adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getButton() == MouseEvent.BUTTON1)
    {
        if (e.getClickCount() == 2 && adaptee.allResultsTable.getSelectedRow() >= 0)
        {
            CutResultsTableSorter model = (CutResultsTableSorter) adaptee.allResultsTable.getModel();
            int tableRow = adaptee.allResultsTable.getSelectedRow();
            // Turns the selected view row into a model row with the sorter before asking for its
            // fragments.
            int modelRow = model.getModelRow(tableRow);
            adaptee.resultsTable_showFragments(modelRow);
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
          adaptee.resultsModel.switchMode();
      }
      
  }
}
