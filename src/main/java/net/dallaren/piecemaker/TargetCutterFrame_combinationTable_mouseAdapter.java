/*
 * Handles mouse input on the combination table and its header. On the header, a left click on a
 * reaction column removes that reaction from the combination, while the first column (target) and
 * last column (result) are ignored. In the body, a left double-click shows fragments for the
 * clicked cell, and a popup trigger opens a fragment view for the selected rows.
 */
package net.dallaren.piecemaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class TargetCutterFrame_combinationTable_mouseAdapter extends MouseAdapter {
    PieceMakerGUI adaptee;
  
    TargetCutterFrame_combinationTable_mouseAdapter(PieceMakerGUI adaptee) {
      this.adaptee = adaptee;
    }
    
    public void mouseClicked(MouseEvent e) {
      if (e.getSource() instanceof JTableHeader)
      {
          JTableHeader th = (JTableHeader) e.getSource();
          TableColumnModel columnModel = th.getColumnModel();
          int viewColumn = columnModel.getColumnIndexAtX(e.getX());
          // The view column is mapped to its model index so reordered columns still pick the right
          // reaction; model column 1 is reaction 0, hence column - 1 below.
          int column = columnModel.getColumn(viewColumn).getModelIndex();
          if (e.getButton() == MouseEvent.BUTTON1 && column > 0 &&
              column < adaptee.combinationModel.getColumnCount() - 1)
          {
              adaptee.piecemaker.removeReactionFromCombination(column - 1);
          }
      }
      else if (e.getButton() == MouseEvent.BUTTON1)
      {
          if (e.getClickCount() == 2)
          {
              int row = adaptee.combinationSelectedTable.rowAtPoint(e.getPoint());
              int col = adaptee.combinationSelectedTable.columnAtPoint(e.getPoint());
              adaptee.combinationTable_showFragments(row, col);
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
     * Reached from both press and release because platforms report the popup trigger on different
     * ones of the two.
     */
    private void maybeTrigPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            // Acts on every selected row, falling back to the row under the pointer when nothing
            // is selected; on the header there is no such row.
            int[] selectedrows = adaptee.combinationSelectedTable.getSelectedRows();
            if (selectedrows.length == 0 && e.getSource() instanceof JTableHeader)
                return;
            if (selectedrows.length == 0)
                selectedrows = new int[] {adaptee.combinationSelectedTable.rowAtPoint(e.getPoint())};
            int col = adaptee.combinationSelectedTable.columnAtPoint(e.getPoint());
            adaptee.combinationTable_showFragmentView(selectedrows, col);
        }
        
    }
}
