/*
 * Non-modal dialog that lists the fragments of one FragmentSet in a table. Pressing Delete with a
 * row selected removes that fragment when the set is a MutableFragmentSet, refreshes the table,
 * recomputes the project's combinations and notifies the combination table. A double left-click
 * shows the fragment's target sequence with PropertyUtils markings in a read-only text area. The
 * Close button disposes the dialog.
 */
package net.dallaren.piecemaker.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import net.dallaren.piecemaker.model.FragmentSet;
import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.model.PieceMakerProject;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.utils.PropertyUtils;

public class FragmentSetDialog extends JDialog implements ActionListener
{
  
  JPanel contentPanel = new JPanel();
  BorderLayout contentLayout = new BorderLayout();
  FragmentSet model;
  JPanel buttonPanel = new JPanel();
  JScrollPane fragmentScrollPane = new JScrollPane();
  JButton closeButton = new JButton();
  FragmentSetTableModel tableModel;
  JTable fragmentTable = new JTable();
  PieceMakerProject project;
  CombinationTableModel combModel;
  boolean acceptedOnly;
  
  public FragmentSetDialog(Frame frame, String title, FragmentSet set, PieceMakerProject _project,
      CombinationTableModel combinationModel, boolean acceptedOnly)
  {
    // The false argument makes the dialog non-modal, so the main frame stays usable while it is
    // open.
    super(frame, title, false);
    this.combModel = combinationModel;
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.model = set;
    this.project = _project;
    this.acceptedOnly = acceptedOnly;
    // If setup fails, the stack trace is printed and the dialog is still constructed, possibly
    // without its table model.
    try
    {
      jbInit();
      this.closeButton.addActionListener(this);
      this.tableModel = new FragmentSetTableModel();
      // The table model holds the same set instance, so removals made through the dialog show up
      // once the model is refreshed.
      this.tableModel.setModel(this.model);
      this.fragmentTable.setModel(this.tableModel);
      this.fragmentTable.addKeyListener(new FragmentSetDialog_fragmentTable_keyAdapter(this));
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception
  {
    this.contentPanel.setLayout(contentLayout);
    this.closeButton.setText("Close");
    this.fragmentTable.addMouseListener(new FragmentSetDialog_fragmentTable_mouseAdapter(this));
    getContentPane().add(contentPanel);
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(closeButton, null);
    contentPanel.add(fragmentScrollPane, BorderLayout.CENTER);
    fragmentScrollPane.getViewport().add(fragmentTable, null);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == this.closeButton)
    {
      dispose();
    }
  }
  
  void fragmentTable_keyReleased(KeyEvent e)
  {
    // Only a MutableFragmentSet can remove fragments, so Delete does nothing for other sets.
    if (e.getKeyCode() == KeyEvent.VK_DELETE && model instanceof MutableFragmentSet)
    {
      MutableFragmentSet mfs = (MutableFragmentSet)this.model;
      int row = this.fragmentTable.getSelectedRow();
      int tableSize = this.model.size();
      // getSelectedRow returns -1 when nothing is selected, and this check then skips the removal.
      if (row >= 0 && row < tableSize) 
      {
        mfs.remove(row);
        this.tableModel.setModel(model);
        tableModel.fireTableStructureChanged();
        // Combinations depend on the set's contents, so they are recomputed before the combination
        // table is told to redraw.
        project.updateCombinations();
        // The dialog can be opened without a combination table.
        if (combModel != null)
        {
          this.combModel.fireTableDataChanged();
        }
      }
    }
  }
  
  void fragmentTable_mouseClicked(MouseEvent e)
  {
    if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
    {
      String targetID = PropertyUtils.getTargetID(this.model);
      // The target is found through the ID stored on the set. If no target matches, the
      // double-click shows nothing.
      SelectorTarget target = this.project.getTargetByID(targetID);
      if (target != null)
      {
        // The fragment is taken from the row under the click point.
        int row = this.fragmentTable.rowAtPoint(e.getPoint());
        TargetFragment fragment = this.model.getFragment(row);
        String sequenceRepr = PropertyUtils.getEndoMarkedSequence(target, fragment);
        JTextArea area = new JTextArea(sequenceRepr, 25, 60);
        area.setEditable(false);
        area.setLineWrap(true);
        JOptionPane.showMessageDialog(this, new JScrollPane(area));
      }
    }
  }
}
