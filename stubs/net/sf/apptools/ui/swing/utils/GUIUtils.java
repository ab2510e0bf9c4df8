/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.ui.swing.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class GUIUtils
{
    /** The frame that holds the component, or null. */
    public static Frame getParentFrame(Component c)
    {
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
    }

    /** Shrinks the window to fit on the screen. */
    public static void checkSize(Window w)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        w.setSize(Math.min(w.getWidth(), screen.width), Math.min(w.getHeight(), screen.height));
    }

    /** The location that centres the window on the frame, or on the screen when there is no frame. */
    public static Point suggestLocation(Window w, Frame f)
    {
        Rectangle area = f != null ? f.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        return new Point(Math.max(0, area.x + (area.width - w.getWidth()) / 2),
                         Math.max(0, area.y + (area.height - w.getHeight()) / 2));
    }

    /** The icon at the path beside the class, or null when there is none. */
    public static Icon getIcon(Class<?> c, String path, String description)
    {
        URL url = c.getResource(path);
        return url == null ? null : new ImageIcon(url, description);
    }
}
