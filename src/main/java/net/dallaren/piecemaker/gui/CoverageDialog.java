/*
 * Shows one zoomable track per target: a scale, the target itself and one line per fragment of the
 * matching fragment set. The constructor builds a MultiLineDisplay per target, wires an
 * MLDMouseListener for position readout, drag-zoom, shift-drag panning and shift-click reset, and
 * rescales each display when it is resized. updateModel fills the lines both at construction and
 * from the Update button. The targets, sets and displays arrays are parallel, indexed by target.
 */
package net.dallaren.piecemaker.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.MouseInputListener;

import net.dallaren.piecemaker.model.FragmentSet;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.TargetFragment;

import org.moltools.lib.seq.SequenceElement;
import org.moltools.lib.seq.impl.SimpleRegion;

/**
 * This dialog shows, for each target, the target sequence together
 * with its fragments, one line per fragment.
 *
 */
public class CoverageDialog extends JDialog implements ActionListener
{
    private static final long serialVersionUID = 1L;
   
    /**
     * Per-display mouse handler. startx is where the current press or pan step began and lastx is
     * the latest pointer x, both in pixels, shared by press, drag and release.
     */
    class MLDMouseListener implements MouseInputListener
    {
        private int lastx;
        private int startx;
        private final JTextField posLabel;
        final MultiLineDisplay mld;
        final SequenceElement target;
        
        public  MLDMouseListener ( MultiLineDisplay mld, JTextField posLabel, SequenceElement target)
        {
            this.mld = mld;
            this.posLabel = posLabel;
            this.target = target;
        }
        public void mouseMoved(MouseEvent e) {
            // Pointer x becomes a sequence position; positions outside the displayed range leave
            // the field unchanged.
            int pos = mld.getPosition(e.getX());
            
            if (mld.range.getStart() <= pos && pos <= mld.range.getEnd())
                posLabel.setText(String.valueOf(pos));

        }
        
        public void mouseExited(MouseEvent e) {
            posLabel.setText("");
        }
        
        public void mouseClicked(MouseEvent e) {
            if (e.isShiftDown())
            {
                // Resets to the full target, with scale in positions per pixel: a 2000-long target
                // on a display 520 wide with head and tail of 10 each gives 2000 / 500 = 4.
                float scale = (float) target.length() / (mld.getWidth() - mld.head - mld.tail);
                mld.set(new SimpleRegion(1,target.length()),scale);
            }
        }

        public void mouseReleased(MouseEvent e) {
            lastx = e.getX();
            
            // Min and max make a right-to-left drag zoom the same as a left-to-right one.
            int start = mld.getPosition(Math.min(startx, lastx));
            int end = mld.getPosition(Math.max(startx,lastx));
            
            // only do something if a non-zero region is specified
            int length = end - start + 1;
            
            // Clears the band drawn during the drag, even when no zoom follows.
            mld.unsetLimits();
            
            // A plain click maps both ends to one position, so start equals end and the view stays
            // as it was.
            if (start < end)
            {
                int oldlength = mld.range.length();
                // Scale shrinks in proportion to the new range: going from 1000 positions at 2 per
                // pixel to positions 101-300 gives 2 * 200 / 1000 = 0.4.
                float newscale = mld.scale * length / (oldlength);
                mld.set(new SimpleRegion(start,end), newscale);
            }
         }
        
        public void mouseEntered(MouseEvent e) {
            // nothing really
        }
        
        public void mousePressed(MouseEvent e) {
            startx = e.getX();
            lastx = e.getX();
        }
        public void mouseDragged(MouseEvent e) {
            int pos = mld.getPosition(e.getX());
            if (mld.range.getStart() <= pos && pos <= mld.range.getEnd())
                posLabel.setText(String.valueOf(pos));
            
            lastx = e.getX();
            
            // Without shift the drag only marks the zoom band; with shift it pans the view by the
            // positions moved.
            if (!e.isShiftDown())
            {
                // draw rectangle to indicate where the new view will be created
                mld.setLimits(startx, lastx);
                mld.repaint();
            }
            else
            {
                // move the displayed region along with the drag
                int start = mld.getPosition(startx);
                int end = mld.getPosition(lastx);
                int displacement = end - start;
                // Resetting startx makes each event pan by the step since the previous event, not
                // the total since the press; a step of 3 positions shifts both range ends by 3.
                startx = lastx;
                
                mld.set(new SimpleRegion(mld.range.getStart()+displacement,
                        mld.range.getEnd()+displacement),
                        mld.scale);
            }
        }
    }
   
    protected JButton closeButton = new JButton();
    protected JButton updateButton = new JButton();
    protected SelectorTarget[] targets;
    /**
     * sets[i] holds the fragments of targets[i] and may be null; displays[i] is created in the
     * constructor.
     */
    protected FragmentSet[] sets;
    protected MultiLineDisplay[] displays;
    protected Font font;
    public CoverageDialog(Frame frame, SelectorTarget[] targets, FragmentSet[] sets, String title)
    {
        super(frame, title, false);
        this.targets = targets;
        this.sets = sets;
        font = Font.getFont(Collections.singletonMap(TextAttribute.SIZE, new Float(9)));
        displays = new MultiLineDisplay[targets.length];
        
        getContentPane().setLayout(new BorderLayout());
        
        JPanel mainwrapper = new JPanel();
        mainwrapper.setLayout(new BoxLayout(mainwrapper, BoxLayout.PAGE_AXIS));
        
        for (int i=0; i< targets.length; i++)
        {
            JTextField posField = new JTextField(7);
            posField.setHorizontalAlignment(JTextField.TRAILING);
            posField.setBorder(null);
            posField.setEnabled(true);
            posField.setEditable(false);
            JLabel posLabel = new JLabel("Position:");
            
			JLabel idlabel = new JLabel(targets[i].getID());
            
            MultiLineDisplay mld = new MultiLineDisplay();
            displays[i] = mld;
            // Starts with the whole target at length / 500 positions per pixel, matching the
            // 500-pixel dialog width set below.
            mld.set(new SimpleRegion(1,targets[i].length()), targets[i].length()/500f);
            
            MouseInputListener listener = new MLDMouseListener(mld,posField,targets[i]);
            
            mld.addMouseMotionListener(listener);
            mld.addMouseListener(listener);
            mld.setBackground(Color.WHITE);
            mld.setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
            
            JPanel displaywrapper = new JPanel(new GridBagLayout());
            // The ID label takes the spare width of the first row, pushing the position label and
            // field right; the display spans all three columns on the second row.
            GridBagConstraints gb = new GridBagConstraints(0, 0, 1, 1, 1, 0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(2,2,2,2),0,0);
            displaywrapper.add(idlabel,gb);
            gb.gridx++;
            gb.weightx = 0;
            gb.anchor = GridBagConstraints.NORTHEAST;
            displaywrapper.add(posLabel,gb);
            gb.gridx++;
            displaywrapper.add(posField,gb);
            gb.gridx=0;
            gb.gridy=1;
            gb.gridwidth=3;
            gb.weightx = 1;
            gb.weighty = 1;
            gb.fill = GridBagConstraints.HORIZONTAL;
            gb.anchor = GridBagConstraints.NORTHWEST;
            displaywrapper.add(mld,gb);
            
            displaywrapper.addComponentListener(new ComponentAdapter(){
                public void componentResized(ComponentEvent e) {
                    super.componentResized(e);
                    // Keeps the shown region and changes only the scale to fill the new width:
                    // 1000 positions over 400 pixels become 2.5 per pixel.
                    int width = mld.getWidth() - mld.head - mld.tail;
                    mld.setScale((float)mld.getDisplayedRegion().length() / width);
                }
            });
            
            mainwrapper.add(displaywrapper);
            mainwrapper.add(Box.createVerticalGlue());
        }
        
        JScrollPane scrollPane = new JScrollPane(mainwrapper);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        buttonPane.add(closeButton,null);
        buttonPane.add(updateButton,null);
        buttonPane.add(new JLabel("Click and drag to zoom view. Shift-click to reset view"));
        closeButton.setText("Close");
        updateButton.setText("Update");
        
        closeButton.addActionListener(this);
        updateButton.addActionListener(this);
        
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        
        setResizable(true);
        setModal(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        updateModel();

        Dimension pref = mainwrapper.getPreferredSize();
        // Width is fixed at 500 and height is content plus button row plus 50, each capped at the
        // screen size.
        pref.width = 500;
        pref.height = (int) (pref.getHeight() + buttonPane.getPreferredSize().getHeight()+50);
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        
        setSize ( pref.width > screen.width ? screen.width : pref.width,
                pref.height > screen.height ? screen.height : pref.height
        );
    }
    
    /**
     * Rebuilds every display from scratch: a scale line with no data object, then the target, then
     * one line per fragment. A null set leaves only the scale and target, and clearing first stops
     * repeated updates from stacking lines. sets needs at least as many entries as targets.
     */
    protected void updateModel ()
    {
        for (int i=0; i<targets.length; i++)
        {
            MultiLineDisplay cd = displays[i];
            cd.removeAllLines();
            cd.addLine(null, new ScaleRenderer(true,2,10,true,font,Color.BLACK));
            cd.addLine(targets[i], new TargetRenderer(5,1,5,Color.BLACK,Color.WHITE,Color.BLUE));
            // add the fragments
            if (sets[i] != null)
            {
                Iterator<TargetFragment> it = sets[i].getAllFragments().iterator();
                while (it.hasNext())
                {
                    TargetFragment fragment = it.next();
                    cd.addLine(fragment, new TargetFragmentRenderer(3,1,1,Color.BLACK,Color.WHITE,Color.GREEN));
                }
            }
            cd.repaint();
        }
    }
    /**
     * Close disposes the dialog; Update rebuilds the lines from the same fragment set objects, so
     * it shows changes made to them since.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == closeButton)
        {
            dispose();
        }
        else if (e.getSource() == updateButton)
        {
            updateModel();
        }
    }
}
