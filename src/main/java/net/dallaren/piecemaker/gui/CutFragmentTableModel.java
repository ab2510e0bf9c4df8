/*
 * Shows one row per fragment set, with column 0 holding either the set's ID or the name of the
 * enzyme at the same index, and column 1 holding the fragment count. setFragmentSets supplies the
 * arrays and the mode, and it must run before a table reads rows, because getRowCount reads the
 * array directly.
 */
package net.dallaren.piecemaker.gui;

import javax.swing.table.AbstractTableModel;

import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.restriction.RestrictionEnzyme;

public class CutFragmentTableModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;
  MutableFragmentSet[] sets;
  RestrictionEnzyme[] enzymes;
  boolean acceptedOnly;
  byte mode;

  protected String[] columns =
    { "ID", "Fragment count" };

  public CutFragmentTableModel()
  {
  }
  
  public void setFragmentSets(MutableFragmentSet[] sets, byte mode, boolean acceptedOnly,
      RestrictionEnzyme[] enzymes)
  {
    this.sets = sets;
    this.enzymes = enzymes;
    this.acceptedOnly = acceptedOnly;
    this.mode = mode;
    // The column 0 header depends on mode, so this fires a structure change.
    this.fireTableStructureChanged();
  }

  public int getRowCount()
  {
    return sets.length;
  }

  public int getColumnCount()
  {
    return columns.length;
  }

  public String getColumnName(int col)
  {
    if (col == 0)
    {
      // In ENZYME_MODE the rows are labelled by set ID, so the header reads "Target". Any other
      // mode labels rows by enzyme name and gives "Reaction".
      return mode == CutResultsTableModel.ENZYME_MODE ? "Target" : "Reaction";
    }
    return columns[col];
  }

  public MutableFragmentSet getMutableFragmentSet(int row)
  {
    return sets[row];
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // Valid rows run from 0 to sets.length - 1. Anything else throws instead of returning null.
    if (rowIndex >= 0 && rowIndex <= sets.length - 1)
    {
      MutableFragmentSet fs = sets[rowIndex];
      switch (columnIndex)
      {
        case 0:
          // Outside ENZYME_MODE the name comes from enzymes[rowIndex], so enzymes must line up
          // index by index with sets.
          return mode == CutResultsTableModel.ENZYME_MODE ? fs.getID()
              : enzymes[rowIndex].getName();
        case 1:
          return new Integer(fs.size());
        default:
          throw new IllegalArgumentException("Column index out of range");
      }
    }
    else
    {
      throw new IllegalArgumentException("Row index out of range");
    }
  }

  public boolean isAcceptedOnly()
  {
    return acceptedOnly;
  }
}
