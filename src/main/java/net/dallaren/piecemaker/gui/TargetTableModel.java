/*
 * Swing table model with one row per SelectorTarget, showing its ID and the start, end and length
 * of its region of interest. The ROI is fetched through PropertyUtils each time a cell is
 * requested. setTargets swaps in a new list and fires a data-changed event so attached tables
 * re-query every cell.
 */
package net.dallaren.piecemaker.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;

/**
 * Table model listing targets with the start, end and length
 * of their region of interest (ROI).
 *
 */
public class TargetTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 2807436623290246189L;
	/**
	 * The column order must match the case numbers in getValueAt.
	 */
	protected String[] columns = {"Name", "ROI Start", "ROI End", "ROI Length"};
    protected List<SelectorTarget> targets = new ArrayList<SelectorTarget>();
    

    /**
     * @param targets The targets to set.
     */
    public void setTargets(List<SelectorTarget> targets) {
        // The list is kept by reference. Later edits to it show up in getValueAt, but no table
        // event is fired for them.
        this.targets = targets;
        fireTableDataChanged();
    }
    
    public int getRowCount() {
        return targets.size();
    }
    public int getColumnCount() {
        return columns.length;
    }

    public String getColumnName(int col) {
        return columns[col];
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range row throws IllegalArgumentException before list.get is called. An empty
        // list rejects every row.
        if (rowIndex < 0 || rowIndex > targets.size() - 1) {
            throw new IllegalArgumentException("Row index out of range");
        }
        SelectorTarget ts = targets.get(rowIndex);
        // The region is looked up again for every cell, so three ROI columns cost three lookups
        // per row.
        Region roi = PropertyUtils.getTargetRegion(ts);
        switch (columnIndex) {
            case 0:
                return ts.getID();
            case 1:
                return new Integer(roi.getStart());
            case 2:
                return new Integer(roi.getEnd());
            case 3:
                return new Integer(roi.length());
            default:
                throw new IllegalArgumentException("Column index out of range");
        }
    }
}
