/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.ui.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import net.sf.apptools.Platform;
import net.sf.apptools.actions.ActionSet;
import net.sf.apptools.actions.UserAction;
import net.sf.apptools.plugin.PlugIn;
import net.sf.apptools.ui.UIActivePlugIn;
import net.sf.apptools.ui.swing.utils.GUIUtils;

/** The workbench window. It is built only when shown. */
public class SwingWorkbenchUI implements PlugIn
{
    private Platform platform;
    private JFrame frame;

    public void setup(Platform p)
    {
        this.platform = p;
    }

    public boolean teardown()
    {
        return true;
    }

    /** Shows a message dialog; type is a JOptionPane message type. */
    public void sendMessage(String msg, String title, byte type)
    {
        JOptionPane.showMessageDialog(frame, msg, title, type);
    }

    /** Builds and shows the window: the plug-ins' panels, the menus of the action sets and the tool bar. */
    public void show()
    {
        frame = new JFrame("Workbench");
        JPanel panel = new JPanel(new GridLayout(0, 1));
        for (PlugIn p : platform.getPlugIns())
        {
            if (p instanceof UIActivePlugIn)
            {
                panel.add(((UIActivePlugIn) p).createFunctionalityUI());
            }
        }
        JMenuBar menuBar = new JMenuBar();
        JToolBar toolBar = new JToolBar();
        List<ActionSet> sets = new ArrayList<ActionSet>(platform.getActionSets());
        Collections.sort(sets, new Comparator<ActionSet>()
        {
            public int compare(ActionSet a, ActionSet b)
            {
                return a.getOrder() - b.getOrder();
            }
        });
        for (ActionSet set : sets)
        {
            JMenu menu = menu(menuBar, set.getPath());
            for (UserAction a : set.getActions())
            {
                menu.add(new SwingUserAction(a));
                if (platform.isOnToolBar(set))
                {
                    toolBar.add(new JButton(new SwingUserAction(a)));
                }
            }
        }
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                List<PlugIn> plugIns = platform.getPlugIns();
                for (int i = plugIns.size() - 1; i >= 0; i--)
                {
                    plugIns.get(i).teardown();
                }
                System.exit(0);
            }
        });
        frame.pack();
        GUIUtils.checkSize(frame);
        frame.setVisible(true);
    }

    /** The menu at the path, such as "PieceMaker/Help", made where missing. */
    private static JMenu menu(JMenuBar menuBar, String path)
    {
        JMenu menu = null;
        for (String name : path.split("/"))
        {
            JMenu found = null;
            int count = menu == null ? menuBar.getMenuCount() : menu.getItemCount();
            for (int i = 0; i < count; i++)
            {
                Object item = menu == null ? menuBar.getMenu(i) : menu.getItem(i);
                if (item instanceof JMenu && ((JMenu) item).getText().equals(name))
                {
                    found = (JMenu) item;
                }
            }
            if (found == null)
            {
                found = new JMenu(name);
                if (menu == null)
                {
                    menuBar.add(found);
                }
                else
                {
                    menu.add(found);
                }
            }
            menu = found;
        }
        return menu;
    }
}
