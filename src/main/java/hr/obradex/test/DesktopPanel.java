package hr.obradex.test;

import hr.obradex.button2.buttonBlue;
import hr.obradex.test.desktop.Ka18p01_1;
import hr.obradex.util.Fun;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.MenuElement;

/**
 * Desktop of a GlavniMenuMPVP tab: one quick button per visible tdesktop row of the operator
 * for that tab (menu_id = tab title, the rows Ka18p01/Ka18p01_1 and the menus' right click
 * maintain). A button starts the menu item whose text is its tipka; a right click opens the
 * button in Ka18p01_1.
 */
public class DesktopPanel {

    /**
     * args: [0..5] session, [6] operator, [7] tab title; x_panel/y_panel the panel size; m1 the
     * tab's menu bar. Component 0 of the panel is an empty layer that GlavniMenuMPVP's on/off
     * switch leaves visible; the buttons follow it and start hidden when the operator switched
     * them off (user property ONOFF of the tab = "0").
     */
    public JPanel Desktop_panel(final Connection con, final String[] args, int x_panel, int y_panel, final JMenuBar m1) {
        // With no layout manager, each button is placed only by the setBounds taken from its row.
        JPanel w_desktop = new JPanel();
        w_desktop.setLayout(null);
        w_desktop.setOpaque(false);
        w_desktop.setPreferredSize(new Dimension(x_panel, y_panel));
        JLabel w_podloga = new JLabel();
        w_podloga.setBounds(0, 0, x_panel, y_panel);
        w_desktop.add(w_podloga);
        final String w_menu_id = args[7].trim();
        // ONOFF is read once, when the panel is built, and only the value "0" hides the buttons.
        String pom_visible = Fun.getUserProp(con, args[6], Fun.ToSPACE(w_menu_id), "ONOFF");
        try {
            // Rows with vidljiv 0 are skipped. With a null layout, a component added earlier
            // paints over later ones, so this order decides which overlapping button stays on top.
            String sql = " select "+
            " tipka , opis1 , opis2 , opis3 , opis4 , vidljiv , size_x , size_y , "+
            " pozicija_x , pozicija_y , boja_r , boja_g , boja_b , font_size , "+
            " ikon , ikon_over , ofset_gif_x , ofset_gif_y "+
            " from tdesktop "+
            " where poduzece = ? "+
            " and trim(menu_id) = ? "+
            " and trim(kor_ime) = ? "+
            " and vidljiv <> 0 "+
            " order by pozicija_x, pozicija_y, tipka ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
            stmt_read.setString(2, w_menu_id);
            stmt_read.setString(3, args[6].trim());
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
                final String w_tipka = Fun.myGetString(rs, "tipka").trim();
                // The position is passed as 0, 0 because the real bounds are set right after.
                final buttonBlue w_butt = new buttonBlue(w_tipka,
                        Fun.myGetString(rs, "opis1").trim(),
                        Fun.myGetString(rs, "opis2").trim(),
                        Fun.myGetString(rs, "opis3").trim(),
                        Fun.myGetString(rs, "opis4").trim(),
                        Fun.myGetInt(rs, "vidljiv"),
                        Fun.myGetInt(rs, "size_x"),
                        Fun.myGetInt(rs, "size_y"),
                        0, 0,
                        Fun.myGetInt(rs, "boja_r"),
                        Fun.myGetInt(rs, "boja_g"),
                        Fun.myGetInt(rs, "boja_b"),
                        Fun.myGetInt(rs, "font_size"),
                        ikona(Fun.myGetString(rs, "ikon")),
                        ikona(Fun.myGetString(rs, "ikon_over")),
                        Fun.myGetInt(rs, "ofset_gif_x"),
                        Fun.myGetInt(rs, "ofset_gif_y"));
                // as Ka18p01_1: pozicija_y is the x and pozicija_x the y of the button
                w_butt.setBounds(Fun.myGetInt(rs, "pozicija_y"), Fun.myGetInt(rs, "pozicija_x"),
                                 Fun.myGetInt(rs, "size_x"), Fun.myGetInt(rs, "size_y"));
                w_butt.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The item is looked up at click time, so menus built later still match.
                        // With no item of that text the click does nothing.
                        JMenuItem item = nadji_item(m1, w_tipka);
                        if (item != null) item.doClick();
                    }
                });
                w_butt.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        // Only a button other than the left one opens the editor; the left button
                        // only fires the action.
                        if (e.getButton() > 1) {
                            // par holds 14 entries: [9] and [11..13] stay empty, and [10] repeats
                            // the operator from [6].
                            String[] par = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,""};
                            par[0]  = args[0];
                            par[1]  = args[1];
                            par[2]  = args[2];
                            par[3]  = args[3];
                            par[4]  = args[4];
                            par[5]  = args[5];
                            par[6]  = args[6];
                            par[7]  = w_menu_id;
                            par[8]  = w_tipka;
                            par[10] = args[6];
                            Ka18p01_1.main(par, null, w_butt);
                        }
                    }
                });
                if (pom_visible.compareTo("0") == 0) w_butt.setVisible(false);
                w_desktop.add(w_butt);
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return w_desktop;
    }

    /** Icon of a tdesktop row (a class-path resource as in Ka18p01_1); empty when missing. */
    private ImageIcon ikona(String path) {
        try {
            // An empty path gives an empty icon. A null path or a failed load ends in the catch,
            // which logs and also returns an empty icon.
            if (path.trim().compareTo("") == 0) return new ImageIcon();
            URL url = getClass().getResource(path.trim());
            return new ImageIcon(url);
        } catch (Exception e) {
            Fun.MyDebug("exeption-w_slikica-" + path);
            return new ImageIcon();
        }
    }

    /** The menu item of m1 (at any depth) whose text is tipka, or null. */
    private JMenuItem nadji_item(MenuElement m, String tipka) {
        MenuElement[] sub = m.getSubElements();
        for (int i = 0; i < sub.length; i++) {
            Component c = sub[i].getComponent();
            // Menus are skipped as targets, so a submenu whose text equals tipka is never clicked.
            // It is still searched depth first, and the first match wins.
            if (c instanceof JMenuItem && !(c instanceof JMenu)
                    && ((JMenuItem) c).getText().trim().compareTo(tipka) == 0) {
                return (JMenuItem) c;
            }
            JMenuItem found = nadji_item(sub[i], tipka);
            if (found != null) return found;
        }
        return null;
    }
}
