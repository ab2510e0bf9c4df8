/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.utils;

public class AppUtils
{
    /** True when the running Java is at least the given version, such as "1.4" or "11". */
    public static boolean checkJavaVersion(String min)
    {
        return major(System.getProperty("java.specification.version")) >= major(min);
    }

    private static int major(String version)
    {
        String[] parts = version.split("\\.");
        return Integer.parseInt(parts[0].equals("1") ? parts[1] : parts[0]);
    }
}
