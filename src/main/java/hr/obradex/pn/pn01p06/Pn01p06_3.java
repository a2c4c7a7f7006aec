/*
 * Shows one cost type, whose code and description arrive as strings in args[7] and args[8], in two
 * read-only fields, and deletes the matching row from p_trosvrst when the user presses the delete
 * button. The constructor reads settings through IniXml and opens one JDBC connection. That
 * connection is kept in con for the window's whole life and is closed only when the window is
 * closed. The delete handler calls del_trosvrst, which uses con, the code field, the message label
 * poruka and the button wok. After a successful delete it calls pomrefresh on the parent Pn01p06
 * window.
 */
package hr.obradex.pn.pn01p06;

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
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A frame for one delete only: the fields are fixed at construction, and the button is disabled
 * after the first successful delete.
 */
public class Pn01p06_3  extends MyJFrame
                        implements ActionListener {

    //***********************************************
    //*       Definicija svih potrebnih strukturnih elemenata

    // Formateri  format
    private NumberFormat cijeli_brojevi;
    // Tekst za Help poziv
    String w_prghelp  = "Pn01p06_1" ;
    // Help mora biti  PDF  fajl  prghelp.pdf !!!!!!!
    String helpDirectory = "";
    String databaseDirectory = ""; 
    String sNameOfPdf = ""; 
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = ""; 
    String dbUrl = ""; 
    String dbUser = "";
    String dbPassword = "";

    // Deklaracija konekcije
    Connection con;
    String     w_poduzece = "0";    
    String     w_nivo = "0";
    String     w_skladiste = "0";
    String     w_trgovina = "0";
    String     w_godina = "0";
    String     w_status = "0";
    String     w_operater = "";

    // L-poruka
    JLabel poruka;

    String werrmsg  = "";
    // W-sifrvr,w-opis  
    JFormattedTextField w_siftrvr;
    JFormattedTextField w_opis;
    
    // wok
    JButton wok; 
    
    /**
     * Told to refresh through pomrefresh only after del_trosvrst returns true.
     */
    Pn01p06       parent;
    Pn01p06_3     frame;

    //***********************************************
    //*  Konstruktor
    //*
    public Pn01p06_3(String[] args, Pn01p06 prnt)  {
	
        super.setTitle(Fun.Convert("Brisanje vrste troška"));
        frame=this;
        parent = prnt;
        //Uzmi zaslonske podatke
        w_poduzece = args[0];
        // The constructor expects at least nine strings: indices 0 to 6 are context values, 7 is
        // the numeric code and 8 is the description. A shorter array throws
        // ArrayIndexOutOfBoundsException before the window is built.
        w_nivo=args[1]; 
        w_skladiste=args[2];
        w_trgovina=args[3]; 
        w_godina=args[4]; 
        w_status=args[5];    
        w_operater = args[6];
        try {
            // A failure here is only printed, so the lookups below still run against
            // IniXml.opcije.
            IniXml.IniXml();
        } catch (Exception ep){
             ep.printStackTrace();  
        }
        // Each missing key falls back to the text "N/A" rather than null, so later string joins
        // and calls receive that text.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Inicijaliziraj SQL
        try {
           // Učitaj JDBC driver
           String databaseDriverName = dbDriver;
           // If loading the driver or connecting fails, the error is only printed and con stays
           // null. The later prepareStatement then throws inside del_trosvrst, whose catch shows
           // the error message, and close in the window listener throws into its own catch.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        
        // Ako je user zatvorio prozor
        addWindowListener(new WindowAdapter() {
            // Closing the window is the only place the connection is released.
            public void windowClosing(WindowEvent e) {
               try {
                 con.close();
               } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               }
            }
        });
        
        //Dimenzioniraj
        setSize(600, 300);

        //Polozi ga u sredinu ekrana
        Fun.center(this);
     
        // Formater za integer brojeve
        cijeli_brojevi =  NumberFormat.getIntegerInstance();
        // Grouping is turned off so that a code such as 1234 is shown as "1234" and not with a
        // separator. This matters because del_trosvrst parses the field's text with
        // Integer.parseInt, which would reject a separator.
        cijeli_brojevi.setGroupingUsed(false);
        w_siftrvr = new JFormattedTextField(cijeli_brojevi);
        w_opis = new JFormattedTextField(); 
        
        // These placeholder values are replaced with the passed record at 151 and 152.
        w_siftrvr.setValue(new Integer(0));
        w_opis.setValue   (new String(""));
             
        //Labele prikazivanja.
        JLabel l_siftrvr = new JLabel(Fun.Convert("Šifra"));
        JLabel l_opis = new JLabel(Fun.Convert("Opis"));
        
        //Povezuje labelu s tekstnim poljem.
        l_siftrvr.setLabelFor(w_siftrvr);
        l_opis.setLabelFor(w_opis);
               
        w_siftrvr.setToolTipText(Fun.Convert("Šifra vrste troška")); 
        w_opis.setToolTipText(Fun.Convert("Opis vrste troška")); 
        // args[7] must be a plain integer string, for example "12" becomes 12. Text that is not a
        // number throws NumberFormatException out of the constructor.
        w_siftrvr.setValue(new Integer(Integer.parseInt(args[7])));
        w_opis.setValue(new String(args[8]));
        
        // Both fields are read-only, so the key that gets deleted is always the one passed in
        // args[7].
        w_siftrvr.setEditable(false);
        w_opis.setEditable(false);
        
        w_siftrvr.setColumns(5); // about the right size
        w_opis.setColumns(35); // about the right size
                
        poruka = new JLabel (" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout(); 
        GridBagConstraints c = new GridBagConstraints();
 
        textControlsPane.setLayout(gridbag);           
        // Labels go in column 0, aligned right, and fields go in column 1, aligned left, so each
        // label sits next to its field in rows 0 and 1.
        c.anchor = GridBagConstraints.EAST; 
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0;                  //reset to default
        c.weighty = 0.0;                  //reset to default

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrvr, c);
        textControlsPane.add(l_siftrvr);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_opis, c);
        textControlsPane.add(l_opis);

        c.anchor = GridBagConstraints.WEST; 

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrvr, c);
        textControlsPane.add(w_siftrvr);
 
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);
        
        // REMAINDER makes the message span the rest of its row, and CENTER puts it in the middle
        // under both columns.
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor =  GridBagConstraints.CENTER; 
        c.gridx = 0;
        // Row 14 only puts the message below rows 0 and 1, because GridBagLayout gives no height
        // to the empty rows in between.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

        //Ugradi labele,textfield u lijevi panel.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox= new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
                
        JPanel p = new JPanel();
        wok = new JButton("Obriši");      
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // The old message is cleared first, so only the result of this press is shown. The parent
        // is refreshed only when the delete succeeded.
        wok.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if (del_trosvrst()) {
                    parent.pomrefresh();
                }
            }
        });  

        whelp.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {

               // The help file path is helpDirectory, then a slash, then w_prghelp with ".pdf"
               // added. If the key is missing this gives "N/A/Pn01p06_1.pdf".
               String[] ppp = { helpDirectory +"/"+ w_prghelp + ".pdf" };

               //Run help   
               try {  
                    Fun.run(ppp);
               } catch (Exception e) {   
                    e.printStackTrace();
               }
            }
        });  
            
        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1= new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
                  
        //Ugradi lijevi i desni panel
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

                   
    //***********************************************
    //*  Event handling  metode
    //*
    public void actionPerformed(ActionEvent e)  {
    } 
    
   
    //***********************************************
    //*  clear_data  procedura
    //*
    //*   Koristi JFormattedTextField 
    //*
    private boolean  clear_data()   {
        w_siftrvr.setValue(new Integer(0));
        w_opis.setValue   (new String(""));
        poruka.setText (new String(" "));
        return(true);
    }  // end clear_data  


    //***********************************************
    //*  Del_trosvrst   procedura
    //*
    private boolean  del_trosvrst()  {
        try { 
            PreparedStatement stmt=
               con.prepareStatement(
                   "delete from "  +
                   "  p_trosvrst "  +
                   "    where   "  +
                   "      siftrvr  =   ? "
                  );
            // The code is read back from the field's text, trimmed and parsed. Every row with that
            // siftrvr is deleted. The count from executeUpdate is not checked, so deleting zero
            // rows still reports success.
            stmt.setInt(1, Integer.parseInt(w_siftrvr.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            poruka.setText (Fun.Convert("Vrsta troška obrisana."));
            poruka.setForeground(Color.green.darker()); 
            // Disabling the button stops a second delete; the window then stays open only to show
            // the result.
            wok.setEnabled(false);
            return(true);  //sve ok
        } catch (Exception sqle) {
           // Every failure, whether a null connection, bad text or an SQL error, ends here: it is
           // printed, a red message is shown, the button stays enabled so the user can try again,
           // and the parent is not refreshed.
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           poruka.setText (Fun.Convert("Greška kod brisanja vrste troška."));
           poruka.setForeground(Color.red);
           return(false);
        }
    }  // end del_trosvrst  
        
    /**
     * Takes the parent window as a second parameter, so the JVM cannot use it as a launch entry
     * point. A caller must invoke it directly with the nine-element args array.
     */
    public static void main(String[]args, Pn01p06 prnt) {
        final Pn01p06_3 tf = new Pn01p06_3(args,prnt);
        tf.setVisible(true);
    }  // end main

}  // end Pn01p06_3

//***********************************************
//* Ovo je treći prozor - Vrste troškova/ Brisanje
//*


//**************  END *******************
