package net.dallaren.piecemaker.gui;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A table model for cut fragment sets in which every method throws UnsupportedOperationException,
 * so a JTable given this model fails on its first query.
 */
public class CutFragmentSetTableModel implements TableModel
{
  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount()
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method getRowCount() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount()
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method getColumnCount() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  public String getColumnName(int columnIndex)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method getColumnName() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnClass(int)
   */
  public Class<?> getColumnClass(int columnIndex)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method getColumnClass() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method isCellEditable() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method getValueAt() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method setValueAt() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
   */
  public void addTableModelListener(TableModelListener l)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method addTableModelListener() not yet implemented.");
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
   */
  public void removeTableModelListener(TableModelListener l)
  {
    // @todo Implement this javax.swing.table.TableModel method
    throw new UnsupportedOperationException("Method removeTableModelListener() not yet implemented.");
  }
}
