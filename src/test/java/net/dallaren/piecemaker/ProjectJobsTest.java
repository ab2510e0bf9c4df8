/*
 * Checks the project life cycle through PieceMakerPlugIn. It saves and reopens a cut project with
 * its combination and success rule. It also checks that actions are refused when no project is
 * open, and that plug-in setup fails when the GUI is loaded without the PieceMaker plug-in.
 */
package net.dallaren.piecemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import net.dallaren.piecemaker.model.SuccessRule;
import net.sf.apptools.Platform;
import net.sf.apptools.plugin.PlugInException;
import net.sf.apptools.ui.swing.SwingWorkbenchUI;

import org.junit.Test;

public class ProjectJobsTest extends PieceMakerFixture
{
    @Test
    public void savedProjectOpensWithItsTargetsReactionsResultsAndCombination() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        // Reaction index 2 is Both, which cuts both targets.
        piecemaker.addReactionToCombination(2);
        piecemaker.project.setSuccessRule(SuccessRule.FRAGMENT_FOUND);
        File saved = new File(folder.getRoot(), "project.ser");
        piecemaker.saveProject(saved);

        // newProject must empty every table before the reopen, so the asserts after openProject
        // can only pass on restored state.
        piecemaker.newProject();
        assertEquals(0, gui.targetModel.getRowCount());
        assertEquals(0, gui.reactionModel.getRowCount());
        assertEquals(0, gui.resultsModel.getRowCount());
        // Even with no reaction in it, the combination table keeps 2 columns.
        assertEquals(2, gui.combinationModel.getColumnCount());
        assertEquals("0", gui.successCountField.getText());

        piecemaker.openProject(saved);
        assertEquals("hind", gui.targetModel.getValueAt(1, 0));
        assertEquals("G^AATTC, A^AGCTT", gui.reactionModel.getValueAt(2, 1));
        assertEquals("Both", gui.resultsModel.getValueAt(2, 0));
        assertEquals(2, gui.acceptedModel.getValueAt(2, 1));
        assertEquals("Both", gui.combinationModel.getColumnName(1));
        assertEquals("2 fragments", gui.combinationModel.getValueAt(0, 2));
        // Under FRAGMENT_FOUND both targets succeed, because Both gives each of them a fragment.
        assertEquals("2", gui.successCountField.getText());
    }

    @Test
    public void actionsNeedAProject() throws Exception
    {
        // The field is cleared directly to get a plug-in with no project.
        piecemaker.project = null;
        try
        {
            piecemaker.openTargets(file("targets.fa", ">eco", ECO_TARGET));
            fail();
        }
        catch (IllegalStateException e)
        {
            assertEquals("Create or open a project first", e.getMessage());
        }
    }

    @Test
    public void guiSetupFailsWithoutThePieceMakerPlugIn() throws Exception
    {
        try
        {
            platform = new Platform();
            // The GUI's setup throws while load sets the plug-ins up, so load never returns and
            // fail() is not reached.
            platform.load(new String[] { SwingWorkbenchUI.class.getName(), PieceMakerGUI.class.getName() });
            fail();
        }
        catch (PlugInException e)
        {
            assertEquals("The PieceMaker plugin could not be found", e.getMessage());
        }
    }
}
