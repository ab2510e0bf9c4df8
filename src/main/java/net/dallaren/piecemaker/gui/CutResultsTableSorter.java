/*
 * Wraps a CutResultsTableModel and shows its rows in a sortable order, mapping each view row to a
 * model row through sortedIndices. The sorter registers as a listener on the wrapped model,
 * forwards every change and then resets to model order. Once setTableHeader is called, clicks on
 * the header drive sorting: a left click cycles the clicked column's sort mode and reorders the
 * rows. Callers that act on a selection should translate view rows with getModelRow.
 */
package net.dallaren.piecemaker.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class CutResultsTableSorter extends AbstractTableModel
  implements TableModelListener, MouseListener
{
  private static final long serialVersionUID = 1L;
  /**
   * Maps each view row to a model row. It starts as the identity, where 0→0, 1→1, and so on.
   */
  Map<Integer, Integer> sortedIndices;
  CutResultsTableModel model;
  MouseListener mouseListener;
  /**
   * Holds one sort mode per column, sized once from the column count of the wrapped model.
   */
  byte[] sortModes;
  public static final byte SORT_NONE = 0;
  public static final byte SORT_DESCENDING = 1;
  public static final byte SORT_ASCENDING = 2;

  public CutResultsTableSorter(CutResultsTableModel _model)
  {
    this.model = _model;
    this.model.addTableModelListener(this);
    this.sortModes = new byte[this.model.getColumnCount()];
    this.sortedIndices = new TreeMap<Integer, Integer>();
    populateMap();
  }

  public void setTableHeader(JTableHeader th)
  {
    th.addMouseListener(this);
  }

  /**
   * Sort this table according to the given column
   */
  protected void sort(int column)
  {
    // Each left click moves the column through NONE(0) → DESCENDING(1) → ASCENDING(2) → NONE, so a
    // third click restores model order. Only the clicked column's mode changes.
    this.sortModes[column] = (byte)(this.sortModes[column] == SORT_ASCENDING ? SORT_NONE : this.sortModes[column] + 1);
    // The sort always starts from model order, not from the current view order, so sorts on
    // different columns do not chain.
    int[] indices = new int[this.model.getRowCount()];
    for (int i = 0; i < indices.length; i++)
    {
      indices[i] = i;
    }
    boolean changed = true;
    switch (this.sortModes[column])
    {
      case SORT_ASCENDING:
        // Repeated passes swap neighbours until a pass makes no swap. Here a pair swaps when the
        // first value is smaller, so rows end largest first. For example, values [3,7,5] become
        // [7,3,5] and then [7,5,3].
        while (changed)
        {
          changed = false;
          for (int i = 0; i < indices.length - 1; i++)
          {
            if (((Comparable)this.model.getValueAt(indices[i], column)).compareTo(
                this.model.getValueAt(indices[i + 1], column)) < 0)
            {
              changed = true;
              int temp = indices[i];
              indices[i] = indices[i + 1];
              indices[i + 1] = temp;
            }
          }
        }
        break;
      case SORT_DESCENDING:
        // Same passes with the test reversed: a pair swaps when the first value is larger, so rows
        // end smallest first.
        while (changed)
        {
          changed = false;
          for (int i = 0; i < indices.length - 1; i++)
          {
            if (((Comparable)this.model.getValueAt(indices[i], column)).compareTo(
                this.model.getValueAt(indices[i + 1], column)) > 0)
            {
              changed = true;
              int temp = indices[i];
              indices[i] = indices[i + 1];
              indices[i + 1] = temp;
            }
          }
        }
        break;
      default:
          // do nothing
        break;
    }
    // Every view row's entry is rewritten, and the table is then told its data changed.
    for (int i = 0; i < indices.length; i++)
    {
      this.sortedIndices.put(new Integer(i), new Integer(indices[i]));
    }
    this.fireTableDataChanged();
  }

  public void populateMap()
  {
    for (int i = 0; i < this.model.getRowCount(); i++)
    {
      this.sortedIndices.put(new Integer(i), new Integer(i));
    }
  }

  /**
   * Any change in the wrapped model discards the view order. sortModes are kept, so the next click
   * continues each column's cycle from where it was.
   */
  public void tableChanged(TableModelEvent e)
  {
    fireTableChanged(e);
    populateMap();
  }

  public String getColumnName(int col)
  {
    return this.model.getColumnName(col);
  }

  public Object getValueAt(int row, int col)
  {
    // The view row is looked up in sortedIndices and the value is read from that model row.
    return this.model.getValueAt(this.sortedIndices.get(new Integer(row)).intValue(),
      col);
  }

  public int getRowCount()
  {
    return this.model.getRowCount();
  }

  public int getColumnCount()
  {
    return this.model.getColumnCount();
  }

  public int getModelRow(int tableRow)
  {
    return sortedIndices.get(new Integer(tableRow)).intValue();
  }

  public void mouseClicked(MouseEvent e)
  {
    JTableHeader th = (JTableHeader)e.getSource();
    TableColumnModel columnModel = th.getColumnModel();
    // The x position gives the view column, which is then converted to the model index. Dragging
    // header columns around therefore does not change which column is sorted.
    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
    int column = columnModel.getColumn(viewColumn).getModelIndex();
    if (e.getButton() == MouseEvent.BUTTON1)
    {
      sort(column);
    }
    else
    {
      // Other buttons reset the order and every column's sort mode.
      populateMap();
      Arrays.fill(this.sortModes, SORT_NONE);
      this.fireTableDataChanged();
    }
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

}
