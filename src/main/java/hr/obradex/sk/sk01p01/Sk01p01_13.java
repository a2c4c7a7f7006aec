/*
 * Shows one row of the tvrovrhe table and deletes it on request. The row is picked by the code in
 * args[7] and the company code in args[0]. main copies args[0..6] into the static context fields,
 * loads options through IniXml and opens the shared static connection. Only then does it build the
 * frame, because the constructor's lookup already uses con and w_poduzece. The OK button runs
 * ctrl_plac, then del_sifovr, then Sk01p01_10.pomrefresh, while Clear resets both fields and Help
 * passes a PDF path to Fun.run.
 */
package hr.obradex.sk.sk01p01;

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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Sk01p01_13 extends MyJFrame implements ActionListener {

    /**
     * An integer format without grouping, so a code such as 1234 shows as "1234". ctrl_plac relies
     * on that raw text for its "0" comparison and its length check.
     */
    private NumberFormat cijeli_brojevi; 
    
    static public String w_prghelp = "Sk01p01_13";    // Help za ovaj program
    static public String helpDirectory      = "";
    static public String databaseDirectory  = "";
    static public String sNameOfPdf         = "";
    static public String acrobatpath        = "";
    static public String pdfDirectory       = "";
    static public String dbDriver           = "";
    static public String dbUrl              = "";
    static public String dbUser             = "";
    static public String dbPassword         = "";

    /**
     * Opened once in main, then shared by the constructor's lookup and del_sifovr, and closed when
     * the window closes. It stays null if connecting fails, and each use then throws inside its
     * try block.
     */
    static public Connection con ;    // Database objects
    
    /**
     * These are filled from args[0] to args[6] in main. Only w_poduzece is read in this class: it
     * limits both the select and the delete to one company.
     */
    static public String w_poduzece         = "0";
    static public String w_nivo             = "0";
    static public String w_skladiste        = "0";
    static public String w_trgovina         = "0";
    static public String w_godina           = "0";
    static public String w_status           = "0";
    static public String w_operater         = "" ;
    
    /**
     * A single status line shared by validation errors, the missing-record notice and the delete
     * result.
     */
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField  w_sifovr;
    public JFormattedTextField  w_nazovr;

    public Sk01p01_13(String args[]) {

    	super.setTitle("Brisanje tipova ovrhe");

        cijeli_brojevi = NumberFormat.getIntegerInstance( ) ;
        cijeli_brojevi.setGroupingUsed(false) ;
         
        w_sifovr = new JFormattedTextField(cijeli_brojevi);
        w_nazovr = new JFormattedTextField();
        w_sifovr.setValue (new Integer(0));
        w_nazovr.setValue (new String(""));

        JLabel l_sifovr   = new JLabel(Fun.Convert("[ifra ovrhe : "));
        JLabel l_nazovr   = new JLabel(Fun.Convert("Naziv ovrhe : "));

        l_sifovr.setLabelFor(w_sifovr);
        l_nazovr.setLabelFor(w_nazovr);

        w_sifovr.setToolTipText(Fun.Convert("[ifra ovrhe"));
        w_nazovr.setToolTipText(Fun.Convert("Naziv ovrhe"));

        // args[7] must be an integer string; otherwise parseInt throws before the window is built.
        w_sifovr.setValue (new Integer(Integer.parseInt(args[7])));

        // label must exist before the lookup may report a missing record
        poruka = new JLabel(" ");

        try {
            String sql = "select * from tvrovrhe " +
                        "        where sifovr = ?" +
                        "        and poduzece  = ?" ; 

            PreparedStatement  stmt_read = con.prepareStatement(sql);
            // The code is bound as the original args[7] string, not the parsed value, so the
            // lookup uses exactly what the caller passed.
            stmt_read.setString(1, args[7]);
            stmt_read.setString(2, w_poduzece);
            ResultSet rs = stmt_read.executeQuery(); 

            // Only the first matching row is used. If no row matches, the name stays "" and the
            // red notice is shown.
            if (rs.next()) {
                w_nazovr.setValue (rs.getString("nazovr"));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta ovrhe misteriozno nestala !! "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Both fields are read-only, so OK can delete only the shown code, or 0 after Clear.
        w_sifovr.setEditable(false);
        w_nazovr.setEditable(false);
        
        w_sifovr.setColumns(5);
        w_nazovr.setColumns(35) ;

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels go right-aligned in column 0. Their fields go left-aligned in column 1, in the
        // same rows 0 and 1.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0; 
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifovr, c);
        textControlsPane.add(l_sifovr);

        c.gridx = 0;
        c.gridy = 1; 
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazovr, c);
        textControlsPane.add(l_nazovr);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0; 
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifovr, c);
        textControlsPane.add(w_sifovr);

        c.gridx = 1;
        c.gridy = 1; 
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazovr, c);
        textControlsPane.add(w_nazovr);

        // poruka spans every column. Rows 2 to 13 hold nothing and take no height, so row 14
        // appears directly below the name row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));



        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);


        JPanel p = new JPanel();

        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}")) ;

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // OK clears the old message first, so each press shows only its own outcome.
        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if( Sk01p01_13.this.ctrl_plac() ) {
                if (!Sk01p01_13.this.del_sifovr()) {
                    poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                    return;
                }
                // Tells the list window to reload after a delete. The success text and the
                // disabled OK button follow only when del_sifovr reports success.
                Sk01p01_10.pomrefresh();

                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci brisani !"));
                // Disabling OK after a successful delete stops the same code from being sent a
                // second time.
                wok.setEnabled(false);
            }}});
            
        // Clear sets the code to 0, so a following OK stops at ctrl_plac's "0" check and sends no
        // delete.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Sk01p01_13.this.clear_data();
            }});

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The path is helpDirectory + "/" + w_prghelp + ".pdf". If the option is absent,
                // it becomes "N/A/Sk01p01_13.pdf".
                String ppp[] = new String[] {
                        helpDirectory +"/" +w_prghelp +".pdf"} ;
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});

        p.add(wok) ;
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //Put everything together.

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box) ;
        
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
   }

    public void actionPerformed(ActionEvent e) { 
    }

    /**
     * Always returns true; the OK flow does not use the result.
     */
    private boolean clear_data() {

        w_sifovr.setValue (new Integer(0));
        w_nazovr.setValue (new String(""));

        return true;
    }
    
    /**
     * Three checks run in order, and the first failure moves focus to the code field, writes the
     * message and returns false. For example, "" fails the first check, "0" the second and "123"
     * the third, while "7" passes all three.
     */
    private boolean ctrl_plac() {
        if (w_sifovr.getText().trim().length() == 0 ) {
                w_sifovr.requestFocus();
                poruka.setText(Fun.Convert("Unos {ifre naplate je obavezan"));
                return false;
        } 
        if (w_sifovr.getText().trim().compareTo("0") == 0) {
                w_sifovr.requestFocus();
                poruka.setText(Fun.Convert("[ifra ovrhe ne mo`e biti 0 !"));
                return false;
        } 
        if (w_sifovr.getText().trim().length() > 2) {
                w_sifovr.requestFocus();
                poruka.setText(Fun.Convert("[ifra ovhe smije imati najvi{e 2 znamenki"));
                return false;
        } 
        return true;
    }

    /**
     * Returns true whenever executeUpdate does not throw, even when no row matched. It returns
     * false on any exception, including a null con, and OK then shows the failure message.
     */
    private boolean del_sifovr() {

        try {
            PreparedStatement stmt = con.prepareStatement(
                 "delete from tvrovrhe "+
                   "   where sifovr = ?" + 
                "   and poduzece= ?");
            // Binds the trimmed text of the code field, the same text ctrl_plac has just checked.
            stmt.setString(1, w_sifovr.getText().trim());
            stmt.setString(2, w_poduzece);
            stmt.executeUpdate(); 
            stmt.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * args needs at least eight entries: indices 0 to 6 are read here and index 7 in the
     * constructor.
     */
    public static void main(String args[]) {

        w_poduzece = args[0] ;
        w_nivo = args[1] ; 
        w_skladiste = args[2] ; 
        w_trgovina = args[3] ; 
        w_godina = args[4] ; 
        w_status = args[5] ; 
        w_operater = args[6] ; 

        // first we must read opcije
        try {
            // The options must be loaded before the opcije.get calls below. If loading fails, the
            // error is only printed and the get calls fall back to "N/A".
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

        // als ve to be able to connect db
        try {                           // za fatal greske
            
            String databaseDriverName = dbDriver ;
            // Loads the driver class named in the options before DriverManager.getConnection is
            // called with the configured URL, user and password. A failure here only prints, so
            // the window still opens with con null.
            Class.forName(databaseDriverName).newInstance();

// get a db connection
            con =
                DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Create and set up the window.
        JFrame frame = new Sk01p01_13(args);

        // close db on window exit
        frame.addWindowListener(new WindowAdapter() {
            // Closing the window closes the shared connection; any error is printed and the close
            // carries on.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // pack sizes the frame before Fun.center runs, so centring works from the final size
        // before the frame becomes visible.
        frame.pack();
        Fun.center(frame) ;
        frame.setVisible(true);
    }

}
