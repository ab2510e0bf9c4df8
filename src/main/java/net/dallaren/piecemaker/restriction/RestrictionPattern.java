package net.dallaren.piecemaker.restriction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A recognition site with its top-strand cut, written like G^AATTC: IUPAC letters with one ^.
 */
public class RestrictionPattern implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final String IUPAC = "ACGTRYSWKMBDHVN";
    private static final String COMPLEMENT = "TGCAYRSWMKVHDBN";
    /** The bases of each IUPAC letter: A = 1, C = 2, G = 4, T = 8. */
    private static final int[] BASES = { 1, 2, 4, 8, 5, 10, 6, 9, 12, 3, 14, 13, 11, 7, 15 };

    private final String site;
    /** The number of letters before the cut. */
    private final int cut;

    public RestrictionPattern(String pattern)
    {
        // Upper-cased first, so lowercase sites are accepted and stored in upper case.
        String p = pattern.toUpperCase();
        // As the only ^, its index equals the number of letters before it; it may be 0 or the site
        // length.
        cut = p.indexOf('^');
        if (cut < 0 || cut != p.lastIndexOf('^'))
        {
            throw new IllegalArgumentException("The site " + pattern + " must have exactly one ^");
        }
        site = p.substring(0, cut) + p.substring(cut + 1);
        if (site.length() == 0)
        {
            throw new IllegalArgumentException("The site " + pattern + " has no letters");
        }
        for (int i = 0; i < site.length(); i++)
        {
            if (IUPAC.indexOf(site.charAt(i)) < 0)
            {
                throw new IllegalArgumentException("The site " + pattern + " has a letter outside IUPAC: " + site.charAt(i));
            }
        }
    }

    public String toString()
    {
        return site.substring(0, cut) + "^" + site.substring(cut);
    }

    /**
     * The cuts of this site in the sequence, each as the 1-based position q that the cut falls
     * just before, in order; with bothStrands also those of the reverse complement of the site.
     */
    public List<Integer> findCuts(String seq, boolean bothStrands)
    {
        List<Integer> cuts = new ArrayList<Integer>();
        addCuts(seq, site, cut, cuts);
        String reverse = reverseComplement(site);
        // A site equal to its own reverse complement, such as GAATTC, is searched once so its cuts
        // are not listed twice. Forward cuts come first, then reverse ones, each ascending.
        if (bothStrands && !reverse.equals(site))
        {
            // On the reverse complement the cut sits the same distance from the other end: cut 1
            // in a 6-letter site becomes 5.
            addCuts(seq, reverse, site.length() - cut, cuts);
        }
        return cuts;
    }

    private static void addCuts(String seq, String site, int cut, List<Integer> cuts)
    {
        for (int i = 0; i + site.length() <= seq.length(); i++)
        {
            boolean match = true;
            for (int j = 0; j < site.length() && match; j++)
            {
                int base = bases(seq.charAt(i + j));
                // A sequence letter matches when all its bases are among the site letter's;
                // letters outside IUPAC give 0 and never match.
                match = base != 0 && (base & ~bases(site.charAt(j))) == 0;
            }
            if (match)
            {
                // Example: G^AATTC found at index 0 gives q = 2, a cut between bases 1 and 2.
                cuts.add(i + cut + 1);
            }
        }
    }

    private static int bases(char letter)
    {
        int i = IUPAC.indexOf(Character.toUpperCase(letter));
        return i < 0 ? 0 : BASES[i];
    }

    /** The reverse complement, IUPAC letters included, with the case of each letter kept. */
    public static String reverseComplement(String seq)
    {
        StringBuilder sb = new StringBuilder(seq.length());
        for (int i = seq.length() - 1; i >= 0; i--)
        {
            char c = seq.charAt(i);
            int j = IUPAC.indexOf(Character.toUpperCase(c));
            // Characters outside IUPAC are copied unchanged.
            char complement = j < 0 ? c : COMPLEMENT.charAt(j);
            sb.append(Character.isLowerCase(c) ? Character.toLowerCase(complement) : complement);
        }
        return sb.toString();
    }
}
