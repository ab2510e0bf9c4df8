/*
 * Modal About dialog that lists the program name, the version from PieceMakerPlugIn and the long
 * description from PieceMakerGUI in a single column, with an OK button that disposes it.
 */
package net.dallaren.piecemaker.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.dallaren.piecemaker.PieceMakerGUI;
import net.dallaren.piecemaker.PieceMakerPlugIn;

/**
 * Shows the program's name, version and description.
 */
public class PieceMaker_AboutBox extends JDialog implements ActionListener
{
    private static final long serialVersionUID = 1L;
    JButton okButton = new JButton("OK");

    public PieceMaker_AboutBox(Frame parent)
    {
        // true makes the dialog modal, so showing it blocks input to the parent until it is
        // closed.
        super(parent, "About PieceMaker", true);
        JPanel textPanel = new JPanel(new GridLayout(0, 1));
        textPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        textPanel.add(new JLabel("PieceMaker"));
        textPanel.add(new JLabel("Version " + PieceMakerPlugIn.VERSION));
        textPanel.add(new JLabel(PieceMakerGUI.getLongDescription()));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        okButton.addActionListener(this);
        getContentPane().add(textPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Closing from the title bar disposes the dialog just as OK does; pack then sizes it to
        // its labels and button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
