/*
 * Checks XmFormLayout through a panel helper that adds components under the names a, b, c, and so
 * on, sizes the panel to 400x300 and lays it out once. The tests cover each kind of edge rule,
 * rules read from the array at layout time, strictly left-to-right arithmetic, rules naming
 * components never added (with debug warnings) and the limit set by setMaxIter.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * XmFormLayout places the components added under a name by the rules "name.edge=expr", read when
 * the panel is laid out.
 */
class XmFormLayoutTest
{
    /**
     * The preferred size is what the layout uses for any dimension that the rules leave open.
     */
    private static JPanel box(int w, int h)
    {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(w, h));
        return p;
    }

    /** A 400x300 panel with the given layout and components added as a, b, c ... */
    private static JPanel panel(XmFormLayout l, Component... comps)
    {
        JPanel p = new JPanel(null);
        p.setLayout(l);
        for (int i = 0; i < comps.length; i++) {
            // The names come from the letters in order: a for the first component, b for the
            // second, and so on.
            p.add(String.valueOf((char) ('a' + i)), comps[i]);
        }
        // The size is set before doLayout, so form.right is 400 and form.bottom is 300.
        p.setSize(400, 300);
        p.doLayout();
        return p;
    }

    @Test
    void placesByEachKindOfRuleInAnyOrderReadAtLayoutTime()
    {
        // The layout gets the array while it is still empty; the rules are copied in only
        // afterwards, which proves they are read when the panel is laid out.
        String[] all = new String[12];
        XmFormLayout l = new XmFormLayout(all);
        // filled after the layout was made; d and e refer to a before a's own rules
        String[] rules = {
            "d.left=a.right+8", "d.right = form.right-20", "d.vcenter=a.vcenter",
            "e.top=d.bottom+4", "e.bottom=e.top+50", "e.left=form.left",
            "a.left=form.left+10", "a.top=form.top+5",
            "b.right=form.right-10", "b.bottom=form.bottom-5",
            "c.hcenter=form.hcenter", "c.vcenter=form.vcenter",
        };
        System.arraycopy(rules, 0, all, 0, rules.length);
        Component a = box(50, 20), b = box(30, 10), c = box(60, 40), d = box(70, 10), e = box(25, 15);
        // Worked through: a spans 10 to 60, so d.left is 60 + 8 = 68 and d.right is 400 − 20 =
        // 380, giving a width of 312; a's vcenter is 5 + 10 = 15, so d, which is 10 high, gets top
        // 10.
        panel(l, a, b, c, d, e);

        assertEquals(new Rectangle(10, 5, 50, 20), a.getBounds(), "left/top with the preferred size");
        assertEquals(new Rectangle(360, 285, 30, 10), b.getBounds(), "right/bottom with the preferred size");
        // 200 − 60/2 = 170 and 150 − 40/2 = 130.
        assertEquals(new Rectangle(170, 130, 60, 40), c.getBounds(), "centred on the form");
        assertEquals(new Rectangle(68, 10, 312, 10), d.getBounds(), "stretched between left and right");
        // e.top is d.bottom + 4 = 20 + 4 = 24, and e.bottom = e.top + 50 makes the height 50
        // instead of the preferred 15.
        assertEquals(new Rectangle(0, 24, 25, 50), e.getBounds(), "height fixed by a rule on itself");

        // the array is the layout's own: a rule changed afterwards counts at the next layout
        all[6] = "a.left=form.left+30";
        // With a.left at 30, a.right is 80, so d.left becomes 80 + 8 = 88.
        a.getParent().doLayout();
        assertEquals(30, a.getX());
        assertEquals(88, d.getX());
    }

    @Test
    void evaluatesStrictlyLeftToRight()
    {
        // There is no operator precedence, so "form.right-form.left-20/4+10" is read as ((400 − 0)
        // − 20)/4 + 10 = 105. In the c rule, "+-5" adds minus five: 400*3/4 is 300, and 300 − 5 =
        // 295.
        String[] rules = {
            "a.left=form.right-form.left-20/4+10", "a.top=0",
            "b.left=form.right-form.left-20/4*3+10", "b.top=0",
            "c.left=form.right*3/4+-5", "c.top=0",
            "d.top=form.bottom-form.top/3", "d.left=0",
        };
        Component a = box(10, 10), b = box(10, 10), c = box(10, 10), d = box(10, 10);
        panel(new XmFormLayout(rules), a, b, c, d);

        assertEquals(105, a.getX(), "(400-0-20)/4+10");
        assertEquals(295, b.getX(), "(400-0-20)/4*3+10");
        assertEquals(295, c.getX(), "400*3/4-5");
        assertEquals(100, d.getY(), "(300-0)/3");
    }

    @Test
    void skipsRulesWithNamesNeverAddedAndWarnsUnderDebug()
    {
        // a's rule on Cprira is skipped and the later a.top=form.top+7 applies; x was never added,
        // and b's left rule names Ctip, so both of those rules are skipped too.
        String[] rules = {
            "a.left=form.left+10", "a.top=Cprira.bottom+5", "a.top=form.top+7",
            "x.left=a.right", "b.left=Ctip.right", "b.top=a.bottom",
        };
        Component a = box(20, 10), b = box(30, 10);
        XmFormLayout l = new XmFormLayout(rules);
        // Debug makes the skipped rules print warnings, which are caught by pointing System.err at
        // a buffer.
        l.setDebug(true);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            panel(l, a, b);
        } finally {
            // Restored in finally, so a failure does not leave System.err redirected for other
            // tests.
            System.setErr(err);
        }
        assertEquals(new Rectangle(10, 7, 20, 10), a.getBounds());
        // b.top is a.bottom, which is 7 + 10 = 17.
        assertEquals(new Rectangle(0, 17, 30, 10), b.getBounds(), "without its left rule b starts at the form's left");
        String warnings = out.toString();
        assertTrue(warnings.contains("Cprira") && warnings.contains("Ctip") && warnings.contains("x.left=a.right"), warnings);
    }

    @Test
    void setMaxIterLimitsThePasses()
    {
        // each row hangs below the next one in the list, so every pass settles one more row
        String[] rules = {
            "e.top=d.bottom+1", "d.top=c.bottom+1", "c.top=b.bottom+1", "b.top=a.bottom+1", "a.top=form.top+100",
        };
        Component[] rows = { box(10, 10), box(10, 10), box(10, 10), box(10, 10), box(10, 10) };
        // Fully settled, each row sits 11 below the one above: 100, 111, 122, 133, and 144 for the
        // last.
        panel(new XmFormLayout(rules), rows);
        assertEquals(144, rows[4].getY());

        Component[] again = { box(10, 10), box(10, 10), box(10, 10), box(10, 10), box(10, 10) };
        XmFormLayout l = new XmFormLayout(rules);
        // Two passes settle a at 100 and b at 111, but not the rows that hang further down.
        l.setMaxIter(2);
        panel(l, again);
        assertEquals(111, again[1].getY(), "settled within two passes");
        assertTrue(again[4].getY() != 144, "not reached in two passes");
    }
}
