/*
 * Summarises a CutResults with one row per reaction (ENZYME_MODE) or one row per target
 * (TARGET_MODE). Column 0 names the row, and column 1 counts the sets that CutResultsEvaluator
 * reports as having fragments. setResults installs the data and switchMode toggles the view. Both
 * fire a structure change because the header and the row count depend on the mode. Until
 * setResults is called, the table has no rows.
 */
package net.dallaren.piecemaker.gui;

import javax.swing.table.AbstractTableModel;

import net.dallaren.piecemaker.model.CutResults;
import net.dallaren.piecemaker.utils.CutResultsEvaluator;

public class CutResultsTableModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;
  private CutResults results;
  private byte mode;
  private boolean acceptedOnly = false;
  
  /**
   * These values also index columnNames in getColumnName, so they must stay 0 and 1.
   */
  public static final byte ENZYME_MODE = 0;
  public static final byte TARGET_MODE = 1;
  
  public CutResultsTableModel()
  {
  }
  
  public void setResults(CutResults cutResults, byte _mode, boolean acceptedonly)
  {
    this.results = cutResults;
    this.acceptedOnly = acceptedonly;
    this.mode = _mode;
    
    this.fireTableStructureChanged();
  }
  public int getRowCount()
  {
    if (this.results == null)
    {
      return 0;
    }
    else
    {
      // Any mode value other than the two constants falls through and gives 0 rows.
      switch(mode)
      {
        case ENZYME_MODE:
          return this.results.getReactionCount();
        case TARGET_MODE:
          return this.results.getTargetCount();
      }
    }
    return 0;
        
    
  }
  
  protected String[] columnNames = new String[]
    {
      "Reaction", "Target"
    };
  
  public int getColumnCount()
  {
    return 2;
  }
  
  public String getColumnName(int col)
  {
    if (col == 0)
    {
      // The mode indexes the array directly, so 0 gives "Reaction" and 1 gives "Target".
      return this.columnNames[this.mode];
    }
    else
    {
      // For example, acceptedOnly true gives "Couples with accepted fragments".
      return "Couples with " + (this.acceptedOnly ? "accepted" : "") + " fragments";
    }
  }
  
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // The bound comes from getRowCount, so it follows the current mode.
    if (rowIndex >= 0 && rowIndex <= this.getRowCount() - 1)
    {
      if (columnIndex >= 0 && columnIndex <= this.getColumnCount() - 1)
      {
        if (columnIndex == 0)
        {
          return mode == ENZYME_MODE ? this.results.getReactionNames()[rowIndex]
            : this.results.getTargetIDs()[rowIndex];
        }
        else
        {
          // The result list for the row is taken by reaction or by target to match the mode. The
          // evaluator filters it, and only the size of the filtered collection is shown.
          return new Integer(CutResultsEvaluator.getSetsWithFragments(mode == ENZYME_MODE ? this.results.getReactionResults(rowIndex)
              : this.results.getTargetResults(rowIndex)).size());
        }
      }
      else
      {
        throw new IllegalArgumentException("Column index out of range");
      }
    }
    else
    {
      throw new IllegalArgumentException("Row index out of range");
    }
  }
  
  public byte getMode()
  {
    return mode;
  }
  
  public void switchMode()
  {
    // Any mode that is not TARGET_MODE becomes TARGET_MODE, so toggling from ENZYME_MODE swaps the
    // view to targets.
    mode = mode == TARGET_MODE ? ENZYME_MODE : TARGET_MODE;
    this.fireTableStructureChanged();
  }
}
