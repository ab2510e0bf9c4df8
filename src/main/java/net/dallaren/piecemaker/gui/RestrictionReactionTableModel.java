/*
 * Lists restriction reactions with their name and their cut patterns joined into one
 * comma-separated string. setReactions replaces the list by reference and fires a data change, and
 * a null list gives zero rows.
 */
package net.dallaren.piecemaker.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import net.dallaren.piecemaker.restriction.RestrictionPattern;
import net.dallaren.piecemaker.restriction.RestrictionReaction;

public class RestrictionReactionTableModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;

  List<RestrictionReaction> reactions;

  protected String[] columns =
    { "Name", "Cut patterns" };

  public RestrictionReactionTableModel()
  {
    this.reactions = new ArrayList<RestrictionReaction>();
  }

  public void setReactions(List<RestrictionReaction> reactions)
  {
    this.reactions = reactions;
    this.fireTableDataChanged();
  }

  public int getRowCount()
  {
    if (this.reactions == null)
    {
      return 0;
    }
    return this.reactions.size();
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
    // The bound is read from the list itself, so valid rows run from 0 to size - 1.
    if (rowIndex >= 0 && rowIndex <= reactions.size() - 1)
    {
      RestrictionReaction re = reactions.get(rowIndex);
      switch (columnIndex)
      {
        case 0:
          return re.getName();
        case 1:
          // For example, patterns P1 and P2 give "P1, P2", and a reaction with no patterns gives
          // an empty string.
          RestrictionPattern[] cp = re.getPatterns();
          String str = "";
          for (int i = 0; i < cp.length; i++)
          {
            if (i > 0)
            {
              str += ", ";
            }
            str += cp[i].toString();
          }
          return str;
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
