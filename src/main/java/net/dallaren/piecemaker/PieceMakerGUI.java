/*
 * Builds the Swing panel the plug-in platform shows for PieceMaker. It has three tabs: targets and
 * reactions, cut results, and combinations. Each tab holds a split pane of tables with hint labels
 * below them and a row of action buttons above. The class is itself a plug-in: setup looks up the
 * PieceMaker plug-in and the Swing workbench, lays out the panel, and subscribes to project
 * events, and teardown removes those subscriptions. Table models are filled from the current
 * project by updateModels and refreshed by projectChanged according to the event type. The
 * package-private handlers open fragment, sequence and coverage dialogs, or remove targets and
 * reactions through the PieceMaker plug-in.
 */
package net.dallaren.piecemaker;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.dallaren.piecemaker.gui.CombinationTableModel;
import net.dallaren.piecemaker.gui.CoverageDialog;
import net.dallaren.piecemaker.gui.CutFragmentTableModel;
import net.dallaren.piecemaker.gui.CutResultsTableModel;
import net.dallaren.piecemaker.gui.CutResultsTableSorter;
import net.dallaren.piecemaker.gui.FragmentSetDialog;
import net.dallaren.piecemaker.gui.PieceMaker_AboutBox;
import net.dallaren.piecemaker.gui.RestrictionReactionTableModel;
import net.dallaren.piecemaker.gui.TargetTableModel;
import net.dallaren.piecemaker.model.FragmentSet;
import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.model.PieceMakerProject;
import net.dallaren.piecemaker.model.ProjectChangeEvent;
import net.dallaren.piecemaker.model.ProjectChangeListener;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.impl.PieceMakerDataFactory;
import net.dallaren.piecemaker.restriction.RestrictionEnzyme;
import net.sf.apptools.Platform;
import net.sf.apptools.actions.AbstractUserAction;
import net.sf.apptools.actions.ActionSet;
import net.sf.apptools.actions.UserAction;
import net.sf.apptools.plugin.PlugInException;
import net.sf.apptools.ui.UIActivePlugIn;
import net.sf.apptools.ui.swing.SwingUserAction;
import net.sf.apptools.ui.swing.SwingWorkbenchUI;
import net.sf.apptools.ui.swing.utils.GUIUtils;
import net.sf.apptools.utils.AppUtils;

import org.moltools.lib.Identifiable;
import org.moltools.lib.seq.Sequence;
import org.moltools.lib.seq.SubSequenceDescriptor;

/**
 *
 * GUI for the PieceMaker functionality.
 *
 */

public class PieceMakerGUI extends JPanel implements TableModelListener, ProjectChangeListener, UIActivePlugIn
{

	private static final long serialVersionUID = 1L;


	/**
	 * Returns a fixed short name; getLongDescription below gives the fuller text.
	 */
	public static String getBriefDescription()
	{
		return "PieceMaker GUI";
	}


	public static String getLongDescription()
	{
		return "A graphical user interface for the PieceMaker application";
	}


	/**
	 * jbInit places this label along the bottom edge; nothing in this class ever sets its text.
	 */
	JLabel statusBar = new JLabel();
	/**
	 * Button rows that flow from the leading edge; each sits at the top of its tab's pane.
	 */
	JPanel inputControlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	JPanel resultsControlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	JPanel combinationControlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	/**
	 * This label and the field below sit at the end of the combination button row.
	 */
	JLabel successesLabel = new JLabel();
	/**
	 * Read-only display of the combination model's success count, refreshed by tableChanged; it is
	 * disabled so the user cannot type into it.
	 */
	JTextField successCountField = new JTextField();
	/**
	 * Receives the three top-level tabs at the end of jbInit.
	 */
	JTabbedPane tabPane = new JTabbedPane();
	/**
	 * Each of the three split panes holds a left and a right panel, with a one-touch divider 10
	 * pixels wide.
	 */
	JSplitPane targetEnzymeSplitPane = new JSplitPane();
	JPanel targetPanel = new JPanel();
	JScrollPane targetScrollPane = new JScrollPane();
	JTable targetTable = new JTable();
	JPanel enzymePanel = new JPanel();
	JScrollPane enzymeScrollPane = new JScrollPane();
	JTable reactionTable = new JTable();
	JSplitPane resultSplitPane = new JSplitPane();
	JPanel allPanel = new JPanel();
	JScrollPane allResultsScrollPane = new JScrollPane();
	JTable allResultsTable = new JTable();
	JPanel acceptedPanel = new JPanel();
	JScrollPane acceptedResultsScrollPane = new JScrollPane();
	JTable acceptedResultsTable = new JTable();
	JSplitPane combinationSplitPane = new JSplitPane();
	JPanel combinationAcceptedPanel = new JPanel();
	JScrollPane combinationAcceptedScrollPane = new JScrollPane();
	JTable combinationAcceptedTable = new JTable();
	JPanel combinationSelectedPanel = new JPanel();
	JScrollPane combinationSelectedScrollPane = new JScrollPane();
	JTable combinationSelectedTable = new JTable();

	// models:
	TargetTableModel targetModel;
	/**
	 * Backs reactionTable directly, with no sorter in between.
	 */
	RestrictionReactionTableModel reactionModel;
	/**
	 * Reaches allResultsTable only through a CutResultsTableSorter, as do the next two models for
	 * their tables.
	 */
	CutResultsTableModel resultsModel;
	CutResultsTableModel acceptedModel;
	CutResultsTableModel combinationAcceptedModel;
	/**
	 * Shown unsorted in combinationSelectedTable; this panel listens to it so that its success
	 * count can be copied into successCountField.
	 */
	CombinationTableModel combinationModel;
	
	// actions
	UserAction about;
	/**
	 * Holds only the About action; setup registers it as the "PieceMaker/Help" action set.
	 */
	UserAction[] helpActionSet;

	// labels
	JLabel targetInfoLabel1 = new JLabel("Double-click to display sequence");
	JLabel targetInfoLabel2 = new JLabel("Press DEL to remove the selected target");
	JLabel reactionInfoLabel1 = new JLabel("Press DEL to remove the selected reaction");
	JLabel resultTableInfoLabel1 = new JLabel("Double-click to display fragment list");
	JLabel resultTableInfoLabel2 = new JLabel("Right-click to change between target and reaction view");
	JLabel resultTableInfoLabel3 = new JLabel("Click headers to sort");
	JLabel acceptedTableInfoLabel1 = new JLabel("Double-click to display fragment list");
	JLabel acceptedTableInfoLabel2 = new JLabel("Right-click to change between target and reaction view");
	JLabel acceptedTableInfoLabel3 = new JLabel("Click headers to sort");
	JLabel combinationAcceptedInfoLabel1 = new JLabel("Double-click on a reaction to add to combination");
	JLabel combinationAcceptedInfoLabel2 = new JLabel("Right-click to display fragment list");
	
	JLabel combinationSelectedInfoLabel1 = new JLabel("Double-click to display fragment list, right-click to display fragment view");
	JLabel combinationSelectedInfoLabel2 = new JLabel("Click on table header to remove a reaction");
	
	// plugin etc:
	PieceMakerPlugIn piecemaker;
	/**
	 * The platform, the PieceMaker plug-in and the workbench stay null until setup runs, and the
	 * handlers that use them assume setup has finished.
	 */
	Platform platform;
	SwingWorkbenchUI workbench;


	/**
	 * Creates and connects the models so the tables exist at once. The layout waits for jbInit,
	 * because jbInit needs PieceMaker actions that only setup can look up. Each result table gets
	 * a sorter wrapping its model, and the sorter is given that table's header. The combination
	 * table gets its model directly, with this panel registered as a listener on it.
	 */
	public PieceMakerGUI()
	{
		// Turns on delivery of window events to this component's event processing.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		// initialise the tables
		targetModel = new TargetTableModel();
		targetTable.setModel(targetModel);
		
		reactionModel = new RestrictionReactionTableModel();
		reactionTable.setModel(reactionModel);
		
		resultsModel = new CutResultsTableModel();
		CutResultsTableSorter allResultsSorter = new CutResultsTableSorter(resultsModel);
		allResultsTable.setModel(allResultsSorter);
		allResultsSorter.setTableHeader(allResultsTable.getTableHeader());
		
		acceptedModel = new CutResultsTableModel();
		CutResultsTableSorter acceptedResultsSorter = new CutResultsTableSorter(acceptedModel);
		acceptedResultsTable.setModel(acceptedResultsSorter);
		acceptedResultsSorter.setTableHeader(acceptedResultsTable.getTableHeader());

		combinationAcceptedModel = new CutResultsTableModel();
		CutResultsTableSorter combinationAcceptedSorter = new CutResultsTableSorter(combinationAcceptedModel);
		combinationAcceptedTable.setModel(combinationAcceptedSorter);
		combinationAcceptedSorter.setTableHeader(combinationAcceptedTable.getTableHeader());
		
		combinationModel = new CombinationTableModel();
		combinationModel.addTableModelListener(this);				

		combinationSelectedTable.setModel(combinationModel);
		
		// add listeners etcs

		
		targetTable.addMouseListener(new TargetCutterFrame_targetTable_mouseAdapter(this));
		targetTable.addKeyListener(new PieceMakerFrame_targetTable_keyAdapter(this));
		reactionTable.addKeyListener(new PieceMakerFrame_enzymeTable_keyAdapter(this));
		allResultsTable.addMouseListener(new TargetCutterFrame_resultsTable_mouseAdapter(this));
		acceptedResultsTable.addMouseListener(new TargetCutterFrame_acceptedTable_mouseAdapter(this));
		combinationAcceptedTable.addMouseListener(new TargetCutterFrame_combinationAcceptedTable_mouseAdapter(this));
		combinationSelectedTable.addMouseListener(new TargetCutterFrame_combinationTable_mouseAdapter(this));
		// The combination table gets an adapter of the same type on its header as on its body, so
		// clicks on either part go through one kind of handler.
		combinationSelectedTable.getTableHeader().addMouseListener(new TargetCutterFrame_combinationTable_mouseAdapter(this));
		
	}


	//Component initialization
	private void jbInit() throws Exception
	{
		// Lays out the whole panel. It reads this.piecemaker's actions while building the buttons,
		// so it must run after setup has assigned piecemaker; otherwise the first button throws a
		// NullPointerException.
		Container contentPane = this;
		contentPane.setLayout(new BorderLayout());
		Border panelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		Border scrollPaneBorder = BorderFactory.createEmptyBorder();

		acceptedResultsScrollPane.setPreferredSize(new Dimension(458, 423));
		acceptedResultsScrollPane.setRequestFocusEnabled(true);
		successesLabel.setText("Successes:");
		successCountField.setEnabled(false);
		successCountField.setText("");
		successCountField.setColumns(5);
		// Each button wraps one of the PieceMaker plug-in's actions. The buttons are local
		// variables, reached later only through the panels they are added to.
		JButton saveReactionsTextButton = new JButton(new SwingUserAction(this.piecemaker.saveReactionsText));
		JButton loadReactionsTextButton = new JButton(new SwingUserAction(this.piecemaker.loadReactionsText));
		JButton saveReactionsXMLButton = new JButton(new SwingUserAction(this.piecemaker.saveReactionsXML));
		JButton loadReactionsXMLButton = new JButton(new SwingUserAction(this.piecemaker.loadReactionsXML));
		JButton saveFragmentsButton = new JButton(new SwingUserAction(this.piecemaker.saveFragments));
		JButton loadFragmentsButton = new JButton(new SwingUserAction(this.piecemaker.loadFragments));
		JButton findSitesButton = new JButton(new SwingUserAction(this.piecemaker.findSites));
		JButton openTargetsButton = new JButton(new SwingUserAction(this.piecemaker.openTargets));
		JButton openEnzymesButton = new JButton(new SwingUserAction(this.piecemaker.openEnzymes));
		JButton cutButton = new JButton(new SwingUserAction(this.piecemaker.cut));
		JButton selectButton = new JButton(new SwingUserAction(this.piecemaker.select));
		JButton mergeEnzymesButton = new JButton(new SwingUserAction(this.piecemaker.mergeEnzymes));
		JButton selectCombinationFragmentsButton = new JButton(new SwingUserAction(this.piecemaker.selectCombinationFragments));
		JButton resetAcceptedButton = new JButton(new SwingUserAction(this.piecemaker.resetAccepted));
		JButton selectSuccessCalculatorButton = new JButton(new SwingUserAction(this.piecemaker.selectCombinationSelector));
		JButton selectCombinationButton = new JButton(new SwingUserAction(this.piecemaker.selectCombination));
		
		// set up panels
		targetPanel.setLayout(new BorderLayout());
		targetPanel.setBorder(panelBorder);
		enzymePanel.setLayout(new BorderLayout());
		enzymePanel.setBorder(panelBorder);
		inputControlPanel.add(openTargetsButton);
		inputControlPanel.add(openEnzymesButton);
		inputControlPanel.add(mergeEnzymesButton);
		inputControlPanel.add(loadReactionsXMLButton);
		inputControlPanel.add(saveReactionsXMLButton);
		inputControlPanel.add(loadReactionsTextButton);
		inputControlPanel.add(saveReactionsTextButton);
		acceptedPanel.setLayout(new BorderLayout());
		acceptedPanel.setBorder(panelBorder);

		allPanel.setLayout(new BorderLayout());
		allPanel.setBorder(panelBorder);
		resultsControlPanel.add(cutButton);
		resultsControlPanel.add(findSitesButton);
		resultsControlPanel.add(selectButton);
		resultsControlPanel.add(resetAcceptedButton);
		combinationAcceptedPanel.setLayout(new BorderLayout());
		combinationAcceptedPanel.setBorder(panelBorder);
		combinationSelectedPanel.setLayout(new BorderLayout());
		combinationSelectedPanel.setBorder(panelBorder);
		combinationControlPanel.add(selectSuccessCalculatorButton);
		combinationControlPanel.add(selectCombinationButton);
		combinationControlPanel.add(selectCombinationFragmentsButton);
		combinationControlPanel.add(saveFragmentsButton);
		combinationControlPanel.add(loadFragmentsButton);
		combinationControlPanel.add(successesLabel);
		combinationControlPanel.add(successCountField);

		targetScrollPane.setBorder(new TitledBorder(scrollPaneBorder, "Targets"));
		enzymeScrollPane.setBorder(new TitledBorder(scrollPaneBorder, "Enzymes"));
		allResultsScrollPane.setBorder(new TitledBorder(scrollPaneBorder, "All fragments"));
		acceptedResultsScrollPane.setBorder(new TitledBorder(scrollPaneBorder, "Accepted fragments"));
		combinationAcceptedScrollPane.setBorder(new TitledBorder(scrollPaneBorder, "Accepted fragments"));
		combinationSelectedScrollPane.setBorder(new TitledBorder(scrollPaneBorder, "Combinations"));

		JPanel targetEnzymePane = new JPanel(new BorderLayout());
		JPanel resultsPane = new JPanel(new BorderLayout());
		JPanel combinationsPane = new JPanel(new BorderLayout());
		targetEnzymePane.add(targetEnzymeSplitPane, BorderLayout.CENTER);
		resultsPane.add(resultSplitPane, BorderLayout.CENTER);
		combinationsPane.add(combinationSplitPane, BorderLayout.CENTER);
		targetEnzymePane.add(inputControlPanel, BorderLayout.PAGE_START);
		resultsPane.add(resultsControlPanel, BorderLayout.PAGE_START);
		combinationsPane.add(combinationControlPanel, BorderLayout.PAGE_START);
		// The status bar goes south and the tab pane fills the centre of this panel.
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(tabPane, BorderLayout.CENTER);
		targetEnzymeSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		targetEnzymeSplitPane.setDividerSize(10);
		targetEnzymeSplitPane.setOneTouchExpandable(true);
		targetEnzymeSplitPane.setLeftComponent(targetPanel);
		targetEnzymeSplitPane.setRightComponent(enzymePanel);
		resultSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		resultSplitPane.setDividerSize(10);
		resultSplitPane.setOneTouchExpandable(true);
		resultSplitPane.setLeftComponent(allPanel);
		resultSplitPane.setRightComponent(acceptedPanel);
		combinationSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		combinationSplitPane.setDividerSize(10);
		combinationSplitPane.setLeftComponent(combinationAcceptedPanel);
		combinationSplitPane.setOneTouchExpandable(true);
		combinationSplitPane.setRightComponent(combinationSelectedPanel);
		// Tables go into their scroll panes' viewports. A vertical Box of hint labels goes below
		// each table.
		targetScrollPane.getViewport().add(targetTable, null);
		targetPanel.add(targetScrollPane, BorderLayout.CENTER);
		Box targetInfoBox = new Box(BoxLayout.Y_AXIS);
		targetInfoBox.add(targetInfoLabel1);
		targetInfoBox.add(targetInfoLabel2);
		targetPanel.add(targetInfoBox, BorderLayout.SOUTH);
		enzymeScrollPane.getViewport().add(reactionTable, null);
		enzymePanel.add(enzymeScrollPane, BorderLayout.CENTER);
		Box reactionInfoBox = new Box(BoxLayout.Y_AXIS);
		reactionInfoBox.add(reactionInfoLabel1);
		enzymePanel.add(reactionInfoBox, BorderLayout.SOUTH);
		targetEnzymeSplitPane.add(targetPanel, "left");
		targetEnzymeSplitPane.add(enzymePanel, "right");
		// resetToPreferredSizes positions the divider from the children's preferred sizes.
		targetEnzymeSplitPane.resetToPreferredSizes();
		allResultsScrollPane.getViewport().add(allResultsTable, null);
		allPanel.add(allResultsScrollPane, BorderLayout.CENTER);
		Box resultsInfoBox = new Box(BoxLayout.Y_AXIS);
		resultsInfoBox.add(resultTableInfoLabel1);
		resultsInfoBox.add(resultTableInfoLabel2);
		resultsInfoBox.add(resultTableInfoLabel3);
		allPanel.add(resultsInfoBox, BorderLayout.SOUTH);
		acceptedResultsScrollPane.getViewport().add(acceptedResultsTable, null);
		acceptedPanel.add(acceptedResultsScrollPane, BorderLayout.CENTER);
		Box acceptedInfoBox = new Box(BoxLayout.Y_AXIS);
		acceptedInfoBox.add(acceptedTableInfoLabel1);
		acceptedInfoBox.add(acceptedTableInfoLabel2);
		acceptedInfoBox.add(acceptedTableInfoLabel3);
		acceptedPanel.add(acceptedInfoBox, BorderLayout.SOUTH);
		resultSplitPane.add(allPanel, "left");
		resultSplitPane.add(acceptedPanel, "right");
		// The accepted side's preferred size of 458 by 423, set at the top of jbInit, feeds into
		// this divider position.
		resultSplitPane.resetToPreferredSizes();

		// These sizes, 300 by 300 on the left and 654 by 504 on the right, decide where
		// resetToPreferredSizes puts the combination divider.
		combinationAcceptedScrollPane.setPreferredSize(new Dimension(300, 300));
		combinationSelectedScrollPane.setPreferredSize(new Dimension(654, 504));
		combinationAcceptedScrollPane.getViewport().add(combinationAcceptedTable, null);
		combinationAcceptedPanel.add(combinationAcceptedScrollPane, BorderLayout.CENTER);
		Box combinationAcceptedInfoBox = new Box(BoxLayout.Y_AXIS);
		combinationAcceptedInfoBox.add(combinationAcceptedInfoLabel1);
		combinationAcceptedInfoBox.add(combinationAcceptedInfoLabel2);
		combinationAcceptedPanel.add(combinationAcceptedInfoBox, BorderLayout.SOUTH);
		combinationSelectedScrollPane.getViewport().add(combinationSelectedTable, null);
		combinationSelectedPanel.add(combinationSelectedScrollPane, BorderLayout.CENTER);
		Box combinationSelectedInfoBox = new Box(BoxLayout.Y_AXIS);
		combinationSelectedInfoBox.add(combinationSelectedInfoLabel1);
		combinationSelectedInfoBox.add(combinationSelectedInfoLabel2);
		combinationSelectedPanel.add(combinationSelectedInfoBox, BorderLayout.SOUTH);
		
		combinationSplitPane.add(combinationAcceptedPanel, "left");
		combinationSplitPane.add(combinationSelectedPanel, "right");
		combinationSplitPane.resetToPreferredSizes();
		tabPane.add(targetEnzymePane, "Targets & Reactions");
		tabPane.add(resultsPane, "Cut results");
		tabPane.add(combinationsPane, "Combinations");
		// The panel opens on the Targets & Reactions tab.
		tabPane.setSelectedComponent(targetEnzymePane);



	}


	/////////////////
	// Plug-in methods:
	/////////////////


	public Icon getIcon()
	{
		// No icon is supplied to the platform.
		return null;
	}


	public Component createFunctionalityUI()
	{
		// The panel itself is the functionality UI, so the platform shows the layout that jbInit
		// builds.
		return this;
	}


	public Map<String,String> getPlugInRequirements()
	{
		// Maps each required plug-in's class name to a version string. setup later fetches
		// instances of both classes from the platform.
		Map<String,String> map = new HashMap<String,String>();
		// we need PieceMaker itself...
		map.put(PieceMakerPlugIn.class.getName(), "1.2");
		// ...and the swing UI of the workbench
		map.put(SwingWorkbenchUI.class.getName(), "1.0");
		return map;
	}


	/** First run setup */
	public void setup(Platform p) throws PlugInException
	{

		// set up actions
		this.about = new AbstractUserAction("About PieceMaker", "Show information about PieceMaker")
		{
			public void execute()
			{
				PieceMakerGUI.this.showAboutDialog();
			}
		};
		// The About action is created before the plug-in lookups, so it exists even if setup fails
		// below.
		helpActionSet = new UserAction[] { this.about };
		
		
		// Looks up both plug-ins. If either is missing, setup stops with a PlugInException before
		// any layout, action-set or listener work.
		this.platform = p;
		this.piecemaker = (PieceMakerPlugIn) p.getPlugInInstance(PieceMakerPlugIn.class);
		this.workbench = (SwingWorkbenchUI) p.getPlugInInstance(SwingWorkbenchUI.class);
		if (this.piecemaker == null)
			throw new PlugInException("The PieceMaker plugin could not be found");
		if (this.workbench == null)
			throw new PlugInException("The Workbench could not be found");

		// The three project actions get their toolbar icons after being encapsulated.
		p.encapsulateActions(this, this.piecemaker);
		// Each icon is stored under a fixed property key on its action, together with a text
		// description.
		this.piecemaker.newProject.putValue("net.sf.apptools.ui.swing.SwingUserAction.swingicon", GUIUtils.getIcon(GUIUtils.class, "icons/new.gif", "New project"));
		this.piecemaker.openProject.putValue("net.sf.apptools.ui.swing.SwingUserAction.swingicon", GUIUtils.getIcon(GUIUtils.class, "icons/open.gif", "Open project"));
		this.piecemaker.saveProject.putValue("net.sf.apptools.ui.swing.SwingUserAction.swingicon", GUIUtils.getIcon(GUIUtils.class, "icons/save.gif", "Save project"));
		
		// A failed Java version check only sends an error message, and layout still goes ahead.
		// Any exception from jbInit is printed and swallowed, so setup still registers actions and
		// listeners after a partial layout.
		try
		{
			if (!AppUtils.checkJavaVersion("1.4"))
			{
				workbench.sendMessage("Java version 1.4 is required for PieceMaker. Please update.", "Java version", (byte) JOptionPane.ERROR_MESSAGE);
			}

			jbInit();
			// validate lays out the newly added components.
			this.validate();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}			

		// Registers the About action with this panel as owner; teardown removes action sets by
		// that same owner.
		p.addActionSet(new ActionSet(this.helpActionSet, "PieceMaker/Help", this, 1000));

		
		// Subscribes this panel and the combination model to project open and close events. A
		// project that is already open at setup time gets this panel as its change listener, and
		// is handed to the combination model here.
		piecemaker.addProjectListener(this);
		piecemaker.addProjectListener(combinationModel);
		if (piecemaker.project != null)
		{
			piecemaker.project.addChangeListener(this);
			combinationModel.setProject(piecemaker.project);
		}
		// updateModels does nothing when no project is open.
		updateModels();
	}


	/** Tear down after last run. */
	public boolean teardown()
	{
		// Undoes setup: first the action sets owned by this panel, then the listeners on the
		// plug-in, then those on the current project if there is one. It always reports success.
		this.platform.removeActionSets(this);
		piecemaker.removeProjectListener(this);
		piecemaker.removeProjectListener(this.combinationModel);
		if (piecemaker.project != null)
		{
			piecemaker.project.removeChangeListener(this);
			piecemaker.project.removeChangeListener(combinationModel);
		}	
			
		return true;
	}


	public String getVersion()
	{
		// This is the GUI plug-in's own version, separate from the version it requires of
		// PieceMaker.
		return "1.0";
	}



	/////////////////////
	// event handling:
	/////////////////////

	
	// called when the combination model data is changed:
	public void tableChanged(TableModelEvent e)
	{
		// Only the combination model's changes update the field; for example, a change that leaves
		// 7 successes shows "7".
		if (e.getSource() == this.combinationModel)
		{
			successCountField.setText(String.valueOf(combinationModel.getSuccesses()));
		}
	}
	
	
	public void showAboutDialog()
	{
		// The About box is parented to the enclosing frame, size-checked, and placed at a location
		// suggested relative to that frame.
		final PieceMaker_AboutBox dlg = new PieceMaker_AboutBox(GUIUtils.getParentFrame(this));
		GUIUtils.checkSize(dlg);
		dlg.setLocation(GUIUtils.suggestLocation(dlg, GUIUtils.getParentFrame(this)));
		dlg.setVisible(true);
	}


	/**
	 * Opens a non-modal dialog listing the fragments of one row of the all-results table, read in
	 * the model's current mode. In ENZYME_MODE the row is a reaction index, giving that reaction's
	 * results with its name as the title. In TARGET_MODE the row is a target index, and the
	 * project's reactions are passed as an array sized by getReactionCount. Any other mode leaves
	 * the title empty and the model unset. Errors go to the platform's error handler instead of
	 * escaping into the event thread.
	 */
	void resultsTable_showFragments(final int row)
	{
		try
		{
			CutFragmentTableModel model = new CutFragmentTableModel();
			String title = "";
			switch (resultsModel.getMode())
			{
				case CutResultsTableModel.ENZYME_MODE:
					model.setFragmentSets(piecemaker.project.getAllFragmentSets().getReactionResults(row), resultsModel.getMode(), false, null);
					title = piecemaker.project.getReaction(row).getName();
					break;
				case CutResultsTableModel.TARGET_MODE:
					model.setFragmentSets(piecemaker.project.getAllFragmentSets().getTargetResults(row), resultsModel.getMode(), false, piecemaker.project.getReactions().toArray(new RestrictionEnzyme[piecemaker.project.getReactionCount()]));
					title = piecemaker.project.getTarget(row).getID();
					break;
			}
			JTable table = new JTable(model);
			// The adapter receives this table and model, matching the parameters of
			// fragmentSetTable_mouseClicked.
			table.addMouseListener(new TargetCutterFrame_fragmentSetTable_mouseAdapter(table, model, this));
			JDialog d = new JDialog(GUIUtils.getParentFrame(this), "Fragments for " + title, false);
			d.getContentPane().add(new JScrollPane(table));
			d.pack();
			d.setLocation(GUIUtils.suggestLocation(d, GUIUtils.getParentFrame(this)));
			d.setVisible(true);
		}
		catch (Exception ex)
		{
			platform.handleError(ex.toString(), ex);
		}
	}


	/**
	 * Works like resultsTable_showFragments, but reads the accepted fragment sets and the accepted
	 * model's mode, and passes true instead of false as the third argument to setFragmentSets.
	 */
	void acceptedTable_showFragments(final int row)
	{
		try
		{
			CutFragmentTableModel model = new CutFragmentTableModel();
			String title = "";
			switch (acceptedModel.getMode())
			{
				case CutResultsTableModel.ENZYME_MODE:
					model.setFragmentSets(piecemaker.project.getAcceptedFragmentSets().getReactionResults(row), acceptedModel.getMode(), true, null);
					title = piecemaker.project.getReaction(row).getName();
					break;
				case CutResultsTableModel.TARGET_MODE:
					model.setFragmentSets(piecemaker.project.getAcceptedFragmentSets().getTargetResults(row), acceptedModel.getMode(), true, piecemaker.project.getReactions().toArray(new RestrictionEnzyme[piecemaker.project.getReactionCount()]));
					title = piecemaker.project.getTarget(row).getID();
					break;
			}
			JTable table = new JTable(model);
			table.addMouseListener(new TargetCutterFrame_fragmentSetTable_mouseAdapter(table, model, this));
			JDialog d = new JDialog(GUIUtils.getParentFrame(this), "Accepted fragments for " + title, false);
			d.getContentPane().add(new JScrollPane(table));
			d.pack();
			d.setLocation(GUIUtils.suggestLocation(d, GUIUtils.getParentFrame(this)));
			d.setVisible(true);
		}
		catch (Exception ex)
		{
			platform.handleError(ex.toString(), ex);
		}
	}


	/**
	 * Always treats the row as a reaction index, whatever the mode of combinationAcceptedModel;
	 * that mode is only passed on to the fragment model.
	 */
	void combinationAcceptedTable_showFragments(final int row)
	{
		try
		{
			CutFragmentTableModel model = new CutFragmentTableModel();
			model.setFragmentSets(piecemaker.project.getAcceptedFragmentSets().getReactionResults(row), combinationAcceptedModel.getMode(), true, null);
			String title = piecemaker.project.getReaction(row).getName();

			JTable table = new JTable(model);
			table.addMouseListener(new TargetCutterFrame_fragmentSetTable_mouseAdapter(table, model, this));
			JDialog d = new JDialog(GUIUtils.getParentFrame(this), "Accepted fragments for " + title, false);
			d.getContentPane().add(new JScrollPane(table));
			d.pack();
			d.setLocation(GUIUtils.suggestLocation(d, GUIUtils.getParentFrame(this)));
			d.setVisible(true);
		}
		catch (Exception ex)
		{
			platform.handleError(ex.toString(), ex);
		}
	}


	/**
	 * Acts only on double-clicks, and takes the row from the pointer position rather than from the
	 * selection. A click below the last row gives -1 from rowAtPoint; any exception that follows
	 * is reported through the platform.
	 */
	void fragmentSetTable_mouseClicked(JTable table, CutFragmentTableModel model, MouseEvent e)
	{
		try
		{
			if (e.getClickCount() == 2)
			{
				int row = table.rowAtPoint(e.getPoint());

				MutableFragmentSet set = model.getMutableFragmentSet(row);
				// The dialog receives the project and the combination model, and the fragment
				// model's isAcceptedOnly value becomes the last argument.
				new FragmentSetDialog(GUIUtils.getParentFrame(this),
									  "Fragments",
									  set,
									  this.piecemaker.project,
									  this.combinationModel,
									  model.isAcceptedOnly()).setVisible(true);

			}
		}
		catch (Exception ex)
		{
			platform.handleError(ex.toString(), ex);
		}
	}


	void targetTable_mouseClicked(MouseEvent e)
	{
		// Only a left double-click with some row selected opens the sequence view.
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && targetTable.getSelectedRow() >= 0)
		{
			// Uses the selected row, not the row under the pointer; with no row selected nothing
			// is shown.
			SubSequenceDescriptor ts = this.piecemaker.project.getTarget(targetTable.getSelectedRow());
			// A target that is Identifiable uses its ID as the dialog title. Any other target gets
			// its parent ID and start joined by a bar; for example, parent "P" at start 120 gives
			// "P|120".
			String id;
			if (ts instanceof Identifiable)
				id = ((Identifiable)ts).getID();
			else
				id = ts.getParentID() + "|" + ts.getStart();

			// A read-only, monospaced, line-wrapped area of 25 rows by 60 columns that keeps the
			// current font size.
			final JTextArea area = new JTextArea(25, 60);
			area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, area.getFont().getSize()));
			area.setEditable(false);
			area.setLineWrap(true);

			if (ts instanceof Sequence)
			{
				final Sequence seq = (Sequence)ts;
				area.setText(seq.seqString());
				// A sequence longer than 10000 bases needs confirmation: 12000 bases asks, exactly
				// 10000 does not. Answering No, or closing the prompt, returns without showing
				// anything.
				final int limit = 10000;
				if (ts.length() > limit)
				{
					if (JOptionPane.showConfirmDialog(this,
																  "This sequence exceeds "+ limit + " bases. The system may become unresponsive if you try to show this sequence. Show it anyway?",
																  "Show Target Sequence",
																  JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
						return;
				}
			}
			else
			{
				// A target that is not a Sequence still gets a dialog, with placeholder text.
				area.setText("No sequence data available");
			}

			JOptionPane.showMessageDialog(this, new JScrollPane(area), id, JOptionPane.PLAIN_MESSAGE, null);


		}
	}


	/**
	 * Column 0 opens nothing. Columns from 1 up to the second-to-last map to combination reaction
	 * col-1, and the last column pools all of the target's combination sets into one set. With 5
	 * columns, col 2 opens reaction 1's set and col 4 the pooled set. The pooled view is skipped
	 * when the target has no combination sets, and both dialogs get true as their last argument.
	 */
	void combinationTable_showFragments(int row, int col)
	{
		if (row >= 0 && col > 0 && col < this.combinationModel.getColumnCount()-1)
		{
			new FragmentSetDialog(GUIUtils.getParentFrame(this),
								  piecemaker.project.getTarget(row).getID() + " : " + piecemaker.project.getCombinationReaction(col-1).getName(),
								  piecemaker.project.getCombinationForTarget(row)[col-1],
								  piecemaker.project,
								  combinationModel,
								  true).setVisible(true);
		}
		else if (row >= 0 && col == this.combinationModel.getColumnCount()-1 && piecemaker.project.getCombinationForTarget(row).length > 0)
		{
			// The title joins all combination reaction names with " / "; for example, A, B and C
			// give "A / B / C".
			String enzymeNames = "";
			for (int i = 0; i < piecemaker.project.getCombinationReactionCount(); i++)
			{
				enzymeNames += (i > 0) ? " / " : "";
				enzymeNames += piecemaker.project.getCombinationReaction(i).getName();
			}
			FragmentSet[] sets = piecemaker.project.getCombinationForTarget(row);
			SelectorTarget target = piecemaker.project.getTarget(row);
			new FragmentSetDialog(GUIUtils.getParentFrame(this),
								  piecemaker.project.getTarget(row).getID() + " : " + enzymeNames,
								  PieceMakerDataFactory.createPooledMutableFragmentSet(sets, target),
								  piecemaker.project,
								  combinationModel,
								  true).setVisible(true);
		}
	}
	
	
	/**
	 * Opens one coverage dialog across several target rows for a single column. For the last
	 * column each target's combination sets are pooled; for a reaction column the set at col-1 is
	 * taken. Column 0 fills targets but leaves every set null, then returns before any dialog is
	 * shown.
	 */
	void combinationTable_showFragmentView(int[] rows, int col)
	{
		SelectorTarget[] targets = new SelectorTarget[rows.length];
		FragmentSet[] sets = new FragmentSet[rows.length];
		for (int i = 0; i < rows.length; i++)
		{
			int row = rows[i];
			targets[i] = piecemaker.project.getTarget(row);

				if (col == this.combinationModel.getColumnCount()-1)
				{
					FragmentSet[] rsets = piecemaker.project.getCombinationForTarget(row);
					sets[i] = PieceMakerDataFactory.createPooledMutableFragmentSet(rsets, targets[i]);
				}
				else if (col > 0 && col < this.combinationModel.getColumnCount()-1)
				{
					sets[i] = piecemaker.project.getCombinationForTarget(row)[col-1];
				}
		}
		String title;
		// The title follows the same column rules as the set selection above, so the title and the
		// sets always describe the same column.
		if (col == this.combinationModel.getColumnCount()-1)
		{
			String enzymeNames = "";
			for (int i = 0; i < piecemaker.project.getCombinationReactionCount(); i++)
			{
				enzymeNames += (i > 0) ? " / " : "";
				enzymeNames += piecemaker.project.getCombinationReaction(i).getName();
			}
			title = enzymeNames;
		}
		else if (col > 0 && col < this.combinationModel.getColumnCount()-1)
		{
			title = piecemaker.project.getCombinationReaction(col-1).getName();
		}
		else return;
		new CoverageDialog(GUIUtils.getParentFrame(this), targets, sets, title).setVisible(true);
	}


	/**
	 * Refills every model from the project. The result models are reset with setResults alone;
	 * setResultModels also fires a data-changed event for each one.
	 */
	void updateModels()
	{
		if (piecemaker.project != null)
		{
			this.targetModel.setTargets(piecemaker.project.getTargetList());
			this.reactionModel.setReactions(piecemaker.project.getReactions());
			// Every result model is reset to ENZYME_MODE, the reaction view. The all-results
			// table is built with the accepted flag off; the two accepted tables are built with it on.
			resultsModel.setResults(piecemaker.project.getAllFragmentSets(), CutResultsTableModel.ENZYME_MODE, false);
			acceptedModel.setResults(piecemaker.project.getAcceptedFragmentSets(), CutResultsTableModel.ENZYME_MODE, true);
			combinationAcceptedModel.setResults(piecemaker.project.getAcceptedFragmentSets(), CutResultsTableModel.ENZYME_MODE, true);
		}
	}
	
	
	
	void enzymeTable_keyReleased(KeyEvent e)
	{
		// Selected rows are sorted and removed from the highest index down, so a removal never
		// shifts indices still waiting. For example, rows 2 and 5 remove 5 first, then 2. Keys
		// other than DELETE are ignored.
		final int[] rows = reactionTable.getSelectedRows();
		Arrays.sort(rows);

		switch (e.getKeyCode())
		{
			case (KeyEvent.VK_DELETE):
				for (int i = rows.length-1; i >= 0 ; i--)
					piecemaker.removeReaction(rows[i]);
				break;
			default:
				break;
		}
	}


	void targetTable_keyReleased(KeyEvent e)
	{
		// Uses the same descending removal as enzymeTable_keyReleased, applied to targets through
		// the PieceMaker plug-in.
		final int[] rows = targetTable.getSelectedRows();
		Arrays.sort(rows);

		switch (e.getKeyCode())
		{
			case (KeyEvent.VK_DELETE):
				for (int i = rows.length-1; i >= 0 ; i--)
					piecemaker.removeTarget(rows[i]);
				break;
			default:
				break;
		}
	}


	///////////////////
	// Project change handling
	///////////////////
	
	
    public void projectChanged(ProjectChangeEvent e)
    {
	    // Each event type refreshes only the part it names, while ALL_CHANGED passes all three
	    // checks. The event source is cast to PieceMakerProject, so these events must come from a
	    // project.
	    if (e.getEventType() == ProjectChangeEvent.ALL_CHANGED || e.getEventType() == ProjectChangeEvent.TARGETS_CHANGED)
		{
			this.targetModel.setTargets(((PieceMakerProject)e.getSource()).getTargetList());
		}
	    if (e.getEventType() == ProjectChangeEvent.ALL_CHANGED || e.getEventType() == ProjectChangeEvent.REACTIONS_CHANGED)
		{
			this.reactionModel.setReactions(((PieceMakerProject)e.getSource()).getReactions());
		}
	    if (e.getEventType() == ProjectChangeEvent.ALL_CHANGED || e.getEventType() == ProjectChangeEvent.RESULTS_CHANGED)
		{
			// Unlike the two branches above, the result models are read from piecemaker.project
			// rather than from the event's source.
			setResultModels();
		}
    }
    
    
	/**
	 * Resets all three result tables to ENZYME_MODE. The all-results model gets false as its flag
	 * and the two accepted models get true, each followed by a data-changed event so its sorter
	 * sees the new rows.
	 */
	void setResultModels()
	{
		resultsModel.setResults(piecemaker.project.getAllFragmentSets(), CutResultsTableModel.ENZYME_MODE, false);
		resultsModel.fireTableDataChanged();  // so the sorter can update
		acceptedModel.setResults(piecemaker.project.getAcceptedFragmentSets(), CutResultsTableModel.ENZYME_MODE, true);
		acceptedModel.fireTableDataChanged();  // so the sorter can update
    		combinationAcceptedModel.setResults(piecemaker.project.getAcceptedFragmentSets(), CutResultsTableModel.ENZYME_MODE, true);
		combinationAcceptedModel.fireTableDataChanged();  // so the sorter can update
	}


    public void projectOpened(PieceMakerProject newProject)
    {
		// Subscribes to the new project's changes before refreshing, so later edits arrive through
		// projectChanged.
		newProject.addChangeListener(this);
		updateModels();
    }


    public void projectClosing(PieceMakerProject oldProject)
    {
           // Stops listening to the closing project; this method leaves the models' current
           // content unchanged.
           oldProject.removeChangeListener(this);
    }
}
