/*
 * Edits the tax-return header row of table tpdvgla for one company, a tax office text and a
 * national classification code. The constructor reads connection settings through IniXml, opens a
 * JDBC connection, fills the two masked fields from the company's row if one exists, and builds
 * the form with a red message line. Pressing OK calls ins_all, which looks up the row again and
 * calls update_gla when it exists or insert_gla when it doesn't; those two methods write the field
 * texts and put a green result on the message line, while a failure turns it red. The connection
 * is shared by every query and is closed when the window is closed.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Only args[0], the company number, is used; it must parse as an int for every query.
 */
public class Pd11p01_99 extends MyJFrame implements ActionListener {

    public String w_prghelp     = "Pd11p01_99";

    public String p_poduzece    = "0";
    public String p_godina      = "0";

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf    = "";
    public String acrobatpath   = "";
    public String pdfDirectory  = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";

    public Connection con;

    protected JLabel poruka;
    public String    werrmsg = "";

    public JFormattedTextField w_porupr;
    public JFormattedTextField w_nackla;

    /**
     * Throws ParseException from the MaskFormatter constructors; main catches it together with any
     * other construction error.
     */
    public Pd11p01_99(String[] args) throws ParseException {
        super.setTitle("Podaci iz glave porezne prijave");

        setSize(550, 250);

        Fun.center(this);

        p_poduzece         = args[0];

        try {
            hr.obradex.util.IniXml.IniXml();
        }
        catch(Exception ep) { ep.printStackTrace(); }

        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");

        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
        
        // If the connection fails, con stays null and the read below throws, so the form is built
        // with an error on the message line.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter () {
            // Reacts to the user closing the window; a null or failing connection is ignored here.
            public void windowClosing(WindowEvent e) {
                try { con.close(); } catch(Exception e0) { ; }
            }
        });


        // Each * accepts any character, so the tax office field takes exactly 25 characters and
        // the classification field 15.
        MaskFormatter mf_porupr = new MaskFormatter("*************************");
        MaskFormatter mf_nackla = new MaskFormatter("***************");

        w_porupr = new JFormattedTextField(mf_porupr);
        w_nackla = new JFormattedTextField(mf_nackla);

        JLabel w_poruprLabel = new JLabel(Fun.Convert("Porezna ispostava "));
        JLabel w_nacklaLabel = new JLabel(Fun.Convert("Nacionalna klasifikacija "));

        w_poruprLabel.setLabelFor(w_porupr);
        w_nacklaLabel.setLabelFor(w_nackla);

        w_porupr.setToolTipText(Fun.Convert("Nadle\u017ena ispostava porezne uprave"));
        w_nackla.setToolTipText(Fun.Convert("Broj\u0103ana oynaka (\u0161ifra) djelatnosti prema nacionalnoj klasifikaciji"));

        w_poruprLabel.setDisplayedMnemonic('P');

        // A missing row is not an error: the fields stay empty and werrmsg stays empty.
        try {

                String sql = "select * from tpdvgla where poduzece = ?";


                PreparedStatement stmt_read = con.prepareStatement(sql);
                // A non-numeric company number throws NumberFormatException here, which the catch
                // below reports like any read error.
                stmt_read.setInt(1, Integer.parseInt(p_poduzece));

                ResultSet rs = stmt_read.executeQuery();

                // Only the first matching row is read; a NULL column gives a null string, and
                // trim() then throws, so it is reported as a read error.
                if (rs.next()) {
                    w_porupr.setValue(rs.getString("porupr").trim());
                    w_nackla.setValue(rs.getString("nackla").trim());
                }

                rs.close();
                stmt_read.close();

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // On any read error the form is still built, and the message line reports the error.
            werrmsg = "Podaci nisu u\u010ditani";
        }

        w_porupr.setColumns(15);
        w_nackla.setColumns(10);

        // A single space keeps the label's height when there is nothing to report.
        poruka = new JLabel(werrmsg.length() > 0 ? werrmsg : " ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground (Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel  textControlsPane = new JPanel();
        GridBagLayout gridbag   = new GridBagLayout();
        GridBagConstraints c    = new GridBagConstraints();

        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);
        c.anchor       = GridBagConstraints.WEST;
        c.fill         = GridBagConstraints.NONE;
        c.weightx      = 0.0;
        c.weighty      = 0.0;

        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poruprLabel, c);
        textControlsPane.add(w_poruprLabel);

        c.gridx      = 1;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_porupr, c);
        textControlsPane.add(w_porupr);

        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacklaLabel, c);
        textControlsPane.add(w_nacklaLabel);

        c.gridx      = 1;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nackla, c);
        textControlsPane.add(w_nackla);

        c.gridwidth    = GridBagConstraints.REMAINDER;
        c.anchor       = GridBagConstraints.CENTER;
        c.gridx        = 0;
        // Empty grid rows get no height, so row 14 puts the message line directly under the two
        // fields.
        c.gridy        = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p        = new JPanel();
        JButton wok     = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // OK chooses between update and insert; on failure the message line reports that the data
        // was not saved.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears the previous message so that only the outcome of this save is shown.
                poruka.setText(" ");
                // On success the message text and its green colour are set inside insert_gla or
                // update_gla.
                if (!ins_all()) {
                    poruka.setForeground (Color.red);
                    poruka.setText("Podaci nisu spremljeni");
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent A) {
                        String[] ppp = {""};
                        // The help path is the help directory, a slash, the screen name and
                        // ".pdf", e.g. "<helpDirectory>/Pd11p01_99.pdf".
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                        try {Fun.run(ppp); } catch(Exception e) {e.printStackTrace();} ;

                }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //creates main contentPane and puts main panels in it
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    // updates the existing header row, or inserts one if there is none
    private boolean ins_all() {
        // A null con or a non-numeric company number throws here and returns false, so OK shows
        // the not-saved message.
        try {

                String sql = "select * from tpdvgla where poduzece = ?";


                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece));

                ResultSet rs = stmt_read.executeQuery();

                boolean ok;
                // The lookup result set is still open while the update or insert runs on the same
                // connection; it is closed only afterwards.
                if (rs.next()) {
                    ok = update_gla();
                } else {
                    ok = insert_gla();
                }

                rs.close();
                stmt_read.close();
                return ok;
        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean insert_gla() {
        try {

            // The values are positional, so this depends on the table's columns being, in order,
            // the company number and then the two texts.
            PreparedStatement stmt = con.prepareStatement("insert into tpdvgla values (?,?,?)");

            stmt.setInt(1,Integer.parseInt(p_poduzece));
            // Under the mask, getText returns the full masked text, including any unfilled
            // placeholder positions, and that text is stored without trimming.
            stmt.setString(2,w_porupr.getText());
            stmt.setString(3,w_nackla.getText());

            stmt.executeUpdate();

            poruka.setForeground (Color.green.darker());
            poruka.setText("Podaci dodani");

            stmt.close();

            // True tells ins_all the row was written; any exception before this point returns
            // false instead.
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean update_gla() {
        try {

            PreparedStatement stmt = con.prepareStatement(

             "update tpdvgla set " +
             "              porupr =  ?, " +
             "               nackla =  ? " +
             "        where poduzece = ?");

                          // The parameter indexes follow the placeholders in order: porupr,
                          // nackla, then the company number in the WHERE clause.
                          stmt.setString(1,w_porupr.getText());
                            stmt.setString(2,w_nackla.getText());
                            stmt.setInt(3,Integer.parseInt(p_poduzece));


            // The update count is not checked, so a statement that matches no row still counts as
            // success.
            stmt.executeUpdate();

            poruka.setForeground (Color.green.darker());
            poruka.setText("Podaci promijenjeni");

            stmt.close();

            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Runs the screen on its own with the company number as the first argument; construction
     * errors are printed and no window is shown.
     */
    public static void main( String[] args) {
        try {
            Pd11p01_99 frm = new Pd11p01_99(args);

            frm.setVisible(true);
        } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
        }
    }
}
