/*
 * Shows a search dialog that turns a tax code and a date into an SQL condition fragment and hands
 * it to an owning Mp06p01. On Ok, it writes the fragment into parent.sql_where, calls
 * parent.pomrefresh(), closes its own JDBC connection, and disposes itself. The constructor copies
 * the startup arguments, loads the IniXml settings, opens the connection and builds the same
 * two-row grid form as the print dialog. The fragment refers to aliases t1 and t2, so the parent's
 * query must define both.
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
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp06p01_6 extends MyJFrame implements ActionListener  {

    private NumberFormat cijeli_brojevi; 

	
    public String w_prghelp = "Mp06p01_6";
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

    public Connection con;

    public String naziv_cjenika = "Porezne_stope";

    /**
     * Must be non-null before Ok is pressed; the handler writes sql_where and triggers the refresh
     * through it.
     */
    public Mp06p01 parent; 
    /**
     * Holds this so the anonymous Ok listener, where this means the listener, can hide and dispose
     * the dialog.
     */
    public Mp06p01_6 frame;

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
     * args needs at least seven entries (indexes 0 to 6); prnt is kept as the target for the
     * search condition.
     */
    public Mp06p01_6(String[] args, Mp06p01 prnt) {

        super.setTitle(Fun.Convert("Tra`enje"));    
        frame = this;
        parent = prnt;  
        setLocation(110,130);
        setSize(500, 150);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Registered before con is assigned; by the time the user closes the window, con holds the
        // connection or null, and a failing close is swallowed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch(Exception e1) {}
            }
        });      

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

        // Concatenated without a separator, so pdfDirectory needs its own trailing separator to
        // yield a path inside that directory.
        sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";



        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }



        cijeli_brojevi = NumberFormat.getIntegerInstance(); 
        cijeli_brojevi.setGroupingUsed(false); 

        w_sifpor = new JFormattedTextField(cijeli_brojevi); 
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
        w_datum.setColumns(6);

        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One constraints object is reused for every cell. Labels go in column 0 and the combo in
        // column 2 with EAST anchoring; the fields in column 1 use WEST.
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


				// Every fragment starts with " and", so it can only follow an existing condition.
				// For a code of 25 the result is " and t2.sifpor = t1.sifpor and  t1.sifpor = 25".
				// Long.parseLong also normalises "025" to 25. Non-numeric text throws
				// NumberFormatException, which ends the handler before the parent is touched.
				String where = "";
                        if (w_sifpor.getText().trim().compareTo("") == 0) where = where + " and t2.sifpor = t1.sifpor "; else 
                        	where = where  + " and t2.sifpor = t1.sifpor and " +
                        	" t1.sifpor = " + Long.parseLong(w_sifpor.getText().trim());
                        String ddd1 =  w_datum.getText().trim();
                        // compareTo("") is positive for any non-empty string, so this test means
                        // "a date was typed".
                        if (ddd1.compareTo("") > 0) {
                        	// date text is parsed with the configured date format
                        	Date dd = new SimpleDateFormat(dateFormat).parse(ddd1, new ParsePosition(0));
                        	// On an unparseable date, the handler returns with the dialog still
                        	// open and the parent's condition unchanged.
                        	if (dd == null) return;
                        	where = where + " and t1.datum_vazenja = '" + new SimpleDateFormat("yyyy-MM-dd").format(dd) + "' ";
                        }

				// Replaces any earlier condition rather than adding to it.
				parent.sql_where = where;


                poruka.setText(" ");

				// Called only after sql_where is set, so the refresh sees the new condition.
				parent.pomrefresh();

                try {
                    // Closed here because dispose() below does not fire windowClosing, so the
                    // window listener would not release the connection.
                    con.close();
                } catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                } 


                frame.setVisible(false);
                frame.dispose();
            }


        });


        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });


        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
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
     * Left empty; the buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {        
    }

    /**
     * With the extra parameter, the JVM cannot use this as a launch entry point; callers invoke it
     * directly and must supply the owning Mp06p01.
     */
    public static void main(String[] args, Mp06p01 prnt) {
        Mp06p01_6 frm = new Mp06p01_6(args, prnt);
        frm.setVisible(true);
    }

}
