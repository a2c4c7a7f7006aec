/*
 * Shows a small Swing form that collects a tax code and a date, then on Ok forwards them to a new
 * Mp06p01_5 together with the startup arguments. The constructor reads the startup arguments,
 * loads settings through IniXml into the public string fields, opens a JDBC connection, and builds
 * the form. The Ok and help buttons each have their own anonymous listener; the frame's own
 * actionPerformed does nothing. The connection is opened in the constructor and closed only when
 * the user closes the window.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame is its own ActionListener only to satisfy the interface; each button registers a
 * separate anonymous listener instead.
 */
public class Mp06p01_4 extends MyJFrame implements ActionListener  {

    /**
     * Integer format with grouping switched off, so a code of 1025 shows as "1025" rather than
     * "1,025".
     */
    private NumberFormat cijeli_brojevi; 

	
    /**
     * Used by the help button to build the path helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Mp06p01_4";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";

    /**
     * Stays null if loading the driver or connecting fails; the close in the window listener then
     * throws, and that exception is swallowed.
     */
    public Connection con;

    public String naziv_cjenika = "Porezne_stope";


    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_sifpor;
    public JFormattedTextField w_datum;
    

    /**
     * args must hold at least seven entries (indexes 0 to 6), or the constructor throws
     * ArrayIndexOutOfBoundsException before any UI is built.
     */
    public Mp06p01_4(String[] args) {

        super.setTitle(Fun.Convert("[tampa poreznih stopa"));
        setSize(500, 150);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failed settings load is only printed, and construction continues; every lookup below
        // passes "N/A" as its default value.
        try {
            IniXml.IniXml();
        } catch(Exception ep) {
        	ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "N/A");

        // No separator is inserted, so with pdfDirectory "/pdf/" the result is
        // "/pdf/Porezne_stope.pdf"; without a trailing separator the name is glued onto the
        // directory name.
        sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";


        try {
            String databaseDriverName = dbDriver;
            // The driver class named in the settings is loaded and instantiated reflectively
            // before DriverManager is asked for a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // windowClosing fires only when the user closes the window, not on dispose(), so this is
        // the only place this frame releases con.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch(Exception e1) {}
            }
        });

        cijeli_brojevi = NumberFormat.getIntegerInstance(); 
        cijeli_brojevi.setGroupingUsed(false); 

        w_sifpor = new JFormattedTextField(cijeli_brojevi); 
        // The date field parses and formats with the configured pattern, the same value held in
        // dateFormat.
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        // The combo receives the w_sifpor field itself, so both refer to the same text component.
        Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor, 25, p_poduzece);


        JLabel w_sifporLabel = new JLabel(Fun.Convert("Porez : "));
        JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
        
        
        
        w_sifporLabel.setLabelFor(w_sifpor);
        w_datumLabel.setLabelFor(w_datum);

        
        
        w_sifpor.setToolTipText(Fun.Convert("[ifra poreza za koje se listaju podaci"));
        w_datum.setToolTipText(Fun.Convert("Listati poreze ~iji je datum va`enja .."));
       

        w_sifporLabel.setDisplayedMnemonic('P');
        
        
        w_sifpor.setColumns(5);
        w_datum.setColumns(8);
        

        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One constraints object is reused for every cell. Labels go in column 0 and the combo in
        // column 2, all anchored EAST, until the anchor is switched to WEST for the fields in
        // column 1.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporLabel, c);
        textControlsPane.add(w_sifporLabel);
        

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpor, c);
        textControlsPane.add(Csifpor);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);


        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpor, c);
        textControlsPane.add(w_sifpor);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);
        


        // REMAINDER makes the message label span the rest of row 2, centred under both input rows.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                                   .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));


        wok.setMnemonic('O');
        wcancel.setMnemonic('O');
        whelp.setMnemonic('H');

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                try {


                    // The first six entries copy the incoming arguments. Slot 6 carries
                    // "Mp06p01_5" instead of p_operater, so the operator is not forwarded.
                    String par[] = new String[9];
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp06p01_5";
                    // A blank or all-space code becomes "0"; " 25 " becomes "25".
                    if (w_sifpor.getText().trim().compareTo("") == 0) par[7] = "0"; else 
                        par[7] = w_sifpor.getText().trim();
                    // The date is passed as raw trimmed text in the configured format; it is not
                    // parsed or validated here.
                    par[8] =  w_datum.getText().trim();


                    Mp06p01_5 myprg = new Mp06p01_5(par);

                    try {
                        myprg.wait(100);
                    } catch(Exception e1) {}
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch(Exception ep) {
                	ep.printStackTrace();
                }


                // Runs after both success and a caught exception, leaving a single space so the
                // label keeps non-empty text.
                poruka.setText(" ");


            }


        });


        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });


        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Builds the one-element argument array for Fun.run, which opens the program's
                // help PDF.
                String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace(); }
            }


        });

        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        Fun.center(this);


    }
    
    /**
     * Left empty; no component registers the frame itself as a listener.
     */
    public void actionPerformed(ActionEvent e) {        
    }
    
    /**
     * Passes the command-line arguments straight through, so the launch needs at least seven of
     * them.
     */
    public static void main(String[] args) {
        Mp06p01_4 frm = new Mp06p01_4(args);
        frm.setVisible(true);
    }

}
