/*
 * Holds one fixed int array, built once in the static initializer.
 */
package ui.styles;

public final class AttrIds
{
    public static final int[] attrs;
    
    static {
        attrs = new int[] { 16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968828, 2130968829, 2130968831, 2130968832, 2130968834 };
    }
}
