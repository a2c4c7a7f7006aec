package hr.obradex.test;

import hr.obradex.util.Fun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Message panel of GlavniMenuMPVP: the active operator messages of tkor_poruke (written by
 * Do10p01/Do11p01 and others) for the logged-in operator.
 */
public class PorukaPanel {

    /**
     * args: [0] company, [3] shop (OJ), [6] operator. Shows the messages with status 0 whose
     * period covers today and that are global, for this OJ or for this operator; x_panel and
     * y_panel are the panel size.
     */
    public JPanel Poruka_panel(Connection con, String[] args, int x_panel, int y_panel) {
        JPanel w_panel = new JPanel(new BorderLayout());
        JTextArea w_tekst = new JTextArea();
        w_tekst.setEditable(false);
        w_tekst.setLineWrap(true);
        w_tekst.setWrapStyleWord(true);
        w_tekst.setFont(new Font("Monospaced", Font.BOLD, 12));
        int brojac = 0;
        try {
            // The parameters are, in order: 1 company, 2 operator (compared with the trimmed
            // kor_ime), 3 OJ. A row with oj = 0 is for one operator and any other oj is for that
            // OJ. Global rows match for every company.
            String sql = "select sender, poruka, vazno from tkor_poruke "+
            " where status = 0 "+
            " and (datum_poc is null or datum_poc <= current_date) "+
            " and (datum_kraj is null or datum_kraj >= current_date) "+
            " and ( global = 1 or ( poduzece = ? and "+
            "       ( (oj = 0 and trim(kor_ime) = ?) or (oj <> 0 and oj = ?) ) ) ) "+
            " order by vazno desc, id_poruka desc ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // args[0] and args[3] must hold integers (blanks are trimmed). Otherwise parseInt
            // throws, the text stays empty and the panel is hidden.
            stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
            stmt_read.setString(2, args[6].trim());
            stmt_read.setInt(3, Integer.parseInt(args[3].trim()));
            ResultSet rs = stmt_read.executeQuery();
            String res = "";
            while (rs.next()) {
                // Important rows (vazno = 1) get a "!!! " prefix, and "order by vazno desc" puts
                // them first.
                if (Fun.myGetInt(rs, "vazno") == 1) res = res + "!!! ";
                res = res + Fun.myGetString(rs, "sender").trim() + ": "
                          + Fun.myGetString(rs, "poruka").trim() + "\n";
                brojac++;
            }
            rs.close();
            stmt_read.close();
            w_tekst.setText(res);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // The caret goes to the start so the scroll pane opens on the first, most important,
        // message.
        w_tekst.setCaretPosition(0);
        JScrollPane w_scroll = new JScrollPane(w_tekst);
        w_panel.add(w_scroll, BorderLayout.CENTER);
        w_panel.setBorder(BorderFactory.createTitledBorder("Poruke"));
        w_panel.setBackground(new Color(255, 255, 255));
        w_panel.setPreferredSize(new Dimension(x_panel, y_panel));
        // without messages nothing is shown
        w_panel.setVisible(brojac > 0);
        return w_panel;
    }
}
