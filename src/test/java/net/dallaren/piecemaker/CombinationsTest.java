/*
 * Tests how the combination of reactions behaves. The checks cover which reactions the combination
 * table shows as columns, how each target is scored and judged, how many targets succeed, and how
 * combination fragments are saved to and loaded from a tab-separated file. Most tests open a
 * project and cut it, then change the combination through simulated clicks on the GUI tables or
 * through calls on piecemaker and its project. They then compare the table model's column names
 * and cells and the success count field with expected values.
 */
package net.dallaren.piecemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.model.SuccessRule;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.junit.Test;

public class CombinationsTest extends PieceMakerFixture
{
    /**
     * Builds a left-button click and hands it straight to every mouse listener of the component,
     * so no event queue or visible window is needed; a count of 2 makes it a double click.
     */
    private void click(Component c, int x, int y, int count)
    {
        MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, count, false, MouseEvent.BUTTON1);
        for (MouseListener l : c.getMouseListeners())
        {
            l.mouseClicked(e);
        }
    }

    /**
     * Reads the combination model's column names in order, for comparison with expected arrays.
     */
    private String[] combinationColumns()
    {
        String[] names = new String[gui.combinationModel.getColumnCount()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = gui.combinationModel.getColumnName(i);
        }
        return names;
    }

    @Test
    public void doubleClickAddsAReactionOnceAndAHeaderClickRemovesIt() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        int rowHeight = gui.combinationAcceptedTable.getRowHeight();
        // Row 2 is double-clicked twice, one pixel below its top edge, yet the expected columns
        // list it once. Row 0 is then added after it, and its column follows, so columns keep the
        // order in which reactions were added.
        click(gui.combinationAcceptedTable, 5, 2 * rowHeight + 1, 2);
        click(gui.combinationAcceptedTable, 5, 2 * rowHeight + 1, 2);
        click(gui.combinationAcceptedTable, 5, 1, 2);
        assertArrayEquals(new String[] { "Target", "Both", "EcoRI", "Result" }, combinationColumns());
        assertEquals("hind", gui.combinationModel.getValueAt(1, 0));
        assertEquals(2, gui.combinationModel.getValueAt(1, 1));
        assertEquals(0, gui.combinationModel.getValueAt(1, 2));
        // For hind the EcoRI cell is 0, yet Result reads Covered, so the Both reaction alone
        // covers its ROI.
        assertEquals("Covered", gui.combinationModel.getValueAt(1, 3));
        assertEquals("2", gui.successCountField.getText());

        int columnWidth = gui.combinationSelectedTable.getColumnModel().getColumn(0).getWidth();
        // Clicks two pixels into the second column's header, the Both column, located from the
        // first column's width. One click removes that reaction, leaving EcoRI and a single
        // success.
        click(gui.combinationSelectedTable.getTableHeader(), columnWidth + 2, 2, 1);
        assertArrayEquals(new String[] { "Target", "EcoRI", "Result" }, combinationColumns());
        assertEquals("1", gui.successCountField.getText());
    }

    @Test
    public void successRulesJudgeCoveredAndUncoveredTargets() throws Exception
    {
        piecemaker.openTargets(file("targets.fa", ">eco", ECO_TARGET, ">part", PART_TARGET, ">hind", HIND_TARGET));
        piecemaker.openReactions(file("enzymes.txt", "EcoRI G^AATTC"));
        piecemaker.cut();
        // Cutting alone leaves the combination empty, so every target scores 0 under the default
        // rule. The messages show that rule to be ROI covered, with ROIs of 4, 14 and 4 bases.
        assertArrayEquals(new String[] { "0 of 4 ROI bases", "0 of 14 ROI bases", "0 of 4 ROI bases" }, piecemaker.project.getCombinationMessages());
        piecemaker.addReactionToCombination(0);
        // With EcoRI added, eco's ROI is fully covered, part gets 5 of its 14 bases and hind none,
        // so one target succeeds.
        assertArrayEquals(new String[] { "Covered", "5 of 14 ROI bases", "0 of 4 ROI bases" }, piecemaker.project.getCombinationMessages());
        assertEquals("1", gui.successCountField.getText());
        piecemaker.project.setSuccessRule(SuccessRule.FRAGMENT_FOUND);
        // Under fragment found, the same sets are judged by fragment count. Eco and part have two
        // fragments each and succeed, while hind has none, so the count becomes 2.
        assertArrayEquals(new String[] { "2 fragments", "2 fragments", "0 fragments" }, piecemaker.project.getCombinationMessages());
        assertEquals("2", gui.successCountField.getText());
    }

    @Test
    public void selectCombinationAddsTheBestReactionEachStep() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        // Choosing one reaction yields Both, and choosing two keeps Both and adds EcoRI.
        piecemaker.selectCombination(1);
        assertArrayEquals(new String[] { "Target", "Both", "Result" }, combinationColumns());
        piecemaker.selectCombination(2);
        assertArrayEquals(new String[] { "Target", "Both", "EcoRI", "Result" }, combinationColumns());
        try
        {
            // There are three reactions, so asking for 4 must throw with the allowed range in the
            // message.
            piecemaker.selectCombination(4);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Choose 1 to 3 reactions", e.getMessage());
        }
    }

    @Test
    public void selectCombinationFragmentsKeepsOnlyWhatCoversTheROI() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.addReactionToCombination(0);
        piecemaker.addReactionToCombination(2);
        piecemaker.project.selectCombinationFragments();
        // Here the columns are Target, EcoRI, Both and Result. After trimming, eco's EcoRI cell
        // reads 1 and its Both cell 0, while hind's Both cell reads 1.
        assertEquals(1, gui.combinationModel.getValueAt(0, 1));
        assertEquals(0, gui.combinationModel.getValueAt(0, 2));
        assertEquals(1, gui.combinationModel.getValueAt(1, 2));
        assertEquals("2", gui.successCountField.getText());
        // The accepted results of reaction 0 for the first target still hold two fragments, so the
        // trimming only changed the combination's own sets.
        assertEquals(2, piecemaker.project.getAcceptedFragmentSets().getReactionResults(0)[0].size());
    }

    @Test
    public void deletingACombinationFragmentUpdatesTheSuccesses() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.addReactionToCombination(0);
        MutableFragmentSet set = piecemaker.project.getCombinationForTarget(0)[0];
        // The first combination set of target 0 is edited in place, and two removals empty it.
        // updateCombinations must then run to rescore before the table refresh shows the change.
        set.remove(0);
        set.remove(0);
        piecemaker.project.updateCombinations();
        gui.combinationModel.fireTableDataChanged();
        // With its set emptied, eco covers none of its 4 ROI bases and the success count falls to
        // 0. The accepted set still has both fragments, so the combination set is a separate list.
        assertEquals("0 of 4 ROI bases", gui.combinationModel.getValueAt(0, 2));
        assertEquals("0", gui.successCountField.getText());
        assertEquals(2, piecemaker.project.getAcceptedFragmentSets().getReactionResults(0)[0].size());
    }

    @Test
    public void fragmentsFileRoundTrip() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        // Finding sites with pattern ^A sets the p values that the saved file writes as its last
        // column.
        piecemaker.findSites("^A");
        piecemaker.addReactionToCombination(2);
        piecemaker.addReactionToCombination(0);
        File f = new File(folder.getRoot(), "fragments.txt");
        piecemaker.saveFragments(f);
        assertEquals("Target\tReaction\tPolarity\tStart\tEnd\tp", Files.readAllLines(f.toPath()).get(0));
        // The file starts with a header line. Its third line holds eco's Both fragment on polarity
        // - spanning 14..23, with p 7.
        assertEquals("eco\tBoth\t-\t14\t23\t7", Files.readAllLines(f.toPath()).get(2));

        // The combination is reset to reaction 1 alone before loading. The expected columns then
        // show that loading restores the saved order, Both followed by EcoRI.
        piecemaker.project.setCombination(Arrays.asList(1));
        piecemaker.loadFragments(f);
        assertArrayEquals(new String[] { "Target", "Both", "EcoRI", "Result" }, combinationColumns());
        assertEquals(2, gui.combinationModel.getValueAt(0, 2));
        assertEquals(0, gui.combinationModel.getValueAt(1, 2));
        // The second fragment of eco's first combination set gets its p of 7 back from the file.
        assertEquals(7, PropertyUtils.getEndoPosition(piecemaker.project.getCombinationForTarget(0)[0].getFragment(1)));
    }

    @Test
    public void fragmentsOfAnUnknownTargetOrReactionAreReported() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.addReactionToCombination(1);
        // Each case pairs a line naming an unknown target or reaction with the IOException message
        // that loading must raise.
        String[][] cases = { { "nope\tEcoRI\t+\t14\t23\t0", "Unknown target: nope" },
                             { "eco\tNotI\t+\t14\t23\t0", "Unknown reaction: NotI" } };
        for (String[] c : cases)
        {
            try
            {
                piecemaker.loadFragments(file("fragments.txt", "Target\tReaction\tPolarity\tStart\tEnd\tp", c[0]));
                fail();
            }
            catch (IOException e)
            {
                assertEquals(c[1], e.getMessage());
            }
        }
        // After both failed loads, the combination still holds HindIII alone.
        assertArrayEquals(new String[] { "Target", "HindIII", "Result" }, combinationColumns());
    }
}
