/*
 * Checks loading, deleting, merging and saving of targets and reactions, and reads the effects
 * back from the GUI's table models. Targets come from FASTA files. Reactions come from text lines
 * of a name and one or more comma-separated sites, each with one ^, or from XML. The tests also
 * check that a rejected file leaves the loaded data as it was, and that changing targets or
 * reactions drops the cut results and the combination.
 */
package net.dallaren.piecemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JTable;

import org.junit.Test;

public class TargetsAndReactionsTest extends PieceMakerFixture
{
    private void pressDelete(JTable table, int... rows)
    {
        // Clearing first keeps rows selected by an earlier call out of this deletion.
        table.clearSelection();
        for (int row : rows)
        {
            // addRowSelectionInterval adds to the selection, so rows 0 and 2 end up selected
            // together.
            table.addRowSelectionInterval(row, row);
        }
        // The event is built by hand and passed straight to the listeners, so the handler runs at
        // once without the AWT event queue. Only keyReleased is called, so only a handler there
        // reacts.
        KeyEvent e = new KeyEvent(table, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : table.getKeyListeners())
        {
            l.keyReleased(e);
        }
    }

    private void assertRow(int row, Object... values)
    {
        for (int col = 0; col < values.length; col++)
        {
            assertEquals(values[col], gui.targetModel.getValueAt(row, col));
        }
    }

    @Test
    public void openTargetsTakesTheUpperCaseSpanAsROI() throws Exception
    {
        piecemaker.openTargets(file("targets.fa", ">mixed first target", "ccgaATTC", "gGAtt", ">upper", "ACGT", ">lower", "acgtac"));
        assertEquals(3, gui.targetModel.getRowCount());
        // The mixed sequence reads ccgaATTCgGAtt, with upper case from base 5 to base 11. The ROI
        // spans that whole run, including the lower-case g at base 9: 5..11, length 7. The name is
        // the first word of the header.
        assertRow(0, "mixed", 5, 11, 7);
        assertRow(1, "upper", 1, 4, 4);
        // With no upper-case base, the ROI is the whole sequence, 1..6.
        assertRow(2, "lower", 1, 6, 6);
        // The two sequence lines are joined with their case kept.
        assertEquals("ccgaATTCgGAtt", piecemaker.project.getTarget(0).seqString());
    }

    @Test
    public void emptyTargetsFileIsReported() throws Exception
    {
        piecemaker.openTargets(file("targets.fa", ">eco", ECO_TARGET));
        try
        {
            // The file has no header line, so it holds no record.
            piecemaker.openTargets(file("empty.fa", "ACGT"));
            fail();
        }
        catch (IOException e)
        {
            assertEquals("empty.fa holds no FASTA record", e.getMessage());
        }
        // The failed open kept the earlier target.
        assertEquals(1, gui.targetModel.getRowCount());
    }

    @Test
    public void deleteRemovesTheSelectedTargets() throws Exception
    {
        piecemaker.openTargets(file("targets.fa", ">a", "ACGT", ">b", "ACGT", ">c", "ACGT"));
        pressDelete(gui.targetTable, 0, 2);
        assertEquals(1, gui.targetModel.getRowCount());
        // Rows 0 and 2 went, so only b is left.
        assertEquals("b", gui.targetModel.getValueAt(0, 0));
    }

    @Test
    public void openEnzymesReplacesTheReactions() throws Exception
    {
        piecemaker.openReactions(file("old.txt", "AluI AG^CT"));
        // Comment and blank lines are skipped, and the earlier AluI is dropped.
        piecemaker.openReactions(file("enzymes.txt", "# two enzymes", "", "EcoRI G^AATTC", "NlaIII catg^"));
        assertEquals(2, gui.reactionModel.getRowCount());
        assertEquals("EcoRI", gui.reactionModel.getValueAt(0, 0));
        // The site is stored in upper case: catg^ becomes CATG^.
        assertEquals("CATG^", gui.reactionModel.getValueAt(1, 1));
    }

    @Test
    public void mergeEnzymesAddsOnlyNewNames() throws Exception
    {
        piecemaker.openReactions(file("enzymes.txt", "EcoRI G^AATTC"));
        piecemaker.mergeEnzymes(file("more.txt", "EcoRI GAATT^C", "MseI T^TAA"));
        assertEquals(2, gui.reactionModel.getRowCount());
        // EcoRI keeps its first site, and only the new MseI is added.
        assertEquals("G^AATTC", gui.reactionModel.getValueAt(0, 1));
        assertEquals("MseI", gui.reactionModel.getValueAt(1, 0));
    }

    @Test
    public void reactionsTextRoundTrip() throws Exception
    {
        openEcoHindProject();
        File f = new File(folder.getRoot(), "reactions.txt");
        piecemaker.saveReactionsText(f);
        piecemaker.openReactions(file("other.txt", "AluI AG^CT"));
        piecemaker.openReactions(f);
        assertEquals(3, gui.reactionModel.getRowCount());
        assertEquals("Both", gui.reactionModel.getValueAt(2, 0));
        // The sites of a multi-site reaction are shown joined by ", ".
        assertEquals("G^AATTC, A^AGCTT", gui.reactionModel.getValueAt(2, 1));
    }

    @Test
    public void reactionsXMLRoundTrip() throws Exception
    {
        openEcoHindProject();
        File f = new File(folder.getRoot(), "reactions.xml");
        piecemaker.saveReactionsXML(f);
        piecemaker.openReactions(file("other.txt", "AluI AG^CT"));
        piecemaker.loadReactionsXML(f);
        assertEquals(3, gui.reactionModel.getRowCount());
        assertEquals("Both", gui.reactionModel.getValueAt(2, 0));
        assertEquals("G^AATTC, A^AGCTT", gui.reactionModel.getValueAt(2, 1));
    }

    @Test
    public void deleteRemovesTheSelectedReactions() throws Exception
    {
        openEcoHindProject();
        pressDelete(gui.reactionTable, 0, 2);
        assertEquals(1, gui.reactionModel.getRowCount());
        // Rows 0 and 2 were EcoRI and Both, so only HindIII is left.
        assertEquals("HindIII", gui.reactionModel.getValueAt(0, 0));
    }

    @Test
    public void badEnzymeLinesAreReportedWithTheirNumberAndLoadNothing() throws Exception
    {
        piecemaker.openReactions(file("enzymes.txt", "EcoRI G^AATTC"));
        String[][] cases = {
            { "BamHI GGATCC", "Line 2: The site GGATCC must have exactly one ^" },
            { "BamHI G^GA^TCC", "Line 2: The site G^GA^TCC must have exactly one ^" },
            { "BamHI G^GAXCC", "Line 2: The site G^GAXCC has a letter outside IUPAC: X" },
            { "BamHI", "Line 2: a name and a site are needed" } };
        for (String[] c : cases)
        {
            try
            {
                piecemaker.openReactions(file("bad.txt", "AluI AG^CT", c[0]));
                // The message names the case that was wrongly accepted.
                fail(c[0]);
            }
            catch (IOException e)
            {
                assertEquals(c[1], e.getMessage());
            }
        }
        // No case loaded even the valid AluI line, and EcoRI stayed.
        assertEquals(1, gui.reactionModel.getRowCount());
    }

    @Test
    public void changingTargetsOrReactionsClearsResultsAndCombination() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.addReactionToCombination(0);
        piecemaker.openTargets(file("targets.fa", ">eco", ECO_TARGET));
        // Opening targets drops both result sets, and the results table empties.
        assertNull(piecemaker.project.getAllFragmentSets());
        assertNull(piecemaker.project.getAcceptedFragmentSets());
        assertEquals(0, gui.resultsModel.getRowCount());
        // The combination is emptied back to its 2 columns.
        assertEquals(2, gui.combinationModel.getColumnCount());

        piecemaker.cut();
        piecemaker.addReactionToCombination(0);
        piecemaker.removeReaction(1);
        assertEquals(0, gui.acceptedModel.getRowCount());
        // Removing a reaction also drops the accepted results and the combined reactions.
        assertEquals(0, piecemaker.project.getCombinationReactionCount());
    }
}
