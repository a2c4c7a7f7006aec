/*
 * Shows a small window where the user enters an article code and hands that code back to a field
 * owned by the caller. The static main builds an instance whose main_1 loads settings through
 * IniXml and opens a JDBC connection. It then builds, centers and shows a second instance, held in
 * the static frame. In the shown window, Ok parses the typed code into the caller's field and
 * calls Vp05p01.pomrefresh, Artikli opens the Mp25p01_art picker on the static p_artikal field,
 * and the help button opens a PDF through Fun.run; closing the shown window closes the connection.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp05p01_12 extends MyJFrame implements ActionListener {
     public String w_prghelp="Vp05p01_12";
     public String helpDirectory="";
     public String databaseDirectory="";
     public String sNameOfPdf ="";
     public String acrobatpath="";
     public String pdfDirectory="";
     public String dbDriver="";
     public String dbUrl = "";
     public String dbUser = "";
     public String dbPassword = "";
     /**
      * Opened only in main_1, on the instance that reads the settings; it stays null if loading
      * the driver or connecting throws, and it is closed from the window listener added there.
      */
     public Connection  con;
     public String naziv_cjenika="Rekapitulacija primki";
     /**
      * Static, so the Ok listener of any instance closes whichever window main_1 built last; it is
      * null until main_1 has run.
      */
     public static JFrame    frame;
     public String p_poduzece ="0";            // SIFRA poduzeca
      public String p_nivo     ="0";            // TRGOVINA ili maloPRODAJA
      public String p_skladiste="0";            // SIFRA skladista
      public String p_trgovina ="0";            // SIFRA Trgovine
      public String p_godina   ="0";            // SIFRA OBRACUNSKE GONINE
      public String p_status   ="0";            // Status Unosa
      public String p_operater =    "";
      
      public String w_filter="";
    protected JLabel poruka;
    public String werrmsg=" ";
    
    public JFormattedTextField w_sifartod;
    /**
     * Final, so the constructor must assign it exactly once, which it does where the Artikli
     * button is created.
     */
    public final JButton wartikli;
	    
	    	     /**
	    	      * Static and shared by every instance; it is null until the article field first
	    	      * loses focus, and from then on it is the field handed to the picker.
	    	      */
	    	     public static JComponent p_artikal;
    
    
    
/**
 * args needs at least seven entries, indices 0 to 6, or the constructor throws before any
 * component is built.
 */
public Vp05p01_12(final JFormattedTextField sifart,String[] args) 
{
       super.setTitle("Stanje zaliha VP");
         p_poduzece=args[0];            // SIFRA poduzeca     
         p_nivo    =args[1];            // TRGOVINA ili maloPRODAJA      
         p_skladiste=args[2];           // SIFRA skladista      
         p_trgovina =args[3];           // SIFRA Trgovine       
         p_godina   =args[4];           // SIFRA OBRACUNSKE GONINE      
         p_status   =args[5];           // Status Unosa     
         p_operater =    args[6];
         
      //=========================SIFRA ARTIKLA
      DecimalFormat f_sifart  = new DecimalFormat("########0");
      w_sifartod = new JFormattedTextField(f_sifart);
      // Starts at 0; the pattern has no grouping separator, so the text holds plain digits that
      // Integer.parseInt in the Ok listener can read.
      w_sifartod.setValue(new Integer(0));
      JLabel w_sifartodLabel = new JLabel(Fun.Convert("Artikla "));
      w_sifartodLabel.setLabelFor(w_sifartod);
      w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
      w_sifartod.setColumns(5);
      
      
      poruka     = new JLabel("                                       ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      
    // Remember the article field so the article picker can fill it in.
    w_sifartod.addFocusListener(new FocusAdapter() {
     public void focusLost(FocusEvent e) {
	      p_artikal=w_sifartod; 

     }
    });
 
      
      
      
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=5;
      textControlsPane.setLayout(gridbag);
      
              c.anchor=GridBagConstraints.WEST;    
	              c.fill=GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;
          c.gridx = 0;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
 
              gridbag.setConstraints(w_sifartodLabel, c);
          textControlsPane.add(w_sifartodLabel);

              c.anchor=GridBagConstraints.WEST;
	              c.fill=GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;
          c.gridx = 1;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
      gridbag.setConstraints(w_sifartod, c);
      textControlsPane.add(w_sifartod);


              // The message label spans the rest of its row; GridBagLayout gives rows without
              // components no height, so row 13 sits directly under the field in row 0.
              c.gridwidth=GridBagConstraints.REMAINDER; //end row
              c.anchor=GridBagConstraints.CENTER;
	              c.fill=GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);


     
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                         BorderFactory.createTitledBorder(""),
                                         BorderFactory.createEmptyBorder(5,5,5,5)));

           
       JPanel leftPane = new JPanel();

        BoxLayout leftBox=new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);

       leftPane.add(textControlsPane);
            
              JPanel p = new JPanel();
        final JButton wok        = new JButton("Ok");
        wartikli                 = new JButton("Artikli");
        final JButton wcancel    = new JButton(Fun.Convert("Clear"));
        final JButton whelp      = new JButton(Fun.Convert("Pomo}"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);


 // Register a listener for the Ok button.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              String[] arg = {"","","","","","","","",""};
   
                arg[0]=p_poduzece;
                arg[1]=p_nivo;
                arg[2]=p_skladiste;
                arg[3]=p_trgovina;
                arg[4]=p_godina;
                arg[5]=p_status;
                arg[6]="Vp05p01_1";
 
                try
                {
                    
                    arg[6]=p_operater;
                    arg[7]="0";
                    arg[8]="0";
                 // The window is hidden and disposed before the code is parsed, so if the text is
                 // not a valid int the NumberFormatException is caught and printed, the window is
                 // already gone and pomrefresh is not called. Disposing also fires windowClosed,
                 // which closes the connection.
                 frame.setVisible(false);
                 frame.dispose();
			System.out.println("pozvo pomrefresh");
              	        // Writes into the field the caller passed to the constructor; for the text
              	        // 1234 that field receives Integer 1234.
              	        sifart.setValue(new Integer(Integer.parseInt(w_sifartod.getText()))); 
                        Vp05p01.pomrefresh(); 
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                } catch (Exception ep){ep.printStackTrace();}
            }
        });
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                 // Nine slots: 0 to 5 carry the company, level, warehouse, store, year and status
                 // context, 6 the operator, and 7 and 8 are set to "0".
                 String[] arg = {"","","","","","","","",""};

               
                arg[0]=p_poduzece;
                arg[1]=p_nivo;
                arg[2]=p_skladiste;
                arg[3]=p_trgovina;
                arg[4]=p_godina;
                arg[5]=p_status;
                arg[6]="Mp30p01_1";

                try
                {

                    arg[6]=p_operater;
                    arg[7]="0";
                    arg[8]="0";
                    // The constructor and main both receive the same array and the static
                    // p_artikal field, through which the picker can set the chosen article.
                    Mp25p01_art mpspzk1=new Mp25p01_art(arg,p_artikal);
                    mpspzk1.main(arg,p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep){ep.printStackTrace();}

            }
        });
        wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
        });


        whelp.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) {
            // Single-element command for Fun.run: the help directory, a slash, then w_prghelp and
            // .pdf, so a help directory D gives D/Vp05p01_12.pdf.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace();} 
        }});





        p.add(wok);
        p.add(wartikli);
        p.add(whelp);


        BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
         JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
        contentPane.setLayout(box);

         contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);        
        
}   	

    
    /**
     * Does nothing; each button has its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    
    }
     
   
 

 
     /**
      * Copies the seven context values onto this instance too, because the settings and the
      * connection are held here while the window shown is a separate instance.
      */
     public  void main_1(final JFormattedTextField sifart,String[] args) {

       p_poduzece=args[0];            // SIFRA poduzeca
        p_nivo    =args[1];            // TRGOVINA ili maloPRODAJA
        p_skladiste=args[2];           // SIFRA skladista
        p_trgovina =args[3];           // SIFRA Trgovine
        p_godina   =args[4];           // SIFRA OBRACUNSKE GONINE
        p_status   =args[5];           // Status Unosa
        p_operater =args[6];
        
        try
        {
        IniXml.IniXml();
      } catch (Exception ep){ ep.printStackTrace(); }
		// Each setting is read with N/A passed as the default argument.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	
        // The PDF directory and the name are joined with no separator added between them.
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";   

    
        try {
            String databaseDriverName=dbDriver;
            // Loading the class named by dbDriver lets DriverManager find the driver; any failure
            // here or in getConnection is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }



        // A new instance becomes the shown window; only helpDirectory is copied onto it, so its
        // other setting fields keep their empty-string values.
        frame = new Vp05p01_12(sifart,args);
        ((Vp05p01_12) frame).helpDirectory = helpDirectory;


        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {

            try
            {
                // Closes the connection of the instance that ran main_1; if con is null, the
                // resulting exception is caught and printed.
                con.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }



            }
        });
        
        
        // Sets a fixed size, and Fun.center positions the window before it is made visible.
        frame.setSize(400, 150);
        Fun.center(frame);
        frame.setVisible(true);


}
 /**
  * Creates one instance only to call main_1, which builds and shows a second instance; the first
  * is never displayed and only its help directory is copied to the visible window.
  */
 public static void main(JFormattedTextField sifart ,   String[] args) {

    System.out.println("Eto mainnnnnnnn");
    Vp05p01_12 m = new Vp05p01_12(sifart, args);
    m.main_1(sifart, args);

}




    
}
