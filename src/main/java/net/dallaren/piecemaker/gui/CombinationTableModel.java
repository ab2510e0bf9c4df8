/*
 * Presents the project's combination results as a table with one row per target. The first column
 * holds the target ID, each middle column one combination reaction with the size of that target's
 * entry, and the last column the combination message. Because reaction columns come and go, any
 * full-project or combination change rebuilds the whole table structure. Without a project it
 * shows one column and no rows.
 */
package net.dallaren.piecemaker.gui;

import javax.swing.table.AbstractTableModel;

import net.dallaren.piecemaker.model.PieceMakerProject;
import net.dallaren.piecemaker.model.ProjectChangeEvent;
import net.dallaren.piecemaker.model.ProjectChangeListener;

public class CombinationTableModel extends AbstractTableModel implements ProjectChangeListener
{
	private static final long serialVersionUID = 1L;
	
    PieceMakerProject project;
	
	public CombinationTableModel() {
	    // don't do anything much
	}
	
	/**
	 * Registers with the new project and rebuilds columns; leaving an earlier project is handled
	 * in projectClosing.
	 */
	public void setProject (PieceMakerProject p)
	{
	    project = p;
	    p.addChangeListener(this);
	    fireTableStructureChanged();
	}
	
    public String getColumnName (int column)
    {
        if (column == 0) return "Target";
        else if (column == getColumnCount() - 1) return "Result";
        else if (project != null)
            return project.getCombinationReaction(column - 1).getName();
        else return "";
    }
    public int getRowCount ()
    {
        if (project == null) return 0;
        if (project.getTargetList() == null) return 0;
        else return project.getTargetList().size();
    }
    public int getColumnCount ()
    {
        // Two columns beyond the reactions: with 3 reactions, column 0 is the target, columns 1 to
        // 3 are reactions 0 to 2, and column 4 is the result.
        if (project == null) return 1;
        else return project.getCombinationReactionCount() + 2;
    }
    
    public Object getValueAt (int rowIndex, int columnIndex)
    {
        if (project == null) return null;
        
        if (columnIndex == 0)
            return project.getTargetList().get(rowIndex).getID();
            
        else if (columnIndex == getColumnCount() - 1)
            return project.getCombinationMessages()[rowIndex];
        
        else if (columnIndex - 1 < project.getCombinationReactionCount())
            return new Integer(project.getCombinationForTarget(rowIndex)[columnIndex - 1].size());
        
        return null;
    }
    
    public int getSuccesses ()
    {
        if (project == null)
            return 0;
        return project.getSuccesses();
    }

    public void projectChanged(ProjectChangeEvent e) {
        if (e.getEventType() == ProjectChangeEvent.ALL_CHANGED || 
                e.getEventType() == ProjectChangeEvent.COMBINATION_CHANGED)
    		fireTableStructureChanged();
    }

    public void projectClosing(PieceMakerProject oldProject) {
        oldProject.removeChangeListener(this);
    }

    public void projectOpened(PieceMakerProject newProject) {
        setProject(newProject);
    }

    
}
