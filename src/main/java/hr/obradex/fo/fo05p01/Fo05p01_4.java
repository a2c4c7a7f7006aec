/*
 * A dialog that edits one integer setting per operator, stored under the key mikro_pomak for this
 * screen. The constructor reads seven positional arguments and the IniXml settings, opens a JDBC
 * connection, and loads the stored value through Fun.getUserProp into a single number field.
 * Pressing Ok calls parent.pomrefresh(), writes the field text back with Fun.setUserProp, closes
 * the connection and hides the dialog. Loading and saving both use the same connection, so it has
 * to stay open from construction until Ok.
 */
package hr.obradex.fo.fo05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fo05p01_4 extends MyJFrame implements ActionListener {
    
    /**
     * Integer format without grouping, so the field shows and parses plain digits such as -15.
     */
    private NumberFormat cijeli_brojevi;
    
    //definicija globalnih objekata i varijabli
    
    //ekrani
    public String w_prghelp = "Fo05p01_4";
    
    //INI FILE
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    
    // DATABASE
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    /**
     * Used by getUserProp in the constructor and setUserProp on Ok; closed on Ok or when the
     * window closes.
     */
    public Connection con;
    
    public Fo05p01 parent;
    
    public Fo05p01_4 frame;
    
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    
    protected JLabel poruka;
    
    // definicije za rad u SQL-u
    public String werrmsg = "";
    
    public JFormattedTextField w_pomak;
    /**
     * Trimmed stored text of the setting; empty text is replaced by "0" before parsing.
     */
    String w_mikro_pomak = "";
    
    /**
     * @throws ParseException 
     */
    public Fo05p01_4(String args[], Fo05p01 prnt) throws ParseException {
        
        super.setTitle(Fun.Convert("Podešavanje vrijednosti μ pomaka"));
        setSize(500, 270);
        
        frame = this;
        parent = prnt;
        
        // parametri iz main-a
        
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        // Closing
        
        addWindowListener(new WindowAdapter() {
            
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {}
            }
            
        });
        
        // Values from INI file
        
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        // konekcija na bazu
        
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // user properties
        
        w_mikro_pomak = Fun.getUserProp(con, p_operater, w_prghelp, "mikro_pomak").trim();
        
        // formati
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        // inicijalizacija komponenti i labela
        
        w_pomak = new JFormattedTextField(cijeli_brojevi);
        
        // default values
        
	if (w_mikro_pomak.compareTo("") == 0) w_mikro_pomak="0";
        
        // new Integer parses the text, so stored text that is not a whole number throws
        // NumberFormatException out of the constructor, which main catches and prints.
        w_pomak.setValue(new Integer(w_mikro_pomak));
        
        //Labels to go with controls.
        JLabel w_pomakLabel = new JLabel(Fun.Convert("Unesi vrijednost pomaka (+ gore, - dolje): "));
        
        w_pomakLabel.setLabelFor(w_pomak);
        
        //Tool tips
        w_pomak.setToolTipText(Fun.Convert("Broj  fakture"));
        
        w_pomak.setColumns(6);
        
        // poruka
        
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        // layout roaming :-)
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        textControlsPane.setLayout(gridbag);
        
        // Row 0 holds the label in column 0 and the field in column 1; the message label below
        // sits in row 6 and spans the row.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        // Pomak..
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pomakLabel, c);
        textControlsPane.add(w_pomakLabel);
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pomak, c);
        textControlsPane.add(w_pomak);
        
        // Poruka....
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 6;
        
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        // postavljanja margina za layout
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
                5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        // slojevi
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        wok.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                
                // Order here: message text, parent refresh, then the trimmed field text is saved
                // under mikro_pomak, so entering -3 stores "-3".
                poruka.setText("Podaci promjenjeni");
                
		parent.pomrefresh();
                
		Fun.setUserProp(con,p_operater,w_prghelp,"mikro_pomak",w_pomak.getText().trim());
                
                // The connection is closed after saving, and the frame is only hidden, not
                // disposed.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                
		frame.setVisible(false);
                
            }
            
        });
        
        wcancel.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                setVisible(false); //hide the Frame
                dispose(); //free the system resources
            }
            
        });
        
        whelp.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent A) {
                // Help path is helpDirectory, a slash, w_prghelp and ".pdf", passed as a
                // one-element array; any exception is printed.
                String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                
                try {
                    Fun.run(ppp);
                } catch (Exception e){
                    e.printStackTrace();
                }
                
            }
            
        });
        
        // The button row holds Ok and the help button, laid out left to right.
        p.add(wok);
        p.add(whelp);
        
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        //Put everything together.
        JPanel contentPane = new JPanel();
        
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
	        
        setContentPane(contentPane);
        
        Fun.center(this);
        
    }
    
    /**
     * Required by the ActionListener interface; the buttons use their own listeners, so this body
     * is empty.
     */
    public void actionPerformed(ActionEvent e) {
        
    }
    
    /**
     * Not a JVM entry point because of the second parameter; the parent calls it to build and show
     * the dialog, and construction errors are printed.
     */
    public static void main(String args[], Fo05p01 prnt) {
        
        try {
           Fo05p01_4 tf = new Fo05p01_4(args, prnt);
            
            //Show the window.
            tf.setVisible(true);
        } catch (Exception e) 
	{e.printStackTrace(); System.out.println("Error in main");}
    }
    
}
