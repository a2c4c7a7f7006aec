/*
 * Builds a Swing form for changing the name of one existing tvrovrhe row. main sets the static
 * context from args[0..6] and opens the shared Connection con. The constructor then takes the code
 * from args[7], shows it read-only and loads the current nazovr for that code and w_poduzece. On
 * OK, ctrl_plac checks the code and upd_sifovr writes the trimmed name back; Sk01p01_10.pomrefresh
 * is then called and a success message shown. Database errors are printed or shown in poruka, and
 * closing the window closes con.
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
 * Edit window for one ovrhe type (tvrovrhe): it loads the record chosen by the caller, keeps the
 * code read-only and writes the changed name on OK.
 */
public class Sk01p01_12 extends MyJFrame implements ActionListener {

    /**
     * Integer format without grouping, so the shown code is plain digits, which the update later
     * binds as text.
     */
    private NumberFormat cijeli_brojevi; 
    
    /**
     * The help button opens helpDirectory + "/Sk01p01_12.pdf".
     */
    static public String w_prghelp = "Sk01p01_12";    // Help za ovaj program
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
     * It must be open before the constructor runs, because the constructor queries it immediately.
     */
    static public Connection con ;    // Database objects
    
    /**
     * Filled from main's args[0..6]. Only w_poduzece is used here, as the company key in the load
     * and the update.
     */
    static public String w_poduzece         = "0";
    static public String w_nivo             = "0";
    static public String w_skladiste        = "0";
    static public String w_trgovina         = "0";
    static public String w_godina           = "0";
    static public String w_status           = "0";
    static public String w_operater         = "" ;
    
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField  w_sifovr;
    public JFormattedTextField  w_nazovr;

    /**
     * args is main's full argument array, and args[7] must hold the code of the row to edit. If
     * args[7] is missing or not an int, the constructor throws before the window is built.
     */
    public Sk01p01_12(String args[]) {

    	super.setTitle("Ispravak tipova ovrhe");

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

        // The code is parsed here, before the query, so a non-numeric args[7] fails at this point.
        w_sifovr.setValue (new Integer(Integer.parseInt(args[7])));

        // Created early because the load below may write a missing-record message into it. Its
        // alignment and colour are set later.
        poruka = new JLabel(" ");

        // Loads the current name for code args[7] and this company, binding args[7] as the raw
        // string. If no row matches, the name stays empty and poruka reports it. An SQL error is
        // only printed.
        try {
            String sql = "select * from tvrovrhe " +
                        "        where sifovr = ?" +
                        "        and poduzece  = ?" ; 

            PreparedStatement  stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, args[7]);
            stmt_read.setString(2, w_poduzece);
            ResultSet rs = stmt_read.executeQuery(); 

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

        // The code cannot be changed in this form. Only the name is edited, and the update is
        // keyed on the shown code.
        w_sifovr.setEditable(false);
        
        w_sifovr.setColumns(5);
        w_nazovr.setColumns(35) ;

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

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

        // OK runs validation and then the update. A failed update returns early, so no refresh or
        // success message follows. Unlike the add form, the fields are kept after a successful
        // save.
        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if( Sk01p01_12.this.ctrl_plac() ) {
                if (!Sk01p01_12.this.upd_sifovr()) return;
                Sk01p01_10.pomrefresh();

                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci ispravljeni"));
            }}});
            
        // Clear sets the code to 0 and the name to empty. Because the code field is read-only, a
        // following OK then stops at the zero check in ctrl_plac.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Sk01p01_12.this.clear_data();
            }});

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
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


        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box) ;
        
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
   }
    /**
     * Required by ActionListener but empty, because each button has its own listener.
     */
    public void actionPerformed(ActionEvent e) { 
    }

    /**
     * Resets both fields and always returns true.
     */
    private boolean clear_data() {

        w_sifovr.setValue (new Integer(0));
        w_nazovr.setValue (new String(""));

        return true;
    }
    /**
     * Applies the same three code checks as the add form, but no duplicate lookup, because the row
     * is expected to exist. With the code read-only, the zero check is what stops OK after Clear;
     * for example, the text "0" fails there.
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
     * Sets nazovr on the row matching the shown code and company, all bound as strings. The
     * affected-row count is not read, so the method returns true whenever no exception occurs. An
     * exception returns false with its message in poruka.
     */
    private boolean upd_sifovr() {

        try {
            PreparedStatement stmt = con.prepareStatement(
                 "update tvrovrhe set nazovr = ? "+
                   "   where sifovr = ?" +
                "   and poduzece= ?");
            stmt.setString(1, w_nazovr.getText().trim());
            stmt.setString(2, w_sifovr.getText().trim());
            stmt.setString(3, w_poduzece);
            stmt.executeUpdate(); 
            stmt.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            poruka.setText(sqle.getMessage());
            return false;
        }
    }

    /**
     * Needs args[0..6] for the context and args[7] for the code. The whole array is passed on to
     * the constructor.
     */
    public static void main(String args[]) {

        w_poduzece = args[0] ;
        w_nivo = args[1] ; 
        w_skladiste = args[2] ; 
        w_trgovina = args[3] ; 
        w_godina = args[4] ; 
        w_status = args[5] ; 
        w_operater = args[6] ; 

        try {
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

        // If the driver or the connection fails, con stays unset. The constructor's load then
        // fails inside its try block and the name field stays empty.
        try {                           // za fatal greske
            
            String databaseDriverName = dbDriver ;
            Class.forName(databaseDriverName).newInstance();

            con =
                DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        JFrame frame = new Sk01p01_12(args);

        // Closing the window closes the shared connection, and any error is only printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        frame.pack();
        Fun.center(frame) ;
        frame.setVisible(true);
    }

}
