/*
 * Lists each fragment of a FragmentSet as a row with eleven columns, read from the fragment and
 * from PropertyUtils lookups on it. setModel replaces the set and fires a data change. A set must
 * be assigned before rows are counted, because getRowCount reads the set's size directly.
 */
package net.dallaren.piecemaker.gui;

import javax.swing.table.AbstractTableModel;

import net.dallaren.piecemaker.model.FragmentSet;
import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;

public class FragmentSetTableModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;
  protected String[] columns =
    { "Fragment", "Polarity", "Start", "End", "Fragment length", "ROI start", "ROI end", "C(0)",
      "Last possible cut", "p", "C(p)" };
  protected FragmentSet model;

  public FragmentSetTableModel()
  {
  }

  public void setModel(FragmentSet set)
  {
    this.model = set;
    this.fireTableDataChanged();
  }

  public int getRowCount()
  {
    return this.model.size();
  }

  public int getColumnCount()
  {
    return columns.length;
  }

  public String getColumnName(int col)
  {
    return columns[col];
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex <= getRowCount() - 1)
    {
       // The target region and the endo position are looked up on every cell request, including
       // for columns that do not use them.
       TargetFragment tf = model.getFragment(rowIndex);
      Region targetRegion = PropertyUtils.getTargetRegion(tf);
      int endoPos = PropertyUtils.getEndoPosition(tf);
      switch (columnIndex)
      {
        case 0:
          return tf.getID();
        case 1:
          // A polarity of 1 shows "+", and any other value shows "-".
          return tf.getPolarity() == 1 ? "+" : "-";
        case 2:
          return Integer.valueOf(tf.getStart());
        case 3:
          return Integer.valueOf(tf.getEnd());
        case 4:
          return Integer.valueOf(tf.length());
        case 5:
          return Integer.valueOf(targetRegion.getStart());
        case 6:
          return Integer.valueOf(targetRegion.getEnd());
        case 7:
          // The "C(0)" column is the length of the target region.
          return Integer.valueOf(targetRegion.length());
        case 8:
          return Integer.valueOf(PropertyUtils.getLastPossibleSite(tf));
        case 9:
          return Integer.valueOf(endoPos);
        case 10:
          // A negative endo position shows 0 instead of the selectable content.
          return Integer.valueOf(endoPos < 0 ? 0 : PropertyUtils.getSelectableContent(tf));
        default:
          throw new IllegalArgumentException("Column index out of range");
      }
    }
    else
    {
      throw new IllegalArgumentException("Row index out of range");
    }
  }
}
